/*
 * Renders oil listings that can be bought: each row shows name, price, depot, time and an image.
 * Its call button dials the customer-service number kept in preferences. The adapter starts empty
 * and receives items later.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.BuyGoodOilItemBean;
import com.ralvefen.interstellaroil.utils.MakePhoneUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class BuyOilAdapter extends BaseQuickAdapter<BuyGoodOilItemBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public BuyOilAdapter(Context context) {
        super(R.layout.item_buyiol, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BuyGoodOilItemBean.DataBean bean) {
        baseViewHolder.setText(R.id.title, bean.name);
        baseViewHolder.setText(R.id.pay, mContext.getString(R.string.buy_oil_money, bean.money));
        baseViewHolder.setText(R.id.address, mContext.getString(R.string.buy_oil_money, bean.oil_depot_name));
        baseViewHolder.setText(R.id.tv_time, mContext.getString(R.string.str_buy_oil_time, bean.time_di));
        GlideUtil.loadImg2(mContext, bean.img, (ImageView) baseViewHolder.getView(R.id.image));
        // A new listener is set on every bind and replaces the one left on a recycled row, so the
        // row never keeps a handler from an earlier item.
        TextView callPhoneTv = baseViewHolder.getView(R.id.tv_call_service);
        callPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取客服电话
                String service = PrefUtil.getDefault().getString("sp_service", "");
                MakePhoneUtil.makePhone(service, mContext);
            }
        });
    }
}
