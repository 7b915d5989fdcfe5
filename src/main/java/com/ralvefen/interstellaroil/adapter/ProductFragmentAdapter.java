/*
 * Shows home-page recommended products in item_home_recommend rows with a name, a price line, the
 * depot, an image and a call button. The phone number is a single adapter-wide value set by
 * setPhone and read only when a button is tapped, so every row dials the same number and setPhone
 * may be called after the rows are bound.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.HomeBean;
import com.ralvefen.interstellaroil.utils.MakePhoneUtil;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class ProductFragmentAdapter extends BaseQuickAdapter<HomeBean.DataBean.TodayRecommendBean, BaseViewHolder> {
    private Context mContext;
    private String phone;

    public ProductFragmentAdapter(Context mContext) {
        super(R.layout.item_home_recommend, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.DataBean.TodayRecommendBean bean) {
        baseViewHolder.setText(R.id.product_title, bean.name);
        // Price line in yuan per tonne followed by tax and xh; for example money "5000", tax "13%"
        // and xh "0#" give "5000元/吨,13%,0#".
        baseViewHolder.setText(R.id.tv_ton, bean.money + "元/吨," + bean.tax + "," + bean.xh);
        baseViewHolder.setText(R.id.tv_address, bean.oil_depot_name);
        GlideUtil.loadImg2(mContext, bean.goods_img, (ImageView) baseViewHolder.getView(R.id.product_image));
        TextView tv_call_phone = (TextView) baseViewHolder.getView(R.id.tv_call_phone);
        tv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPhone is read at tap time, so the number is whatever setPhone last stored and
                // may be null if it was never called.
                MakePhoneUtil.makePhone(getPhone(),mContext);
            }
        });
        // Each bind overwrites the single id field, so getId returns the id of whichever row was
        // bound last, not of a row the user picked.
        setId(bean.id);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * One value shared by all rows; null until the first row is bound.
     */
    private String id;
}
