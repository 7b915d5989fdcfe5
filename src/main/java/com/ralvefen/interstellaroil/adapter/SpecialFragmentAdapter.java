/*
 * Binds HomeBean.DataBean.TodaySaleBean items to item_home_fragment rows: name, money, tax, depot
 * address, the xh value and an image loaded by GlideUtil. Tapping a row's call view dials the
 * single phone number stored through setPhone. convert also records each bound item's id into a
 * field that getId returns, so that field holds whichever row was bound last.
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

public class SpecialFragmentAdapter extends BaseQuickAdapter<HomeBean.DataBean.TodaySaleBean, BaseViewHolder> {

    /**
     * One number shared by all rows. It is read when the click happens, so a later setPhone call
     * changes what every row dials.
     */
    private String phone;
    /**
     * Overwritten on every convert call. It therefore holds the id of the most recently bound row,
     * not of any tapped or selected row.
     */
    private String id;
    private Context mContext;
    public SpecialFragmentAdapter(Context context) {
        super(R.layout.item_home_fragment, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.DataBean.TodaySaleBean bean) {
        baseViewHolder.setText(R.id.title,bean.name);
        baseViewHolder.setText(R.id.pay,bean.money);
        baseViewHolder.setText(R.id.tv_tax,bean.tax);
        // The depot name is prefixed with a fixed "地址：" label.
        baseViewHolder.setText(R.id.address,"地址："+bean.oil_depot_name);
        baseViewHolder.setText(R.id.tallage,bean.xh);
        GlideUtil.loadImg2(mContext,bean.goods_img,(ImageView)baseViewHolder.getView(R.id.image));
        TextView phoneTv = (TextView) baseViewHolder.getView(R.id.tv_call_phone);
        // A new listener is attached on each bind and replaces the one left on a recycled view.
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               MakePhoneUtil.makePhone(phone,mContext);
            }
        });
        setId(bean.id);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String  getId() {
        return id;
    }

}
