/*
 * Shows a single headline article: the "headline_id" extra is sent to the detail request, and a
 * successful response fills the title, time, HTML body, hit count and picture. The empty-state
 * text tvEmpty is shown when the response is null, has no data, or the request fails, and hidden
 * once data arrives. onCreate only starts the request; the views are filled from the observer's
 * onNext through refreshUI.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.HeadlineDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

public class HeadlineItemDetailActivity extends BaseActivity {

    private static final String TAG = HeadlineItemDetailActivity.class.getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wv_content)
    WebView mWebView;
    @BindView(R.id.tv_hits)
    TextView tvHits;
    @BindView(R.id.iv_headline_detail)
    ImageView ivHeadlineDetail;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {

        // A missing extra gives null here, and it is passed to the request as is.
        String id = getIntent().getStringExtra("headline_id");


        ApiHelper.getInstance()
                .getHeadlistDetail("headlineDetail", id)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<HeadlineDetailBean>() {
                    @Override
                    public void onNext(@NonNull HeadlineDetailBean headlineDetailBean) {

                        // Three outcomes: null bean shows the empty text and logs, data present
                        // hides it and fills the views, null data shows it and logs.
                        if (null == headlineDetailBean) {
                            tvEmpty.setVisibility(View.VISIBLE);
                            Log.e(TAG, "headlineDetailBean == null");
                        } else if (null != headlineDetailBean.data) {
                            tvEmpty.setVisibility(View.GONE);
                            refreshUI(headlineDetailBean.data);
                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                            Log.e(TAG, "headlineDetailBean data == null");
                        }
                    }

                    // On failure only the empty text appears; unlike the other screens, no toast
                    // is shown.
                    @Override
                    protected void onError(ApiException ex) {

                        tvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void refreshUI(HeadlineDetailBean.DataBean dataBean) {

        tvTitle.setText(dataBean.title);
        tvTime.setText(dataBean.ctime);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        // Prepended to every body, so the WebView renders text at 20px with 28px line height,
        // paragraphs grey and links blue, on top of the SMALLER text size set above.
        String CSS_STYLE = ("<style>" + "* {font-size:20px;line-height:28px;}" + "p {color:#666666;} "
                + "a {color:#3E62A6;}" + "</style>");
        // With a null base URL, Android uses about:blank as the page's base.
        mWebView.loadDataWithBaseURL(null, CSS_STYLE + dataBean.content, "text/html", "utf-8", null);
        // The hit count gets a fixed Chinese suffix; e.g. 120 is shown as "120人浏览".
        tvHits.setText(dataBean.hits + "人浏览");
        GlideUtil.loadImg2(mContext, dataBean.pic, ivHeadlineDetail);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_headline_item_detail;
    }
}
