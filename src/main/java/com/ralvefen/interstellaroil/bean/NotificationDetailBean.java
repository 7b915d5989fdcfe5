/*
 * Holds an integer code, a message and one notification with its time, title, content and id.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class NotificationDetailBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String time;
        public String title;
        public String content;
        public String id;
    }
}
