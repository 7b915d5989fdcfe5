/*
 * Lists demand orders in a RecyclerView. setData hands over the list, and each bind fills one row
 * from the matching order. The quantity shown depends on the stored user role, read again on every
 * bind. The creation time, a numeric timestamp string, is formatted by DateTimeUtil. A row tap is
 * reported to the OnItemClickLitener with the row's current adapter position.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.GainDemandOrderBean;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import java.util.List;

/**
 * 需求订单列表：name, order number, quantity and creation time, in the same row layout as
 * OilDetailAdapter.
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference; null until setData, which shows as an empty list.
     */
    private List<GainDemandOrderBean.DemandOrder> mData;
    private OnItemClickLitener mOnItemClickLitener;

    public OrderListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Doesn't notify the RecyclerView; the caller must call notifyDataSetChanged after setting
     * data.
     */
    public void setData(List<GainDemandOrderBean.DemandOrder> data) {
        mData = data;
    }

    public void setOnItemClicklistener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_oil_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GainDemandOrderBean.DemandOrder order = mData.get(position);
        holder.tvOilName.setText(order.oname);
        holder.tvOrderNumber.setText(order.orderno);
        // Role "3" shows sell_weight; any other role shows buy_weight.
        String roleType = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
        // The role is read from the default preferences on each bind, so a role change shows on
        // the next redraw.
        holder.tvOilNum.setText("数量：" + ("3".equals(roleType) ? order.sell_weight : order.buy_weight));
        // ctime must be a decimal number when present, or Long.parseLong throws
        // NumberFormatException. When it is null, the time view is left as it is.
        if (order.ctime != null) {
            holder.tvTime.setText(DateTimeUtil.timeStampToStr(Long.parseLong(order.ctime)));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The position is taken at click time, so it tracks moved rows.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // No rows until setData has been given a list.
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOilName;
        TextView tvOrderNumber;
        TextView tvOilNum;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvOilName = (TextView) itemView.findViewById(R.id.tv_oilName);
            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_orderNumber);
            tvOilNum = (TextView) itemView.findViewById(R.id.tv_oilNum);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
