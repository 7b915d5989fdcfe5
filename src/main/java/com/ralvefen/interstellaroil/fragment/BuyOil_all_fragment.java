/*
 * Fills the first tab of BuyOil_Fragment by supplying a layout and binding a RecyclerView by id,
 * but onCreateView is empty, so this class sets no adapter and puts no rows in the list.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.OilDetailAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;

import java.util.List;

public class BuyOil_all_fragment extends BaseFragment {
    OilDetailAdapter adapter;
    List<String> list;
    @BindView(R.id.usedcar_all_rv)
    RecyclerView mOrderAllRv;

    @Override
    public void onCreateView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_all_fragment;
    }

}
