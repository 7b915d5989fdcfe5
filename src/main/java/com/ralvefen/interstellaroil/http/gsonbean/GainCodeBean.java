/*
 * Holds a response that carries only a status code and message text.
 */
package com.ralvefen.interstellaroil.http.gsonbean;

public class GainCodeBean {

    public int code;
    public String msg;
}
