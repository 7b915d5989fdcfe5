/*
 * Holds an integer code, a message and a list of search results; it does not extend Entity.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

public class SearchBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String time;
        public String goods_img;
    }
}
