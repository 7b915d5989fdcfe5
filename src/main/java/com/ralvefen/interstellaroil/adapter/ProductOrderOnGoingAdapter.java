/*
 * Shows in-progress ProductOrderBean.ProductOrder entries in a RecyclerView using the
 * item_pro_order_ongoing layout. setDatas supplies both the list and the Context, and
 * onBindViewHolder reads both for each row. Each row shows the image, name, per-ton price, pickup
 * place and status text. The price is coloured red and the status always orange. Item clicks go to
 * an OnItemClickLitener with the layout position at click time.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.ProductOrderBean;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;

import java.util.List;

/*
    油品订单列表页适配器
     */
public class ProductOrderOnGoingAdapter extends RecyclerView.Adapter<ProductOrderOnGoingAdapter.MyRecyclerViewHolder> {
    /**
     * Null until setDatas is called, and getItemCount reports zero while it is null.
     */
    private List<ProductOrderBean.ProductOrder> mDatas;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Needed by onBindViewHolder for image loading and colour lookups, so it must be set with the
     * data before any row binds.
     */
    private Context mContext;

    /**
     * Stores both references and notifies nothing, so the caller must refresh the RecyclerView
     * after calling it.
     */
    public void setDatas(List<ProductOrderBean.ProductOrder> datas, Context context) {
        mDatas = datas;
        mContext = context;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pro_order_ongoing, parent, false);
        MyRecyclerViewHolder myViewHolder = new MyRecyclerViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyRecyclerViewHolder holder, int position) {
        // RecyclerView only asks for positions below getItemCount, so this index lies within the
        // current list.
        ProductOrderBean.ProductOrder order = mDatas.get(position);
        // A fresh image loader is built per bind and fills the row's ImageView from goods_img.
        GlideImageLoder loder = new GlideImageLoder();
        loder.displayImage(mContext, order.goods_img, holder.mItemOrderIv);
        holder.mProductCategory.setText(order.name);
        // For example, a money value of 4700 is shown as "4700元/吨".
        holder.mProductPrice.setText(order.money + "元/吨");
        holder.mProdcutTakeplace.setText("提货地点:" + order.oil_name);
        holder.mProductProcess.setText(order.status_name);
        holder.mProductPrice.setTextColor(mContext.getResources().getColor(R.color.baby_red));
        // The status colour is fixed at orange whatever status_name holds, unlike
        // ProductOrderDoneAdapter, which picks its colour from the text.
        holder.mProductProcess.setTextColor(mContext.getResources().getColor(R.color.orange));
        //item的点击事件
        if (mOnItemClickLitener != null) {
            // Attached only if a listener exists at bind time, so the listener should be set
            // before data is shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is taken at click time, so inserts or removals since binding do
                    // not make it stale.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Caches the five row views, looked up by the ids in item_pro_order_ongoing.
     */
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        private ImageView mItemOrderIv;
        private TextView mProductCategory;
        private TextView mProductPrice;
        private TextView mProdcutTakeplace;
        private TextView mProductProcess;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            mItemOrderIv = (ImageView) itemView.findViewById(R.id.iv_oil);
            mProductCategory = (TextView) itemView.findViewById(R.id.tv_oilName);
            mProductPrice = (TextView) itemView.findViewById(R.id.tv_oilPrice);
            mProdcutTakeplace = (TextView) itemView.findViewById(R.id.tv_oilLocation);
            mProductProcess = (TextView) itemView.findViewById(R.id.tv_oilState);
        }
    }
}
