/*
 * Shows each GoodsImgBean of a product detail as one row holding a single image, loaded from
 * imgurl through GlideUtil.loadIntoUseFitWidth. The adapter is built without data, so the image
 * list is supplied later.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.BuyProductDetailBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class DetailProductAdapter extends BaseQuickAdapter<BuyProductDetailBean.DataBean.GoodsImgBean, BaseViewHolder> {

    private Context mContext;

    private static final String TAG = DetailProductAdapter.class.getSimpleName();

    public DetailProductAdapter(Context context) {
        super(R.layout.item_detail_product, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyProductDetailBean.DataBean.GoodsImgBean item) {
        // The ImageView is looked up on every bind, and the new load replaces what the recycled
        // row showed before.
        ImageView productIv = helper.getView(R.id.iv_product);
        GlideUtil.loadIntoUseFitWidth(mContext, item.imgurl, productIv);
    }


}
