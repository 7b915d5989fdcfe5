package com.ralvefen.interstellaroil.http.exception;

/**
 * A failed request as the screens see it: a code (the server's, or 1000-1003 from
 * ExceptionEngine) and a message to show the user.
 */
public class ApiException extends Exception {

    private final int code;
    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
