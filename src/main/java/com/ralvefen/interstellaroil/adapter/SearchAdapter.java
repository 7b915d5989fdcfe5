/*
 * Binds SearchBean.DataBean items to item_search rows, showing the title, time and a circular
 * image from goods_img. Data arrives through BaseQuickAdapter's list, which starts as null.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.SearchBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

/*
  搜索列表
 */
public class SearchAdapter extends BaseQuickAdapter<SearchBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public SearchAdapter(Context context) {
        super(R.layout.item_search, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.DataBean item) {
        helper.setText(R.id.tv_title, item.name);
        helper.setText(R.id.tv_time, item.time);
        // Passes R.mipmap.default_image to GlideUtil as an extra argument alongside the round
        // image load.
        GlideUtil.loadCircleImg(mContext, item.goods_img, (ImageView) helper.getView(R.id.iv_image), R.mipmap.default_image);
    }
}
