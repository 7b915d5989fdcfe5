/*
 * Fills each reply row from a BackPostBean.DataBean. Content, time, nickname and title go into
 * text views, and the head image is loaded as a circle through GlideUtil. The adapter is built
 * with no data, so the replies are supplied later through BaseQuickAdapter's data methods.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.BackPostBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class BackPostAdapter extends BaseQuickAdapter<BackPostBean.DataBean, BaseViewHolder>{

    private Context mContext;

    public BackPostAdapter(Context context){
        super(R.layout.post_reply_item, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BackPostBean.DataBean bean) {
        baseViewHolder.setText(R.id.content, bean.content);
        baseViewHolder.setText(R.id.time, bean.ctime);
        baseViewHolder.setText(R.id.name, bean.nickname);
        baseViewHolder.setText(R.id.title, bean.title);
        GlideUtil.loadCircleImg(mContext, bean.headimg, (ImageView) baseViewHolder.getView(R.id.image));
    }
}
