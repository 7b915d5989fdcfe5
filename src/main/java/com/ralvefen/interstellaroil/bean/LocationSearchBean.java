/*
 * Holds a code, a message and a string list, without extending Entity.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

public class LocationSearchBean {

    public String code;
    public String msg;
    public List<String> data;
}
