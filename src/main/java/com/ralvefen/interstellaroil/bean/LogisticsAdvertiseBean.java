/*
 * Holds an integer code, a message and a list of plain strings as its data.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

import java.util.List;

public class LogisticsAdvertiseBean extends Entity{

    public int code;
    public String msg;
    public List<String> data;
}
