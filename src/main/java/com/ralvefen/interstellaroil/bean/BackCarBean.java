/*
 * Response with a numeric code, a message and a single data string.
 */
package com.ralvefen.interstellaroil.bean;

import com.ralvefen.interstellaroil.http.gsonbean.Entity;

public class BackCarBean extends Entity {

    public int code;
    public String msg;
    public String data;

}
