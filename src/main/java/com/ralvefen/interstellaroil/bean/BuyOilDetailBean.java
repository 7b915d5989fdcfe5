/*
 * Detail for one post: the same fields as a list entry plus its comments. Each comment nests its
 * commenter's id, nickname and avatar under vip.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

/**
 * class 购买良油详情
 */
public class BuyOilDetailBean extends Entity{

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String id;
        public String title;
        public String content;
        public String ctime;
        public UserInfoBean user_info;
        public String comnum;
        public List<PicBean> pic;
        /**
         * The list of comments on this post.
         */
        public List<CommentsBean> comments;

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

        /**
         * One comment with its own id, content and time.
         */
        public static class CommentsBean {

            public String id;
            public String content;
            public String ctime;
            /**
             * The commenter's profile, nested apart from the comment text.
             */
            public VipBean vip;

            public static class VipBean {

                public String id;
                public String nickname;
                public String headimg;
            }
        }
    }
}
