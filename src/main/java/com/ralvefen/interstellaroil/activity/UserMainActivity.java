/*
 * Hosts the main screen: a ViewPager of four fragments (home, sell, a gasoline page opened with
 * is_sell_oil set, and mine) switched through an alpha tab indicator. afterSetContentView
 * registers the activity with the application instance, sets pan mode for the soft keyboard and
 * then builds the pages. Back presses use a two-press exit window.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.CommonPagerAdapter;
import com.ralvefen.interstellaroil.base.BaseNoStatusBarActivity;
import com.ralvefen.interstellaroil.base.MyApplication;
import com.ralvefen.interstellaroil.fragment.SellGasolineFragment;
import com.ralvefen.interstellaroil.fragment.main.HomeFragment;
import com.ralvefen.interstellaroil.fragment.main.MineFragment;
import com.ralvefen.interstellaroil.fragment.main.SellFragment;
import com.ralvefen.interstellaroil.widget.alphatabs.AlphaTabsIndicator;
import com.ralvefen.interstellaroil.widget.alphatabs.OnTabChangedListner;

import java.util.ArrayList;

public class UserMainActivity extends BaseNoStatusBarActivity {
    /**
     * Time window in milliseconds within which a second back press exits.
     */
    private static final long EXIT_TIME = 3000;//退出时间：3秒

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator mAlphaIndicator;
    /**
     * Time of the last back press that only showed the hint. It starts at 0, so the very first
     * press always falls outside the window and only shows the hint.
     */
    private long firstPressTime = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_main;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

        MyApplication.getInstance().add(this);

        //键盘弹起时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        initFragments();
    }


    private void initFragments() {


        HomeFragment homeFragment = new HomeFragment();
        SellFragment sellFragment = new SellFragment();
        Bundle mBundle = new Bundle();
        // The same fragment class is opened here through its factory with is_sell_oil set to true.
        mBundle.putBoolean("is_sell_oil", true);
        SellGasolineFragment saleFragment = SellGasolineFragment.getInstance(mBundle);
        final MineFragment mineFragment = new MineFragment();

        // List order sets page order: index 0 is home, 1 sell, 2 the gasoline page and 3 mine. The
        // tab listener relies on index 3 being mineFragment.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(sellFragment);
        fragments.add(saleFragment);
        fragments.add(mineFragment);

        //创建适配器
        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);
        //设置缓存Fragment
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);
        mAlphaIndicator.setViewPager(mViewPager);
        // Only tab 3 is handled. Selecting it calls mineFragment.toLogin, and other tabs need no
        // extra action here.
        mAlphaIndicator.setOnTabChangedListner(new OnTabChangedListner() {
            @Override
            public void onTabSelected(int tabNum) {
                switch (tabNum) {
                    case 3:
                        boolean b = mineFragment.toLogin();
                        if (b) {
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Example: a first press at 10000 ms stores 10000 and shows the hint. A second press at
        // 12000 gives 2000 < 3000 and exits, while one at 14000 gives 4000, which only restarts
        // the window.
        long secondPressTime = System.currentTimeMillis();
        if (secondPressTime - firstPressTime < EXIT_TIME) {
            super.onBackPressed();
            finish();
        } else {
            firstPressTime = secondPressTime;
            Toast.makeText(this, getResources().getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
        }
    }
}
