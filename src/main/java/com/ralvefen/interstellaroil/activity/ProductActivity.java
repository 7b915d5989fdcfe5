/*
 * Shows products of one type in a two-column grid that loads one page at a time; the title and
 * type come from the launching intent. Pull-to-refresh reloads page 1 and replaces the list, and
 * load-more requests the next page and appends it. The page counter p and the isRefresh flag are
 * set by the refresh listener and read in initData's callbacks. Those callbacks use the flag to
 * choose which spinner to stop and whether to clear the list. The first load starts from
 * startRefresh at the end of InitRecycle.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.ProductAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.TodayProductBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表
 */
public class ProductActivity extends BaseActivity {

    private static final String TAG = ProductActivity.class.getSimpleName();
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private ProductAdapter mProductAdapter;
    private String productType;
    private static final int PAGE_SIZE = 10;
    /**
     * The page last requested, starting at 1. Refresh resets it, load-more raises it, and a failed
     * load-more lowers it again.
     */
    private int p = 1;
    private boolean isRefresh = true;
    private List<TodayProductBean.DataBean> dataBean = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_product;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("product_title");
        titleBar.setTitle(title);

        // Sent with every page request. It is null if the intent carries no such extra.
        productType = getIntent().getStringExtra("product_type");

        InitRecycle();
    }

    /**
     * 获取产品信息
     *
     * @param p 页码
     */
    private void initData(int p) {
        ApiHelper.getInstance().getHomeMoreProduct(productType, p, PAGE_SIZE)
                .subscribe(new NetObserver<TodayProductBean>() {
                    @Override
                    public void onNext(@NonNull TodayProductBean todayProductBean) {
                        // The spinner for this kind of request is stopped before the body is
                        // checked, so it stops even when the response has no data.
                        if (isRefresh)
                            refreshLayout.finishRefreshing();
                        else
                            refreshLayout.finishLoadmore();
                        if (todayProductBean == null)
                            LogUtils.e(TAG, "todayProductBean == null");
                        else if (todayProductBean.data != null) {
                            // dataBean keeps every page received since the last refresh, and
                            // the adapter shows them all.
                            if (isRefresh)
                                dataBean.clear();
                            dataBean.addAll(todayProductBean.data);
                            mProductAdapter.setNewData(dataBean);
                        } else
                            LogUtils.e(TAG, "todayProductBean data == null");
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        if (isRefresh)
                            refreshLayout.finishRefreshing();
                        else
                            refreshLayout.finishLoadmore();
                        // A failed load-more rolls p back so the same page is asked for next time.
                        // For example, p goes from 2 to 3, the request fails, p returns to 2, and
                        // the next load-more asks for 3 again.
                        if (!isRefresh)
                            ProductActivity.this.p--;
                        Log.e(TAG, "initData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(ProductActivity.this, ex.getDisplayMessage());
                    }
                });
    }


    //更多
    private void InitRecycle() {
        mProductAdapter = new ProductAdapter(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mProductAdapter);
        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent mIntent = new Intent(ProductActivity.this, ProductDetailsActivity.class);
                // The tapped item's id is passed to the details screen under "buy_good_oil_id".
                mIntent.putExtra("buy_good_oil_id", ((TodayProductBean.DataBean) adapter.getItem(position)).id);
                startActivity(mIntent);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                p = 1;
                initData(p);
                // The callbacks read this flag when the response arrives, to stop the refresh
                // spinner and clear the old pages.
                isRefresh = true;
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pre-increment requests the next page, for example 1 then 2. onError steps p
                // back if that request fails.
                initData(++p);
                isRefresh = false;
            }
        });
        // Starting a refresh calls onRefresh, which loads page 1 as the first content.
        refreshLayout.startRefresh();
    }
}
