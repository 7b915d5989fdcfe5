/*
 * Shows the oil purchase screen. On creation it binds views, links the tab indicator to the
 * ViewPager and requests page 1 with 10 items for category 1, using the stored token. The response
 * saves the customer-service phone to preferences, turns the category list into tab titles, loads
 * the banner images, and then builds the indicator and the pager. Both adapters read
 * mTitleDataList, so the number of tabs equals the number of category names, and each page is a
 * BuyGoodOilFragment given a 1-based type.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BuyGoodOilBean;
import com.ralvefen.interstellaroil.fragment.BuyGoodOilFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ZoomOutPageTransformer;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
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

/**
 * 购买油品
 */
public class BuyGoodOilActivity extends BaseActivity {
    private static final String TAG = BuyGoodOilActivity.class.getSimpleName();
    @BindView(R.id.demand_viewpage)
    ViewPager mViewPager;
    @BindView(R.id.buyOilBLayout)
    BannerLayout oilBannerLayout;//广告图
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;//指示器
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int DEFAULT_PAGE = 1;
    /**
     * Category id sent with the initial request.
     */
    private static final int IFY_ID_FIRST = 1;
    private static final int IFY_ID_SECOND = 2;
    private static final int IFY_ID_THIRD = 3;
    /**
     * Used as the pager's offscreen limit, so up to three pages on each side of the current one
     * stay alive.
     */
    private static final int TAB_SIZE = 3;
    /**
     * Stays null until a response with a non-null category list arrives; both adapters treat null
     * as zero tabs.
     */
    private List<String> mTitleDataList;
    /**
     * Holds the page fragment that getItem created most recently.
     */
    private BuyGoodOilFragment buyGoodOilFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_buygoodoil;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Binding registers the pager's page-change events with the indicator; the navigator that
        // draws the tabs is attached later in initPeriodIndicator.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        initData();
    }


    private void initData() {
        // Falls back to an empty string when no token has been stored.
        String token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
        ApiHelper.getInstance().getGoodOilData("index", token, IFY_ID_FIRST, DEFAULT_PAGE, DEFAULT_PAGE_SIZE).compose(bindToLifecycle())
                .subscribe(new NetObserver<BuyGoodOilBean>() {
                    @Override
                    public void onNext(@NonNull BuyGoodOilBean buyGoodOilBean) {
                        // A null body is logged and dropped, and a body with null data is dropped
                        // silently, so neither tabs nor pages are built.
                        if (buyGoodOilBean == null) {
                            LogUtils.e(TAG, "buyGoodOilBean==null");
                            return;
                        }
                        if (buyGoodOilBean.data != null) {
                            refreshUI(buyGoodOilBean.data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    private void refreshUI(BuyGoodOilBean.DataBean datas) {
        // apply writes the phone number to preferences in the background under "sp_service".
        PrefUtil.getDefault().edit().putString("sp_service", datas.custphone).apply();
        List<BuyGoodOilBean.DataBean.IfyBean> ifys = datas.ify;
        if (ifys != null) {
            if (mTitleDataList == null)
                mTitleDataList = new ArrayList<>();
            // Names are appended in the server's order, so tab i shows the name of category i.
            for (int i = 0; i < ifys.size(); i++) {
                mTitleDataList.add(ifys.get(i).name);
            }
        }

        List<String> imgList = datas.img;

        // The banner is given a loader and URLs only when the list has at least one entry.
        if (imgList != null && imgList.size() > 0) {
            oilBannerLayout.setImageLoader(new MyGlideImageLoader());
            oilBannerLayout.setViewUrls(imgList);
        }
        // Both calls read mTitleDataList, so they must run after the titles are filled above.
        initPeriodIndicator();
        initViewPager();
    }

    private void initViewPager() {
        mViewPager.setOffscreenPageLimit(TAB_SIZE);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                Bundle args = new Bundle();
                // The 0-based pager index becomes a 1-based type: index 0 gives 1 and index 2
                // gives 3, the same values as the three category id constants.
                args.putInt("buy_oil_type", index + 1);
                buyGoodOilFragment = BuyGoodOilFragment.newInstance(args);
                return buyGoodOilFragment;
            }

            @Override
            public int getCount() {
                // With no titles the pager has no pages.
                return mTitleDataList != null ? mTitleDataList.size() : 0;
            }
        });

        // Page transformers need API level 11 or above, so older devices get the default page
        // change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    private void initPeriodIndicator() {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width when there are fewer than five;
        // with five or more, or with no list, the titles scroll instead.
        final boolean adjustMode = mTitleDataList != null && mTitleDataList.size() < 5;
        commonNavigator.setAdjustMode(adjustMode);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // The index is in range because getCount reads the same list.
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#ff999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff404148"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the page, and the indicator follows through the
                        // pager binding.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // In MODE_EXACTLY the line is always 80dp wide, whatever the title's width.
                indicator.setLineWidth(UIUtil.dip2px(context, 80));
                indicator.setColors(Color.parseColor("#ff404148"));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // In adjust mode the second title is wider: with three tabs the widths are 1 : 1.5
                // : 1, so 2/7, 3/7 and 2/7 of the strip.
                return index == 1 ? 1.5f : 1.0f;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Banner loader that loads each image through GlideUtil with the activity as context, ignoring
     * the context the banner passes in.
     */
    class MyGlideImageLoader implements BannerLayout.ImageLoader {

        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            GlideUtil.loadImg2(BuyGoodOilActivity.this, path, imageView);
        }
    }
}
