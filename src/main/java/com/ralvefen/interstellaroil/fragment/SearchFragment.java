/*
 * Supplies the fragment_search layout to the base class through getLayoutId.
 */
package com.ralvefen.interstellaroil.fragment;

import android.view.View;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;

public class SearchFragment extends BaseFragment {
    @Override
    public void onCreateView() {
        View view = View.inflate(getContext(), R.layout.fragment_search, null);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search;
    }
}
