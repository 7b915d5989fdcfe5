/*
 * Response with code, data and message, all kept as strings.
 */
package com.ralvefen.interstellaroil.bean;

public class AddUseCarDriverBean {

    public String code;
    public String data;
    public String msg;
}
