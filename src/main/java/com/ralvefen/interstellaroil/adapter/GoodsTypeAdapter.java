/*
 * Lists oil-type options by showing the name of each OilTypeBean.DataBean. It reuses the logistics
 * car-type row layout and text view, so it renders like CarTypeAdapter. Data is supplied after
 * construction.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.OilTypeBean;

public class GoodsTypeAdapter extends BaseQuickAdapter<OilTypeBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public GoodsTypeAdapter(Context context) {
        super(R.layout.item_logistics_car_type, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OilTypeBean.DataBean item) {
        helper.setText(R.id.tv_car_type, item.name);
    }
}
