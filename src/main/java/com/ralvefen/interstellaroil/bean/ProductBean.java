/*
 * Holds six string fields for one product; it does not extend Entity.
 */
package com.ralvefen.interstellaroil.bean;

public class ProductBean {

    public String goods;
    public String address;
    public String pay;
    public String tax;
    public String title;
    public String url;
}
