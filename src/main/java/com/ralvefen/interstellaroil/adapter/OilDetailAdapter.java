/*
 * Binds oil order records into item_oil_detail rows, showing the name, the order number, a
 * quantity and the creation time. The weight shown as quantity depends on the user role read from
 * PrefUtil on every bind: role type "3" shows sell_weight, and any other value, or none stored,
 * shows buy_weight.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.GainBuyOilOrderBean;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;

public class OilDetailAdapter extends BaseQuickAdapter<GainBuyOilOrderBean.OilOrder, BaseViewHolder> {
    private Context mContext;

    public OilDetailAdapter(Context mContext) {
        super(R.layout.item_oil_detail, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, GainBuyOilOrderBean.OilOrder order) {
        holder.setText(R.id.tv_oilName, order.oname);
        holder.setText(R.id.tv_orderNumber, order.orderno);
        String role_type = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
        if ("3".equals(role_type)) {
            holder.setText(R.id.tv_oilNum, "数量：" + order.sell_weight);
        } else {
            holder.setText(R.id.tv_oilNum, "数量：" + order.buy_weight);
        }
        // ctime is taken as a numeric timestamp string; Long.parseLong throws
        // NumberFormatException on non-numeric text, and a null ctime leaves the time view as it
        // was.
        if (order.ctime != null) {
            holder.setText(R.id.tv_time, DateTimeUtil.timeStampToStr(Long.parseLong(order.ctime)));
        }

    }
}
