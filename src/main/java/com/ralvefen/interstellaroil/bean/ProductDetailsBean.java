/*
 * Holds five string fields for product details, without extending Entity.
 */
package com.ralvefen.interstellaroil.bean;

public class ProductDetailsBean {

    public String address;
    public String pay;
    public String tallage;
    public String title;
    public String url;

}
