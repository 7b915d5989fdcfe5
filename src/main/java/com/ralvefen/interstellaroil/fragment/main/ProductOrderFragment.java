/*
 * Hosts three production-order tabs (all, ongoing, done) in a ViewPager with a MagicIndicator
 * title strip above it. onCreateView builds the fragment list and the pager adapter, then
 * initIndicator creates a CommonNavigator whose titles come from the R.array.process_array string
 * array. ViewPagerHelper.bind keeps the strip and the pager in step. The titles and the fragments
 * are kept in separate lists, so their order and count must match: tapping title i moves the pager
 * to page i.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/*
 * 生产订单的父Fragment
 */
public class ProductOrderFragment extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    InnerFragmentAdapter adapter;
    List<Fragment> list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_order;
    }

    @Override
    public void onCreateView() {
        initViewpager();
    }

    private void initViewpager() {
        //全部订单
        ProductOrderAllFragment productOrderAllFragment = new ProductOrderAllFragment();
        //进行中
        ProductOrderOnGoingFragment productOrderOnGoingFragment = new ProductOrderOnGoingFragment();
        //已完成
        ProductOrderDoneFragment productOrderDoneFragment = new ProductOrderDoneFragment();

        // List order is page order: 0 is all orders, 1 is ongoing, 2 is done, and the string array
        // must list its titles in the same order.
        list = new ArrayList<>();
        list.add(productOrderAllFragment);
        list.add(productOrderOnGoingFragment);
        list.add(productOrderDoneFragment);

        // The child fragment manager is used because these pages live inside this fragment rather
        // than directly in the activity.
        adapter = new InnerFragmentAdapter(getChildFragmentManager(), list);
        // A limit of 3 is more than the two neighbours three pages can have, so every page stays
        // created while swiping; the child tabs reload through setUserVisibleHint instead.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        initIndicator();
    }

    /*
    * 初始化指示器
    * */
    private void initIndicator() {
        // The length of this array, not the fragment list, sets how many titles the navigator
        // draws.
        final String[] titles = getResources().getStringArray(R.array.process_array);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode makes the titles share the strip's width by their weights instead of
        // scrolling.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends its text between the normal and selected colours as the
                // pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ff999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff404148"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is captured per title, so each title jumps to its own page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 80dp width set below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 80));
                indicator.setColors(Color.parseColor("#ff404148"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // With three titles the widths are 1 : 1.5 : 1, so the middle title gets 1.5/3.5,
                // about 43%, of the strip.
                if (index == 1) {
                    return 1.5f;
                }
                return 1.0f;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers are drawn only between titles, not at the ends, and are inset 15dp at each end
        // of the divider line.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // Binds last, after the navigator is set, so page scroll and selection events move the
        // indicator and title colours.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }


    //Viewpager适配器
    private static class InnerFragmentAdapter extends FragmentPagerAdapter {

        /**
         * The same list object the outer fragment built, not a copy.
         */
        private List<Fragment> fragments;

        public InnerFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only for a position it has no fragment for, and gets
            // back the instance created in initViewpager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
