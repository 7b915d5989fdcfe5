/*
 * Holds the home screen's response: an integer code, a message and one data object. That object
 * groups a phone string, a quotation string, three single goods records, a list of image strings
 * and a list of recommended goods. All four goods types declare the same seven string fields.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class HomeBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String custphone;
        public String quotation;
        /**
         * today_ex, today_sale and goood each hold one record, while recommend holds a list of
         * records, so an empty result arrives as an empty or absent list rather than a single
         * object.
         */
        public TodayExBean today_ex;
        public TodaySaleBean today_sale;
        public GooodBean goood;
        public List<String> figure;
        public List<TodayRecommendBean> recommend;

        /**
         * 今日对外商品
         */
        public static class TodayExBean {

            public String id;
            public String name;
            public String xh;
            public String money;
            public String tax;
            public String oil_depot_name;
            public String goods_img;
        }

        /**
         * 今日销售商品
         */
        public static class TodaySaleBean {

            public String id;
            public String name;
            public String xh;
            public String money;
            public String tax;
            public String oil_depot_name;
            public String goods_img;
        }

        /**
         * 精品商品
         */
        public static class GooodBean {

            public String id;
            public String name;
            public String xh;
            public String money;
            public String tax;
            public String oil_depot_name;
            public String goods_img;
        }

        /**
         * Declares the same fields as the other three goods types, but the four are separate
         * classes, so a record of one type cannot be assigned to another without copying field by
         * field.
         */
        public static class TodayRecommendBean {

            public String id;
            public String name;
            public String xh;
            public String money;
            public String tax;
            public String oil_depot_name;
            public String goods_img;
        }
    }

}
