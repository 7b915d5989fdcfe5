/*
 * Shows a one-day time-share line chart for the market type passed in the fragment's arguments.
 * onCreateView reads that type, starts the history request and registers a receiver for the
 * "updateData" action, and each such broadcast repeats the request. A successful reply is run
 * through DataHelper.calculate and appended to the adapter. It then becomes a chart with one point
 * per entry, spaced 5 minutes for type 1 and 30 minutes otherwise, starting at 00:00, with each
 * point's price and running average. The receiver is registered on the activity and removed in
 * onDestroy.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.KChartAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.MarketHistoryDataBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.test.DataRequest;
import com.ralvefen.interstellaroil.test.MinuteLineEntity;
import com.ralvefen.interstellaroil.utils.DataHelper;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.github.tifezh.kchartlib.chart.MinuteChartView;
import com.github.tifezh.kchartlib.utils.DateUtil;

import io.reactivex.annotations.NonNull;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description : the information of markets'time share in tab
 */
public class MarketTimeShareFragment extends BaseFragment {

    private static final String TAG = MarketTimeShareFragment.class.getSimpleName();

    /**
     * Filled by the generated binding class, so it is null until binding has run and again after
     * unbind.
     */
    @BindView(R.id.minuteChartView)
    MinuteChartView minuteChartView;

    /**
     * Every successful fetch appends that day's entries here, including the refetches triggered by
     * the broadcast.
     */
    private KChartAdapter mAdapter;
    /**
     * Must stay the same instance between registerReceiver in onCreateView and unregisterReceiver
     * in onDestroy.
     */
    private MarketBroadcast marketBroadcast;
    /**
     * type is the market type read from the arguments, and the receiver reuses it for every
     * refetch.
     */
    private int type, type2;

    /**
     * The bundle is expected to carry an int under "market_type". Bundle.getInt returns 0 when the
     * key is absent, and 0 takes the 30-minute step.
     */
    public static MarketTimeShareFragment getInstance(Bundle bundle) {
        MarketTimeShareFragment fragment = new MarketTimeShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_markettime_share;
    }

    @Override
    public void onCreateView() {
        mAdapter = new KChartAdapter();
        type = getArguments().getInt("market_type");
        // The first fetch is sent before the receiver exists, so a broadcast cannot overlap it.
        getMarketHistory(type);

        // 注册广播
        marketBroadcast = new MarketBroadcast();
        // Any broadcast with the action "updateData" that reaches the activity triggers
        // getMarketHistory(type).
        getActivity().registerReceiver(marketBroadcast, new IntentFilter("updateData"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView. Android throws IllegalArgumentException if
        // this receiver was never registered.
        getActivity().unregisterReceiver(marketBroadcast);
    }

    /**
     * http request for market data
     *
     * @param type market type; 1 uses 5-minute steps, others 30-minute steps
     */
    private void getMarketHistory(final int type) {
        // bindToLifecycle ties the subscription to the fragment's lifecycle, so a reply arriving
        // after that lifecycle ends is not delivered.
        ApiHelper.getInstance().getMarketData(type)
                .compose(this.<MarketHistoryDataBean>bindToLifecycle())
                .subscribe(new NetObserver<MarketHistoryDataBean>() {
                    @Override
                    public void onNext(@NonNull MarketHistoryDataBean marketHistoryBean) {
                        if (null == marketHistoryBean) {
                            LogUtils.e(TAG, "null == marketHistoryBean");
                            return;
                        }
                        if (marketHistoryBean.data != null) {
                            // Runs before the list is handed to the adapter and the chart, so both
                            // see whatever it computes on the entries.
                            DataHelper.calculate(marketHistoryBean.data.oneday);
                            mAdapter.addFooterData(marketHistoryBean.data.oneday);
                            // Example: type 1 with 48 entries spans 00:00 to 03:55, while any
                            // other type with 12 entries spans 00:00 to 05:30.
                            if (type == 1) {
                                initData(marketHistoryBean.data.oneday, 5);
                            } else {
                                initData(marketHistoryBean.data.oneday, 30);
                            }

                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // On failure the chart and adapter keep their previous content; only a
                        // toast and a log entry are produced.
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 使用固定交易时间段（上午、下午）初始化分时图
     */
    private void initData() {
        // Uses DataRequest's minute data with fixed sessions of 09:30 to 11:30 and 13:00 to 15:00.
        // The reference price is the first price minus 0.5 plus a random value in [0,1), so it
        // falls within half a unit of that price.
        try {
            Date marketStartTime = DateUtil.shortTimeFormat.parse("09:30");
            Date marketEndTime = DateUtil.shortTimeFormat.parse("15:00");
            Date amEndTime = DateUtil.shortTimeFormat.parse("11:30");
            Date pmStartTime = DateUtil.shortTimeFormat.parse("13:00");

            List<MinuteLineEntity> minuteData = DataRequest.getMinuteData(getActivity(), marketStartTime, marketEndTime, amEndTime, pmStartTime);
            minuteChartView.initData(minuteData,
                    marketStartTime,
                    marketEndTime,
                    amEndTime,
                    pmStartTime, (float) (minuteData.get(0).price - 0.5 + Math.random()));
        } catch (ParseException e) {
            // A parse failure is only printed, and the chart is left uninitialised.
            e.printStackTrace();
        }
    }

    private void initData(List<MarketHistoryDataBean.DataBean.OnedayBean> onedayBeen, int incre) {
        // An empty day, e.g. before trading starts, has no first entry to give the reference
        // price, so the chart is left as it is.
        if (onedayBeen.isEmpty()) {
            return;
        }
        try {
            // The chart window is 00:00 to 06:00, parsed with the library's short time format.
            Date marketStartTime = DateUtil.shortTimeFormat.parse("00:00");
            Date marketEndTime = DateUtil.shortTimeFormat.parse("06:00");
            // Both session breaks are null, so the single continuous session branch below is the
            // one taken.
            Date amEndTime = null;
            Date pmStartTime = null;

            List<com.ralvefen.interstellaroil.bean.MinuteLineEntity> minuteData = new ArrayList<>();

            long startTime = marketStartTime.getTime();

            if (amEndTime == null && pmStartTime == null) {
                int count = onedayBeen.size();
                // Timestamps advance by incre minutes per entry. With incre 30 and three entries,
                // the times are 00:00, 00:30 and 01:00.
                for (int i = 0; i < count; i++) {
                    com.ralvefen.interstellaroil.bean.MinuteLineEntity data = new com.ralvefen.interstellaroil.bean.MinuteLineEntity();
                    data.time = new Date(startTime);
                    startTime = startTime + incre * 60 * 1000;
                    minuteData.add(data);
                }
            } else {
                // Fills the morning up to amEndTime inclusive, then the afternoon from pmStartTime
                // up to marketEndTime inclusive. This runs only when both breaks are set.
                while (startTime <= amEndTime.getTime()) {
                    com.ralvefen.interstellaroil.bean.MinuteLineEntity data = new com.ralvefen.interstellaroil.bean.MinuteLineEntity();
                    data.time = new Date(startTime);
                    startTime = startTime + incre * 60 * 1000;
                    minuteData.add(data);
                }
                long pmStartM = pmStartTime.getTime();
                while (pmStartM <= marketEndTime.getTime()) {
                    com.ralvefen.interstellaroil.bean.MinuteLineEntity data = new com.ralvefen.interstellaroil.bean.MinuteLineEntity();
                    data.time = new Date(pmStartM);
                    pmStartM = pmStartM + incre * 60 * 1000;
                    minuteData.add(data);
                }
            }
            float sum = 0f;
            // Each point takes the entry's current price and the mean of all prices so far. Prices
            // 10, 12 and 11 give averages 10, 11 and 11.
            for (int i = 0; i < minuteData.size(); i++) {
                com.ralvefen.interstellaroil.bean.MinuteLineEntity minuteLineEntity = minuteData.get(i);
                minuteLineEntity.price = onedayBeen.get(i).getNowPrice();
                sum += minuteLineEntity.price;
                minuteLineEntity.avg = sum * 1.0f / (i + 1);
            }
            // The first entry's close price is passed as the chart's reference price.
            minuteChartView.initData(minuteData,
                    marketStartTime,
                    marketEndTime,
                    amEndTime,
                    pmStartTime, onedayBeen.get(0).getClosePrice());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Non-static, so it reads the outer fragment's type and calls its request method on each
     * broadcast.
     */
    private class MarketBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getMarketHistory(type);
        }
    }
}
