/*
 * A RecyclerView adapter whose row count comes from the string list passed to setDatas. Every row
 * is filled with the same fixed image and texts, and the list's contents are never read. Rows are
 * inflated from product_order_item, and their views are cached in MyRecyclerViewHolder. Clicks are
 * forwarded to an OnItemClickLitener with the row's current layout position.
 */
package com.ralvefen.interstellaroil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;

import java.util.List;

/*
    油品订单列表页适配器
     */
public class ProductOrderListAdapter extends RecyclerView.Adapter<ProductOrderListAdapter.MyRecyclerViewHolder> {

    /**
     * Only the size is used, and null means zero rows.
     */
    private List<String> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Swaps the reference without calling any notify method, so the caller must notify the
     * RecyclerView afterwards.
     */
    public void setDatas(List<String> datas) {
        mDatas = datas;
    }

    /**
     * The listener is only looked at during binding, so rows bound before this call get no click
     * handler until they are rebound.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_order_item, parent, false);
        MyRecyclerViewHolder myViewHolder = new MyRecyclerViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
        // The same values are written for every position, so all rows look alike whatever the list
        // holds.
        holder.mItemOrderIv.setImageResource(R.mipmap.ic_launcher);
        holder.mProductCategory.setText("轻质IV燃料油");
        holder.mProductPrice.setText("4700");
        holder.mProdcutTakeplace.setText("提货地点:鸿程油库");
        holder.mProductProcess.setText("进行中");
        // When no listener is set at bind time, no click handler is attached. A recycled view may
        // still carry one from an earlier bind.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the
                    // bind-time position argument, so the index stays correct after rows shift
                    // without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Looks up the five views once per inflated row so binding does not repeat the findViewById
     * calls.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView mItemOrderIv;
        private TextView mProductCategory;
        private TextView mProductPrice;
        private TextView mProdcutTakeplace;
        private TextView mProductProcess;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            mItemOrderIv = (ImageView) itemView.findViewById(R.id.item_order_iv);
            mProductCategory = (TextView) itemView.findViewById(R.id.product_category);
            mProductPrice = (TextView) itemView.findViewById(R.id.product_price);
            mProdcutTakeplace = (TextView) itemView.findViewById(R.id.prodcut_takeplace);
            mProductProcess = (TextView) itemView.findViewById(R.id.product_process);
        }
    }
}
