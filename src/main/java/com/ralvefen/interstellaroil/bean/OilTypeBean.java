/*
 * Holds an integer code, a message and a list of oil types, each with an id, a name and a time
 * string.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class OilTypeBean extends Entity {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String name;
        public String ctime;
    }
}
