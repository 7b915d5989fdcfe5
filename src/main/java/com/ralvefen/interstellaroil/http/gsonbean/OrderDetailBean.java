/*
 * Holds the response for a single order's detail: a status code, a message and one record with
 * contact, vehicle, goods and price data.
 */
package com.ralvefen.interstellaroil.http.gsonbean;

public class OrderDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    /**
     * Every value arrives as a String, including totalprice, goods_price and num, so they must be
     * parsed before computing with them.
     */
    public static class DataBean {

        public String id;
        public String contacts;
        public String mobile;
        public String remark;
        public String ctime;
        public String vip_type;
        public String discount;
        public String dc;
        public String status_name;
        public String totalprice;
        public String dr_name;
        public String dr_mobile;
        public String dc_name;
        public String goods_name;
        public String goods_price;
        public String num;
        public String car_no;
        public String car_type;
        public String goods_img;
        public String oil_name;
        public String order_status;
        public String addr;
    }
}
