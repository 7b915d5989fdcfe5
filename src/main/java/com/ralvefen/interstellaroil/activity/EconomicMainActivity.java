/*
 * Shows three pages (home, order and mine fragments) in a ViewPager and drives it from an
 * AlphaTabsIndicator tab bar. getLayoutID supplies the layout. afterSetContentView runs the base
 * step first, then builds the fragment list, wraps it in a CommonPagerAdapter and links the
 * indicator to the pager.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.CommonPagerAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.fragment.main.ManagerHomeFragment;
import com.ralvefen.interstellaroil.fragment.main.ManagerMineFragment;
import com.ralvefen.interstellaroil.fragment.main.ManagerOrderFragment;
import com.ralvefen.interstellaroil.widget.alphatabs.AlphaTabsIndicator;

import java.util.ArrayList;

public class EconomicMainActivity extends BaseActivity{
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator mAlphaIndicator;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_economic_main;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // initFragments uses the @BindView fields, so it runs only after the base implementation
        // has returned.
        initFragments();
    }
    private void initFragments() {

        ManagerHomeFragment mHomeFragment = new ManagerHomeFragment();
        ManagerOrderFragment orderFragment = new ManagerOrderFragment();
        ManagerMineFragment mineFragment = new ManagerMineFragment();

        // List order sets page order: index 0 is home, 1 is order and 2 is mine.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mHomeFragment);
        fragments.add(orderFragment);
        fragments.add(mineFragment);

        CommonPagerAdapter adapter = new CommonPagerAdapter(getSupportFragmentManager(), fragments);

        // A limit of 3 is at least the page count minus one, so all three fragments stay attached
        // while the user moves between tabs.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        // Linked after setAdapter, so the pager already has its pages when the indicator is
        // attached.
        mAlphaIndicator.setViewPager(mViewPager);
    }

}
