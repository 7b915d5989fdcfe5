/*
 * Lists purchase demand orders from the "getdemandlist" API with pull-to-refresh and paged
 * load-more, and opens PurchaseOilDetailActivity for the tapped order. Unlike the order tabs, it
 * keeps the full accumulated list in mDatas, hands it to the adapter with setData and redraws it
 * with notifyDataSetChanged. Item clicks look up the order id by position in mDatas, so that list
 * must mirror the rows shown. A refresh is started once in onCreateView, not on every resume.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.PurchaseOilDetailActivity;
import com.ralvefen.interstellaroil.adapter.OrderListAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.GainDemandOrderBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHomeFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    private OrderListAdapter mAdapter;
    /**
     * The whole list shown on screen, built up across pages; clicks read ids from it by position.
     */
    List<GainDemandOrderBean.DemandOrder> mDatas;
    private static String apiName = "getdemandlist";
    /**
     * Next page, counted from 1; refresh resets it and load-more increments it before the call.
     */
    private int page = 1;
    private int PAGE_SIZE = 10;
    /**
     * Starts true, so a response that arrives before any listener callback is treated as a
     * refresh.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_purchase_home;
    }


    @Override
    public void onCreateView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(linearLayoutManager);
        mAdapter = new OrderListAdapter(getActivity());
        mDatas = new ArrayList<>();
        PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        refreshLayout.startRefresh();
        mRcl.setAdapter(mAdapter);
        bindEvent();
    }

    private void bindEvent() {
        mAdapter.setOnItemClicklistener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position in the adapter is used as the index into mDatas, which holds the same
                // rows in the same order.
                String oid = mDatas.get(position).id;
                Intent intent = new Intent(getActivity(), PurchaseOilDetailActivity.class);
                intent.putExtra("oid",oid);
                startActivity(intent);
            }

        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                requestData(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // Moves to the next page before requesting; onError steps back if the request
                // fails.
                page ++;
                requestData(page);
            }
        });
    }

    private void finishRefreshed() {
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void requestData(int page) {
        // Sends the page and PAGE_SIZE along with the fixed "" and 0 arguments.
        ApiHelper.getInstance().getDemandOrder(apiName, page, PAGE_SIZE, "", 0).subscribe(new NetObserver<GainDemandOrderBean>() {
            @Override
            protected void onError(ApiException ex) {
                finishRefreshed();
                if (!isRefresh) {
                    // The parameter named page hides the field, so the field is reached through
                    // PurchaseHomeFragment.this; a failed page 3 sets it back to 2.
                    PurchaseHomeFragment.this.page = page - 1;
                }
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull GainDemandOrderBean bean) {
                finishRefreshed();
                if (isRefresh){//下拉刷新时替换数据
                    // Clearing and refilling the same list keeps the object the adapter already
                    // holds, so ids looked up on click match the new rows.
                    mDatas.clear();
                    mDatas.addAll(bean.data);
                    mAdapter.setData(mDatas);
                    mAdapter.notifyDataSetChanged();
                }else {
                    // Load-more appends the new page after the rows already held and redraws the
                    // whole list.
                    mDatas.addAll(bean.data);
                    mAdapter.setData(mDatas);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
