/*
 * Freight query result: price and agent phone inside data.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

/**
 * 运费查询
 */
public class FrightBean extends Entity{

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * The price is a string, so it must be parsed before any arithmetic.
         */
        public String price;
        public String agent_mobile;
    }
}
