/*
 * Adapts the image picker's loader interface to GlideUtil.loadImg, passing only the activity, path
 * and view, so the requested width and height go unused and clearMemoryCache does nothing.
 */
package com.ralvefen.interstellaroil.utils;

import android.app.Activity;
import android.widget.ImageView;

import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.lzy.imagepicker.loader.ImageLoader;

public class MyImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        GlideUtil.loadImg(activity,path,imageView);
    }

    @Override
    public void clearMemoryCache() {

    }
}
