/*
 * Detail for one vehicle-use order: a numeric code, a message and data with the order's fields.
 * The start and end points come as coordinate strings and addresses. Along with the list-entry
 * fields it adds vname, vmobile, car_type_name and ton_name.
 */
package com.ralvefen.interstellaroil.bean;

/**
 * 用车的订单。详情。
 */
public class GainUseCarOrderDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String car_no;
        public String vname;
        public String vmobile;
        public String id;
        public String type;
        public String vipid;
        public String car_type_id;
        public String mobile;
        public String name;
        /**
         * Longitude and latitude are strings and must be parsed before numeric use.
         */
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
        /**
         * Names for car_type_id and ton_id, so the ids need no separate lookup here.
         */
        public String car_type_name;
        public String price;
        public String ton_id;
        public String ton_name;
    }
}
