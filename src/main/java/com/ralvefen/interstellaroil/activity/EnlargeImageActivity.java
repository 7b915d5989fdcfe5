/*
 * Loads one image, whose URL comes from the "urlImage" intent extra, into a single ImageView
 * through GlideUtil.loadIntoUseFitWidth, after the base onCreate has run.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class EnlargeImageActivity extends BaseActivity{
    @BindView(R.id.iv_product)
    ImageView ivProduct;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String urlImg = getIntent().getStringExtra("urlImage");
        // Needs ivProduct and mContext to be set by the time super.onCreate returns, since they
        // are used right after it.
        GlideUtil.loadIntoUseFitWidth(mContext,urlImg, ivProduct);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_enlarge;
    }
}
