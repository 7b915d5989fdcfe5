/*
 * Shares an invitation web link to a WeChat chat or to WeChat Moments through Umeng's ShareAction.
 * onCreate starts getShareInfo, whose response fills shareUrl, shareTitle and shareContent and
 * loads the QR code image. When a share button is tapped, onBtnClick builds a UMWeb card from
 * those fields. shareListener turns Umeng's callbacks into a waiting dialog during the share and a
 * toast with the outcome.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.ShareBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.annotations.NonNull;

public class MySharActivity extends BaseActivity {

    private static final String TAG = MySharActivity.class.getSimpleName();
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    private String shareUrl;
    private String shareContent;
    private String shareTitle;

    /**
     * Each ending callback (result, error, cancel) dismisses the dialog that onStart opened.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showWaitingDialog("分享中,请稍后...", true);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            dismissWaitingDialog();
            showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            dismissWaitingDialog();
            // The throwable's message is appended as it is and may read "null" when it carries
            // none.
            showToast("分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            dismissWaitingDialog();
            showToast("您取消了分享");
        }
    };

    private void getShareData() {
        ApiHelper.getInstance().getShareInfo("share")
                .subscribe(new NetObserver<ShareBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull ShareBean bean) {
                        if (bean == null) {
                            Log.e(TAG, "bean == null");
                            return;
                        }

                        // The share fields stay null until this response arrives. Taps made before
                        // then share nothing.
                        if (bean.data != null) {
                            shareUrl = bean.data.shareUrl;
                            shareContent = bean.data.shareContent;
                            shareTitle = bean.data.shareTitle;
                            GlideUtil.loadImg2(MySharActivity.this,bean.data.qrcode,ivQrcode);
                            LogUtils.e(TAG,"share url == "+bean.data.qrcode);
                        }

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The share data is fetched once per creation, not again on resume.
        getShareData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.myshare_activity;
    }

    @OnClick({R.id.llayout_weixin, R.id.llayouto_pengyouquan})
    public void onBtnClick(View view) {
        // Without a share response there is no card to send.
        if (TextUtils.isEmpty(shareUrl)) {
            showToast("分享失败");
            return;
        }
        // The card's thumbnail is the app logo from resources, not the QR code from the server.
        UMImage image = new UMImage(this, R.mipmap.logo);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setThumb(image);
        web.setDescription(shareContent);
        UMImage img = new UMImage(this, R.mipmap.ic_buy);
        img.compressStyle = UMImage.CompressStyle.SCALE;
        img.compressStyle = UMImage.CompressStyle.QUALITY;
        switch (view.getId()) {
            // Both branches send the same text and web card; only the target platform differs.
            case R.id.llayout_weixin:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withText(shareContent)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            case R.id.llayouto_pengyouquan:
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareContent)
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();
                break;
            default:
                break;
        }
    }
}
