/*
 * Shows each string of the given list as a car type label.
 */
package com.ralvefen.interstellaroil.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;

import java.util.List;

public class CarOrderAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    List<String> list;

    public CarOrderAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // Reads the label from list at the row's layout position instead of from s, so list must
        // stay the adapter's data, in the same order.
        baseViewHolder.setText(R.id.tv_carType, list.get(baseViewHolder.getLayoutPosition()));
    }
}
