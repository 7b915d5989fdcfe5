/*
 * Lists today's products in item_product rows: name, tax, xh, depot name and money as text, plus
 * the goods image through GlideUtil.loadImg. Each row's tv_request view opens
 * ProductDetailsActivity and passes the bound product's id as "buy_good_oil_id".
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.ProductDetailsActivity;
import com.ralvefen.interstellaroil.bean.TodayProductBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class ProductAdapter extends BaseQuickAdapter<TodayProductBean.DataBean, BaseViewHolder> {
    private Context mContext;
    public ProductAdapter(Context mContext) {
        super(R.layout.item_product, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final TodayProductBean.DataBean bean) {
        baseViewHolder.setText(R.id.title,bean.name);
        baseViewHolder.setText(R.id.tax,bean.tax);
        baseViewHolder.setText(R.id.goods,bean.xh);
        baseViewHolder.setText(R.id.address,bean.oil_depot_name);
        baseViewHolder.setText(R.id.pay,bean.money);
        GlideUtil.loadImg(mContext,bean.goods_img,(ImageView) baseViewHolder.getView(R.id.image));
        TextView tv_request = (TextView) baseViewHolder.getView(R.id.tv_request);
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item; it captures the final bean, so a tap always opens the product now shown in that
        // row.
        tv_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, ProductDetailsActivity.class);
                mIntent.putExtra("buy_good_oil_id", bean.id);
                mContext.startActivity(mIntent);
            }
        });
    }
}
