/*
 * Subclasses the support library's DividerItemDecoration without changes, passing the context and
 * orientation straight through.
 */
package com.ralvefen.interstellaroil.widget;

import android.content.Context;

/**
 * 列表分割线，画在每个条目之后（系统 listDivider）。orientation is VERTICAL (1) or HORIZONTAL (0).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
