/*
 * Shows the about page. On creation it requests the about-us data once; the success callback puts
 * the returned text into contentTv and passes the returned image URL list to the banner, and a
 * failure shows the error message as a toast and logs it.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.AboutMeBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.yyydjk.library.BannerLayout;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * 关于我们
 */

public class AboutActivity extends BaseActivity {
    private static final String TAG = AboutActivity.class.getSimpleName();
    @BindView(R.id.BLayout)
    BannerLayout bannerLayout;
    @BindView(R.id.content)
    TextView contentTv;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is issued from onCreate, so each creation of the activity, including a
        // recreated one, fetches the data again.
        initData();
    }

    private void initData() {
        ApiHelper.getInstance().aboutUS().compose(bindToLifecycle())
                .subscribe(new NetObserver<AboutMeBean>() {
                    @Override
                    public void onNext(@NonNull AboutMeBean aboutMeBean) {
                        // A null body is only logged, and a body whose data is null is ignored
                        // without a message, so in both cases the views keep their layout
                        // defaults.
                        if (aboutMeBean == null) {
                            Log.e(TAG, "AboutMeBean == null");
                            return;
                        }
                        if (aboutMeBean.data != null) {
                            // The five leading spaces indent the first line of the displayed text.
                            String aboutContent = "     " + aboutMeBean.data.content;
                            contentTv.setText(aboutContent);
                            loadAdvertise(aboutMeBean.data.figure);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(AboutActivity.this, ex.getDisplayMessage());
                        Log.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 轮播图
     */
    private void loadAdvertise(List<String> urls) {
        // Logs the list size, or 0 when the list is null.
        Log.e(TAG, "urls == " + (urls == null ? 0 : urls.size()));
        // The image loader is installed even when no URLs follow, so the banner has a loader
        // before any URL list is given to it.
        bannerLayout.setImageLoader(new GlideImageLoder());
        // A null or empty list leaves the banner without images.
        if(urls != null && urls.size() > 0){
            bannerLayout.setViewUrls(urls);
            bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener()
            {
                @Override
                public void onItemClick(int position)
                {

                }
            });
        }


    }
}
