/*
 * Lists completed carpool orders in item_usecar_order rows. It uses the same type-to-label mapping
 * as the all-orders adapter but always shows 已完成 in cyan.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.GainUserCarOrderBean;

/**
 * describe：拼车订单已完成页面
 */
public class UseCarOrderDoneAdapter extends BaseQuickAdapter<GainUserCarOrderBean.UserCarOrder, BaseViewHolder> {
    private Context mContext;

    public UseCarOrderDoneAdapter(Context context) {
        super(R.layout.item_usecar_order, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GainUserCarOrderBean.UserCarOrder item) {
        // type must be non-null. Codes other than "1" or "2" leave the car-kind text as it was.
        switch (item.type) {
            case "1":
                helper.setText(R.id.tv_carType, "【专程车】");
                break;
            case "2":
                helper.setText(R.id.tv_carType, "【回程车】");
                break;
        }
        helper.setText(R.id.tv_begin, item.start_address);
        helper.setText(R.id.tv_end, item.end_address);
        TextView startTv = (TextView) helper.getView(R.id.tv_orderProcess);
        // item.status is not read here. Every row gets the completed text and colour.
        startTv.setText("已完成");
        startTv.setTextColor(mContext.getResources().getColor(R.color.cyan));
    }

}
