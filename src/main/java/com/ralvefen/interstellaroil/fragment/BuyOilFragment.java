/*
 * Displays a list with a pull-to-refresh layout that loads nothing. onCreateView fills productList
 * with ten default BuyOilBean entries, attaches a new BuyOilAdapter and opens
 * ProductDetailsActivity without extras for any tapped row. Both the refresh and load-more
 * gestures end at once, without a request.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.ProductDetailsActivity;
import com.ralvefen.interstellaroil.adapter.BuyOilAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BuyOilBean;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BuyOilFragment extends BaseFragment {


    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private BuyOilAdapter mBuyOilAdapter;

    /**
     * Filled once in InitRecycle with ten default beans.
     */
    private List<BuyOilBean> productList = new ArrayList<>();

    @Override
    public void onCreateView() {
        InitRecycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyoil;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void InitRecycle() {
        for (int i = 0; i < 10; i++) {
            BuyOilBean bean  = new BuyOilBean();
            productList.add(bean);
        }

        mBuyOilAdapter = new BuyOilAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mBuyOilAdapter);
        mBuyOilAdapter.notifyDataSetChanged();

        // The click is detected from the RecyclerView's touch stream; the position is ignored, so
        // every row opens the same screen with no extras.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(getActivity(), ProductDetailsActivity.class));
            }
        });

        // Both callbacks finish both indicators, so whichever gesture started stops at once and
        // the list stays as it is.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {

                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        });
    }
}
