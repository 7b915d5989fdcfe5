/*
 * Builds a tab bar whose titles come from a string-array resource and ties it to a ViewPager.
 * Tapping a title switches the pager to that page. Scrolling the pager moves a fixed-width
 * underline and blends title colours between normal and selected. The navigator must be set on the
 * indicator before the two are bound, so the pager drives a navigator that already exists.
 */
package com.ralvefen.interstellaroil.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ArrayRes;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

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

/**
 * 页签指示器，与 HeadlineActivity / HeadlineFragment 中的写法相同。
 */
public class IndicatorUtil {

    /**
     * One title per item of titlesRes, in page order; a tap shows that page, and the line follows
     * the pager.
     */
    public static void initPeriodIndicator(Context context, @ArrayRes int titlesRes,
                                           final ViewPager viewPager, MagicIndicator magicIndicator) {
        // The titles are read once. Their count sets the number of tabs, and title i belongs to
        // page i.
        final String[] periods = context.getResources().getStringArray(titlesRes);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode spreads the titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return periods.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // This title view blends its text colour between the normal and selected colours
                // as the pager scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(periods[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#ff999999"));
                // The selected colour is the same as the underline colour set in getIndicator.
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff404148"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // `index` is final and captured, so each title opens its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the width set below (50 dp) instead of matching
                // the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setLineHeight(UIUtil.dip2px(context, 1.6));
                indicator.setColors(Color.parseColor("#ff404148"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page changes to the indicator. It has to come after
        // setNavigator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
