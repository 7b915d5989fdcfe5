/*
 * Product list response for good oil: a numeric code, a message and a list of product entries.
 * Each entry has the same fields as in the sample JSON in the comment, plus time_di.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

/**
 * Class 购买良油列表  数据
 */
public class BuyGoodOilItemBean extends Entity{


    /**
     * code : 1
     * msg : 获取成功
     * data : [{"id":"1","name":"1","money":"333","oil_depot_name":"","img":"upload/20181229/fd9ba1c337003739b633ce602341f88a.png"}]
     */

    public int code;
    public String msg;
    public List<DataBean> data;

    /**
     * Matches one element of the data array in the sample.
     */
    public static class DataBean {
        /**
         * id : 1
         * name : 1
         * money : 333
         * oil_depot_name :
         * img : upload/20181229/fd9ba1c337003739b633ce602341f88a.png
         */

        public String id;
        public String name;
        public String money;
        public String oil_depot_name;
        public String img;
        /**
         * Not present in the sample entry, so it is left null when a response omits it.
         */
        public String time_di;
    }
}
