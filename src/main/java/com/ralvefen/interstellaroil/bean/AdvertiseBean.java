/*
 * Advertisement response whose data is a plain list of strings.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

/**
 * 广告
 */
public class AdvertiseBean extends Entity{

    public String code;
    public String msg;
    public List<String> data;

}
