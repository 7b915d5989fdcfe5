package com.ralvefen.interstellaroil.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.PopupWindow;

/**
 * 弹窗：可获取焦点，点击外部或返回键关闭。Size and content are set by the caller.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // Outside touches and the back key dismiss the popup only when it has a background.
        setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
    }
}
