package com.ralvefen.interstellaroil.http.exception;

/**
 * A reply in which the server refused the request: its code (not 1) and its msg.
 */
public class ServerException extends RuntimeException {

    private final int code;
    private final String msg;

    public ServerException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
