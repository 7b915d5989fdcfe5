/*
 * Logistics home screen with a banner of ads loaded from the server above three tabbed pages
 * (special bus, back bus, price) in a ViewPager. After the layout is set, it binds LocationServer
 * and builds the pages. When the service reports a location, the address goes to the first two
 * pages and the city to the third, and the service is unbound. The connection field also serves as
 * the bound flag, so whichever runs first, the location callback or onDestroy, does the unbinding.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.LogisticsAdvertiseBean;
import com.ralvefen.interstellaroil.fragment.BackBusFragment;
import com.ralvefen.interstellaroil.fragment.PriceFragment;
import com.ralvefen.interstellaroil.fragment.SpecialBusFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.service.LocationServer;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ZoomOutPageTransformer;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.yyydjk.library.BannerLayout;

import io.reactivex.annotations.NonNull;

/**
 * 物流首页
 */
public class LogisticsActivity extends BaseActivity {

    private static final String TAG = LogisticsActivity.class.getSimpleName();

    @BindView(R.id.logistics_smartTablayout)
    SmartTabLayout logisticsSmartTablayout;
    @BindView(R.id.logistics_viewpage)
    ViewPager logisticsViewpage;
    @BindView(R.id.bl_image)
    BannerLayout logisticsBanner;

    private String currentAddress;
    /**
     * Non-null while the binding made in initLocation is held; each unbind sets it back to null.
     */
    private MyLocationConnection myConnection;
    private LocationServer locationServer;
    private FragmentPagerItemAdapter adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_logistics;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running; results arrive later through
     * MyLocationConnection, not from this call.
     */
    private void initLocation() {
        Intent intent = new Intent(getActivity(), LocationServer.class);
        myConnection = new MyLocationConnection();
        getActivity().bindService(intent, myConnection, BIND_AUTO_CREATE);
    }

    private void initData() {
        sendLogisticRequest();

        //事件
        logisticsBanner.setImageLoader(new GlideImageLoder());
        logisticsBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });

        //传递数据到Fragment
        Bundle mBundle = new Bundle();
        // Captures currentAddress as it is when initData runs; addresses found later reach the
        // pages through setDefaultLocation in CityListener instead.
        mBundle.putString("location_detail", currentAddress);

        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.specail_bus, SpecialBusFragment.class, mBundle)
                .add(R.string.back_bus, BackBusFragment.class, mBundle)
                .add(R.string.price_bus, PriceFragment.class, mBundle).create());


        logisticsViewpage.setAdapter(adapter);
        // With three pages, an offscreen limit of 3 keeps every page in range, so no page is
        // destroyed when swiping between tabs.
        logisticsViewpage.setOffscreenPageLimit(3);
        logisticsSmartTablayout.setViewPager(logisticsViewpage);

        //viewpage 隐藏显示动画   api>=11
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The true argument asks for reverse drawing order; page transformers only take effect
            // from API 11, which is why the version is checked.
            logisticsViewpage.setPageTransformer(true, new ZoomOutPageTransformer());
        }
    }

    private void sendLogisticRequest() {
        ApiHelper.getInstance().getLogisticAdvertise()
                .compose(bindToLifecycle()) //绑定生命周期
                .subscribe(new NetObserver<LogisticsAdvertiseBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull LogisticsAdvertiseBean advertiseBean) {
                        if (advertiseBean == null) {
                            LogUtils.e(TAG, "confirmOrderBean==null");
                            return;
                        } else if (advertiseBean.code == 1) {
                            if (advertiseBean.data != null)
                                logisticsBanner.setViewUrls(advertiseBean.data);
                        }
                    }
                });
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // initLocation only starts the bind; CityListener skips the page updates for as long as
        // adapter is still null.
        initLocation();
        initData();
    }

    private class MyLocationConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationServer.ServerBinder mBinder = (LocationServer.ServerBinder) service;
            locationServer = mBinder.getServer();
            // Location results reach CityListener only once the binder has handed over the service
            // instance.
            locationServer.setCityLocationCall(new CityListener());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtils.d(TAG, "MyLocationConnection onServiceDisconnected =========");
        }
    }

    private class CityListener implements LocationServer.LocationCall {
        @Override
        public void onSuccess(String city, double lat, double lon, String locationDetail) {
            currentAddress = locationDetail;
            LogUtils.e(TAG, "currentAddress === " + currentAddress + ",,,,city ==" + city);
            //解除服务绑定
            if (myConnection != null) {
                // Unbinding on the first success means only one location fix is used. Clearing the
                // field stops onDestroy from unbinding a second time, which unbindService rejects
                // with an exception.
                unbindService(myConnection);
                myConnection = null;
            }
            if (adapter != null) {

                ((SpecialBusFragment) adapter.getPage(0)).setDefaultLocation(currentAddress);
                ((BackBusFragment) adapter.getPage(1)).setDefaultLocation(currentAddress);
                ((PriceFragment) adapter.getPage(2)).setDefaultLocation(city);

            }

        }

        @Override
        public void onFail(String error) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myConnection != null) {
            unbindService(myConnection);
            myConnection = null;
        }
    }

}
