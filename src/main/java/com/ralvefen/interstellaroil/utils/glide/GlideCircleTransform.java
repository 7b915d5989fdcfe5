/*
 * Turns a Glide-loaded bitmap into a circle. transform uses the smaller requested dimension as the
 * side of a square, and clip centre-crops the source to that square and paints it through a
 * rounded rectangle whose radius is half the side. GlideRoundTransform also calls clip, with its
 * own size and radius.
 */
package com.ralvefen.interstellaroil.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 圆形图片：居中裁成正方形后裁成圆。
 */
public class GlideCircleTransform extends BitmapTransformation {

    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A 300 x 200 request gives a side of 200 and a radius of 100, so the result is a 200 x
        // 200 circle that fits inside the requested box.
        int size = Math.min(outWidth, outHeight);
        return clip(pool, toTransform, size, size, size / 2f);
    }

    @Override
    public String getId() {
        return getClass().getName();
    }

    /**
     * Centre-crops source to width x height and keeps only a rounded rectangle with the given
     * corner radius; half the side gives a circle.
     */
    static Bitmap clip(BitmapPool pool, Bitmap source, int width, int height, float radius) {
        Bitmap cropped = TransformationUtils.centerCrop(null, source, width, height);
        // A pooled bitmap of this size and config is reused when the pool has one; otherwise a new
        // bitmap is allocated.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // The intermediate crop goes back to the pool, or is recycled if the pool refuses it. It
        // is left alone when centerCrop returned the source itself, which Glide still owns.
        if (cropped != source && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }
}
