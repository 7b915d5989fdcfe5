/*
 * Shows three order pages under a row of tabs. onCreateView builds a pager adapter from the three
 * page classes and puts it in the ViewPager. It then hands the pager to the SmartTabLayout, which
 * draws one tab per page and keeps the selected tab in step with swipes.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class BuyOil_Fragment extends BaseFragment {
    @BindView(R.id.viewpager3_tab)
    SmartTabLayout mViewpagerTab;
    @BindView(R.id.viewpager3)
    ViewPager mViewpager;

    @Override
    public void onCreateView() {
        // Tab order is page order: titleA opens BuyOil_all_fragment, titleB the going page and
        // titleC the finished page. The pages go through this fragment's child manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(R.string.titleA, BuyOil_all_fragment.class)
                .add(R.string.titleB, BuyOil_going_fragment.class)
                .add(R.string.titleC, BuyOil_finished_fragment.class)
                .create());
        mViewpager.setAdapter(adapter);
        // Runs after setAdapter because the tab layout builds its tabs from the pager's adapter
        // and its titles.
        mViewpagerTab.setViewPager(mViewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buyoil_fragment;
    }
}
