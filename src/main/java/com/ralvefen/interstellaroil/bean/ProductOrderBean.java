/*
 * Holds an integer code, a message and a list of product orders, each a record of strings; it does
 * not extend Entity.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

public class ProductOrderBean {
    public int code;
    public String msg;
    public List<ProductOrder> data;

    public static class ProductOrder{
        public String id;
        public String goods_img;
        public String money;
        public String name;
        public String oil_name;
        public String status;
        public String status_name;
    }
}
