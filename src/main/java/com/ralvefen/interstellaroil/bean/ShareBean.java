/*
 * Holds an integer code, a message and one data object with four share strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class ShareBean extends Entity {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String shareUrl;
        public String shareTitle;
        public String shareContent;
        public String qrcode;
    }
}
