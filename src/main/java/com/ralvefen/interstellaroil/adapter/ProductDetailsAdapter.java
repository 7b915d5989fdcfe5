/*
 * Binds recommended products into item_product_details rows: name, depot and money, one line that
 * combines tax and xh, and the image from bean.img loaded with GlideUtil. This adapter handles no
 * clicks.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.RecommendProductBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class ProductDetailsAdapter extends BaseQuickAdapter<RecommendProductBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public ProductDetailsAdapter(Context mContext) {
        super(R.layout.item_product_details, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecommendProductBean.DataBean bean) {
        baseViewHolder.setText(R.id.title, bean.name);
        baseViewHolder.setText(R.id.address, bean.oil_depot_name);
        // tax and xh are joined with " | "; for example tax "13%" and xh "A" give "13% | A".
        baseViewHolder.setText(R.id.tallage, bean.tax + " | " + bean.xh);
        baseViewHolder.setText(R.id.pay, bean.money);
        GlideUtil.loadImg(mContext, bean.img, (ImageView) baseViewHolder.getView(R.id.image));
    }
}
