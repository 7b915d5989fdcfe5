/*
 * Tells DiffUtil how an old and a new list of order rows differ, so an adapter can apply only the
 * changes. Rows count as the same item when their id strings match, and as unchanged when
 * DataBean.equals holds for them.
 */
package com.ralvefen.interstellaroil.diffcallback;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.ralvefen.interstellaroil.http.gsonbean.OrderListBean;

import java.util.List;

public class OrderListDifferCallback extends DiffUtil.Callback {
    private final List<OrderListBean.DataBean> mOldlist;
    private final List<OrderListBean.DataBean> mNewList;

    public OrderListDifferCallback(List<OrderListBean.DataBean> oldList, List<OrderListBean.DataBean> newList) {
        mOldlist = oldList;
        mNewList = newList;
    }

    @Override
    public int getOldListSize() {
        return mOldlist.size();
    }

    @Override
    public int getNewListSize() {
        return mNewList.size();
    }

    /**
     * TextUtils.equals returns true when both ids are null, so two rows without ids match each
     * other.
     */
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items match when they are the same order, that is when their ids are equal.
        return TextUtils.equals(mOldlist.get(oldItemPosition).id, mNewList.get(newItemPosition).id);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for pairs that areItemsTheSame accepted, so both positions are
        // valid in their lists.
        OrderListBean.DataBean oldItem = mOldlist.get(oldItemPosition);
        OrderListBean.DataBean newItem = mNewList.get(newItemPosition);
        return oldItem.equals(newItem);
    }

}
