/*
 * Shows the user's collected products in a RecyclerView, one mycolect_item row per
 * MyCollectBean.DataBean, and passes taps on to a caller-supplied OnMyItemClickLitener.
 * onCreateViewHolder inflates a row and the holder looks up its child views once; onBindViewHolder
 * fills text and the goods image from the list entry at that position and attaches two click
 * listeners. The list given to the constructor is kept by reference, so the caller changes that
 * list and then notifies the adapter. The click listener can be set at any time, because it is
 * read only when a click happens.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.MyCollectBean;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;

import java.util.List;

public class MyColectListAdapter extends RecyclerView.Adapter<MyColectListAdapter.MyRecyclerViewHolder> {

    private OnMyItemClickLitener mOnItemClickLitener;

    /**
     * Backing list kept by reference; a null list gives zero rows through getItemCount.
     */
    private List<MyCollectBean.DataBean> mDatas;
    /**
     * Filled only when MyColectListAdapter_ViewBinding is run with this adapter as its target; the
     * rows use the holder's own mRemoveitem.
     */
    @BindView(R.id.removeitem)
    Button mRemoveitem;
    private final Context mcontext;

    public MyColectListAdapter(Context c, List<MyCollectBean.DataBean> mDatas) {
        this.mDatas = mDatas;
        mcontext = c;
    }

    public void setOnItemClickLitener(OnMyItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRecyclerViewHolder myHolder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mycolect_item, parent, false);
        myHolder = new MyRecyclerViewHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {
        // The launcher icon is set first so a recycled row shows it instead of the previous item's
        // picture until the Glide load below replaces it.
        holder.mItemOrderIv.setImageResource(R.mipmap.ic_launcher);
        holder.mProductCategory.setText(mDatas.get(position).name);
        holder.mTax.setText(mDatas.get(position).tax);
        holder.mGoods.setText(mDatas.get(position).xh);
        // The depot name is prefixed with the label "提货地点:" (pickup location).
        holder.mProdcutTakeplace.setText("提货地点:"+ mDatas.get(position).oil_depot_name);
        holder.mProductPrice.setText(mDatas.get(position).money);

        GlideUtil.loadImg(mcontext,mDatas.get(position).goods_img,holder.mItemOrderIv);

        // 点击时若已设置回调，则回调
        holder.mRemoveitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is read when the click happens, not captured at bind time, so
                    // it matches the row's current place even if items moved after binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemChildClick(holder.mRemoveitem, pos);
                }
            }
        });


        holder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.mRemoveitem, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returning 0 for a null list means onBindViewHolder is never asked to index into it.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * onItemChildClick is raised by the remove button and onItemClick by the row's relative
     * layout; both receive the row's layout position.
     */
    public interface OnMyItemClickLitener {
        void onItemChildClick(View view, int position);

        void onItemClick(View view, int position);
    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemOrderIv;       // tupian
        private TextView mProductCategory;      //产品类别
        private TextView mTax;                  //税点
        private TextView mGoods;                //品牌
        private TextView mProdcutTakeplace;   //地点
        private TextView mProductPrice;         //价格
        private Button mRemoveitem;
        private RelativeLayout relative;

        /**
         * Each child view is looked up once here so that every later bind reuses the stored
         * references instead of searching the view tree again.
         */
        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            mItemOrderIv = (ImageView) itemView.findViewById(R.id.item_order_iv);
            mProductCategory = (TextView) itemView.findViewById(R.id.product_category);
            mTax = (TextView) itemView.findViewById(R.id.tax);
            mGoods = (TextView) itemView.findViewById(R.id.goods);
            mProdcutTakeplace = (TextView) itemView.findViewById(R.id.prodcut_takeplace);
            mProductPrice = (TextView) itemView.findViewById(R.id.product_price);
            mRemoveitem = (Button) itemView.findViewById(R.id.removeitem);
            relative = (RelativeLayout) itemView.findViewById(R.id.relative);
        }


    }

}
