/*
 * Binds each ProductOrderBean.ProductOrder to an item_pro_order_done row through
 * BaseQuickAdapter's convert callback. Each row shows the goods image, name, price with a per-ton
 * suffix, pickup place and status text. The constructor passes a null list to the base adapter, so
 * rows must be supplied later through the base adapter's own data methods. The price is always
 * coloured red, and the status colour depends on status_name.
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

/**
 * describe：油品预定已完成订单适配器
 */
public class ProductOrderDoneAdapter extends BaseQuickAdapter<ProductOrderBean.ProductOrder, BaseViewHolder> {
    /**
     * Set by the constructor and used in convert for the image load and for colour lookups.
     */
    private Context mContext;

    public ProductOrderDoneAdapter(Context context) {
        super(R.layout.item_pro_order_done, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductOrderBean.ProductOrder item) {
        // A new loader is created for every bound row.
        GlideImageLoder loder = new GlideImageLoder();
        loder.displayImage(mContext, item.goods_img, (ImageView) helper.getView(R.id.iv_oil));
        helper.setText(R.id.tv_oilName, item.name);
        helper.setText(R.id.tv_oilPrice, item.money + "元/吨");
        helper.setText(R.id.tv_oilLocation, "提货地点:" + item.oil_name);
        helper.setText(R.id.tv_oilState, item.status_name);
        TextView priceTv = (TextView) helper.getView(R.id.tv_oilPrice);
        priceTv.setTextColor(mContext.getResources().getColor(R.color.baby_red));
        TextView processTv = (TextView) helper.getView(R.id.tv_oilState);
        // status_name must be non-null because equals is called on it. Only the exact text "进行中"
        // turns orange; every other value, including unknown statuses, turns cyan.
        if (item.status_name.equals("进行中")) {
            processTv.setTextColor(mContext.getResources().getColor(R.color.orange));
        } else {
            processTv.setTextColor(mContext.getResources().getColor(R.color.cyan));
        }
    }

}
