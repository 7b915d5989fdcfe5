/*
 * Shows a three-page introduction in a ViewPager and, from a button on the last page, opens the
 * main screen that matches the stored role. On create it first saves the app's version code to
 * preferences under "sp_code_key". It then inflates the three guide layouts, hands them to a
 * GuidancePagerAdapter and sets a zoom-out page transformer where supported. The button reads
 * ROLE_TYPE and VIPID from preferences, starts the matching activity and then finishes this one.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.GuidancePagerAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ZoomOutPageTransformer;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;

    private ArrayList<View> vp_list = new ArrayList<>(3);//用于存放引导页的视图集合
    private GuidancePagerAdapter mGuidancePagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, on every creation of this screen.
        saveCurrentVersionCode();
        initView();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_guide;
    }

    private void initView() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent, so the layout_ attributes on each page's root are not applied
        // against a container at inflation time.
        View mView1 = layoutInflater.inflate(R.layout.activity_guide_1, null);
        View mView2 = layoutInflater.inflate(R.layout.activity_guide_2, null);
        View mView3 = layoutInflater.inflate(R.layout.activity_guide_3, null);

        // Looked up in the third page's own view, since the button lives there and not in the
        // activity layout.
        Button tiyanBtn = (Button) mView3.findViewById(R.id.btn_tiyan);

        vp_list.add(mView1);
        vp_list.add(mView2);
        vp_list.add(mView3);

        mGuidancePagerAdapter = new GuidancePagerAdapter(vp_list);
        vpGuide.setAdapter(mGuidancePagerAdapter);
        // With three pages, a limit of 3 keeps every page attached.
        vpGuide.setOffscreenPageLimit(3);

        //  在API11以后才支持动画切换 android 3.x
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            vpGuide.setPageTransformer(true, new ZoomOutPageTransformer());
        }
        tiyanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到主页
                String roleType = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
                String vipId = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
                if (TextUtils.isEmpty(roleType)) {
                    startActivity(new Intent(GuideActivity.this, UserMainActivity.class));
                } else {
                    // Role "2" opens ManagerMainActivity with the stored VIPID as extra "vipId",
                    // and "3" opens PurchaseMainActivity. Any other value matches no case, so no
                    // activity starts, yet finish below still closes this screen.
                    switch (roleType) {
                        case "0":
                            //普通用户
                            startActivity(new Intent(GuideActivity.this, UserMainActivity.class));
                            break;
                        case "1":
                            //商家
                            startActivity(new Intent(GuideActivity.this, UserMainActivity.class));
                            break;
                        case "2":
                            //管理者
                            Intent intent = new Intent(GuideActivity.this, ManagerMainActivity.class);
                            intent.putExtra("vipId",vipId);
                            startActivity(intent);
                            break;
                        case "3":
                            // 采购员
                            startActivity(new Intent(GuideActivity.this, PurchaseMainActivity.class));
                            break;
                    }
                }
                // Reached after every branch, so this screen is closed whichever role was read.
                finish();
            }
        });
    }

    /**
     * 保存当前版本code进SharedPreferences本地永久存储
     */
    private void saveCurrentVersionCode() {
        // Stored as a String with putString; apply writes to disk asynchronously, and the
        // in-memory value is updated at once.
        String currentVersionCode = AppInfoUtil.getAppVersionCode(getApplicationContext());
        // 保存
        PrefUtil.getDefault().edit().putString("sp_code_key", currentVersionCode).apply();

    }
}
