/*
 * Hosts a two-page home screen for the manager role: a ViewPager with an order page and a "mine"
 * page, tied to a tab indicator. onCreate configures the window first (no title, and on Lollipop
 * or later a transparent status bar with the layout drawn beneath it), and only then calls
 * super.onCreate. The pages are built in the afterSetContentView hook, after the vipId extra has
 * been read from the starting intent. Selecting a tab calls toLogin on that tab's fragment. Back
 * must be pressed twice within three seconds to leave.
 */
package com.ralvefen.interstellaroil.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.CommonPagerAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.fragment.main.ManagerMineFragment;
import com.ralvefen.interstellaroil.fragment.main.ManagerOrderFragment;
import com.ralvefen.interstellaroil.widget.alphatabs.AlphaTabsIndicator;
import com.ralvefen.interstellaroil.widget.alphatabs.OnTabChangedListner;

import java.util.ArrayList;
import java.util.List;

public class ManagerMainActivity extends BaseActivity {

    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator mAlphaIndicator;
    @BindView(R.id.view_pager)
    ViewPager        mViewPager;
    /**
     * Time in milliseconds of the last back press that showed the hint. Because it starts at 0,
     * the first press always shows the hint instead of exiting.
     */
    private long firstPressTime = 0;
    /**
     * Length of the double-press window: 3 × 1000 = 3000 milliseconds.
     */
    private static final long EXIT_TIME = 3 * 1000;

    /**
     * Read from the intent extra "vipId". It is null when the starting intent carries no such
     * extra.
     */
    public String vipId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_manager_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added to the window, or Android
        // throws. That is why initViews runs ahead of super.onCreate.
        initViews();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        vipId = getActivity().getIntent().getStringExtra("vipId");
        initFragments();
    }

    public void initViews() {
        // 需放在setContentView之前
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The status-bar color and system-bar background flag exist only from API 21, so older
        // devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 清除透明状态栏和导航栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // 布局延伸到状态栏
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(option);
            // 设置状态栏颜色为透明
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private void initFragments() {
        // The order in which fragments are added fixes the tab indexes: 0 is the order page and 1
        // is the mine page. The switch in onTabSelected depends on this order.
        List<Fragment> fragments = new ArrayList<>();
        final ManagerOrderFragment managerOrderFragment = new ManagerOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("vipId", vipId);
        fragments.add(managerOrderFragment);
        final ManagerMineFragment managerMineFragment = new ManagerMineFragment();
        fragments.add(managerMineFragment);

        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 2 is at least the page count minus one, so neither page is destroyed while
        // the other is shown, and the fragment references used in the listener stay attached.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);
        mAlphaIndicator.setViewPager(mViewPager);
        mAlphaIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                // There is no default branch, so any index other than 0 or 1 does nothing.
                switch (tabNum) {
                    case 0:
                        managerOrderFragment.toLogin();
                        break;
                    case 1:
                        managerMineFragment.toLogin();
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        long tempTime = System.currentTimeMillis();
        // Worked example: with firstPressTime at 0, a press at 10000 ms gives a difference of
        // 10000, which is not under 3000. The press records 10000 and shows the hint. A second
        // press at 12000 ms gives 2000, which is under 3000, so the activity finishes.
        if (tempTime - firstPressTime < EXIT_TIME) {
            super.onBackPressed();
            finish();
        } else {
            firstPressTime = tempTime;
            Toast.makeText(this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
        }
    }
}
