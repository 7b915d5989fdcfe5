/*
 * Shows one notification: afterSetContentView reads the "notification_id" extra and passes it to
 * getData, whose request fills the time, title and content. A code other than 1, or a null data
 * field, hides the detail layout and shows the empty text. A network error only shows a toast and
 * logs, leaving the layout as it was. onCreate also binds the annotated fields with ButterKnife
 * after the base class's onCreate.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.NotificationDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

public class InformDetailActivity extends BaseActivity {

    private static final String TAG = InformDetailActivity.class.getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.llayout_inform_detail)
    LinearLayout llayoutInformDetail;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_inform_detail;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        String mId = getIntent().getStringExtra("notification_id");
        getData(mId);
    }

    /**
     * The id is sent as received, including null when the extra was missing.
     */
    public void getData(final String mId) {

        ApiHelper.getInstance()
                .getNotificationDetail(mId)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<NotificationDetailBean>() {
                    @Override
                    public void onNext(@NonNull NotificationDetailBean messageBean) {
                        // Success needs both code 1 and non-null data; either failing ends in the
                        // empty state.
                        if (messageBean.code == 1) {
                            if (messageBean.data != null) {
                                refreshUI(messageBean.data);
                            } else {
                                showEmtyTv();
                            }
                        } else {
                            Log.e(TAG, "request failed。。。");
                            showEmtyTv();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Unlike a bad response, a request failure leaves the detail layout
                        // visible and the empty text hidden.
                        ToastUtil.show(InformDetailActivity.this, ex.getDisplayMessage());
                        Log.e(TAG, "developer request fail == " + ex.getDisplayMessage());
                    }
                });
    }

    private void showEmtyTv() {
        // Hiding the whole detail container leaves the empty text as the only content below the
        // title bar.
        llayoutInformDetail.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    private void refreshUI(NotificationDetailBean.DataBean dataBean) {
        tvTime.setText(dataBean.time);
        // The notification's title goes into the tvState view.
        tvState.setText(dataBean.title);
        tvContent.setText(dataBean.content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

    }
}
