/*
 * Oil trading post list: code and message strings with a list of posts. Each post has a title,
 * content, time, comment count, its author's details and a list of pictures.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

/**
 * 购买石油平台 数据集合
 */
public class BuyOilBean {

    public String code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String title;
        public String content;
        public String ctime;
        /**
         * Author of the post, nested as an object with id, nickname and avatar.
         */
        public UserInfoBean user_info;
        public String comnum;
        /**
         * Pictures come as objects holding one imgurl each, not as bare strings.
         */
        public List<PicBean> pic;

        public static class UserInfoBean {

            public String id;
            public String nickname;
            public String headimg;
        }

        public static class PicBean {
            /**
             * imgurl : 0
             */

            public String imgurl;
        }
    }
}
