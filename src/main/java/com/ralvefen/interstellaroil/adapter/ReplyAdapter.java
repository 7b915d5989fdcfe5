/*
 * Fills item_reply rows from BuyOilDetailBean comment entries: the commenter's nickname, comment
 * time, content, and a circular avatar loaded through GlideUtil. Data comes through
 * BaseQuickAdapter, which starts with a null list. Each bind also attaches a click listener to the
 * comment-count view.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.BuyOilDetailBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

/**
 * describe：动态列表一级回复adapter
 */
public class ReplyAdapter extends BaseQuickAdapter<BuyOilDetailBean.DataBean.CommentsBean, BaseViewHolder> {
    private static final String TAG = NewsAdapter.class.getSimpleName();

    public ReplyAdapter(Context context) {
        super(R.layout.item_reply, null);
        // The class declares no Context field of its own, so this assignment fills the inherited
        // mContext that convert later uses.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyOilDetailBean.DataBean.CommentsBean item) {
        // item.vip must be non-null because both the nickname and the avatar URL are read from it.
        helper.setText(R.id.tv_user_head_name, item.vip.nickname);
        helper.setText(R.id.tv_oil_comment_time, item.ctime);
        helper.setText(R.id.tv_oil_comment_content, item.content);
        GlideUtil.loadCircleImg(mContext, item.vip.headimg, (ImageView) helper.getView(R.id.iv_user_head_img));
        TextView commentTv = (TextView) helper.getView(R.id.tv_oil_comment_total);
        commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

            }
        });
    }

}
