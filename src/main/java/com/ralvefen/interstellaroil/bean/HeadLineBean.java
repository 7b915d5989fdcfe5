/*
 * Holds a response with a code, a message and a list of headline items, each keeping its text,
 * picture, video and hit fields as strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class HeadLineBean extends Entity{

    public String code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String pic;
        public String video;
        public String video_img;
        public String hits;
    }
}
