/*
 * Converts any throwable from the HTTP layer into an ApiException carrying a numeric code and a
 * display message, so callers deal with a single exception type. handleException tests the cause
 * against known types in a fixed order and returns on the first match. Anything that matches none
 * of them falls through to the generic case.
 */
package com.ralvefen.interstellaroil.http.exception;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionEngine {

    /**
     * The codes follow the branch order: HTTP status failures get 1003, and server-reported errors
     * keep their own code and message. The three parse-exception types get 1001, refused
     * connections get 1002, and everything else gets 1000. For example, a JSONException yields
     * code 1001 with the parse-error message.
     */
    public static ApiException handleException(Throwable e) {
        ApiException ex;
        if (e instanceof HttpException) {             //HTTP错误
            ex = new ApiException(e, 1003);
            ex.setDisplayMessage("网络错误");  //均视为网络错误
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            ex = new ApiException(resultException, resultException.getCode());
            ex.setDisplayMessage(resultException.getMsg());
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex = new ApiException(e, 1001);
            ex.setDisplayMessage("解析错误");            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ApiException(e, 1002);
            ex.setDisplayMessage("连接失败");  //连接失败
            return ex;
        } else {
            ex = new ApiException(e, 1000);
            ex.setDisplayMessage("未知错误");          //未知错误
            return ex;
        }
    }

/*******************  约定的异常错误码  ***********************/
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
}
