/*
 * Shows the posts returned by ApiHelper.myBackPost in a pull-to-refresh list, ten per page.
 * onCreateView sets up the RecyclerView and loads page 1. Each successful response with data
 * either replaces or extends the list, depending on isRefresh, and then attaches the refresh and
 * load-more listeners. Those listeners set the shared page and isRefresh fields before each
 * request, and the response or error handler reads them back to choose how to apply the result.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.BackPostAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BackPostBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class BackPostFragment extends BaseFragment {
    private static final String TAG = MyPostFragment.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    private BackPostAdapter postAdapter;
    /**
     * One-based page number of the last requested page; pages hold DEFAULT_PAGE_SIZE items.
     */
    private int page = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;//默认分页大小
    /**
     * Chooses between replacing and appending data, and which spinner to stop. It starts true, so
     * the first load replaces.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.backpost_fragment;
    }

    @Override
    public void onCreateView() {
        InitRecycle();
        sendGetMyPostListRequest(page);
    }


    /**
     * 获取我的帖子列表
     */
    private void sendGetMyPostListRequest(int page) {
        // The parameter shadows the field, and onError uses it to roll back. For example, if a
        // load-more for page 3 fails, the field goes back to 2, so the next load-more asks for
        // page 3 again.
        ApiHelper.getInstance()
                .myBackPost(page, DEFAULT_PAGE_SIZE)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<BackPostBean>() {
                    @Override
                    public void onNext(@NonNull BackPostBean myPostBean) {
                        Log.e(TAG, "myPostBean.data == 55555555");
                        // The spinner is stopped before the null checks, so it ends even when the
                        // response brings no data.
                        finishRefreshed();
                        if (myPostBean == null) {
                            LogUtils.e(TAG, "buyGoodOilBean==null");
                        } else {
                            if (myPostBean.data != null) {
                                Log.e(TAG, "myPostBean.data == 666666666666666");
                                refreshUI(myPostBean.data);
                                // The listeners are attached only after a successful load with
                                // data, so pull-to-refresh and load-more do nothing before then.
                                // Each such load sets the listener again, replacing the previous
                                // one.
                                bindEvent();
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        finishRefreshed();
                        if (!isRefresh) {
                            BackPostFragment.this.page = page - 1;
                        }
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    private void bindEvent() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                sendGetMyPostListRequest(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is advanced before the request is sent, and put back if it fails.
                page += 1;
                sendGetMyPostListRequest(page);
            }
        });
    }


    /**
     * Ends whichever indicator, refresh or load-more, matches the request in flight.
     */
    private void finishRefreshed() {
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void refreshUI(List<BackPostBean.DataBean> data) {
        if (isRefresh) {
            // A refresh shows page 1 only; a load-more appends the new page after the rows already
            // shown.
            postAdapter.replaceData(data);
        } else {
            postAdapter.addData(data);
        }
    }

    private void InitRecycle() {
        postAdapter = new BackPostAdapter(getActivity());
        // The footer is inflated without a parent and stays below the data rows.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, null);
        postAdapter.addFooterView(mView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(postAdapter);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).colorResId(R.color.color_line_grey).size(getResources().getDimensionPixelSize(R.dimen.normal_1dp)).build());
    }
}
