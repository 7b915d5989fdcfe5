package com.ralvefen.interstellaroil.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.ralvefen.interstellaroil.http.exception.ExceptionEngine;
import com.ralvefen.interstellaroil.http.exception.ServerException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

/**
 * The steps every ApiHelper call chains: parse the reply, turn errors into ApiException, and
 * deliver on the main thread.
 */
public class RxUtil {

    private static final Gson GSON = new Gson();

    /**
     * Parses the reply {"code":..,"msg":..,"data":..} into clazz. A code other than 1 (a number
     * or a numeric string) is the server refusing the request and is thrown as
     * ServerException(code, msg).
     */
    public static <T> Function<ResponseBody, T> JsonTransform(final Class<T> clazz) {
        return new Function<ResponseBody, T>() {
            @Override
            public T apply(ResponseBody body) throws Exception {
                JsonElement root = JsonParser.parseString(body.string());
                if (!root.isJsonObject()) {
                    throw new JsonParseException("reply is not a JSON object");
                }
                JsonObject reply = root.getAsJsonObject();
                int code = readCode(reply.get("code"));
                if (code != 1) {
                    JsonElement msg = reply.get("msg");
                    throw new ServerException(code, msg == null || msg.isJsonNull() ? null : msg.getAsString());
                }
                return GSON.fromJson(reply, clazz);
            }
        };
    }

    private static int readCode(JsonElement code) {
        if (code == null || !code.isJsonPrimitive()) {
            throw new JsonParseException("reply has no code");
        }
        try {
            return code.getAsInt();
        } catch (NumberFormatException e) {
            throw new JsonParseException("reply code is not a number: " + code);
        }
    }

    /**
     * Hands any error on as the ApiException that ExceptionEngine makes of it.
     */
    public static <T> Function<Throwable, ObservableSource<? extends T>> throwableFunc() {
        return new Function<Throwable, ObservableSource<? extends T>>() {
            @Override
            public ObservableSource<? extends T> apply(Throwable throwable) {
                return Observable.error(ExceptionEngine.handleException(throwable));
            }
        };
    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
