/*
 * Agent detail response holding the agent's profile fields inside data.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

/**
 * 代理详情
 */
public class AgentDetailBean extends Entity{

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String mobile;
        public String headimg;
        public String nickname;
        public String signcontent;
        /**
         * Unlike the string fields beside it, is_up is read as an int.
         */
        public int is_up;
        public String qrcode;
    }
}
