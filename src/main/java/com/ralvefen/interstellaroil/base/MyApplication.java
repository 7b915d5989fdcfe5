package com.ralvefen.interstellaroil.base;

import android.app.Activity;
import android.app.Application;

import com.ralvefen.interstellaroil.utils.ActivityUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;

/**
 * The application: keeps its instance for code that has no context of its own and readies the
 * default preferences before any screen or ApiHelper reads them.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        PrefUtil.init(this);
    }

    /**
     * Records an open activity in ActivityUtils' list.
     */
    public void add(Activity activity) {
        ActivityUtils.add(activity);
    }
}
