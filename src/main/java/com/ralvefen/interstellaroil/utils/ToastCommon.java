package com.ralvefen.interstellaroil.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * One toast at a time: a new message replaces the one still showing.
 */
public class ToastCommon {

    private static ToastCommon instance;
    private Toast toast;

    private ToastCommon() {
    }

    public static synchronized ToastCommon createToastConfig() {
        if (instance == null) {
            instance = new ToastCommon();
        }
        return instance;
    }

    /**
     * Shows msg. root is not used; callers pass null.
     */
    public void toastShow(Context context, ViewGroup root, String msg) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
