/*
 * Shows one K-line chart page for the int "market_type" taken from its arguments. onCreateView
 * sets up the chart, loads the history for that type and registers a receiver for "updateData"
 * broadcasts. Each broadcast reloads the same type. Every load shows the loading state, fetches
 * the data, runs a type-specific calculation and gives the data to the adapter. It then starts the
 * chart animation and ends the refresh. The receiver is removed in onDestroyView.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.KChartAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.MarketHistoryDataBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.test.KChartAdapter2;
import com.ralvefen.interstellaroil.utils.DataHelper;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.github.tifezh.kchartlib.chart.BaseKChartView;
import com.github.tifezh.kchartlib.chart.KChartView;
import com.github.tifezh.kchartlib.chart.formatter.DateFormatter;

import io.reactivex.annotations.NonNull;

/**
 * @desc 行情时间fragment
 */

public class MarketShowFragment extends BaseFragment {

    private static final String TAG = MarketShowFragment.class.getSimpleName();


    @BindView(R.id.kchart_view)
    KChartView mKChartView;
    /**
     * Chart adapter created in initView; every successful load passes its data list here.
     */
    private KChartAdapter mAdapter;
    private KChartAdapter2 mAdapter2;

    private MarketBroadcast marketBroadcast;

    /**
     * Set once from the arguments; both the first load and every broadcast reload use it.
     */
    private int type;
    private int type2;

    /**
     * Storing the bundle as arguments lets onCreateView read it back. A bundle without
     * "market_type" yields 0, which matches no case in the load switch.
     */
    public static MarketShowFragment getInstance(Bundle bundle) {
        MarketShowFragment fragment = new MarketShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateView() {

        // Assumes the fragment was made through getInstance; with no arguments getArguments
        // returns null and the next line throws.
        Bundle bundle = getArguments();
        type = bundle.getInt("market_type");
        type2 = bundle.getInt("market_type2");

        initView();
        getMarketHistory(type);

        marketBroadcast = new MarketBroadcast();
        // Every live instance reloads its own type whenever an "updateData" broadcast reaches the
        // activity. It is paired with unregisterReceiver in onDestroyView on the same activity.
        getActivity().registerReceiver(marketBroadcast, new IntentFilter("updateData"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * An inner (non-static) class, so onReceive reads this fragment's current type and calls its
     * load method.
     */
    private class MarketBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getMarketHistory(type);
        }
    }

    /**
     * @desc 获取历史
     */
    private void getMarketHistory(final int type) {

        // The loading state starts before the request; only the data path below calls refreshEnd.
        mKChartView.showLoading();
        ApiHelper.getInstance().getMarketData(type)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<MarketHistoryDataBean>() {

                    @Override
                    public void onNext(@NonNull MarketHistoryDataBean marketHistoryBean) {
                        if (null == marketHistoryBean) {
                            LogUtils.e(TAG, "null == marketHistoryBean");
                        } else if (marketHistoryBean.data != null) {
                            // Type 6 runs calculate2 before setType. Types 7, 8 and 9 set the type
                            // and then run calculate. Any other type skips both but still hands
                            // the list to the adapter.
                            switch (type) {
                                case 6:
                                    DataHelper.calculate2(marketHistoryBean.data.oneday);
                                    mKChartView.setType(6);
                                    break;
                                case 7:
                                    mKChartView.setType(7);
                                    DataHelper.calculate(marketHistoryBean.data.oneday);
                                    break;
                                case 8:
                                    mKChartView.setType(8);
                                    DataHelper.calculate(marketHistoryBean.data.oneday);
                                    break;
                                case 9:
                                    mKChartView.setType(9);
                                    DataHelper.calculate(marketHistoryBean.data.oneday);
                                    break;
                            }
                            // The processed list goes to the adapter first; then the chart
                            // animates and ends its refresh.
                            mAdapter.addFooterData(marketHistoryBean.data.oneday);
                            mKChartView.startAnimation();
                            mKChartView.refreshEnd();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Errors show a toast and are logged; no chart call is made on this path.
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });

    }


    /**
     * The adapter is attached before any data arrives. The grid is 4 by 4, axis dates use
     * DateFormatter, and the selection listener only logs the selected index.
     */
    private void initView() {

        mAdapter = new KChartAdapter();
        mKChartView.setAdapter(mAdapter);
        mKChartView.setCandleLineWidth((float) 5.0);
        mKChartView.setDateTimeFormatter(new DateFormatter());
        mKChartView.setGridRows(4);
        mKChartView.setGridColumns(4);
        mKChartView.setOnSelectedChangedListener(new BaseKChartView.OnSelectedChangedListener() {
            @Override
            public void onSelectedChanged(BaseKChartView view, Object point, int index) {
                Log.i("onSelectedChanged", "index:" + index + " closePrice:" );
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_marketshow;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on the same activity that registered the receiver in onCreateView, so each view
        // creation and destruction forms one register/unregister pair.
        getActivity().unregisterReceiver(marketBroadcast);
    }
}
