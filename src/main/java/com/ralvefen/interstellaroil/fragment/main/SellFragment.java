/*
 * Builds the spot-trading screen from one request. onCreateView binds the tab indicator to the
 * ViewPager and calls initData, which fetches page 1 of 10 items with the stored token. A
 * successful response goes to refreshUI, which saves the service phone, collects the category
 * names into mTitleDataList, loads the banner and then rebuilds the indicator and the pager. Both
 * adapters count their items from mTitleDataList, so tabs and pages match, and page i is a
 * BuyGoodOilFragment with buy_oil_type i + 1.
 */
package com.ralvefen.interstellaroil.fragment.main;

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

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BuyGoodOilBean;
import com.ralvefen.interstellaroil.fragment.BuyGoodOilFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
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
 * 现货交易
 */
public class SellFragment extends BaseFragment {
    private static final String TAG = SellFragment.class.getSimpleName();
    /**
     * Category names from the latest response that had categories; while it is null, both adapters
     * report zero items.
     */
    private List<String> mTitleDataList;
    @BindView(R.id.headImage)
    BannerLayout oilBannerLayout;
    @BindView(R.id.demand_viewpage)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Holds the page fragment the pager adapter created last, which need not be the one on screen.
     */
    private BuyGoodOilFragment buyGoodOilFragment;
    private static final int DEFAULT_PAGE = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sell;
    }

    @Override
    public void onCreateView() {
        // Binding comes before initData so that the indicator follows page changes once the pager
        // gets its adapter.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        initData();
    }

    /**
     * Both parameters are ignored; the fragment gets an empty arguments Bundle.
     */
    public static SellFragment newInstance(String param1, String param2) {
        SellFragment fragment = new SellFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
        // A missing token is sent as an empty string.
        String token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
        ApiHelper.getInstance().getGoodOilData("index", token, 1, DEFAULT_PAGE, DEFAULT_PAGE_SIZE)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<BuyGoodOilBean>() {
                    @Override
                    public void onNext(@NonNull BuyGoodOilBean buyGoodOilBean) {
                        // A null body is logged and ignored, and a body without data is ignored
                        // too, so the screen keeps what it showed.
                        if (buyGoodOilBean == null) {
                            LogUtils.e(TAG, "buyGoodOilBean==null");
                            return;
                        }
                        if (buyGoodOilBean.data != null) {
                            //成功
                            refreshUI(buyGoodOilBean.data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // A failure shows its display message as a toast and logs it; the tabs and
                        // pages stay as they were.
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    private void refreshUI(BuyGoodOilBean.DataBean datas) {
        // Saved first, even when the category or image lists below are missing.
        PrefUtil.getDefault().edit().putString("sp_service", datas.custphone).apply();
        List<BuyGoodOilBean.DataBean.IfyBean> ifys = datas.ify;
        if (ifys != null) {
            // The titles of this response replace those of an earlier one.
            if (mTitleDataList == null) {
                mTitleDataList = new ArrayList<>();
            }
            mTitleDataList.clear();
            // Example: three categories give three titles in response order, which become three
            // tabs and three pages.
            for (int i = 0; i < ifys.size(); i++) {
                mTitleDataList.add(ifys.get(i).name);
            }
        }


        List<String> imgList = datas.img;
        // An empty or missing image list leaves the banner untouched rather than clearing it.
        if (imgList != null && imgList.size() > 0) {
            oilBannerLayout.setImageLoader(new MyGlideImageLoader());
            oilBannerLayout.setViewUrls(imgList);
        }
//        多个viewPager
        initPeriodIndicator();
        // The indicator is rebuilt just above and the pager here, both after mTitleDataList is
        // updated, so their counts agree; each response installs fresh adapters.
        initViewPager();
    }

    private void initViewPager() {
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                // FragmentPagerAdapter calls getItem only for a position that has no fragment yet.
                // Example: index 0 gives buy_oil_type 1, and index 2 gives 3.
                Bundle bundle = new Bundle();
                //买油的类型
                int buy_oil_type = index + 1;
                bundle.putInt("buy_oil_type", buy_oil_type);
                buyGoodOilFragment = BuyGoodOilFragment.newInstance(bundle);
                return buyGoodOilFragment;
            }

            @Override
            public int getCount() {
                int titleCount = 0;
                if (mTitleDataList != null) {
                    titleCount = mTitleDataList.size();
                }
                return titleCount;
            }
        });
        // The zoom-out page transform is set only on API 11 and up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    private void initPeriodIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With fewer than five titles the tabs share the bar's width; with five or more each keeps
        // its own width. Example: 3 titles use adjust mode, 6 do not.
        if (mTitleDataList == null || mTitleDataList.size() < 5) {
            commonNavigator.setAdjustMode(true);
        } else {
            commonNavigator.setAdjustMode(false);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                int count = 0;
                if (mTitleDataList != null) {
                    count = mTitleDataList.size();
                }
                return count;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#ff999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff404148"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                // Tapping a title moves the pager to that page; the helper bound in onCreateView
                // moves the indicator along.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Exact mode draws the underline at a fixed 80 dp, converted to pixels, whatever
                // the title width.
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 80));
                linePagerIndicator.setColors(Color.parseColor("#ff404148"));
                return linePagerIndicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // The second tab gets weight 1.5 against 1 for the others, so in adjust mode it
                // takes the wider share. With 3 tabs that is 1.5 of 3.5 parts.
                if (index == 1) {
                    return 1.5f;
                } else {
                    return 1f;
                }
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    class MyGlideImageLoader implements BannerLayout.ImageLoader {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            // Loads through GlideUtil with the fragment's activity rather than the Context passed
            // in.
            GlideUtil.loadImg2(getActivity(), path, imageView);
        }
    }
}
