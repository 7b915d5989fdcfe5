package com.ralvefen.interstellaroil.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvefen.interstellaroil.base.MyApplication;

/**
 * Holds the app's default SharedPreferences.
 */
public class PrefUtil {

    private static SharedPreferences sDefault;

    public static void init(Context context) {
        sDefault = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Falls back to the application when init has not run yet.
     */
    public static SharedPreferences getDefault() {
        if (sDefault == null) {
            init(MyApplication.getInstance());
        }
        return sDefault;
    }
}
