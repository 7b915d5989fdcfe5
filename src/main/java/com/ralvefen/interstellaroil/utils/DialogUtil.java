/*
 * Static helpers that size, fill, position and configure the window of an existing Dialog.
 * setContentView first sizes the window to full width and wrapped height through
 * adjustDialogLayout, then inflates the layout against the window's content frame and installs it
 * with the layout parameters produced by that inflation.
 */
package com.ralvefen.interstellaroil.utils;

import android.app.Dialog;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogUtil {

    /**
     * This is a source-only marker on setGravity's parameter; it declares no elements and
     * restricts no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogGravity{

    }

    /**
     * 设置dialog的高度和宽度
     * @param dialog dialog实例
     * @param matchParentWidth 是否设置为铺满整个宽度，true是铺满，false是根据内容自适应宽度
     * @param matchParentHeight 是否设置为铺满整个高度，true是铺满，false是根据内容自适应高度
     */
    public static void adjustDialogLayout(Dialog dialog,boolean matchParentWidth,
                                          boolean matchParentHeight){
        Window window=dialog.getWindow();
        // Fetching the decor view makes the window create it if it does not exist yet; the
        // returned view is not used.
        window.getDecorView();
        int width=matchParentWidth?ViewGroup.LayoutParams.MATCH_PARENT:ViewGroup.LayoutParams.WRAP_CONTENT;
        int height=matchParentHeight?ViewGroup.LayoutParams.MATCH_PARENT:ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(width, height);
    }

    /**
     * 为Dialog填充View，通过resId传入layout文件的ResId，宽度铺满（但高度不会）
     * @param dialog dialog实例
     * @param resId layout的resId
     * @return dialog的contentView
     */
    public static View setContentView(Dialog dialog, @LayoutRes int resId) {
        DialogUtil.adjustDialogLayout(dialog, true, false);
        View decorView = dialog.getWindow().getDecorView();
        // Inflating with the content frame as parent, without attaching, turns the root's XML
        // layout attributes into FrameLayout params, which are then handed to setContentView;
        // without a parent those attributes would be dropped.
        FrameLayout parent = (FrameLayout) decorView.findViewById(android.R.id.content);
        View contentView = dialog.getLayoutInflater().inflate(resId, parent, false);
        dialog.setContentView(contentView, contentView.getLayoutParams());
        return contentView;

    }

    /**
     * 设置Dialog窗口对齐方式
     * @param dialog dialog实例
     * @param gravity 对齐方式
     */
    public static void setGravity(Dialog dialog, @DialogGravity int gravity){
        Window dialogWindow=dialog.getWindow();
        // The gravity value is passed through unchanged, for example a Gravity constant such as
        // BOTTOM.
        dialogWindow.setGravity(gravity);
    }

    /**
     * 自动弹出输入法
     * @param dialog dialog实例
     */
    public static void setAutoShowIme(Dialog dialog){
        // This asks for the soft keyboard to be shown whenever this dialog's window gains focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
