/*
 * Holds an agent profile response: an integer code, a message and a data object with profile
 * strings plus a list of new agents.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class MyAgentBean extends Entity {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public String headimg;
        public String nickname;
        public String mobile;
        public String id;
        public String qrcode;
        public List<NewAgentBean> new_agent;

        public static class NewAgentBean {

            public String headimg;
            public String nickname;
            public String mobile;
            public String qrcode;
            /**
             * Here id is an int, while the enclosing DataBean keeps its id as a string.
             */
            public int id;
            public int is_up;
        }
    }
}
