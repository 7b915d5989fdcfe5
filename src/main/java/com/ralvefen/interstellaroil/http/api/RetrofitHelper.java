package com.ralvefen.interstellaroil.http.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit client for NetApis. The base URL is Constants.BASE_URL unless the Java
 * system property "interstellaroil.baseUrl" is set (e.g. to a backend on this machine).
 */
public class RetrofitHelper {

    public static final String BASE_URL_PROPERTY = "interstellaroil.baseUrl";

    private static RetrofitHelper instance;
    private final NetApis apis;

    private RetrofitHelper() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, Constants.BASE_URL))
                .client(new OkHttpClient.Builder().build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apis = retrofit.create(NetApis.class);
    }

    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    public NetApis getApis() {
        return apis;
    }
}
