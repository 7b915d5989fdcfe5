/*
 * Vehicle-use order list: a numeric code, a message and a list of orders. Each order has start and
 * end coordinates and addresses, times, status, price and ids as strings.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

/**
 * 用车的订单列表
 */
public class GainUserCarOrderBean {

    public int code;
    public String msg;
    public List<UserCarOrder> data;

    /**
     * One order; unlike the detail it carries ids only, without the car type or ton names.
     */
    public static class UserCarOrder {

        public String id;
        public String type;
        public String vipid;
        public String car_type_id;
        public String mobile;
        public String name;
        public String start_lng;
        public String start_lat;
        public String end_lng;
        public String end_lat;
        public String opt_type;
        public String status;
        public String start_address;
        public String end_address;
        public String stime;
        public String ctime;
        public String price;
        public String ton_id;
        public String car_no;
    }
}
