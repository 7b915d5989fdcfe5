package com.ralvefen.interstellaroil.base;

import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * Base for activities that colour the status bar (initWindown); everything else comes from
 * BaseNoStatusBarActivity.
 */
public abstract class BaseActivity extends BaseNoStatusBarActivity {

    /**
     * Paints the status bar in the given colour (Android 5.0 and later). Call it once the content
     * view is set, e.g. in afterSetContentView.
     */
    protected void initWindown(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }
}
