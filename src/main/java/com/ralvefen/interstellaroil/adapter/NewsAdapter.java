/*
 * Binds headline news items into item_headline rows through BaseQuickAdapter: the title and hit
 * count as text and the picture loaded with GlideUtil.loadImg2. The adapter starts with no data
 * and gets its items later through the base adapter's data methods.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.HeadLineBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class NewsAdapter extends BaseQuickAdapter<HeadLineBean.DataBean, BaseViewHolder> {
    private static final String TAG = NewsAdapter.class.getSimpleName();

    public NewsAdapter(Context mContext) {
        super(R.layout.item_headline, null);
        // This class declares no mContext of its own, so this assigns the field inherited from
        // BaseQuickAdapter, which convert then uses for image loading.
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HeadLineBean.DataBean item) {

        helper.setText(R.id.news_title, item.title);
        GlideUtil.loadImg2(mContext, item.pic, (ImageView) helper.getView(R.id.news_image));
        helper.setText(R.id.news_hits,item.hits);

    }

}
