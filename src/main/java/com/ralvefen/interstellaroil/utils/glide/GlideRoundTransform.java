/*
 * Centre-crops the image to the requested size and rounds its corners by delegating to
 * GlideCircleTransform.clip, with a 4dp radius converted to pixels from the display density.
 */
package com.ralvefen.interstellaroil.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片：居中裁剪后切 4dp 圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float mRadius;

    public GlideRoundTransform(Context context) {
        super(context);
        mRadius = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return GlideCircleTransform.clip(pool, toTransform, outWidth, outHeight, mRadius);
    }

    @Override
    public String getId() {
        // The radius is part of the id, so bitmaps rounded at different radii get different cache
        // keys.
        return getClass().getName() + mRadius;
    }
}
