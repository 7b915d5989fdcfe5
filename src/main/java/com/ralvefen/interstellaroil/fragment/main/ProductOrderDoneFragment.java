/*
 * Shows a paged, pull-to-refresh list of production orders fetched from the "order_list" API with
 * status "2", and opens a detail screen for the tapped order. onCreateView builds the RecyclerView
 * and adapter, then binds the click and refresh listeners, so initView must run first because
 * bindEvent attaches to mAdapter. onResume calls startRefresh, and the refresh callback resets to
 * page 1 and requests data. isRefresh and currentPage are shared between the listeners and the
 * network callbacks: a refresh replaces the adapter's rows, a load-more appends them, and
 * finishRefreshed stops whichever animation isRefresh names.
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
import com.ralvefen.interstellaroil.adapter.ProductOrderDoneAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.ProductOrderBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/*
 * 生产完成
 */
public class ProductOrderDoneFragment extends BaseFragment {

    /**
     * True when the latest request came from pull-to-refresh, false for load-more; the
     * asynchronous callbacks read it when the response arrives, not when the request was made.
     */
    private boolean isRefresh;
    /**
     * The next page to request, counted from 1: refresh sets it to 1 and load-more increments it
     * before the call, so the first load-more asks for page 2.
     */
    private int currentPage = 1;
    private int DEFAULT_PAGE_SIZE = 10;
    private ProductOrderDoneAdapter mAdapter;
    /**
     * Holds only the last page received, not the whole list; the adapter keeps the accumulated
     * rows.
     */
    List<ProductOrderBean.ProductOrder> mDatas;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    private static String apiName = "order_list";
    /**
     * Status value sent with every request; the ongoing tab sends "1" to the same API.
     */
    private static String status = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pro_order_done;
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
        // In a ViewPager the page can be resumed while hidden, so becoming visible calls onResume
        // by hand, which starts a reload each time the tab is shown.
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
                // The screen is chosen by the order's status_name text rather than by this tab, so
                // an order named "进行中" still opens the ongoing detail screen; both branches pass
                // the id as "oid".
                ProductOrderBean.ProductOrder order = (ProductOrderBean.ProductOrder) adapter.getItem(position);
                String status_name = order.status_name;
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
                currentPage = 1;
                requestOrderDoneData(currentPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // Incremented before the request so the call asks for the next page; onError
                // undoes it if the call fails.
                currentPage++;
                requestOrderDoneData(currentPage);
            }
        });
    }

    private void requestOrderDoneData(int page) {
        // mDatas is replaced by the response in onNext, so this list only covers the time before
        // the first response.
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        ApiHelper.getInstance().getProductOrder(apiName, status, page, DEFAULT_PAGE_SIZE).subscribe(new NetObserver<ProductOrderBean>() {
            @Override
            protected void onError(ApiException ex) {
                // Both callbacks stop the animation first, so the layout leaves its loading state
                // on errors too. A failed load-more puts its page back.
                finishRefreshed();
                if (!isRefresh) {
                    // Uses this request's page argument, so failing page 3 leaves currentPage at 2
                    // and the next load-more asks for 3 again.
                    currentPage = page - 1;
                }
                ToastUtil.show(getActivity(), ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull ProductOrderBean bean) {
                finishRefreshed();
                mDatas = bean.data;
                if (isRefresh) {
                    // Refresh swaps in page 1; load-more appends the new page after the rows
                    // already shown.
                    mAdapter.replaceData(mDatas);
                } else {
                    mAdapter.addData(mDatas);
                }
            }
        });
    }

    private void finishRefreshed() {
        // Skips the animation stop when the bound layout is null at the time the response arrives.
        if (refreshLayout != null) {
            if (isRefresh) {
                refreshLayout.finishRefreshing();
            } else {
                refreshLayout.finishLoadmore();
            }
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(linearLayoutManager);
        mAdapter = new ProductOrderDoneAdapter(getActivity());
        mRcl.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the refresh animation and reloads from page 1.
        refreshLayout.startRefresh();
    }
}
