/*
 * Hosts two tabs, MyPostFragment and BackPostFragment, in a ViewPager titled with titleD and
 * titleE. SmartTabLayout draws the tab strip and is linked to the pager.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.fragment.BackPostFragment;
import com.ralvefen.interstellaroil.fragment.MyPostFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MyPostActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.viewpager_tab)
    SmartTabLayout mViewpagerTab;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_post;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {

        // FragmentPagerItemAdapter creates each listed fragment class when its page is first
        // needed and uses the string resource as its tab title.
        FragmentPagerItemAdapter mFPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.titleD, MyPostFragment.class)
                .add(R.string.titleE, BackPostFragment.class).create());
        // The adapter must be set first, because setViewPager below reads it to build the tabs.
        mViewpager.setAdapter(mFPagerItemAdapter);
        // 将ViewPager和TabLayout绑定
        mViewpagerTab.setViewPager(mViewpager);
        // 设置ViewPager显示页面
        mViewpager.setCurrentItem(0);
        // ViewPager raises limits below 1 to 1, so the neighbouring tab is still kept alive.
        mViewpager.setOffscreenPageLimit(0);

    }

}
