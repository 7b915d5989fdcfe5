/*
 * Lists weight or vehicle-type options by showing the name of each GoodWeightBean.DataBean in the
 * item_logistics_car_type row, which GoodsTypeAdapter also uses. The adapter is built without
 * data, so the options arrive later.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.GoodWeightBean;

public class CarTypeAdapter extends BaseQuickAdapter<GoodWeightBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public CarTypeAdapter(Context context) {
        super(R.layout.item_logistics_car_type, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodWeightBean.DataBean item) {
        helper.setText(R.id.tv_car_type, item.name);
    }
}
