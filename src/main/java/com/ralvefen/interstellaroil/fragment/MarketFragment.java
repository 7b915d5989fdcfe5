/*
 * Shows a price summary for the "wti" code above a five-tab chart pager whose tab strip tracks the
 * pager. onCreateView builds the pager pages, then the tab strip bound to that pager, then starts
 * a request whose result fills the summary text views. Each pager page is a child fragment that
 * gets an int "market_type" in its arguments. Tabs 0 and 1 get time-share pages and tabs 2 to 4
 * get K-line pages. The summary and the pages load their data on their own; nothing here passes
 * data between them.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.MarketBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.ZoomOutPageTransformer;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * @desc 行情界面
 */

public class MarketFragment extends BaseFragment {

    private static final String TAG = MarketFragment.class.getSimpleName();
    /**
     * Quote code sent with the summary request; MarketTimeFragment uses the same literal for its
     * history request.
     */
    private static final String CODE = "wti";


    /**
     * Injected from the fragment_market layout by id; the summary text views below are written
     * only by showMarketData.
     */
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.now_today_open_price)
    TextView nowTodayOpenPrice;
    @BindView(R.id.last_yestoday_close_price)
    TextView lastYestodayClosePrice;
    @BindView(R.id.tv_today_min)
    TextView tvTodayMin;
    @BindView(R.id.tv_today_max)
    TextView tvTodayMax;
    @BindView(R.id.tv_diff_rate)
    TextView tvDiffRate;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_diff_num)
    TextView tvDiffNum;
    @BindView(R.id.time)
    TextView timeTv;

    /**
     * Positions matched in getItem. getCount returns titles.length, which is 5, so the pager asks
     * only for positions 0 to 4 and TAB_5 lies past that count.
     */
    public static final int TAB_0 = 0;
    public static final int TAB_1 = 1;
    public static final int TAB_2 = 2;
    public static final int TAB_3 = 3;
    public static final int TAB_4 = 4;
    public static final int TAB_5 = 5;

    /**
     * Order sets both the tab labels and the page positions: titles[i] labels the page that
     * getItem builds for position i, and the array length is the page count.
     */
    private static final String[] titles = {"分时", "30分钟", "日K", "周K", "月K"};
    /**
     * Fixed-size list view over titles that the navigator adapter reads for its count and labels.
     */
    private List<String> mDataList = Arrays.asList(titles);
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Each getItem call overwrites one of these two fields, so they hold only the most recently
     * created page of each kind and not every page.
     */
    private MarketShowFragment marketShowFragment;
    private MarketTimeShareFragment marketTimeShareFragment;

    /**
     * The pager gets its adapter before the tab strip is bound to it, and the summary request
     * starts last, after every view it writes has been set up.
     */
    @Override
    public void onCreateView() {


        initFragment();

        initMagicIndicator();

        getMarketData();

    }

    /**
     * @desc 加载行情数据
     */
    private void getMarketData(){
        // The response is turned into a MarketBean, and compose(bindToLifecycle()) ties the
        // subscription to this fragment's lifecycle.
        ApiHelper.getInstance().getMarketData(CODE)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<MarketBean>() {

                    @Override
                    public void onNext(@NonNull MarketBean marketBean) {
                        // A null bean is only logged, and a bean whose data is null is dropped
                        // with no log. In both cases the summary keeps whatever it showed before.
                        if (null == marketBean) {
                            LogUtils.e(TAG, "null == marketBean");
                        }else if (marketBean.data!=null) {
                            showMarketData(marketBean.data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        Log.e(TAG, "getMarketData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(mActivity, ex.getDisplayMessage());
                    }
                });

    }

    /**
     * @desc 展示行情数据
     * @param data
     */
    private void showMarketData(MarketBean.DataBean data){
        // nowPrice goes through String.valueOf, so it is shown as is, with no sign or colour
        // logic.
        tvNowPrice.setText(String.valueOf(data.nowPrice));
        timeTv.setText(data.time);

        if (data.diff_num!=null) {
            // Zero and values above get "+" and red; values below already carry their minus sign
            // and are green. Non-numeric text throws NumberFormatException.
            if (Double.valueOf(data.diff_num) >= 0) {
                tvDiffNum.setText("+" + data.diff_num);
                tvDiffNum.setTextColor(getResources().getColor(R.color.color_red));
            }else {
                tvDiffNum.setText(data.diff_num);
                tvDiffNum.setTextColor(getResources().getColor(R.color.color_green));
            }
        }

        // The last character is cut off before parsing and a "%" is added back. For example
        // "1.25%" becomes 1.25, which is shown red as "+1.25%", while "-0.85%" is shown green as
        // "-0.85%". An empty string makes substring(0, -1) throw, and text that does not parse
        // throws NumberFormatException.
        if (data.diff_rate!=null) {
            String rate = data.diff_rate.substring(0,data.diff_rate.length()-1);
            if (Double.valueOf(rate) >= 0) {
                tvDiffRate.setText("+" + rate + "%");
                tvDiffRate.setTextColor(getResources().getColor(R.color.color_red));
            }else {
                tvDiffRate.setText(rate + "%");
                tvDiffRate.setTextColor(getResources().getColor(R.color.color_green));
            }
        }
        // These four fields are set exactly as received, with no sign or colour handling.
        tvTodayMax.setText(data.todayMax);
        tvTodayMin.setText(data.todayMin);

        lastYestodayClosePrice.setText(data.yestoday_closePrice);
        nowTodayOpenPrice.setText(data.today_openPrice);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market;
    }


    /**
     * Sets up the pager with one child fragment per title and adds a zoom-out page animation.
     */
    private void initFragment() {

        // The limit equals the page count, so with 5 pages all the others stay alive. Each page is
        // therefore created, and loads its data, once while the pager view exists.
        viewPager.setOffscreenPageLimit(titles.length);
        // Pages go into this fragment's child FragmentManager, so they live and are restored with
        // its view. FragmentPagerAdapter calls getItem only when no fragment is already attached
        // for that position.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Position to "market_type": 0 maps to 1 and 1 maps to 6 (time-share pages); 2
                // maps to 9, 3 to 7 and 4 to 8 (K-line pages).
                Bundle bundle = new Bundle();
                // Starts true, so a case that does not set it keeps a time-share page. TAB_5 is
                // such a case and leaves the bundle empty; the default case switches to a K-line
                // page.
                boolean isTimeShare = true;
                switch (position) {

                    case TAB_0:
                        bundle.putInt("market_type",1);
                        isTimeShare = true;
                        break;
                    case TAB_1:
                        bundle.putInt("market_type",6);
                        isTimeShare = true;

                        break;
                    case TAB_2:

                        bundle.putInt("market_type",9);
                        isTimeShare = false;

                        break;
                    case TAB_3:

                        bundle.putInt("market_type",7);
                        isTimeShare = false;

                        break;
                    case TAB_4:

                        bundle.putInt("market_type",8);
                        isTimeShare = false;

                        break;
                    case TAB_5:

                        break;
                    default:
                        isTimeShare = false;
                        break;

                }
                // Both page kinds extend BaseFragment, so either can be returned as the pager
                // item.
                BaseFragment fragment;

                if (isTimeShare) {
                    marketTimeShareFragment = MarketTimeShareFragment.getInstance(bundle);
                    fragment = marketTimeShareFragment;

                }else {
                    marketShowFragment = MarketShowFragment.getInstance(bundle);
                    fragment = marketShowFragment;
                }

                return fragment;
            }

            @Override
            public int getCount() {
                // Tied to the title array so pages and tab labels stay in step.
                return titles.length;
            }

        });

        // The transformer is added only on Honeycomb (API 11) and later. Passing true draws pages
        // in reverse order while the transform runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    /**
     * Builds the tab strip from mDataList and links it to the pager in both directions: clicking a
     * tab moves the pager, and swiping the pager moves the tab highlight.
     */
    private void initMagicIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // Adjust mode spreads the five titles evenly across the width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each text title is wrapped in a badge container, and the wrapper is what the
                // navigator shows.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                // The title colour shifts between these two colours as the pager scrolls toward or
                // away from its tab.
                titleView.setNormalColor(getResources().getColor(R.color.text_gray_small));
                titleView.setSelectedColor(getResources().getColor(R.color.color_333));
                titleView.setText(mDataList.get(index));
                // index is captured as final, so each title moves the pager to its own position.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);

                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(titleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A single colour is used for the line under the selected tab.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.color_333));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The divider is a ColorDrawable with no colour set, so only its 15dp width matters.
        // SHOW_DIVIDER_MIDDLE puts that gap only between titles, not before the first or after the
        // last.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(getActivity(), 15);
            }
        });
        // Forwards the pager's scroll and selection events to the indicator, so the underline and
        // title colours follow swipes as well as clicks.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


}
