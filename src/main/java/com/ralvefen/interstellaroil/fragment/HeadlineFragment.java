/*
 * Builds a two-page screen with a ViewPager holding an InformationFragment of type 1 and a
 * VideoFragment of type 2, topped by a MagicIndicator tab strip. onCreateView first sets up the
 * indicator, whose titles come from a string array, and then fills the pager. ViewPagerHelper
 * links the two, so swipes move the indicator line and title colors, while a title click sets the
 * pager's page. Title index i opens page i, so the array order must match the order of fragments.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.InformationPagerAdapter;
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

public class HeadlineFragment extends BaseFragment {
    private static final String TAG = HeadlineFragment.class.getSimpleName();
    @BindView(R.id.tabs)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_head)
    ViewPager vp_head;
    /**
     * Holds the pages in pager order: index 0 is the information page and index 1 the video page.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_head;
    }

    @Override
    public void onCreateView() {

        initPeriodIndicator();
        initViewPage();
    }

    //初始化ViewPage数据
    private void initViewPage() {
        InformationFragment informationFragment = new InformationFragment();
        informationFragment.setType(1);// 1:表示 “要闻头条”

        VideoFragment videoFragment = new VideoFragment();
        videoFragment.setType(2);// 2:表示 “视频直播”

        fragments.add(informationFragment);
        fragments.add(videoFragment);

        // The pages are children of this fragment, so their lifetime follows it.
        vp_head.setAdapter(new InformationPagerAdapter(getChildFragmentManager(), fragments));
    }

    // 初始化指示器
    private void initPeriodIndicator() {
        final String[] periods = getResources().getStringArray(R.array.headline_child_array);
        // 自定义指示器
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the titles over the full width and shares it out by getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count comes from the string array, not from fragments.
                return periods.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the normal color to the selected color
                // as the page scrolls, so the two colors below are the ends of that blend.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(periods[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ff999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff404148"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_head.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }


            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 50 dp width set below rather than the
                // title's width; both sizes are converted from dp to pixels for this screen.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setLineHeight(UIUtil.dip2px(context, 1.6));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // With two titles, the weights 1 and 1.5 give the second title 1.5/2.5 = 60% of
                // the width and the first 40%.
                return index==1?1.5f:1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with two
        // pages neither is destroyed when swiping.
        vp_head.setOffscreenPageLimit(2);
        ViewPagerHelper.bind(magicIndicator,vp_head);
    }

}
