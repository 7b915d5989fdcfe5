/*
 * Detail for one demand order: the list-entry fields plus an image and the vname and vmobile
 * fields. Everything inside data is a string, while code is an int.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

/**
 * class  需求详情
 */
public class GainDemandOrderDetailBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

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
        /**
         * These three fields appear only in the detail and not in the list entries.
         */
        public String img;
        public String vname;
        public String vmobile;
        public String is_bill;
    }
}
