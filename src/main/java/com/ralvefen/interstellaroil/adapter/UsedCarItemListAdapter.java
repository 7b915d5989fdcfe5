/*
 * A RecyclerView adapter over a fixed list of UserCarBean.DataBean given at construction, showing
 * car number, phone, car type and person name per row in usedcar_rv_item. Clicks are forwarded to
 * an optional OnItemClickLitener. Because the listener is looked up at click time, it can be set
 * before or after rows are bound.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.UserCarBean;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;

import java.util.List;

/**
 * describe：选择拼车列表adapter
 */
public class UsedCarItemListAdapter extends RecyclerView.Adapter<UsedCarItemListAdapter.myViewHodler> {


    private final Context mContext;
    /**
     * The list reference is final and must be non-null because getItemCount calls size on it. To
     * change rows, edit this same list and then notify the adapter.
     */
    private final List<UserCarBean.DataBean> mData;
    private OnItemClickLitener mClicklistener;

    public UsedCarItemListAdapter(Context context, List<UserCarBean.DataBean> data) {
        mContext = context;
        mData = data;
    }


    //item点击事件
    public void setOnItemListener(OnItemClickLitener listener) {
        // Can be set or cleared at any time, since each click checks the current value.
        mClicklistener = listener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public myViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the constructor's Context rather than the parent's, attaching to parent
        // only for layout parameters.
        View view = LayoutInflater.from(mContext).inflate(R.layout.usedcar_rv_item, parent, false);
        myViewHodler holder = new myViewHodler(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(myViewHodler holder, int position) {
        // Each of the four fields is read from the item at this position and shown as given.
        holder.mCarsingle.setText(mData.get(position).car_no);
        holder.mPhonenumber.setText(mData.get(position).mobile);
        holder.mCartype.setText(mData.get(position).cname);
        holder.mCarperson.setText(mData.get(position).name);
        // Always attached, even with no listener set yet, so a listener set later still receives
        // clicks from rows that are already bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClicklistener != null) {
                    // The layout position is read when the click happens, so it reflects moves
                    // made since this row was bound.
                    int pos = holder.getLayoutPosition();
                    mClicklistener.onItemClick(holder.itemView, pos);
                }
            }
        });
    }

    /**
     * Caches the four TextViews of a row so they are found once per inflation.
     */
    protected class myViewHodler extends RecyclerView.ViewHolder {
        private TextView mCarsingle, mPhonenumber, mCartype, mCarperson;

        public myViewHodler(View itemView) {
            super(itemView);
            mCarsingle = (TextView) itemView.findViewById(R.id.carsingle);
            mPhonenumber = (TextView) itemView.findViewById(R.id.phonenumber);
            mCartype = (TextView) itemView.findViewById(R.id.cartype);
            mCarperson = (TextView) itemView.findViewById(R.id.carperson);
        }
    }
}
