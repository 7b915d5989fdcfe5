/*
 * Shows the ongoing production orders (status "1" of the "order_list" API) as a paged,
 * pull-to-refresh list and opens the matching detail screen for a tapped order. onCreateView sets
 * up the list and adapter and then binds the click and refresh listeners; onResume, also called
 * when the tab becomes visible, starts a refresh. The refresh callbacks set isRefresh and
 * currentPage, and requestOrderAllData's callbacks read both when the response arrives to decide
 * whether rows are replaced or appended and which animation to stop.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.ProductDoneOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.ProductOnGoningOrderDetailActivity;
import com.ralvefen.interstellaroil.adapter.ProductOrderAllAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.ProductOrderBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class ProductOrderOnGoingFragment extends BaseFragment {

    /**
     * Set by the refresh listener before each request and read asynchronously in the response
     * callbacks and finishRefreshed.
     */
    private boolean isRefresh;
    /**
     * The next page to request, counted from 1. Load-more increments it before the call, so the
     * second load-more asks for page 3; a failed load-more puts it back.
     */
    private int currentPage = 1;
    private int DEFAULT_PAGE_SIZE = 10;
    private ProductOrderAllAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    /**
     * Receives each response's page only; the rows on screen live in the adapter.
     */
    List<ProductOrderBean.ProductOrder> mDatas;
    private static String apiName = "order_list";
    /**
     * Selects this tab's orders; the done tab sends "2" to the same API.
     */
    private static String status = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pro_order_on_going;
    }

    @Override
    public void onCreateView() {
        initView();
        bindEvent();
    }

    // 懒加载
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads when the tab becomes visible while already resumed, since ViewPager pages are
        // resumed even while hidden.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 获取点击的是第几个item的id
                ProductOrderBean.ProductOrder order = (ProductOrderBean.ProductOrder) adapter.getItem(position);
                String status_name = order.status_name;
                // The detail screen depends on the order's status_name text; any other value opens
                // the done-order screen, and both pass the id as "oid".
                if (status_name.equals("进行中")){
                    String oid = order.id;
                    Intent intent = new Intent(getActivity(), ProductOnGoningOrderDetailActivity.class);
                    intent.putExtra("oid",oid);
                    startActivity(intent);
                }else {
                    String oid = order.id;
                    Intent intent = new Intent(getActivity(), ProductDoneOrderDetailActivity.class);
                    intent.putExtra("oid",oid);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // Refresh always restarts from page 1 and, through isRefresh, replaces the whole
                // list.
                currentPage = 1;
                requestOrderAllData(currentPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                currentPage++;
                requestOrderAllData(currentPage);
            }
        });
    }

    private void initView() {
        // Sets up PrefUtil with the activity before the list views are created.
        PrefUtil.init(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(linearLayoutManager);
        mAdapter = new ProductOrderAllAdapter(getActivity());
        mRcl.setAdapter(mAdapter);
    }

    private void finishRefreshed() {
        // The stop is skipped when the bound layout is null at the time a response arrives.
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts the refresh animation, which leads to a reload from page 1.
        refreshLayout.startRefresh();
    }

    private void requestOrderAllData(int page) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        ApiHelper.getInstance().getProductOrder(apiName, status, page, DEFAULT_PAGE_SIZE).subscribe(new NetObserver<ProductOrderBean>() {
            @Override
            protected void onError(ApiException ex) {
                // The animation is stopped on failure too, so the layout does not stay in its
                // loading state.
                finishRefreshed();
                if (!isRefresh) {
                    // Rolls back to the page before this request: a failed page 2 leaves
                    // currentPage at 1, so the next load-more retries page 2.
                    currentPage = page - 1;
                }
                ToastUtil.show(getActivity(), ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull ProductOrderBean bean) {
                finishRefreshed();
                mDatas = bean.data;
                if (isRefresh) {
                    // A refresh swaps in the new first page; a load-more adds the page below the
                    // existing rows.
                    mAdapter.replaceData(mDatas);
                } else {
                    mAdapter.addData(mDatas);
                }
            }
        });
    }
}
