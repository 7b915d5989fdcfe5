/*
 * Response whose data list has an open element type, so items are not bound to a bean class.
 */
package com.ralvefen.interstellaroil.bean;

import java.util.List;

public class BaseBeanV2 {

    public String msg;
    public int code;
    public List<?> data;
}
