/*
 * Home data for buying good oil, wrapped in code, msg and data. Data holds a customer phone, a
 * product list, a category list and a list of image strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

/**
 * Class 购买良油首页
 */
public class BuyGoodOilBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    /**
     * Bundles the four home sections that one response returns together.
     */
    public static class DataBean {
        public String custphone;
        public List<GoodsBean> goods;
        public List<IfyBean> ify;
        public List<String> img;

        /**
         * One product; money and id are strings, as the sample values show.
         */
        public static class GoodsBean {
            /**
             * id : 1
             * name : 1
             * money : 333
             * img : upload/20181229/fd9ba1c337003739b633ce602341f88a.png
             * oil_depot_name :
             */

            public String id;
            public String name;
            public String money;
            public String img;
            public String oil_depot_name;
        }

        /**
         * A category with a name and an id.
         */
        public static class IfyBean {
            /**
             * name : raw
             * id : 2
             */

            public String name;
            public String id;
        }
    }
}
