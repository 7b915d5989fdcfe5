/*
 * Holds a code, a message and a list of circle entries, each with an id, a title and a time
 * string.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class MyCircleBean extends Entity{

    public String code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String ctime;
    }
}
