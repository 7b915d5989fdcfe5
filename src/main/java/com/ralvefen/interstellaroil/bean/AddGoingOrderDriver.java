/*
 * Result with only a numeric code and a message.
 */
package com.ralvefen.interstellaroil.bean;

public class AddGoingOrderDriver {

    public int code;
    public String msg;
}
