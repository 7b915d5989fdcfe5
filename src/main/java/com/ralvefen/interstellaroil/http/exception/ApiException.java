package com.ralvefen.interstellaroil.http.exception;

/**
 * A failed request as the screens see it: a message to show the user. ExceptionEngine also passes
 * a code (the server's, or 1000-1003), which no screen reads.
 */
public class ApiException extends Exception {

    private String displayMessage;

    public ApiException(Throwable cause, int code) {
        super(cause);
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }
}
