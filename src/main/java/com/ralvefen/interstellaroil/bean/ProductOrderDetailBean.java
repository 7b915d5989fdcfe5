/*
 * Holds an integer code, a message and one order's details as a flat record of strings, without
 * extending Entity.
 */
package com.ralvefen.interstellaroil.bean;

public class ProductOrderDetailBean {
    public int code;
    public String msg;
    public OrderDetail data;

    public static class OrderDetail{
        public String id;
        public String contacts;
        public String mobile;
        public String dc_name;
        public String dc;
        public String vip_type;
        public String car_type;
        public String car_no;
        public String remark;
        public String ctime;
        public String goods_img;
        public String goods_name;
        public String goods_price;
        public String status_name;
        public String discount;
        /**
         * num, goods_price, discount and totalprice are all strings here, unlike the int num and
         * price in PlaceOrderBean, so any arithmetic on them needs parsing first.
         */
        public String num;
        public String order_status;
        public String dr_name;
        public String dr_mobile;
        public String totalprice;
        public String oil_name;
        public String addr;
    }
}
