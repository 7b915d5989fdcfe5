/*
 * Renders today's listings on the home screen: name, price, tax, depot address, the xh value and
 * an image. The phone number is set from outside through setPhone and shared by every row's call
 * button. Each bind also records the item's id.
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

public class HomeFragmentAdapter extends BaseQuickAdapter<HomeBean.DataBean.TodayExBean, BaseViewHolder> {

    private Context mContext;

    private static final String TAG = HomeFragmentAdapter.class.getSimpleName();
    /**
     * 电话
     */
    private String phone;
    /**
     * Holds the id of the most recently bound row, not of a selected one. Binding follows
     * scrolling, so getId returns whichever item was bound last.
     */
    private String id;

    public HomeFragmentAdapter(Context context) {
        super(R.layout.item_home_fragment, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeBean.DataBean.TodayExBean bean) {
        baseViewHolder.setText(R.id.title, bean.name);
        baseViewHolder.setText(R.id.pay, bean.money);
        baseViewHolder.setText(R.id.tv_tax, bean.tax);
        baseViewHolder.setText(R.id.address, "地址："+bean.oil_depot_name);
        baseViewHolder.setText(R.id.tallage, bean.xh);
        GlideUtil.loadIntoUseFitWidth(mContext, bean.goods_img, (ImageView) baseViewHolder.getView(R.id.image));
        TextView phoneTv = baseViewHolder.getView(R.id.tv_call_phone);
        // The listener reads phone when clicked, so one setPhone call also affects rows that are
        // already bound. If phone was never set, null is passed to makePhone.
        phoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 电话号码 打电话
                MakePhoneUtil.makePhone(phone, mContext);
            }
        });
        // This is overwritten on every bind. Example: binding rows 0, 1 and 2, then scrolling back
        // to row 1, leaves row 1's id.
        setId(bean.id);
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
}
