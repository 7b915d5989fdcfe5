/*
 * Shows one agent's details. After the content view is set, it reads the agent id and a title from
 * the launching Intent extras "my_agent_id" and "my_agent", puts the title into the title bar's
 * right text, and requests that agent's details. The response fills the name, mobile and signature
 * text views, loads the head image and the QR code image, and remembers the QR code URL. Tapping
 * the QR code image opens EnlargeImageActivity with that URL.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.AgentDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

/**
 * 经纪人详情
 */
public class BrokerDetailsActivity extends BaseActivity {
    private static final String TAG = BrokerDetailsActivity.class.getSimpleName();
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.brokername)
    TextView brokername;
    @BindView(R.id.brokernumber)
    TextView brokernumber;
    @BindView(R.id.my_oil_broker)
    RelativeLayout myOilBroker;
    @BindView(R.id.tv_agent_detail)
    TextView tvAgentDetail;
    @BindView(R.id.iv_head_img)
    ImageView headImgIv;
    @BindView(R.id.iv_code)
    ImageView codeIv;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.callphone_iv)
    ImageView callphoneIv;
    /**
     * QR code URL from the latest response; it stays null until a response with data arrives, so a
     * tap before then sends a null "urlImage" extra.
     */
    private String codeUrl;

    @Override
    protected int getLayoutID() {
        return R.layout.broker_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // initData writes to titleBar immediately, so it is called from this hook rather than from
        // onCreate, which here only calls super.
        initData();
    }

    private void initData() {
        // getStringExtra returns null when the extra is missing; the id is passed on to the
        // request unchecked.
        String id = getIntent().getStringExtra("my_agent_id");
        Log.d(TAG, "initData 2999999999999  ID========= " + id);
        String title = getIntent().getStringExtra("my_agent");
        // A missing title gives setText(null), which TextView shows as empty text.
        titleBar.rightText.setText(title);
        requestAgentDetail(id);

    }

    /**
     * 请求经纪人详情
     */
    private void requestAgentDetail(String id) {
        ApiHelper.getInstance().getAgentInfoDetail(id).compose(bindToLifecycle()).subscribe(new NetObserver<AgentDetailBean>() {
            @Override
            protected void onError(ApiException ex) {
                // Failures only show a toast; nothing is logged here.
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull AgentDetailBean myAgentBean) {
                // A null body is logged and dropped, and a body with null data is dropped
                // silently, so the views keep their previous content.
                if (myAgentBean == null) {
                    Log.e(TAG, "myAgentBean == null");
                    return;
                }
                if (myAgentBean.data != null) {
                    refreshUI(myAgentBean.data);
                }
            }
        });
    }

    private void refreshUI(AgentDetailBean.DataBean data) {
        // The URL is stored before the images load so that the click handler always opens the same
        // image the QR code view was given.
        codeUrl = data.qrcode;
        brokername.setText(data.nickname);
        brokernumber.setText(data.mobile);
        tvAgentDetail.setText(data.signcontent);
        GlideUtil.loadImg2(this, data.headimg, headImgIv);
        GlideUtil.loadImg2(this, data.qrcode, codeIv);
    }

    @OnClick(R.id.iv_code)
    public void onViewClicked() {
        // The full-size QR code is shown by a separate screen, which receives the URL under the
        // key "urlImage".
        Intent intent = new Intent(this, EnlargeImageActivity.class);
        startActivity(intent.putExtra("urlImage",codeUrl));
    }
}
