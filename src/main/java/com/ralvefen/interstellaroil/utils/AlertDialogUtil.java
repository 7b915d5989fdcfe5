/*
 * Shows an AlertDialog and adds an inflated layout to it, sized either as a fraction of the screen
 * or to given pixel dimensions. It returns the inflated view so the caller can wire up its
 * widgets.
 */
package com.ralvefen.interstellaroil.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class AlertDialogUtil {

    /**
     * 显示Alert各种dialog
     */
    public static View getAlertDialog(AlertDialog mAlertDialog, Activity mAty, int layout) {
        // A dialog created here stays local to this method, because Java passes the reference by
        // value. The caller reaches its content only through the returned view.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mAty).create();
        }
        mAlertDialog.show();
        View bindAlertDialogView = LayoutInflater.from(mAty).inflate(layout, null);
        // Multiplication happens before integer division, so on a 1080 by 1920 screen the content
        // is 810 by 576.
        int width = new ScreenInfo(mAty).getWidth() * 3 / 4,
                height = new ScreenInfo(mAty).getHeight() * 3 / 10;
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(width, height);
        mAlertDialog.addContentView(bindAlertDialogView, mLayoutParams);
        return bindAlertDialogView;
    }

    public static View getAlertDialog2(AlertDialog mAlertDialog, Activity mAty, int layout, int width, int height) {
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog.Builder(mAty).create();
        }
        mAlertDialog.show();
        View bindAlertDialogView = LayoutInflater.from(mAty).inflate(layout, null);
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(width, height);
        mAlertDialog.addContentView(bindAlertDialogView, mLayoutParams);

        return bindAlertDialogView;
    }
}
