/*
 * Shows product orders in item_pro_order_all rows: the image loaded through a new GlideImageLoder,
 * the name, the price per tonne, the pickup location and the status. The price text is always
 * baby_red, and the status text is orange when status_name is "进行中" (in progress) and cyan for any
 * other status.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.ProductOrderBean;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;

public class ProductOrderAllAdapter extends BaseQuickAdapter<ProductOrderBean.ProductOrder, BaseViewHolder> {


    private Context mContext;

    public ProductOrderAllAdapter(Context mContext) {
        super(R.layout.item_pro_order_all, null);
        this.mContext = mContext;
    }


    @Override
    protected void convert(BaseViewHolder holder, ProductOrderBean.ProductOrder order) {
        GlideImageLoder loder = new GlideImageLoder();
        loder.displayImage(mContext, order.goods_img, (ImageView) holder.getView(R.id.iv_oil));
        holder.setText(R.id.tv_oilName, order.name);
        // For example money "5000" shows as "5000元/吨" (yuan per tonne).
        holder.setText(R.id.tv_oilPrice, order.money + "元/吨");
        holder.setText(R.id.tv_oilLocation, "提货地点:" + order.oil_name);
        holder.setText(R.id.tv_oilState, order.status_name);
        TextView textPrice = (TextView) holder.getView(R.id.tv_oilPrice);
        textPrice.setTextColor(mContext.getResources().getColor(R.color.baby_red));
        TextView textState = (TextView) holder.getView(R.id.tv_oilState);
        // The comparison is exact text; both branches set a colour, so a recycled row never keeps
        // the previous order's status colour.
        if (order.status_name.equals("进行中")) {
            textState.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            textState.setTextColor(mContext.getResources().getColor(R.color.cyan));
        }

    }
}
