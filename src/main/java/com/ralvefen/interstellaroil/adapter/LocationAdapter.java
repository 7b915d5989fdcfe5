/*
 * Lists location search results. Each SearchLocationBean fills one row, with its title in the name
 * view and its address in the address view. The adapter starts without data, and results are added
 * afterwards.
 */
package com.ralvefen.interstellaroil.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.bean.SearchLocationBean;

public class LocationAdapter extends BaseQuickAdapter<SearchLocationBean, BaseViewHolder>{

    private Context mContext;

    public LocationAdapter(Context context) {
        super(R.layout.item_location, null);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SearchLocationBean bean) {

        baseViewHolder.setText(R.id.name, bean.title);
        baseViewHolder.setText(R.id.address, bean.address);

    }
}
