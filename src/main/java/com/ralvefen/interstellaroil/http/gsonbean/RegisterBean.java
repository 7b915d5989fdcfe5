/*
 * Holds the registration response: a status code, a message and a record with a token and a
 * download field.
 */
package com.ralvefen.interstellaroil.http.gsonbean;

public class RegisterBean {

    public int code;
    public String msg;
    public Register data;

    public static class Register {
        public String token;
        public String download;
    }
}
