/*
 * Profile page that shows the signed-in user's avatar, a background image loaded from the same
 * avatar url, the nickname and the member id, and routes each menu row to its screen. Every row
 * tap goes through toLogin, which reads the stored token. With no token it shows a login prompt
 * and blocks navigation; with a token it reloads the profile through loadPersonalMsg and lets
 * navigation proceed. A receiver registered on the host activity for the "refresh" action also
 * reloads the profile and is unregistered in onDestroy. The background bitmap is fetched in an
 * AsyncTask and set on the main thread.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.AboutActivity;
import com.ralvefen.interstellaroil.activity.InformActivity;
import com.ralvefen.interstellaroil.activity.LoginActivity;
import com.ralvefen.interstellaroil.activity.MyColectActivity;
import com.ralvefen.interstellaroil.activity.MyOilBrokerActivity;
import com.ralvefen.interstellaroil.activity.MyPostActivity;
import com.ralvefen.interstellaroil.activity.MySharActivity;
import com.ralvefen.interstellaroil.activity.PersonActivity;
import com.ralvefen.interstellaroil.activity.ProductOrderActivity;
import com.ralvefen.interstellaroil.activity.RuquestBrokerActivity;
import com.ralvefen.interstellaroil.activity.SettingActivity;
import com.ralvefen.interstellaroil.activity.UsedCarListAcivity;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.GainPersonInfoBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.AlertDialogUtil;
import com.ralvefen.interstellaroil.utils.FastBlurUtil;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ScreenInfo;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.zhihu.matisse.Matisse;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**我的
 */

public class MineFragment extends BaseFragment {
    private static final String TAG = "MineFragment";
    @BindView(R.id.iv_notification)
    ImageView notificationIv;
    @BindView(R.id.headImage)
    CircleImageView mHeadImage;
    @BindView(R.id.username)
    TextView mUsername;
    @BindView(R.id.member)
    TextView mMember;
    @BindView(R.id.store)
    RelativeLayout mStore;
    @BindView(R.id.myoilbroker)
    RelativeLayout mMyoilbroker;
    @BindView(R.id.myorder)
    RelativeLayout mMyorder;
    @BindView(R.id.mypost)
    RelativeLayout mMypost;
    @BindView(R.id.mycolect)
    RelativeLayout mMycolect;
    @BindView(R.id.myshare)
    RelativeLayout mMyshare;
    @BindView(R.id.usedcar)
    RelativeLayout mUsedcar;
    @BindView(R.id.about)
    RelativeLayout mAbout;
    @BindView(R.id.setting)
    RelativeLayout mSetting;
    @BindView(R.id.img_avatar_background)
    ImageView avatarBgIv;
    /**
     * Reused across toLogin calls while the prompt exists. Both dialog buttons dismiss it and
     * reset it to null, so the next prompt builds a fresh dialog.
     */
    private AlertDialog orderDialog;
    /**
     * Written on the AsyncTask's background thread in setImage and read in onPostExecute on the
     * main thread.
     */
    private Bitmap mAvatarBackground;

    private RefreshBroadCast refreshBroadCast;
    /**
     * Returns a new fragment with an empty arguments Bundle; param1 and param2 are not put into
     * it.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

@Override
protected int getLayoutId() {
        return R.layout.mine_fragment;
        }

@Override
public void onCreateView() {
    // The receiver is registered on the activity rather than the fragment, so onDestroy must
    // unregister it through getActivity(). Any broadcast with action "refresh" triggers
    // loadPersonalMsg.
    refreshBroadCast = new RefreshBroadCast();
    getActivity().registerReceiver(refreshBroadCast, new IntentFilter("refresh"));
}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when onCreateView has created the receiver.
        if (refreshBroadCast!=null ){
            getActivity().unregisterReceiver(refreshBroadCast);
        }
    }

    @Override
    public boolean toLogin() {
        String token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
        boolean needLogin;
        if (TextUtils.isEmpty(token)){
            if (orderDialog == null) {
                orderDialog = new AlertDialog.Builder(getActivity(), R.style.DialogHint).create();
            }
            // The dialog is sized from the screen with integer division; on a 1080x1920 screen
            // this gives 810 wide (1080*3/4) and 480 high (1920*1/4).
            int width = new ScreenInfo(getActivity()).getWidth()*3/4;
            int height = new ScreenInfo(getActivity()).getHeight()*1/4;
            View mView = AlertDialogUtil.getAlertDialog2(orderDialog, getActivity(), R.layout.dialog_order, width, height);
            TextView mOrderTv = (TextView) mView.findViewById(R.id.tv_confirm_order);
            mOrderTv.setText(R.string.str_to_login);
            TextView confirmTv = (TextView) mView.findViewById(R.id.btn_sure);
            final String deviceToken = PrefUtil.getDefault().getString("device_token","");
            Log.e("deviceToken","deviceToken77777   == "+deviceToken);
            // Confirm opens LoginActivity with is_login=true. FLAG_ACTIVITY_CLEAR_TOP closes
            // activities above an existing LoginActivity in the task.
            confirmTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                    mIntent.putExtra("is_login", true);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    getActivity().startActivity(mIntent);
                    Log.e("deviceToken","deviceToken9999   == "+deviceToken);
                    orderDialog.dismiss();
                    orderDialog = null;
                }
            });
            TextView cancelTv = (TextView) mView.findViewById(R.id.btn_cancel);
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderDialog.dismiss();
                    orderDialog = null;
                }
            });
            needLogin = true;

        }else {
            // On the logged-in path, every gated tap also re-fetches the profile before
            // navigating.
            loadPersonalMsg();
            needLogin =  false;
        }
        return needLogin;

    }

    /**
     * Fetches the profile with the "index" argument. An error only shows a toast and leaves the
     * current views unchanged.
     */
    private void loadPersonalMsg(){
        ApiHelper.getInstance().getPersonInfo("index")
                .subscribe(new NetObserver<GainPersonInfoBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull GainPersonInfoBean bean) {
                        // A null bean is only logged, and a bean with null data is ignored, so the
                        // views keep their previous values.
                        if (bean==null){
                            Log.e(TAG,"bean == null");
                        }else if (bean.data!=null ){
                            String url = bean.data.headimg;
                            GlideImageLoder loder = new GlideImageLoder();
                            loder.displayImage(getActivity(), url, mHeadImage);
                            // The same url feeds both the round head image and the background
                            // image.
                            setImage(url);
                            // Bound views are null-checked, and an empty nickname or id leaves the
                            // old text in place.
                            if (mUsername!=null && !TextUtils.isEmpty(bean.data.nickname)){
                                mUsername.setText(bean.data.nickname);
                            }
                            if (mMember!=null && !TextUtils.isEmpty(bean.data.id)){
                                mMember.setText(getString(R.string.str_vip_id,bean.data.id));
                                // The member id is also saved under "vipId" in the default
                                // preferences each time a non-empty id arrives.
                                PrefUtil.getDefault().edit().putString("vipId",bean.data.id).apply();
                            }
                        }

                    }
                });
    }

    private void setImage(final String url) {
        // Bitmap loading runs off the main thread. The result travels through the
        // mAvatarBackground field rather than the task's return value, which is always null.
        new AsyncTask<String, String, String>() {
            @Override
            protected String doInBackground(String... strings) {
                int scaleRatio = 8;// 图片压缩倍数;
                mAvatarBackground = FastBlurUtil.GetUrlBitmap(url, scaleRatio);
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                // Skips the update when the bound view is null or no bitmap was produced, so a
                // failed fetch leaves the previous background in place.
                if (null != avatarBgIv && null != mAvatarBackground) {
                    avatarBgIv.setImageBitmap(mAvatarBackground);
                }
            }

        }.execute();
    }

    @OnClick({R.id.about, R.id.headImage, R.id.mycolect, R.id.myoilbroker, R.id.myorder, R.id.mypost, R.id.setting, R.id.store, R.id.usedcar,R.id.iv_notification,R.id.myshare})
    public void onViewClicked(View view) {
        Intent mIntent;

        switch (view.getId()) {
            case R.id.iv_notification:
                if(!toLogin()){
                    startItent(InformActivity.class);
                }
                break;
            case R.id.about:
                if(!toLogin()){
                    startItent(AboutActivity.class);
                }
                break;
            case R.id.headImage:
                if(!toLogin()){
                    startItent(PersonActivity.class);
                }
                break;
            case R.id.mycolect:
                if(!toLogin()){
                    startItent(MyColectActivity.class);
                }
                break;
            case R.id.myoilbroker:
                if(!toLogin()){
                    startItent(MyOilBrokerActivity.class);
                }
                break;
            case R.id.myshare:
                if(!toLogin()){
                     startItent(MySharActivity.class);
                }
                break;
            case R.id.myorder:
                if (!toLogin()) {
                    // Built by hand rather than through startItent so that it can carry
                    // is_client=true to ProductOrderActivity.
                    mIntent = new Intent(getActivity(), ProductOrderActivity.class);
                    mIntent.putExtra("is_client",true);
                    getActivity().startActivity(mIntent);
                }
                break;
            case R.id.mypost:
                if(!toLogin()){
                    startItent(MyPostActivity.class);
                }
                break;
            case R.id.setting:
                if(!toLogin()){
                    startItent(SettingActivity.class);
                }
                break;
            case R.id.store:
                if(!toLogin()){
                    startItent(RuquestBrokerActivity.class);
                }
                break;
            case R.id.usedcar:
                if(!toLogin()){
                    startItent(UsedCarListAcivity.class);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Request code matched in onActivityResult for Matisse picker results.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;
    private List<Uri> mSelected;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 is kept. The selected uris replace
        // mSelected, and any other result leaves it as it was.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
        }
    }

    /**
     * A non-static inner class, so it can call loadPersonalMsg on this fragment.
     */
    class RefreshBroadCast extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPersonalMsg();
        }
    }
}
