/*
 * Holds a code, a message and a list of history points, each with a time, a code and a closing
 * price kept as strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class MarketHistoryBean extends Entity {

    public String code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String time;
        public String code;
        public String close_price;
    }
}
