/*
 * Loads banner images into an ImageView with Glide, serving as the BannerLayout image loader.
 * displayImage checks the path, the context and the request manager in that order, logging and
 * leaving the view untouched on the first check that fails. Otherwise it loads with full disk
 * caching, a default error image, a cross-fade and center cropping. getRequestManager picks the
 * Glide.with overload that matches the runtime type of its argument.
 */
package com.ralvefen.interstellaroil.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvefen.interstellaroil.R;
import com.yyydjk.library.BannerLayout;

public class GlideImageLoder implements BannerLayout.ImageLoader {
    private static final String TAG = GlideImageLoder.class.getSimpleName();

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        if (TextUtils.isEmpty(path)) {
            LogUtils.e(TAG, " displayImage22222222222 s ==== null");
        } else if (context == null) {
            LogUtils.e(TAG, " context ==== null");
        } else if (getRequestManager(context) == null) {
            LogUtils.e(TAG, " getRequestManager(context) ==== null");
        } else {

            // getRequestManager is evaluated a second time here, so each load performs two manager
            // lookups.
            getRequestManager(context)
                    .load(path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.img_default_articler)
                    .crossFade()
                    .centerCrop()
                    .into(imageView);
        }

    }

    /**
     * The order of checks matters: FragmentActivity comes before Activity, and Activity before
     * Context, because each later type is a supertype of the earlier one. Any other object,
     * including null, yields null, which displayImage treats as a skip.
     */
    public static RequestManager getRequestManager(Object context) {
        RequestManager requestManager = null;
        if (context instanceof FragmentActivity) {//FragmentActivity
            requestManager = Glide.with((FragmentActivity) context);
        } else if (context instanceof Fragment) {//Fragment
            requestManager = Glide.with((Fragment) context);
        } else if (context instanceof android.support.v4.app.Fragment) {//v4 Fragment
            requestManager = Glide.with((android.support.v4.app.Fragment) context);//v4包的Fragment
        } else if (context instanceof Activity) {//Activity
            requestManager = Glide.with((Activity) context);
        } else if (context instanceof Context) {//Context
            requestManager = Glide.with((Context) context);
        }
        return requestManager;
    }
}
