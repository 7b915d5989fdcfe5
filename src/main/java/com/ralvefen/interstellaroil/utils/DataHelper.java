/*
 * Computes chart indicators over an ordered list of daily beans and writes the results back into
 * fields of each bean: moving averages, MACD, Bollinger bands, three RSI lines and KDJ. Each
 * indicator has two variants that differ only in the price they read, getClosePrice or
 * getNowPrice, except that both KDJ variants take window highs and lows from getHighPrice and
 * getLowPrice. Every method walks the list from index 0 upward and carries running sums or
 * smoothed values from one point to the next, so the list must be in time order. The BOLL methods
 * read MA20Price, so the matching MA method has to run first, which calculate and calculate2
 * ensure.
 */
package com.ralvefen.interstellaroil.utils;

import com.ralvefen.interstellaroil.bean.MarketHistoryDataBean;

import java.util.List;

public class DataHelper {
    /**
     * 3、计算 RSI
     *
     * @param datas 集合
     */
    static void calculateRSI(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        // Smoothed averages for the 6, 12 and 24 periods carry across iterations, and the i == 0
        // branch resets them, so each call starts fresh.
        float rsi1ABSEma = 0f;
        float rsi2ABSEma = 0f;
        float rsi3ABSEma = 0f;
        float rsi1MaxEma = 0f;
        float rsi2MaxEma = 0f;
        float rsi3MaxEma = 0f;

        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            float closePrice = point.getClosePrice();
            float rsi1;
            float rsi2;
            float rsi3;

            // The first point has no previous close, so all three RSI values are 0 there.
            if (i == 0) {
                rsi1 = 0f;
                rsi2 = 0f;
                rsi3 = 0f;
                rsi1ABSEma = 0f;
                rsi2ABSEma = 0f;
                rsi3ABSEma = 0f;
                rsi1MaxEma = 0f;
                rsi2MaxEma = 0f;
                rsi3MaxEma = 0f;

            } else {
                //Max(A-REF(A,1),0)的N1日移动平均
                float Rmax = Math.max(0, closePrice - datas.get(i - 1).getClosePrice());
                //ABS(A-REF(A,1))的N日移动平均
                float RAbs = Math.abs(closePrice - datas.get(i - 1).getClosePrice());

                // Each average is smoothed as new = (today + (N - 1) * old) / N, with N = 6 here
                // and 12 and 24 below. For example, closes 10, 12, 11 give Rmax 2 then 0 and RAbs
                // 2 then 1, so rsi1MaxEma goes 0.333 then 0.278, and rsi1ABSEma goes 0.333 then
                // 0.444.
                rsi1MaxEma = (Rmax + (6 - 1) * rsi1MaxEma) / 6;
                rsi1ABSEma = (RAbs + (6 - 1) * rsi1ABSEma) / 6;

                rsi2MaxEma = (Rmax + (12 - 1) * rsi2MaxEma) / 12;
                rsi2ABSEma = (RAbs + (12 - 1) * rsi2ABSEma) / 12;

                rsi3MaxEma = (Rmax + (24 - 1) * rsi3MaxEma) / 24;
                rsi3ABSEma = (RAbs + (24 - 1) * rsi3ABSEma) / 24;

                // This is the share of upward movement in total movement, scaled to 0..100. With
                // the example above, rsi1 is 100 at the second point and 62.5 at the third. When
                // every close so far equals the first, both averages are 0 and the float division
                // gives NaN.
                rsi1 = (rsi1MaxEma / rsi1ABSEma) * 100;
                rsi2 = (rsi2MaxEma / rsi2ABSEma) * 100;
                rsi3 = (rsi3MaxEma / rsi3ABSEma) * 100;
            }

            point.rsi1 = rsi1;
            point.rsi2 = rsi2;
            point.rsi3 = rsi3;
        }
    }

    /**
     * 3、计算 RSI
     *
     * @param datas 集合
     */
    static void calculateRSI2(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        float rsi1ABSEma = 0f;
        float rsi2ABSEma = 0f;
        float rsi3ABSEma = 0f;
        float rsi1MaxEma = 0f;
        float rsi2MaxEma = 0f;
        float rsi3MaxEma = 0f;

        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            // The computation matches calculateRSI but reads getNowPrice for both the current and
            // the previous point.
            float closePrice = point.getNowPrice();
            float rsi1;
            float rsi2;
            float rsi3;

            if (i == 0) {
                rsi1 = 0f;
                rsi2 = 0f;
                rsi3 = 0f;
                rsi1ABSEma = 0f;
                rsi2ABSEma = 0f;
                rsi3ABSEma = 0f;
                rsi1MaxEma = 0f;
                rsi2MaxEma = 0f;
                rsi3MaxEma = 0f;

            } else {
                //Max(A-REF(A,1),0)的N1日移动平均
                float Rmax = Math.max(0, closePrice - datas.get(i - 1).getNowPrice());
                //ABS(A-REF(A,1))的N日移动平均
                float RAbs = Math.abs(closePrice - datas.get(i - 1).getNowPrice());

                rsi1MaxEma = (Rmax + (6 - 1) * rsi1MaxEma) / 6;
                rsi1ABSEma = (RAbs + (6 - 1) * rsi1ABSEma) / 6;

                rsi2MaxEma = (Rmax + (12 - 1) * rsi2MaxEma) / 12;
                rsi2ABSEma = (RAbs + (12 - 1) * rsi2ABSEma) / 12;

                rsi3MaxEma = (Rmax + (24 - 1) * rsi3MaxEma) / 24;
                rsi3ABSEma = (RAbs + (24 - 1) * rsi3ABSEma) / 24;

                rsi1 = (rsi1MaxEma / rsi1ABSEma) * 100;
                rsi2 = (rsi2MaxEma / rsi2ABSEma) * 100;
                rsi3 = (rsi3MaxEma / rsi3ABSEma) * 100;
            }

            point.rsi1 = rsi1;
            point.rsi2 = rsi2;
            point.rsi3 = rsi3;
        }
    }


    /**
     * 4、计算 KDJ
     *
     * @param datas 集合
     */
    static void calculateKDJ(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {

        float k = 0;
        float d = 0;

        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            float closePrice = point.getClosePrice();
            // The window holds up to 9 points ending at i and is clamped at the list start: i = 3
            // scans 0..3, and i = 10 scans 2..10.
            int startIndex = i - (9 - 1);
            startIndex = startIndex < 0 ? 0 : startIndex;
            float max9 = Float.MIN_VALUE;
            float min9 = Float.MAX_VALUE;
            for (int index = startIndex; index <= i; index++) {
                max9 = Math.max(max9, datas.get(index).getHighPrice());
                min9 = Math.min(min9, datas.get(index).getLowPrice());
            }
            // RSV places the close within the window's low-to-high range on a 0..100 scale; a
            // close equal to the window high gives 100.
            float rsv = 100 * (closePrice - min9) / (max9 - min9);
            // The first point seeds K and D with its own RSV. Later points smooth K from RSV and D
            // from the new K, each giving weight 1/3 to today.
            if (i == 0) {
                k = rsv;
                d = rsv;
            } else {
                k = (rsv + (3 - 1) * k) / 3;
                d = (k + (3 - 1) * d) / 3;
            }
            point.k = k;
            point.d = d;
            // J = 3K - 2D, which can leave the 0..100 range when K and D diverge.
            point.j = 3f * k - 2 * d;
        }
    }

    /**
     * 4、计算 KDJ
     *
     * @param datas 集合
     */
    static void calculateKDJ2(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {

        float k = 0;
        float d = 0;

        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            // The close comes from getNowPrice, but the window extremes are still taken from
            // getHighPrice and getLowPrice.
            float closePrice = point.getNowPrice();
            int startIndex = i - (9 - 1);
            startIndex = startIndex < 0 ? 0 : startIndex;
            float max9 = Float.MIN_VALUE;
            float min9 = Float.MAX_VALUE;
            for (int index = startIndex; index <= i; index++) {
                max9 = Math.max(max9, datas.get(index).getHighPrice());
                min9 = Math.min(min9, datas.get(index).getLowPrice());
            }
            float rsv = 100 * (closePrice - min9) / (max9 - min9);
            if (i == 0) {
                k = rsv;
                d = rsv;
            } else {
                k = (rsv + (3 - 1) * k) / 3;
                d = (k + (3 - 1) * d) / 3;
            }
            point.k = k;
            point.d = d;
            point.j = 3f * k - 2 * d;
        }
    }


    /**
     * 1、计算 MACD
     *
     * @param datas 集合
     */
    static void calculateMACD(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {

        float ema12 = 0f;
        float ema26 = 0f;
        float dea = 0f;
        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            float closePrice = point.getClosePrice();
            // Both EMAs start at the first close, so DIF, DEA and MACD are all 0 at index 0.
            if (i == 0) {
                ema12 = closePrice;
                ema26 = closePrice;
            } else {
                // EMA（12） = 前一日EMA（12） X 11/13 + 今日收盘价 X 2/13
                ema12 = ((ema12 * 11) / 13) + ((closePrice * 2) / 13);
                // EMA（26）= 前一日EMA（26） X 25/27 + 今日收盘价 X 2/27
                ema26 = ((ema26 * 25) / 27) + ((closePrice * 2) / 27);
            }

            // DIFF=今日EMA（12） - 今日EMA（26）
            float dif = ema12 - ema26;
            // DEA（MACD） = 前一日DEA X 8/10 + 今日DIF X 2/10
            dea = (dea * 8 / 10) + (dif * 2 / 10);
            // BAR=2 X (DIFF－DEA)
            float macd = (dif - dea) * 2;

            // Example with closes 10 then 13: ema12 = 136/13 ≈ 10.462 and ema26 = 276/27 ≈ 10.222,
            // so at the second point dif ≈ 0.239, dea ≈ 0.048 and macd ≈ 0.383.
            point.dif = dif;
            point.dea = dea;
            point.macd = macd;
        }
    }

    /**
     * 1、计算 MACD
     *
     * @param datas 集合
     */
    static void calculateMACD2(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {

        float ema12 = 0f;
        float ema26 = 0f;
        float dea = 0f;
        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            // The logic matches calculateMACD but is driven by getNowPrice.
            float closePrice = point.getNowPrice();
            if (i == 0) {
                ema12 = closePrice;
                ema26 = closePrice;
            } else {
                // EMA（12） = 前一日EMA（12） X 11/13 + 今日收盘价 X 2/13
                ema12 = ((ema12 * 11) / 13) + ((closePrice * 2) / 13);
                // EMA（26）= 前一日EMA（26） X 25/27 + 今日收盘价 X 2/27
                ema26 = ((ema26 * 25) / 27) + ((closePrice * 2) / 27);
            }

            // DIFF=今日EMA（12） - 今日EMA（26）
            float dif = ema12 - ema26;
            // DEA（MACD） = 前一日DEA X 8/10 + 今日DIF X 2/10
            dea = (dea * 8 / 10) + (dif * 2 / 10);
            // BAR=2 X (DIFF－DEA)
            float macd = (dif - dea) * 2;

            point.dif = dif;
            point.dea = dea;
            point.macd = macd;
        }
    }

    /**
     * 2、计算 BOLL
     *
     * @param datas 集合
     */
    static void calculateBOLL(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            float closePrice = point.getClosePrice();
            // A single point has no spread, so the middle band is its close and both outer bands
            // are NaN.
            if (i == 0) {
                point.mb = closePrice;
                point.up = Float.NaN;
                point.dn = Float.NaN;
            } else {
                // The window length grows 2, 3, ... up to 20 and then stays at 20; because i >= 1
                // here, n - 1 is at least 1.
                int n = (i < 20) ? (i + 1) : 20;
                float md = 0;
                for (int j = i - n + 1; j <= i; j++) {
                    float c = datas.get(j).getClosePrice();
                    // Every point in the window is measured against the current point's MA20Price,
                    // so calculateMA must already have filled that field.
                    float m = point.getMA20Price();
                    float value = c - m;
                    md += value * value;
                }
                // This is the sample standard deviation, dividing by n - 1. Example at i = 1 with
                // closes 10 and 12: MA20 is 11 and md = sqrt((1 + 1) / 1) ≈ 1.414, so up ≈ 13.83
                // and dn ≈ 8.17.
                md = (float) Math.sqrt(md / (n - 1));
                point.mb = point.getMA20Price();
                point.up = point.mb + 2 * md;
                point.dn = point.mb - 2 * md;
            }
        }
    }

    /**
     * 2、计算 BOLL
     *
     * @param datas 集合
     */
    static void calculateBOLL2(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            // This mirrors calculateBOLL on getNowPrice and reads MA20Price as written by
            // calculateMA2.
            float closePrice = point.getNowPrice();
            if (i == 0) {
                point.mb = closePrice;
                point.up = Float.NaN;
                point.dn = Float.NaN;
            } else {
                int n = (i < 20) ? (i + 1) : 20;
                float md = 0;
                for (int j = i - n + 1; j <= i; j++) {
                    float c = datas.get(j).getNowPrice();
                    float m = point.getMA20Price();
                    float value = c - m;
                    md += value * value;
                }
                md = (float) Math.sqrt(md / (n - 1));
                point.mb = point.getMA20Price();
                point.up = point.mb + 2 * md;
                point.dn = point.mb - 2 * md;
            }
        }
    }

    //计算MA5MA10MA20
    static void calculateMA(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        // These are running window sums: each close is added, and once a window is full, the close
        // that drops out is subtracted.
        float ma5 = 0f, ma10 = 0f, ma20 = 0f;
        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            float closePrice = point.getClosePrice();
            ma5 += closePrice;
            ma10 += closePrice;
            ma20 += closePrice;
            // From index 5 on, the sum covers exactly the last 5 closes; at i = 5, for example, it
            // holds closes 1..5. Before that, the average is taken over the i + 1 points seen so
            // far.
            if (i >= 5) {
                ma5 -= datas.get(i - 5).getClosePrice();
                point.MA5Price = ma5 / 5;
            } else {
                point.MA5Price = ma5 / (i + 1f);
            }
            if (i >= 10) {
                ma10 -= datas.get(i - 10).getClosePrice();
                point.MA10Price = ma10 / 10;
            } else {
                point.MA10Price = ma10 / (i + 1f);
            }
            // MA20Price set here also serves as the middle band in the BOLL methods.
            if (i >= 20) {
                ma20 -= datas.get(i - 20).getClosePrice();
                point.MA20Price = ma20 / 20;
            } else {
                point.MA20Price = ma20 / (i + 1f);
            }

        }
    }

    //按现价计算MA、MACD、BOLL、RSI、KDJ
    public static void calculate2(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        // calculateMA2 must precede calculateBOLL2, which reads the MA20Price it writes. calculate
        // and calculate2 write the same bean fields, so whichever runs last wins.
        calculateMA2(datas);
        calculateMACD2(datas);
        calculateBOLL2(datas);
        calculateRSI2(datas);
        calculateKDJ2(datas);
    }

    //按收盘价计算MA、MACD、BOLL、RSI、KDJ
    public static void calculate(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        // The same ordering applies here: calculateMA must run before calculateBOLL.
        calculateMA( datas);
        calculateMACD( datas);
        calculateBOLL( datas);
        calculateRSI( datas);
        calculateKDJ( datas);
    }

    //计算MA5MA10MA20
    static void calculateMA2(List<MarketHistoryDataBean.DataBean.OnedayBean> datas) {
        float ma5 = 0f, ma10 = 0f, ma20 = 0f;
        for (int i = 0; i < datas.size(); i++) {
            MarketHistoryDataBean.DataBean.OnedayBean point = datas.get(i);
            // These are the same sliding sums as calculateMA, using getNowPrice for both the added
            // and the dropped point.
            float closePrice = point.getNowPrice();
            ma5 += closePrice;
            ma10 += closePrice;
            ma20 += closePrice;
            if (i >= 5) {
                ma5 -= datas.get(i - 5).getNowPrice();
                point.MA5Price = ma5 / 5;
            } else {
                point.MA5Price = ma5 / (i + 1f);
            }
            if (i >= 10) {
                ma10 -= datas.get(i - 10).getNowPrice();
                point.MA10Price = ma10 / 10;
            } else {
                point.MA10Price = ma10 / (i + 1f);
            }
            if (i >= 20) {
                ma20 -= datas.get(i - 20).getNowPrice();
                point.MA20Price = ma20 / 20;
            } else {
                point.MA20Price = ma20 / (i + 1f);
            }

        }
    }

}
