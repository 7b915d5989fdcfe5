/*
 * Holds a code, a message and a list of posts; its item fields match those of MyCircleBean.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class MyPostBean extends Entity {

    public String code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String ctime;
    }
}
