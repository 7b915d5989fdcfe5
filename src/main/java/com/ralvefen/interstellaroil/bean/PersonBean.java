/*
 * Holds an integer code, a message and one user profile, with sex kept as a string rather than a
 * number.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class PersonBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String headimg;
        public String mobile;
        public String qrcode;
        public String nickname;
        public String sex;
        public String signcontent;
    }
}
