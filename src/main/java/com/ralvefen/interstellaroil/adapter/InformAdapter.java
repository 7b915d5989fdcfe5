/*
 * Shows notifications as rows holding the message text and time of each NotificationBean.DataBean.
 * The adapter is created empty and is filled later through BaseQuickAdapter's data methods.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.NotificationBean;

public class InformAdapter extends BaseQuickAdapter<NotificationBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public InformAdapter(Context context) {
        super(R.layout.item_inform, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NotificationBean.DataBean dataBean) {
        // Both fields are set on every bind so a recycled row drops the previous item's text.
        baseViewHolder.setText(R.id.tv_message, dataBean.content);
        baseViewHolder.setText(R.id.tv_time, dataBean.time);
    }

}
