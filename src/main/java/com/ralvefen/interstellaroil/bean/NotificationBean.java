/*
 * Holds an integer code, a message and a list of notifications; read is a string, not a boolean,
 * so checks on it compare text.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class NotificationBean extends Entity{

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String content;
        public String time;
        public String read;
    }
}
