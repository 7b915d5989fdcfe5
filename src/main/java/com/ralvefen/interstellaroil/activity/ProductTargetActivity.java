/*
 * Displays one image, loading the address from the "product_target" intent extra into the layout's
 * image view through GlideUtil.loadImg2.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class ProductTargetActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView iv_image;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_product_target;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        String url = getIntent().getStringExtra("product_target");
        GlideUtil.loadImg2(this,url,iv_image);
    }

}
