/*
 * Static helpers that start Glide image loads into an ImageView, each with a fixed mix of
 * placeholder, error drawable, disk caching, scaling and shape transform. Most load methods call
 * Glide.with(context) directly. loadImg2 and loadImg3 go through getRequestManager instead, which
 * picks the Glide.with overload that matches the caller's runtime type. loadIntoUseFitWidth adds a
 * RequestListener that resizes the ImageView's height to the image's aspect ratio once the
 * drawable is ready. Each load is asynchronous, and its result is applied to the given view.
 */
package com.ralvefen.interstellaroil.utils.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralvefen.interstellaroil.R;

import java.io.File;

/**
 * description : Glide工具
 */

public class GlideUtil {
    public static void initGlide() {
    }

    /**
     * 根据传入的对象 ，返回 RequestManager
     */
    public static RequestManager getRequestManager(Object object) {
        // Order matters here. A FragmentActivity is an Activity and every Activity is a Context,
        // so the most specific type is tested first and Glide can tie the request to that host's
        // lifecycle. Testing Context first would catch all three.
        if (object instanceof FragmentActivity) {
            return Glide.with((FragmentActivity) object);
        } else if (object instanceof Fragment) {
            return Glide.with((Fragment) object);
        } else if (object instanceof android.support.v4.app.Fragment) {
            return Glide.with((android.support.v4.app.Fragment) object);
        } else if (object instanceof Activity) {
            return Glide.with((Activity) object);
        } else if (object instanceof Context) {
            return Glide.with((Context) object);
        } else {
            // Any other object, and null, gives null, so a caller must check the result before
            // chaining a load onto it.
            return null;
        }
    }

    public static void loadImg(Context context, String imageUrl, ImageView imageView) {
        // The default article image shows while loading and on failure; DiskCacheStrategy.ALL
        // keeps both the downloaded source and the resized result on disk.
        Glide.with(context).load(imageUrl).error(R.mipmap.img_default_articler).placeholder(R.mipmap.img_default_articler)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 默认加载背景方式
     */
    public static void loadImg2(Context context, String imageUrl, ImageView imageView) {
        // Same defaults as loadImg, plus a cross-fade on arrival and centerCrop, which scales the
        // image to fill the view and crops the overflow.
        getRequestManager(context).load(imageUrl).error(R.mipmap.img_default_articler).placeholder(R.mipmap.img_default_articler)
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().into(imageView);
    }

    /**
     * 默认加载头像背景方式
     */
    public static void loadImg3(Context context, String imageUrl, ImageView imageView) {
        // Identical to loadImg2 except that the placeholder and error drawable are the default
        // head image.
        getRequestManager(context).load(imageUrl).error(R.mipmap.ic_head_default).placeholder(R.mipmap.ic_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().centerCrop().into(imageView);
    }

    /**
     * 加载适应宽度
     */
    public static void loadIntoUseFitWidth(Context context, final String imageUrl, final ImageView imageView) {

        Glide.with(context)
                .load(imageUrl)
                .diskCacheStrategy(
                        DiskCacheStrategy.SOURCE)// 只缓存原图
                .listener(new RequestListener<String, GlideDrawable>() {

                    @Override
                    public boolean onResourceReady(
                            GlideDrawable resource, String model,
                            Target<GlideDrawable> target,
                            boolean isFromMemoryCache, boolean isFirstResource) {
                        // 按比例重置ImageView的宽高
                        if (imageView != null) {
                            // FIT_XY stretches the drawable to the view bounds, and the new height
                            // below makes those bounds match the image's aspect ratio, so the
                            // image is neither cropped nor letterboxed.
                            if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                            ViewGroup.LayoutParams params = imageView
                                    .getLayoutParams();
                            // Worked example: a 1080px-wide view with 30px left and right padding
                            // has vW 1020. A 510x340 image then gives scale 2.0 and vH 680, and
                            // the view height becomes 680 plus the top and bottom padding.
                            int vW = imageView.getWidth()
                                    - imageView.getPaddingLeft()
                                    - imageView.getPaddingRight();
                            float scale = (float) vW
                                    / (float) resource.getIntrinsicWidth();
                            int vH = Math.round(resource.getIntrinsicHeight()
                                    * scale);
                            params.height = vH + imageView.getPaddingTop()
                                    + imageView.getPaddingBottom();
                            // Setting the params again requests a new layout so the changed height
                            // takes effect.
                            imageView.setLayoutParams(params);
                        }
                        return false; // returning false does not block this
                        // event
                    }

                    // Returning false lets Glide go on to show the error drawable set below.
                    @Override
                    public boolean onException(Exception e, String model,
                                               Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }
                }).placeholder(R.mipmap.img_default_articler).error(
                R.mipmap.img_default_articler).into(imageView);
    }

    /**
     * Loads a local file with no placeholder or error drawable.
     */
    public static void loadImg(Context context, File file,
                               ImageView imageView) {
        Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载图片转换为圆形
     */
    public static void loadCircleImg(Context context, String url, ImageView imageView) {
        // The default head image shows while loading and on failure, and the image passes through
        // GlideCircleTransform before display.
        Glide.with(context)
                .load(url).error(R.mipmap.ic_head_default)
                .placeholder(R.mipmap.ic_head_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * File variant with no placeholder or error drawable.
     */
    public static void loadCircleImg(Context context, File file, ImageView imageView) {
        Glide.with(context)
                .load(file).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }

    /**
     * The caller picks one drawable resource to serve as both placeholder and error image.
     */
    public static void loadCircleImg(Context context, String file, ImageView imageView, int defaultImg) {
        Glide.with(context)
                .load(file).placeholder(defaultImg).error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new GlideCircleTransform(context)).into(imageView);
    }

    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        // Applies GlideRoundTransform with no placeholder or error drawable.
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideRoundTransform(context)).into(imageView);
    }
}
