/*
 * Holds one market quote: a string code, a message and a data object of price and change fields.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class MarketBean extends Entity {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String name;
        /**
         * nowPrice is the only numeric field; the other prices and the change values stay strings
         * and must be parsed before any arithmetic.
         */
        public double nowPrice;
        public String time;
        public String yestoday_closePrice;
        public String diff_num;
        public String diff_rate;
        public String today_openPrice;
        public String todayMax;
        public String todayMin;
    }
}
