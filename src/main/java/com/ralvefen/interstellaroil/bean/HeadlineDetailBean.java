/*
 * Holds one headline's response: a string code, a message and a single data object whose title,
 * content, media, time and hits are all strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class HeadlineDetailBean extends Entity {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String title;
        public String content;
        public String type;
        public String pic;
        public String video;
        public String ctime;
        public String hits;
    }
}
