/*
 * Hosts three fragments in a swipeable pager with a tab indicator, plus a draggable consult view
 * that dials a number passed in the intent. After the content view is set, initViewPager builds
 * the buy, sell and need-car fragments and wraps them in InnerFragmentAdapter. It then hooks the
 * indicator to the pager. The consult view reads its number at the moment it is clicked.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.fragment.BuyGasolineFragment;
import com.ralvefen.interstellaroil.fragment.NeedCarFragment;
import com.ralvefen.interstellaroil.fragment.SellGasolineFragment;
import com.ralvefen.interstellaroil.utils.IndicatorUtil;
import com.ralvefen.interstellaroil.utils.MakePhoneUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.ZoomOutPageTransformer;
import com.ralvefen.interstellaroil.widget.DragTextView;
import com.ralvefen.interstellaroil.widget.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 描述: 我的需求
 */

public class DemandActivity extends BaseActivity {
    @BindView(R.id.demand_viewpage)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.tv_consult_service)
    DragTextView consultServiceTv;
    @BindView(R.id.titleBar)
    TitleBar titleBar;


    private InnerFragmentAdapter mAdapter;
    private String phone;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_demand;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

        initViewPager();
    }

    //初始化界面
    private void initViewPager() {

        BuyGasolineFragment buyFragment = new BuyGasolineFragment();

        Bundle mBundle = new Bundle();
        mBundle.putBoolean("is_sell_oil",false);
        SellGasolineFragment sellFragment = SellGasolineFragment.getInstance(mBundle);


        NeedCarFragment needCarFragment = new NeedCarFragment();


        // The argument order fixes the page positions: 0 buy, 1 sell, 2 need-car. The labels from
        // order_array given to the indicator line up with the pages by that order.
        mAdapter = new InnerFragmentAdapter(getSupportFragmentManager(),
                buyFragment,
                sellFragment,
                needCarFragment);

        mViewPager.setAdapter(mAdapter);

        // setPageTransformer needs API 11, hence the guard; below that, the pager uses its default
        // paging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { // API 11
            mViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        }

        // 初始化指示器
        IndicatorUtil.initPeriodIndicator(this, R.array.order_array, mViewPager, magicIndicator);

    }

    @OnClick(R.id.tv_consult_service)
    public void onViewClicked() {
        // Read on every click. A null or empty extra gives a toast instead of a call.
        phone = getIntent().getStringExtra("consult_service");
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, "对不起，您要拨打的号码为空");
        } else {
            MakePhoneUtil.makePhone(phone, this);
        }
    }


    /**
     * Serves the fragments given at construction by position. getCount is the array length, so the
     * pager only asks for positions inside the array.
     */
    private static class InnerFragmentAdapter extends FragmentPagerAdapter {
        private Fragment[] mFragments;

        public InnerFragmentAdapter(FragmentManager fm, Fragment... fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments[position];
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
