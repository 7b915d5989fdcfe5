/*
 * Adapter for a quick-adapter list of untyped items whose convert step writes nothing.
 */
package com.ralvefen.interstellaroil.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class UserHomeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public UserHomeAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    /**
     * The empty body leaves each row exactly as its layout was inflated.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {

    }

}
