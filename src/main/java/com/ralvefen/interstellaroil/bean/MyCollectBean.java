/*
 * Holds an integer code, a message and a list of collected goods, each with the same seven string
 * fields as the goods records in HomeBean.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class MyCollectBean extends Entity{

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String xh;
        public String name;
        public String money;
        public String tax;
        public String oil_depot_name;
        public String goods_img;
    }
}
