/*
 * Settings screen. On setup it shows the app version name and the current cache size. A single
 * click handler then dispatches on the clicked view's id: it opens the update dialog, opens the
 * password-reset or IdeaActivity screen, clears the cache, or logs out. Cache clearing and logout
 * happen here through CacheUtil and PrefUtil; the other cases only open another screen or dialog.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.demo.UpdateDialog;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;
import com.ralvefen.interstellaroil.utils.CacheUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;

public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.setting_activity;
    }

    @BindView(R.id.updata)
    RelativeLayout mUpdata;
    @BindView(R.id.password)
    RelativeLayout mPassword;
    @BindView(R.id.idea)
    RelativeLayout mIdea;
    @BindView(R.id.button)
    Button mButton;
    @BindView(R.id.updata_num)
    TextView mUpdataNum;
    @BindView(R.id.cache)
    TextView mCache;
    @BindView(R.id.clear)
    TextView mClear;

    /**
     * If reading the cache size throws, the exception is only printed, and the cache label keeps
     * the text the layout gave it.
     */
    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        mUpdataNum.setText(AppInfoUtil.getAppVersionName(this));
        try {
            String size = CacheUtil.getTotalCacheSize(this);
            mCache.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * ButterKnife attaches this one method to every listed id, so the switch on view.getId() is
     * the only dispatch. Ids without a case are ignored.
     */
    @OnClick({R.id.updata, R.id.password, R.id.rl_clear_cache, R.id.idea, R.id.button, R.id.clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.updata:
                UpdateDialog Dialog = new UpdateDialog(this);
                // The callback answers with a fixed "already the latest version" toast; this class
                // makes no version comparison.
                Dialog.setOnCallBackListener(new UpdateDialog.OnCallBack() {
                    @Override
                    public void update() {
                        Toast.makeText(mContext, "已经是最新版本！", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.password:
                startActivity(PasswordresetActivity.class);
                break;
            case R.id.idea:
                startActivity(IdeaActivity.class);
                break;
            case R.id.rl_clear_cache:
                // The size is read again after clearing rather than set to zero, so the label
                // shows what the cache still holds. If the read fails, the old size stays on
                // screen.
                CacheUtil.clearAllCache(this);
                try {
                    String size = CacheUtil.getTotalCacheSize(this);
                    mCache.setText(size);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.button:
                // 清除本地登录信息
                PrefUtil.getDefault().edit().remove(Constants.UserInfo.TOKEN).apply();
                Intent mIntent = new Intent(this, LoginActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the back stack before LoginActivity
                // starts, so Back cannot return to screens opened while logged in. finish() then
                // closes this screen as well.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
                break;
        }
    }
}
