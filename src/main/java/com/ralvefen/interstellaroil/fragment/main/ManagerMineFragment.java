/*
 * Manager "mine" page: it shows the app version, cache size and the user's avatar, name and id,
 * and turns taps into navigation. onCreateView fills the version and cache labels, then requests
 * the profile through ApiHelper. onResume requests the profile again and guards each view and
 * value. onViewClicked handles every id listed in @OnClick; most of them start an activity only
 * when toLogin() returns false, while clearing the cache, the update dialog and logging out run
 * without that check.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.EditPwdActivity;
import com.ralvefen.interstellaroil.activity.InformActivity;
import com.ralvefen.interstellaroil.activity.LoginActivity;
import com.ralvefen.interstellaroil.activity.ManagerIntroduceActivity;
import com.ralvefen.interstellaroil.activity.MySharActivity;
import com.ralvefen.interstellaroil.activity.PersonActivity;
import com.ralvefen.interstellaroil.activity.StatisticalActivity;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.GainPersonInfoBean;
import com.ralvefen.interstellaroil.demo.UpdateDialog;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;
import com.ralvefen.interstellaroil.utils.CacheUtil;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;

public class ManagerMineFragment extends BaseFragment {

    @BindView(R.id.iv_face)
    CircleImageView mIv_face;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_number)
    TextView mTv_number;
    @BindView(R.id.iv_message)
    AppCompatImageView mIv_message;
    @BindView(R.id.tv_update)
    TextView mTv_update;
    @BindView(R.id.ll_update)
    LinearLayout mLl_update;
    @BindView(R.id.ll_clearCache)
    LinearLayout mLl_clearCache;
    @BindView(R.id.tv_cache)
    TextView mTv_cache;

    /**
     * The same endpoint name is passed to both profile requests, in onCreateView and in onResume.
     */
    private static final String apiName = "index";
    @BindView(R.id.ll_editPwd)
    LinearLayout mLl_editPwd;
    @BindView(R.id.btn_login_out)
    Button loginOutBtn;
    @BindView(R.id.llayout_buy_statistical)
    LinearLayout buyLayout;
    @BindView(R.id.llayout_sell_statistical)
    LinearLayout sellLayout;
    @BindView(R.id.myshare)
    RelativeLayout shareRlayout;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_mine;
    }

    @Override
    public void onCreateView() {
        mTv_update.setText(AppInfoUtil.getAppVersionName(getActivity()));
        // If the cache size cannot be computed, the exception is only printed and the label keeps
        // its previous text.
        try {
            mTv_cache.setText(CacheUtil.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiHelper.getInstance().getPersonInfo(apiName)
                .subscribe(new NetObserver<GainPersonInfoBean>() {

                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull GainPersonInfoBean bean) {
                        // This first callback writes straight into the views with no null or empty
                        // checks, so an empty nickname or id blanks the label.
                        String url = bean.data.headimg;
                        GlideImageLoder loder = new GlideImageLoder();
                        loder.displayImage(getActivity(), url, mIv_face);
                        mTv_name.setText(bean.data.nickname);
                        mTv_number.setText(bean.data.id);

                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        ApiHelper.getInstance().getPersonInfo(apiName)
                .subscribe(new NetObserver<GainPersonInfoBean>() {

                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull GainPersonInfoBean bean) {
                        String url = bean.data.headimg;
                        GlideImageLoder loder = new GlideImageLoder();
                        // Views are checked for null, and name and id are written only when
                        // non-empty, so an empty field in the response keeps whatever text was
                        // shown before.
                        if (mIv_face != null) {
                            loder.displayImage(getActivity(), url, mIv_face);
                        }

                        if (mTv_name != null && !TextUtils.isEmpty(bean.data.nickname)) {
                            mTv_name.setText(bean.data.nickname);
                        }
                        if (mTv_number != null && !TextUtils.isEmpty(bean.data.id)) {
                            mTv_number.setText(bean.data.id);
                        }

                    }
                });

    }


    @OnClick({R.id.iv_message, R.id.iv_face, R.id.ll_update, R.id.ll_clearCache, R.id.ll_editPwd, R.id.btn_login_out, R.id.ll_introduce, R.id.llayout_buy_statistical, R.id.llayout_sell_statistical, R.id.myshare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myshare://我的邀请
                // toLogin() decides the gate: a true result means this page takes no further
                // action on the tap.
                if (!toLogin())
                    startItent(MySharActivity.class);
                break;
            case R.id.iv_message:
                if (!toLogin()) {
                    Intent intent = new Intent(getActivity(), InformActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_face:
                if (!toLogin())
                    startActivity(new Intent(getActivity(), PersonActivity.class));
                break;
            case R.id.ll_update:
                // The dialog's update callback only shows a toast saying the app is already the
                // latest version; no check or download runs here.
                UpdateDialog Dialog = new UpdateDialog(getActivity());
                Dialog.setOnCallBackListener(new UpdateDialog.OnCallBack() {
                    @Override
                    public void update() {
                        Toast.makeText(getActivity(), "已经是最新版本！", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.ll_introduce://邀请令
                if (!toLogin()) {
                    Intent intent = new Intent(getActivity(), ManagerIntroduceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.llayout_buy_statistical://买家统计
                if (!toLogin()) {
                    Intent buyIntent = new Intent(getActivity(), StatisticalActivity.class);
                    // The boolean extra "tongji" selects the statistics view: true for buyer
                    // statistics here, false for seller statistics below.
                    buyIntent.putExtra("tongji", true);
                    startActivity(buyIntent);
                }
                break;
            case R.id.llayout_sell_statistical://卖家统计
                if (!toLogin()) {
                    Intent sellIntent = new Intent(getActivity(), StatisticalActivity.class);
                    sellIntent.putExtra("tongji", false);
                    startActivity(sellIntent);
                }
                break;
            case R.id.ll_clearCache:
                // Clears the cache first and then re-reads the size, so after a successful clear
                // the label shows the new, smaller total.
                CacheUtil.clearAllCache(getActivity());
                try {
                    mTv_cache.setText(CacheUtil.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_editPwd:
                if (!toLogin())
                    startActivity(new Intent(getActivity(), EditPwdActivity.class));
                break;
            case R.id.btn_login_out:
                Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK removes every existing activity in the task,
                // so Back from the login screen cannot return to this page.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                // Also finishes the host activity explicitly; getActivity() must be non-null here,
                // which holds while the fragment is attached and receiving clicks.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
