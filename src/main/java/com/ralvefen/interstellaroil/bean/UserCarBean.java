/*
 * Holds an integer code, a message and a list of entries, each with a name, a mobile, a car type
 * id, a cname and a car number.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class UserCarBean extends Entity{

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public String name;
        public String mobile;
        public String car_type_id;
        public String cname;
        public String car_no;
    }
}
