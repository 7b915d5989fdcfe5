/*
 * Lists the user's posts with BaseQuickAdapter, binding each MyPostBean.DataBean's title and ctime
 * into one mypostlist_item row; the adapter starts with no data, since null is passed to super,
 * and receives its items later through the base adapter.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.MyPostBean;

public class MyPostAdapter extends BaseQuickAdapter<MyPostBean.DataBean, BaseViewHolder> {
    private Context mContext;
    public MyPostAdapter(Context mContext) {
        super(R.layout.mypostlist_item, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MyPostBean.DataBean bean) {
        baseViewHolder.setText(R.id.content,bean.title);
        baseViewHolder.setText(R.id.time,bean.ctime);
    }
}
