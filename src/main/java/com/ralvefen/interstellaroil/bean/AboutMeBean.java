/*
 * Response for the about page: status code, message, and a data object with text content and a
 * list of figure strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

/**
 * 关于石油
 */
public class AboutMeBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String content;
        /**
         * Each entry is a plain string rather than an object.
         */
        public List<String> figure;
    }
}
