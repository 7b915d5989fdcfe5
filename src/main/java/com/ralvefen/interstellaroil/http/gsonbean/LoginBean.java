/*
 * Holds the login response: a status code, a message and a nested user record.
 */
package com.ralvefen.interstellaroil.http.gsonbean;

public class LoginBean {

    public int code;
    public String msg;
    public DataBean data;

    /**
     * Every field is a String, even numeric-looking ones such as money, point and logincount, so
     * callers must parse them before doing arithmetic. Gson matches fields by name, so renaming a
     * field stops it being filled from the response.
     */
    public static class DataBean {

        public String address;
        public String birthday;
        public String card;
        public String manager_id;
        public String cardpic1;
        public String cardpic2;
        public String memo;
        public String vipid;
        public String qq_appopenid;
        public String weixin_appopenid;
        public String weixin_unionid;
        public String weixin_openid;
        public String account;
        public String password;
        public String timestamp;
        public String name;
        public String nickname;
        public String logincount;
        public String tempname;
        public String avatar;
        public String sex;
        public String money;
        public String point;
        public String foregift;
        public String sign;
        public String auth;
        public String pen;
        public String type;
        public String status;
        public String regip;
        public String lastip;
        public String lasttime;
        public String createtime;
        public String token;
    }
}
