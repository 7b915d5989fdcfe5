/*
 * Shows posts in an oil community feed: the author's round avatar and nickname, the title,
 * content, date, reply count and a horizontal strip of attached pictures. Each bind builds a new
 * inner OilPicAdapter for the row's nested RecyclerView and fills it with the post's pic list.
 * Tapping a picture opens EnlargeImageActivity with that picture's imgurl under the "urlImage"
 * extra. The strip is hidden when a post has no pictures.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.EnlargeImageActivity;
import com.ralvefen.interstellaroil.bean.BuyOilBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

public class OilRingAdapter extends BaseQuickAdapter<BuyOilBean.DataBean, BaseViewHolder> {
    private Context mContext;

    public OilRingAdapter(Context mContext) {
        super(R.layout.item_oil_ring, null);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BuyOilBean.DataBean item) {
        GlideUtil.loadCircleImg(mContext, item.user_info.headimg, (ImageView) helper.getView(R.id.iv_head_image));
        helper.setText(R.id.tv_nick_name, item.user_info.nickname);
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_date, item.ctime);
        // Reply count in the form 回复(n); for example comnum "5" gives "回复(5)".
        helper.setText(R.id.tv_comment_count, "回复(" + item.comnum + ")");


        RecyclerView oilRv = (RecyclerView) helper.getView(R.id.rv_oil_item);
        // The layout manager and a fresh picture adapter are set on every bind, so a recycled row
        // never keeps the previous post's pictures.
        oilRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        OilPicAdapter oilPicAdapter = new OilPicAdapter(mContext);
        oilRv.setAdapter(oilPicAdapter);
        // A null or empty pic list sets the strip to GONE, so it takes no space in the row.
        if(item.pic != null &&  item.pic.size()>0){
            oilRv.setVisibility(View.VISIBLE);
            oilPicAdapter.setNewData(item.pic);
            oilPicAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // item is captured as final, so position indexes the pic list of the same post
                    // whose pictures this strip shows.
                    mContext.startActivity(new Intent(mContext, EnlargeImageActivity.class).putExtra("urlImage", item.pic.get(position).imgurl));

                }
            });
        }else{
            oilRv.setVisibility(View.GONE);
        }
    }

    /**
     * Non-static inner class, so convert uses the outer adapter's mContext; the constructor's
     * Context parameter is not stored.
     */
    class OilPicAdapter extends BaseQuickAdapter<BuyOilBean.DataBean.PicBean,BaseViewHolder> {
        public OilPicAdapter(Context mContext) {
            super(R.layout.item_oil_pics, null);
        }
        @Override
        protected void convert(BaseViewHolder helper, BuyOilBean.DataBean.PicBean item) {
            GlideUtil.loadImg2(mContext, item.imgurl, (ImageView) helper.getView(R.id.iv_oil_img));
        }
    }


}
