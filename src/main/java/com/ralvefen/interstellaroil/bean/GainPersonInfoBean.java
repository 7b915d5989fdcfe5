/*
 * Personal info response with id, phone, avatar, nickname and sex inside data.
 */
package com.ralvefen.interstellaroil.bean;

public class GainPersonInfoBean {

    public int code;
    public String msg;
    public Person data;

    public static class Person {

        public String id;
        public String mobile;
        public String headimg;
        public String nickname;
        public String sex;
    }
}
