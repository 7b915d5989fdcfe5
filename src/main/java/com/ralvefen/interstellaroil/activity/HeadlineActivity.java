/*
 * Builds a screen with an ad banner on top and three swipeable pages below, switched by a tab
 * strip whose titles come from a string array resource. onCreate starts the banner request, fills
 * the fragment list and gives it to the pager, builds the tab navigator and binds it to the pager,
 * then picks the opening page from the "releaseOil" intent extra. The banner fills later, when the
 * request's onNext hands the returned URL strings to loadAdvertise; a failed request shows a toast
 * and leaves the banner unset. The tab count follows the array's length, while the page count is
 * fixed at three by the fragment list.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.NewsViewPagerAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.AdvertiseBean;
import com.ralvefen.interstellaroil.fragment.HeadlineFragment;
import com.ralvefen.interstellaroil.fragment.MarketFragment;
import com.ralvefen.interstellaroil.fragment.OilRingFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.widget.NoScrollViewPager;
import com.yyydjk.library.BannerLayout;

import io.reactivex.annotations.NonNull;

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

public class HeadlineActivity extends BaseActivity {

    private static final String TAG = HeadlineActivity.class.getSimpleName();
    @BindView(R.id.tabs)
    MagicIndicator magicIndicator;
    @BindView(R.id.vp_head)
    NoScrollViewPager vp_head;
    @BindView(R.id.BLayout)
    BannerLayout bannerLayout;

    /**
     * Pages in pager order: index 0 HeadlineFragment, 1 OilRingFragment, 2 MarketFragment;
     * initView and getTitleWeight both refer to index 1 of this order.
     */
    List<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutID() {
        return R.layout.activity_headline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();

        initViewPage();
        initPeriodIndicator();
        // Runs after initViewPage() and initPeriodIndicator(), so the pager has its adapter and
        // the indicator follows the page initView() picks.
        initView();
    }

    /**
     * The "releaseOil" extra defaults to false, so an intent without it opens page 0; true opens
     * page 1, the OilRingFragment.
     */
    private void initView() {
        boolean isReleasse = getIntent().getBooleanExtra("releaseOil",false);
        if (isReleasse){
            vp_head.setCurrentItem(1);
        }else {
            vp_head.setCurrentItem(0);
        }
    }

    /**
     * The "banner" argument picks which ads the request returns; the stream goes through the base
     * class's bindToLifecycle() before the observer subscribes.
     */
    private void initData() {
        ApiHelper.getInstance()
                .getHeadAdvertise("banner")

                .compose(bindToLifecycle())
                .subscribe(new NetObserver<AdvertiseBean>() {

            @Override
            public void onNext(@NonNull AdvertiseBean advertiseBean) {

                // A null response is only logged, and a response whose data is null does nothing,
                // so in both cases the banner stays without images.
                if (null == advertiseBean) {
                    Log.e(TAG,"advertiseBean == null");
                } else if (null != advertiseBean.data) {
                    // Copies each data element in order into a new list; e.g. a response with
                    // three URL strings yields a three-item list for loadAdvertise.
                    List<String> list = new ArrayList<>();
                    list.clear();
                    for (int i = 0; i < advertiseBean.data.size(); i++) {
                        list.add(advertiseBean.data.get(i));
                    }
                    loadAdvertise(list);
                }
            }

            // On failure the user sees the error's display message as a toast and the banner is
            // left untouched.
            @Override
            protected void onError(ApiException ex) {

                ToastUtil.show(HeadlineActivity.this,ex.getDisplayMessage());
                Log.e(TAG,ex.getDisplayMessage());
            }
        });
    }

    private void loadAdvertise(List<String> urls) {

        // The size check keeps get(0) from throwing when the server sends an empty list; an empty
        // list is still passed on to the banner.
        if (!urls.isEmpty()) {
            Log.e(TAG, "urls == " + urls.get(0));
        }
        // The Glide loader is set before the URLs are handed to the banner; taps on banner items
        // are accepted but do nothing.
        bannerLayout.setImageLoader(new GlideImageLoder());
        bannerLayout.setViewUrls(urls);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Appends the three fragments, so their add order is the page order, and hands the list to the
     * adapter with the support fragment manager.
     */
    private void initViewPage() {
        fragments.add(new HeadlineFragment());
        fragments.add(new OilRingFragment());
        fragments.add(new MarketFragment());
        vp_head.setAdapter(new NewsViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    private void initPeriodIndicator() {
        // getCount returns this array's length, so the number of tabs follows the resource rather
        // than the fragment list.
        final String[] periods = getResources().getStringArray(R.array.headline_array);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width, shared out by getTitleWeight.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return periods.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title fades between the grey normal colour and the dark selected colour as
                // the page changes; tapping it moves the pager to the same index.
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
                // MODE_EXACTLY draws the underline at the fixed 50 dp width set next, 1.6 dp high,
                // instead of matching each title's width.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setLineHeight(UIUtil.dip2px(context, 1.6));
                indicator.setColors(Color.parseColor("#ff404148"));
                return indicator;

            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The middle tab gets weight 1.5 and the others 1.0, so with three tabs it takes
                // 1.5 of 3.5, about 43% of the width.
                return index == 1 ? 1.5f : 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);

        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Dividers go only between titles, each inset by 7 dp.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerPadding(UIUtil.dip2px(this, 7));
        titleContainer.setDividerDrawable(getResources().getDrawable(R.drawable.headline_indicator));

        // With three pages, a limit of 3 keeps every page alive once created; ViewPagerHelper.bind
        // then makes the indicator follow the pager's scrolling and selection.
        vp_head.setOffscreenPageLimit(3);
        ViewPagerHelper.bind(magicIndicator, vp_head);
    }

}
