/*
 * Shows a list of vehicle-use orders in a RecyclerView. onCreateViewHolder inflates one row layout
 * and looks up its views once in the holder. onBindViewHolder fills every row with the same fixed
 * image and text, so the data list only sets how many rows appear. A click listener, when one has
 * been set, reports the clicked row's position.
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

/**
 * 用车订单列表的适配器
 */
public class UsedOrderListAdapter extends RecyclerView.Adapter<UsedOrderListAdapter.MyRecyclerViewHolder>{

    /**
     * Optional row-click callback; it is read on each bind, so setting it only affects rows bound
     * afterwards.
     */
    private OnItemClickLitener mOnItemClickLitener;
    //条目项
    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder{
        public ImageView mUsercarItemImage;//图
        private TextView mUsercaritemCar;//车型
        private TextView mUsedcarBegin;//始发地
        private TextView mUsedcarEnd;//到达地
        private TextView mProductProcess;//进度

        /**
         * Finds the row's child views once, so binding does not search the layout again each time
         * a row is reused.
         */
        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            //引入布局文件
            mUsercarItemImage = (ImageView) itemView.findViewById(R.id.usercar_item_image);
            //车型：
            mUsercaritemCar = (TextView) itemView.findViewById(R.id.usercaritem_car);
            //始发地：
            mUsedcarBegin= (TextView) itemView.findViewById(R.id.usedcar_begin);
            //到达地：
            mUsedcarEnd = (TextView) itemView.findViewById(R.id.usedcar_end);
            //进度
            mProductProcess= (TextView) itemView.findViewById(R.id.product_process);
        }
    }
    //声明集合：
    private List<String> mDatas;

    /**
     * Only replaces the reference and does not notify the adapter, so the row count changes on
     * screen only after the caller refreshes it.
     */
    public void setDatas(List<String>mDatas){
        this.mDatas=mDatas;
    }
    //监听点击事件
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener){
        // Rows already bound without a listener stay unclickable until they are bound again.
        this.mOnItemClickLitener=mOnItemClickLitener;
    }
    /**
     * Passes the parent with attachToRoot false, so the row takes the RecyclerView's layout params
     * without being added to it here, which the RecyclerView does itself.
     */
    @Override
    public UsedOrderListAdapter.MyRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        //拿到布局文件：
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.usecar_order_item,parent,false);
        //创建一个viewhold
        final MyRecyclerViewHolder myViewHolder=new MyRecyclerViewHolder(view);
        //返回viewholder
        return myViewHolder;
    }

    /**
     * Writes constant values and ignores both position and mDatas, so every row looks the same.
     */
    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, int position) {
        //图。
        holder.mUsercarItemImage.setImageResource(R.mipmap.ic_launcher);
        //起点
        holder.mUsedcarBegin.setText("东莞南城");
        //终点
        holder.mUsedcarEnd.setText("广州白云");
        //车型
        holder.mUsercaritemCar.setText("【回程车】");
        //进度
        holder.mProductProcess.setText("进行中");
        //设置了监听时才响应条目点击
        if (mOnItemClickLitener != null) {
            //实现点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取点击条目的 layoutposition位置。
                    int pos = holder.getLayoutPosition();
                    // The position is read at click time rather than taken from onBindViewHolder's
                    // argument, because rows can move after binding and the old value would then
                    // be stale.
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // Returns zero until setDatas has been given a list, so a null list shows an empty list
        // instead of throwing.
        return mDatas!=null? mDatas.size():0;
    }
}
