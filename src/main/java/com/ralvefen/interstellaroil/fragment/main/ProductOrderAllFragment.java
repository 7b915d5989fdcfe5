/*
 * Lists all product orders (status "0") in pages of 10, with pull-to-refresh and load-more handled
 * by a TwinklingRefreshLayout. onResume starts a refresh, and the refresh listener resets to page
 * 1 and requests it. Each response either replaces the adapter's data or appends to it, depending
 * on isRefresh. The same flag, set by the listener, tells finishRefreshed which indicator to stop.
 * Tapping an order opens one of two detail screens, chosen by its status_name.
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

/**用品订单-全部
 */

public class ProductOrderAllFragment extends BaseFragment {
    /**
     * Static, so every instance requests the same endpoint with the same status.
     */
    private static String apiName = "order_list";
    private static String status = "0";
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    private ProductOrderAllAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    List<ProductOrderBean.ProductOrder> mDatas;
    /**
     * True for a pull-to-refresh and false for a load-more; set before each request and read when
     * it finishes.
     */
    private boolean isRefresh;
    /**
     * The current page. Pages start at 1, with 10 orders per
     * request.
     */
    private int currentPage = 1;
    private int DEFAULT_PAGE_SIZE = 10;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pro_order_all;
    }

    @Override
    public void onCreateView() {
        // initView must run first because bindEvent attaches the click listener to the adapter
        // that initView creates.
        initView();
        bindEvent();
    }

    private void bindEvent() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // the adapter holds every loaded page, mDatas only the last one
                ProductOrderBean.ProductOrder productOrder = (ProductOrderBean.ProductOrder) adapter.getItem(position);
                // An order whose status_name is exactly 进行中 opens
                // ProductOnGoningOrderDetailActivity, and any other status opens
                // ProductDoneOrderDetailActivity. Both receive the order id as "oid".
                if (productOrder.status_name.equals("进行中")) {
                    String id = productOrder.id;
                    Intent intent = new Intent(getActivity(), ProductOnGoningOrderDetailActivity.class);
                    intent.putExtra("oid", id);
                    startActivity(intent);
                }else {
                    String id = productOrder.id;
                    Intent intent = new Intent(getActivity(), ProductDoneOrderDetailActivity.class);
                    intent.putExtra("oid", id);
                    startActivity(intent);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always restarts from page 1 and discards the paging position.
                currentPage = 1;
                requestOrderAllData(currentPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The page counter advances before the request and goes back when the request
                // fails.
                currentPage += 1;
                requestOrderAllData(currentPage);
            }
        });
    }

    private void initView() {
        // Initializes PrefUtil with the host activity before the list is set up.
        PrefUtil.init(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(linearLayoutManager);
        mAdapter = new ProductOrderAllAdapter(getActivity());
        mRcl.setAdapter(mAdapter);
    }
    private void finishRefreshed() {
        if (refreshLayout != null) {
            // Stops the indicator that matches the request kind; if the layout is already null,
            // nothing is stopped.
            if (isRefresh) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while resumed re-runs onResume, which starts a new refresh and reloads
        // page 1; becoming hidden calls onPause.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts the layout's refresh, which leads to onRefresh above and a request for page 1.
        refreshLayout.startRefresh();
    }
    private void requestOrderAllData(int page) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();

        }
        ApiHelper.getInstance()
                .getProductOrder(apiName, status, page, DEFAULT_PAGE_SIZE)
                .subscribe(new NetObserver<ProductOrderBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        finishRefreshed();
                        if (!isRefresh) {
                            // Only load-more rolls back the page. After pages 1 and 2 are loaded,
                            // a load-more asks for page 3; if it fails, currentPage returns to 2
                            // and the next load-more retries page 3.
                            currentPage = page - 1;
                        }
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull ProductOrderBean bean) {
                        finishRefreshed();
                        // mDatas now holds only this response's page. A refresh replaces the
                        // adapter contents with it, and a load-more appends it after the earlier
                        // pages.
                        mDatas = bean.data;
                        if (isRefresh){
                            mAdapter.replaceData(mDatas );

                        }else {
                            mAdapter.addData(mDatas );

                        }

                    }
                });

    }
}
