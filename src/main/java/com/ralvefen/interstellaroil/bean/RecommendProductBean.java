/*
 * Holds an integer code, a message and a list of recommended goods records.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class RecommendProductBean extends Entity {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String xh;
        public String money;
        public String tax;
        public String oil_depot_name;
        /**
         * The image field is named img here, where the other goods records use goods_img.
         */
        public String img;
    }
}
