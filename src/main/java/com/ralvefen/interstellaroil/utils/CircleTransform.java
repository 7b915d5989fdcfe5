/*
 * Adds only a Context constructor on top of GlideCircleTransform.
 */
package com.ralvefen.interstellaroil.utils;

import android.content.Context;

import com.ralvefen.interstellaroil.utils.glide.GlideCircleTransform;

/**
 * 圆形头像，同 GlideCircleTransform。
 */
public class CircleTransform extends GlideCircleTransform {

    public CircleTransform(Context context) {
        super(context);
    }
}
