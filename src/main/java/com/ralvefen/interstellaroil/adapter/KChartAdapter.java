package com.ralvefen.interstellaroil.adapter;

import com.github.tifezh.kchartlib.chart.BaseKChartAdapter;
import com.ralvefen.interstellaroil.bean.MarketHistoryDataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * K 线图的数据。
 */
public class KChartAdapter extends BaseKChartAdapter {
    private final List<MarketHistoryDataBean.DataBean.OnedayBean> datas = new ArrayList<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    /**
     * The point's time, or null when it is missing or not "yyyy-MM-dd HH:mm".
     */
    @Override
    public Date getDate(int position) {
        String time = datas.get(position).time;
        try {
            return time == null ? null : format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shows data, which the callers send as the whole history on every refresh, so it takes the
     * place of the points shown before.
     */
    public void addFooterData(List<MarketHistoryDataBean.DataBean.OnedayBean> data) {
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }
}
