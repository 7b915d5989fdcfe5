/*
 * Shows every carpool order in item_usecar_order rows. Two string codes are mapped to display
 * text: type selects the bracketed car-kind label and status selects the progress text and its
 * colour. Start and end addresses are copied as is. Data comes through BaseQuickAdapter, which
 * starts with a null list.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.GainUserCarOrderBean;

/**
 * describe：拼车订单全部页面
 */
public class UseCarOrderAllAdapter extends BaseQuickAdapter<GainUserCarOrderBean.UserCarOrder, BaseViewHolder> {
    private Context mContext;

    public UseCarOrderAllAdapter(Context context) {
        super(R.layout.item_usecar_order, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GainUserCarOrderBean.UserCarOrder item) {
        // A switch on a String throws if type is null. Any value other than "1" or "2" skips
        // setText, so a recycled row keeps the label from its previous item.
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
        // For example, "0" gives 初始 in red, "1" gives 进行中 in orange, and "2" gives 已完成 in cyan.
        // Other values leave the text and colour from the previous bind, and null throws.
        switch (item.status) {
            case "0":
                startTv.setText("初始");
                startTv.setTextColor(mContext.getResources().getColor(R.color.baby_red));
                break;
            case "1":
                startTv.setText("进行中");
                startTv.setTextColor(mContext.getResources().getColor(R.color.orange));
                break;
            case "2":
                startTv.setText("已完成");
                startTv.setTextColor(mContext.getResources().getColor(R.color.cyan));
                break;
        }
    }
}
