/*
 * Response for a posted comment, returning its content, time and the commenter's profile.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

/**
 * 评论
 */
public class CommentBean  extends Entity{

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        /**
         * Commenter details nested as an object.
         */
        public VipBean vip;
        public String ctime;
        public String content;

        public static class VipBean {

            public String id;
            public String nickname;
            public String headimg;
        }
    }
}
