/*
 * Hosts the three car-order lists in a swipeable ViewPager with a tab strip above it.
 * initViewpager creates the all, ongoing and done fragments in that order and hands them to a
 * FragmentPagerAdapter on the child fragment manager. initIndicator then builds the tab titles
 * from a string array and binds the strip to the pager, so tapping a title or swiping a page moves
 * both. The pager's visibility calls to each page make that page start its own reload.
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

public class UseCarOrderFragment extends BaseFragment {


    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Pages in display order; the same list object is handed to the adapter, so index i here is
     * pager position i.
     */
    List<Fragment> list;
    InnerFragmentAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_use_car_order;
    }

    @Override
    public void onCreateView() {
        initViewpager();
    }

    private void initViewpager() {
        UseCarOrderAllFragment fragment1 = new UseCarOrderAllFragment();
        UseCarOrderOnGoingFragment fragment2 = new UseCarOrderOnGoingFragment();
        UseCarOrderDoneFragment fragment3 = new UseCarOrderDoneFragment();

        list = new ArrayList<>();
        list.add(fragment1);
        list.add(fragment2);
        list.add(fragment3);

        // The child fragment manager is used because the pages live inside this fragment rather
        // than directly in the activity.
        adapter = new InnerFragmentAdapter(getChildFragmentManager(), list);
        // A limit of 3 is more than the neighbours any of the three pages can have, so once built,
        // all pages stay created and none are torn down on swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(adapter);
        initIndicator();


    }

    private void initIndicator() {
        // The tab count comes from this array, not from the fragment list, so the array needs
        // three entries in page order for titles and pages to line up.
        final String[] titles = getResources().getStringArray(R.array.process_array);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode stretches the titles across the whole strip, sharing the width according to
        // getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // The title colour fades between the normal grey and the selected dark value as
                // the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ff999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff404148"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title jumps the pager to the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 80dp width rather than at the
                // width of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 80));
                linePagerIndicator.setColors(Color.parseColor("#ff404148"));
                return linePagerIndicator;
            }
            @Override
            public float getTitleWeight(Context context, int index) {
                // The middle tab gets 1.5 shares and the others 1 each, so on a strip 350px wide
                // the tabs are 100, 150 and 100 px.
                return index == 1 ? 1.5f : 1.0f;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        // The title container exists only once the navigator is attached, so it is read after
        // setNavigator.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // Dividers appear only between titles, inset 15dp at top and bottom.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(getActivity(), 15));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.simple_splitter));

        // Forwards the pager's scroll and selection events to the strip, so swiping moves the
        // underline and the title colours.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * Returns the prebuilt fragments from the shared list instead of creating new ones; the pager
     * asks for a position only when it has no fragment stored for it.
     */
    private static class InnerFragmentAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragments;

        public InnerFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.fragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }


    }

}
