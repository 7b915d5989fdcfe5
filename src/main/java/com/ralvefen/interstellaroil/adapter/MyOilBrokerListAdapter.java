/*
 * Shows oil-broker agents in a RecyclerView, one myoilbroker_item row per NewAgentBean with the
 * nickname, the mobile number and an add button whose look depends on is_up. Data arrives through
 * setDatas, which only swaps the reference, so the caller notifies the adapter afterwards. Two
 * separate listeners are supported: ButtonOnclickListener for the add button and
 * OnItemClickLitener for the whole row. The button listener is attached during binding only if it
 * is already set, while the row listener is always attached and checks for null at click time.
 */
package com.ralvefen.interstellaroil.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.MyAgentBean;
import com.ralvefen.interstellaroil.interfaces.ButtonOnclickListener;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;

import java.util.List;

public class MyOilBrokerListAdapter extends RecyclerView.Adapter<MyOilBrokerListAdapter.MyRecyclerViewHolder> {


    private OnItemClickLitener mOnItemClickLitener;
    private  List<MyAgentBean.DataBean.NewAgentBean> mDatas;
    private  RadioButton mAddbutton;
    private ButtonOnclickListener mButtonOnclickListener;


    public void setDatas(List<MyAgentBean.DataBean.NewAgentBean> datas) {
        mDatas = datas;
    }


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;

    }

    @Override
    public MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRecyclerViewHolder myViewHolder;
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.myoilbroker_item, parent, false);
        myViewHolder = new MyRecyclerViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyRecyclerViewHolder holder, final int position) {

        // getItemCount already returns 0 for a null list, so this guard only matters if the list
        // is cleared between the count and the bind.
        if (mDatas != null) {
            holder.mBrokername.setText(mDatas.get(position).nickname);
            holder.mBrokernumber.setText(mDatas.get(position).mobile);
            // String.valueOf turns is_up into text whatever its declared type, so the comparison
            // with "1" works for a number or a string; "1" marks an agent already added, shown as
            // a disabled black "已添加" (added) button.
            String isUp = String.valueOf(mDatas.get(position).is_up);
            // Background, text, text colour, clickable and enabled are set in both branches, so a
            // recycled holder does not keep the other row's state.
            if ("1".equals(isUp)){
                holder.mAddbutton.setBackgroundResource(R.drawable.add_bg_unchecked);
                holder.mAddbutton.setText("已添加");
                holder.mAddbutton.setTextColor(0xFF000000);
                holder.mAddbutton.setClickable(false);
                holder.mAddbutton.setEnabled(false);
            }else{
                holder.mAddbutton.setBackgroundResource(R.mipmap.ic_add_people);
                holder.mAddbutton.setText(R.string.add);
                holder.mAddbutton.setTextColor(0xFFFFFFFF);
                holder.mAddbutton.setClickable(true);
                holder.mAddbutton.setEnabled(true);
            }
        }
        // Checked at bind time, so rows bound before setButtonClickListener was called get no
        // button listener until they are bound again.
        if (mButtonOnclickListener != null) {


            holder.mAddbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Layout position is read at click time so it matches the row's current place
                    // in the list.
                    int pos = holder.getLayoutPosition();
                    mButtonOnclickListener.onButtonClick(holder.mAddbutton, pos);
                }
            });

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time for the same reason as the button's position; the callback is
                // skipped when no row listener is set.
                int pos = holder.getLayoutPosition();
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Zero rows until setDatas has supplied a non-null list.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setButtonClickListener(ButtonOnclickListener listener) {
        this.mButtonOnclickListener = listener;
    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {
        private  TextView mBrokername;
        private  TextView mBrokernumber;
        private  RadioButton mAddbutton;

        public MyRecyclerViewHolder(View itemView) {
            super(itemView);
            mBrokername = (TextView) itemView.findViewById(R.id.brokername);
            mBrokernumber = (TextView) itemView.findViewById(R.id.brokernumber);
            mAddbutton = (RadioButton) itemView.findViewById(R.id.addbutton);
        }


    }
}
