/*
 * Splash screen that shows the app version name and, after a fixed 2000 ms delay, opens the next
 * screen chosen from saved preferences. A stored version code that is empty or differs from the
 * installed one sends the user to GuideActivity. Otherwise the saved role type, which
 * LoginActivity writes, picks the main screen. The choice is wrapped in a Runnable posted to a
 * main-thread Handler, which starts the target and finishes the splash.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;

/**
 * 启动类
 */
public class LauncherActivity extends BaseActivity {

    private Handler mHandler = new Handler();
    private static final int DEFAULT_DALAY_TIME = 2000;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkVersionCode();
        tvVersion.setText(AppInfoUtil.getAppVersionName(this));
    }

    private Boolean isFirstInstalled() {
        //是否是第一次安装
        String currentVersionCode = AppInfoUtil.getAppVersionCode(getApplicationContext());   //获取当前版本号
        String versionCode = PrefUtil.getDefault().getString("sp_code_key", "");//获取已存储的版本号
        //若两个版本号不相等，就表示是第一次安装
        if (versionCode.equals("") || versionCode == null || !versionCode.equals(currentVersionCode))
            return true;
        return false;

    }

    private void checkVersionCode() {
        MyThread mThread = null;
        if (isFirstInstalled()) {
            mThread = new MyThread(new Intent(this, GuideActivity.class));
            mHandler.postDelayed(mThread, DEFAULT_DALAY_TIME);
        } else {
            String roleType = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
            String vipId = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
            // With no saved role, as before any login, the user goes to the ordinary user screen,
            // the same as roles "0" and "1".
            if (TextUtils.isEmpty(roleType)) {
                mThread = new MyThread(new Intent(this, UserMainActivity.class));
            } else {
                switch (roleType) {
                    case "0":
                        mThread = new MyThread(new Intent(this, UserMainActivity.class));
                        break;

                    case "1":
                        mThread = new MyThread(new Intent(this, UserMainActivity.class));
                        break;

                    case "2":
                        Intent intent = new Intent(this, ManagerMainActivity.class);
                        // The manager screen receives the saved vip id under "vipId", the same
                        // extra LoginActivity sets when it routes role "2".
                        intent.putExtra("vipId", vipId);
                        mThread = new MyThread(intent);
                        break;

                    case "3":
                        mThread = new MyThread(new Intent(this, PurchaseMainActivity.class));
                        break;
                }
            }
            mHandler.postDelayed(mThread, DEFAULT_DALAY_TIME);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_launcher;
    }

    class MyThread implements Runnable {
        private Intent mIntent;

        public MyThread(Intent mIntent) {
            this.mIntent = mIntent;
        }

        @Override
        public void run() {
            startActivity(mIntent);
            // Finishing right after the start keeps back navigation from returning to the splash.
            finish();
        }
    }
}
