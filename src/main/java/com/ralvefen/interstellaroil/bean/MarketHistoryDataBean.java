/*
 * Gson-style holder for the marketList history: data.oneday is the list of points in time order.
 * Each OnedayBean carries the server's time and prices as public fields, plus indicator fields
 * that stay 0 until filled. The chart reads values through the IKLine getters, and KChartAdapter
 * parses time per point for the axis.
 */
package com.ralvefen.interstellaroil.bean;

import com.github.tifezh.kchartlib.chart.entity.IKLine;

import java.util.List;

/**
 * 行情历史（marketList）：一组按时间排列的行情点。
 */
public class MarketHistoryDataBean {

    /**
     * Null when the response has no data object.
     */
    public DataBean data;

    public static class DataBean {
        /**
         * Points in time order, as KChartAdapter indexes them.
         */
        public List<OnedayBean> oneday;

        /**
         * One point as sent by the server (time "yyyy-MM-dd HH:mm" and prices), plus the indicator
         * values that DataHelper fills in.
         */
        public static class OnedayBean implements IKLine {
            /**
             * Expected as "yyyy-MM-dd HH:mm"; KChartAdapter gives a null date for anything else.
             */
            public String time;
            public float highPrice;
            public float lowPrice;
            public float closePrice;
            public float nowPrice;

            /**
             * Filled on the client, not sent by the server; as floats they read 0 until computed.
             */
            public float MA5Price;
            public float MA10Price;
            public float MA20Price;
            public float dif;
            public float dea;
            public float macd;
            public float mb;
            public float up;
            public float dn;
            public float rsi1;
            public float rsi2;
            public float rsi3;
            public float k;
            public float d;
            public float j;

            @Override
            public float getClosePrice() {
                return closePrice;
            }

            public float getNowPrice() {
                return nowPrice;
            }

            public float getHighPrice() {
                return highPrice;
            }

            public float getLowPrice() {
                return lowPrice;
            }

            public float getMA20Price() {
                return MA20Price;
            }
        }
    }
}
