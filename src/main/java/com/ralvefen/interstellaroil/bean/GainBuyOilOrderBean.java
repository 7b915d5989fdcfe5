/*
 * Oil purchase order list: a numeric code, a message and a list of orders. Each order keeps its
 * quantity, address, contacts, weights, price, flags, delivery time and types as strings.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

/**
 * 收油订单列表
 */
public class GainBuyOilOrderBean {

    public int code;
    public String msg;
    public List<OilOrder> data;

    /**
     * One order; status, type and flags such as is_dollar and is_bill are strings, not numbers.
     */
    public static class OilOrder {

        public String id;
        public String num;
        public String addr;
        public String mobile;
        public String ctime;
        public String status;
        public String orderno;
        public String vipid;
        public String contacts;
        public String oname;
        public String sell_weight;
        public String buy_weight;
        public String price;
        public String is_dollar;
        public String is_bill;
        public String get_type;
        public String jiaohuo_time;
        public String goods_type;
        public String type;
    }
}
