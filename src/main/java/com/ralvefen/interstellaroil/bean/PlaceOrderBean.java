/*
 * Holds an integer code, a message and one goods record used when placing an order.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class PlaceOrderBean extends Entity {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String name;
        public String xh;
        public String money;
        public String tax;
        public String oil_depot_name;
        /**
         * num and price are ints, while money, tax and discount stay strings.
         */
        public int num;
        public int price;
        public String discount;
        public String goods_img;
        public String notice;
    }
}
