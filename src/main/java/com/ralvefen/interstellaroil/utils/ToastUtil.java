/*
 * Shows toasts and redirects to the login screen on three specific error messages. showOne keeps
 * its last toast behind a weak reference and reuses it, replacing the text in place so rapid calls
 * update one toast instead of queueing new ones. The string form of show compares the text with
 * three resource strings; on a match it shows a fixed notice and starts LoginActivity in a cleared
 * task, and otherwise it shows a short toast. The resource-id form silently suppresses those three
 * messages and shows everything else.
 */
package com.ralvefen.interstellaroil.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvefen.interstellaroil.R;

import java.lang.ref.WeakReference;

public class ToastUtil {

    /**
     * The reference is weak so the cached toast can be collected once nothing else holds it, after
     * which showOne builds a new one.
     */
    private static WeakReference<Toast> mToastRef = null;


    public static void showOne(Context context, String text) {
        Toast mToast;
        if (mToastRef != null && mToastRef.get() != null) {
            mToast = mToastRef.get();
            mToast.setDuration(Toast.LENGTH_SHORT);
            // This depends on the toast's default view, whose text is held in
            // android.R.id.message.
            TextView tv = (TextView) mToast.getView()
                    .findViewById(android.R.id.message);

            tv.setText(text);

        } else {
            // Using the application context keeps the cached toast from holding on to an Activity.
            mToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
            mToastRef = new WeakReference<Toast>(mToast);
        }
        mToast.show();
    }

    public static void showOne(Context context, int resource) {
        showOne(context, context.getResources().getString(resource));
    }


    public static void show(Context context, String text) {
        if (context == null)
            return;
        if (context.getResources() != null
                && (context.getResources().getString(R.string.str_unknow_fault).equals(text)
                || context.getResources().getString(R.string.str_wrong_token).equals(text)
                || context.getResources().getString(R.string.str_login_timeout).equals(text))) {
            // This recursive call ends as long as the fixed notice is not one of the three matched
            // strings.
            show(context, "账号可能在其它地方登录，请重新登录");
            Intent intent = new Intent();
            intent.setClassName("com.ralvefen.interstellaroil", "com.ralvefen.interstellaroil.activity.LoginActivity");
            // NEW_TASK is required when the context is not an Activity, and CLEAR_TASK removes the
            // existing back stack so the login screen becomes the task's only screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int resId) {
        if (context == null)
            return;
        if (context.getResources() != null
                && (context.getResources().getString(R.string.str_unknow_fault).equals(context.getResources().getString(resId))
                || context.getResources().getString(R.string.str_wrong_token).equals(context.getResources().getString(resId))
                || context.getResources().getString(R.string.str_login_timeout).equals(context.getResources().getString(resId)))) {
            // Unlike the string form, a match here only suppresses the toast and does not open the
            // login screen.
            return;
        } else {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

}
