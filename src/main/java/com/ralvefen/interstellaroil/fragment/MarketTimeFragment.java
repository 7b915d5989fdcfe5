/*
 * Draws a line chart of "wti" close prices from the "begin_time" argument up to today.
 * onCreateView configures the chart and then requests the history. A successful response replaces
 * marketList, and initData turns that list into chart entries and draws the line.
 */
package com.ralvefen.interstellaroil.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.MarketHistoryBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LineChartManager;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.TimestampUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.umeng.socialize.utils.DeviceConfig;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MarketTimeFragment extends BaseFragment {

    private static final String TAG = MarketTimeFragment.class.getSimpleName();
    @BindView(R.id.chart)
    LineChart chart;


    /**
     * Holds only the latest response, because it is cleared before each fill.
     */
    private List<MarketHistoryBean.DataBean> marketList = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_market_time;
    }

    @Override
    public void onCreateView() {

        initView();
        getMarketHistory();
    }

    /**
     * The bundle should carry a "begin_time" string, which is read when the history loads.
     */
    public static MarketTimeFragment getInstance(Bundle bundle) {
        MarketTimeFragment marketTimeFragment = new MarketTimeFragment();
        marketTimeFragment.setArguments(bundle);
        return marketTimeFragment;
    }

    private void initView() {
        // enable touch gestures
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(true);
        chart.setDescription(null);
        // This text shows until LineChartManager receives at least one entry.
        chart.setNoDataText("暂无行情数据");
        chart.setNoDataTextColor(Color.BLACK);
    }

    /**
     * @desc 获取历史
     */
    private void getMarketHistory(){
        // beginTime is passed on as given; endTime is today formatted as yyyyMMdd, for example
        // eight digits for year, month and day.
        String beginTime = getArguments().getString("begin_time");
        String endTime = TimestampUtil.getNowTimestamp("yyyyMMdd");
        ApiHelper.getInstance().getMarketHistory("wti",beginTime,endTime)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<MarketHistoryBean>() {

                    @Override
                    public void onNext(@NonNull MarketHistoryBean marketHistoryBean) {
                        if (null == marketHistoryBean) {
                            LogUtils.e(TAG, "null == marketHistoryBean");
                        }else if (marketHistoryBean.data!=null) {

                            // Cleared first, so repeated responses replace the list instead of
                            // adding to it.
                            marketList.clear();
                            for (int i = 0; i < marketHistoryBean.data.size(); i++){
                                marketList.add( marketHistoryBean.data.get(i));
                            }
                            initData();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Failures are only logged; the chart keeps its no-data text.
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }


    private void initData() {
        // Only the left y-axis is shown.
        chart.getAxisRight().setEnabled(false);
        ArrayList<Entry> values1 = new ArrayList<>();
        values1.clear();

        // An empty list is logged and nothing is drawn.
        if (marketList.size() <= 0) {
            LogUtils.e(TAG, "marketList size == " + marketList.size());
        } else {

            for (int i = 0; i < marketList.size(); i++) {
                LogUtils.d(TAG,"收盘价 ============  " + marketList.get(i).close_price + ",,,,marketList size == " + marketList.size());
                // Each entry uses its list index as x and its parsed close price as y. Empty
                // prices are skipped without shifting indices: with 3 items and an empty middle
                // one, the entries are x=0 and x=2. Non-numeric text throws NumberFormatException.
                if (!TextUtils.isEmpty(marketList.get(i).close_price))
                    values1.add(new Entry(i, Float.valueOf(marketList.get(i).close_price)));
            }

            XAxis xAxis = chart.getXAxis();
            // The label count equals the entry count and is forced, so 3 entries give exactly 3
            // evenly spaced labels.
            xAxis.setLabelCount(values1.size(), true);

            chart.setTouchEnabled(true);


            // The chart is drawn only when at least one entry remains. The line name is set
            // afterwards, whether or not the chart was drawn.
            if (values1.size() > 0) LineChartManager.initSingleLineChart(DeviceConfig.context, chart, null, values1);

            LineChartManager.setLineName("行情数据");
        }
    }
}
