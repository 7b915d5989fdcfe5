/*
 * Fills the third tab of BuyOil_Fragment by supplying the page layout and binding a RecyclerView
 * by id, but onCreateView is empty, so no adapter is set and no rows appear from this class.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.OilDetailAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;

import java.util.List;

public class BuyOil_finished_fragment extends BaseFragment {
    @BindView(R.id.usedcar_finished_rv)
    RecyclerView mOrderAllRv;
    private OilDetailAdapter adapter;
    private List<String> list;

    @Override
    public void onCreateView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.usedcar_finished_fragment;
    }

}
