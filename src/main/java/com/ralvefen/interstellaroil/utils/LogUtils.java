/*
 * Thin static wrappers that pass a tag and message straight to android.util.Log at error and debug
 * level.
 */
package com.ralvefen.interstellaroil.utils;

import android.util.Log;

public class LogUtils {
    public static void e(String TAG, String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String TAG, String msg) {
        Log.d(TAG, msg);
    }
}
