/*
 * Shows bare address strings with BaseQuickAdapter, one per row, in the item_location layout. Each
 * row's name view gets the string.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;

/**
 * Lists address search results, which are bare strings, in LocationAdapter's row layout.
 */
public class LocationSearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public LocationSearchAdapter(Context context) {
        // Starts with no data; rows arrive through BaseQuickAdapter's data methods.
        super(R.layout.item_location, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {
        baseViewHolder.setText(R.id.name, item);
    }
}
