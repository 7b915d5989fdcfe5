/*
 * Shows the purchase-side account screen. On creation it fills in the app version and the current
 * cache size. On every resume it fetches the person's profile through ApiHelper and puts the head
 * image, nickname and id into the bound views. A single click handler serves six views: it opens
 * the person, message or password screens, clears the cache, wires the update dialog, or logs out.
 * The bound view fields must be filled before onCreateView or the network callback uses them.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.EditPwdActivity;
import com.ralvefen.interstellaroil.activity.InformActivity;
import com.ralvefen.interstellaroil.activity.LoginActivity;
import com.ralvefen.interstellaroil.activity.PersonActivity;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.GainPersonInfoBean;
import com.ralvefen.interstellaroil.demo.UpdateDialog;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;
import com.ralvefen.interstellaroil.utils.CacheUtil;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.annotations.NonNull;

public class PurchaseMineFragment extends BaseFragment {
    @BindView(R.id.iv_message)
    AppCompatImageView mIv_message;
    @BindView(R.id.iv_face)
    CircleImageView mIv_face;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_number)
    TextView mTv_number;
    @BindView(R.id.tv_cache)
    TextView mTv_cache;
    @BindView(R.id.ll_editPwd)
    LinearLayout mLl_editPwd;
    @BindView(R.id.ll_update)
    LinearLayout mLl_update;
    @BindView(R.id.tv_update)
    TextView mTv_update;
    @BindView(R.id.ll_clearCache)
    LinearLayout mLl_clearCache;
    /**
     * Passed as the first argument of getPersonInfo on each resume.
     */
    private static final String apiName = "index";

    @Override
    public void onCreateView() {
        mTv_update.setText(AppInfoUtil.getAppVersionName(getActivity()));
        // Reading the cache size may throw; the error is only printed, so the cache label keeps
        // its layout text while the version label set above stays.
        try {
            mTv_cache.setText(CacheUtil.getTotalCacheSize(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is made again on every resume, so the header shows the latest profile each
        // time the screen returns; a failure shows the exception's display message as a toast.
        ApiHelper.getInstance().getPersonInfo(apiName).subscribe(new NetObserver<GainPersonInfoBean>() {
            @Override
            protected void onError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull GainPersonInfoBean bean) {
                // bean.data is read with no null check, so a successful response must carry a data
                // object; the head image URL goes to GlideImageLoder for the round face view.
                String url = bean.data.headimg;
                GlideImageLoder loder = new GlideImageLoder();
                loder.displayImage(getActivity(), url, mIv_face);
                mTv_name.setText(bean.data.nickname);
                mTv_number.setText(bean.data.id);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_mine;
    }

    @OnClick({R.id.btn_login_out, R.id.iv_face, R.id.iv_message, R.id.ll_clearCache, R.id.ll_editPwd, R.id.ll_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_face:
                startActivity(new Intent(getActivity(), PersonActivity.class));
                break;
            case R.id.iv_message:
                Intent intent = new Intent(getActivity(), InformActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_clearCache:
                // The cache is cleared first and the size recomputed after, so the label shows
                // what is left; as on creation, a failure is only printed.
                CacheUtil.clearAllCache(getActivity());
                try {
                    mTv_cache.setText(CacheUtil.getTotalCacheSize(getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_editPwd:
                startActivity(new Intent(getActivity(), EditPwdActivity.class));
                break;
            case R.id.ll_update:
                // Only attaches a callback, which answers an update request with a toast saying
                // the app is already the latest version.
                UpdateDialog Dialog = new UpdateDialog(getActivity());
                Dialog.setOnCallBackListener(new UpdateDialog.OnCallBack() {
                    @Override
                    public void update() {
                        ToastUtil.show(getActivity(), "已经是最新版本！");
                    }
                });
                break;
            case R.id.btn_login_out:
                //退出登录
                Intent mIntent = new Intent(getActivity(), LoginActivity.class);
                // CLEAR_TASK with NEW_TASK starts login in a fresh task and removes the existing
                // activities, so Back cannot return here; finish() also ends the host activity.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);
                getActivity().finish();
                break;

        }

    }
}
