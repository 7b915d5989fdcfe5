/*
 * Reply-post response: a string code and message with a list of replies.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

/**
 * 回帖  数据
 */
public class BackPostBean extends Entity{

    public String code;
    public String msg;
    public List<DataBean> data;
    /**
     * Each reply carries its poster's id, avatar and nickname, plus the id of the article it
     * answers.
     */
    public static class DataBean {

        public String id;
        public String vipid;
        public String artid;
        public String content;
        public String headimg;
        public String nickname;
        public String title;
        public String ctime;
    }
}
