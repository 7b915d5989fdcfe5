/*
 * Demand order list: a numeric code, a message and a list of demand orders. Each order has the
 * same fields as an oil purchase order, all kept as strings.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

/**
 * 需求  列表 数据
 */
public class GainDemandOrderBean {

    public int code;
    public String msg;
    public List<DemandOrder> data;

    /**
     * One demand order; only the field order differs from the purchase order entry.
     */
    public static class DemandOrder {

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
        public String get_type;
        public String jiaohuo_time;
        public String goods_type;
        public String type;
        public String is_bill;
    }
}
