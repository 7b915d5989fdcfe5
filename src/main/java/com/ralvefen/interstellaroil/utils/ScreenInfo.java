package com.ralvefen.interstellaroil.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * The screen size in pixels, as the given activity sees it.
 */
public class ScreenInfo {

    private final int width;
    private final int height;

    public ScreenInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
