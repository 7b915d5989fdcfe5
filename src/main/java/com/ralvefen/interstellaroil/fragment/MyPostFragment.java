/*
 * Lists the user's posts in a paged RecyclerView with pull-to-refresh and load-more. The fields
 * page and isRefresh are shared by the request, its callbacks and the refresh listener. A refresh
 * resets page to 1 and replaces the list. Load-more increments page before the request and appends
 * the reply, and undoes the increment if the request fails. Success and error both stop whichever
 * indicator matches isRefresh.
 */
package com.ralvefen.interstellaroil.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.MyPostAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.MyPostBean;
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

public class MyPostFragment extends BaseFragment {
    private static final String TAG = MyPostFragment.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private MyPostAdapter postAdapter;

    /**
     * 1-based number of the page most recently requested.
     */
    private int page = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Starts true, so the initial load replaces the list and stops the refresh indicator rather
     * than the load-more one.
     */
    private boolean isRefresh = true;

    @Override
    protected int getLayoutId() {
        return R.layout.mypost_fragment;
    }

    @Override
    public void onCreateView() {
        // Must run before bindEvent, because bindEvent is passed postAdapter.getData() and
        // postAdapter is null until InitRecycle creates it.
        InitRecycle();
        bindEvent(postAdapter.getData());
        sendGetMyPostListRequest(page);
    }

    /**
     * 获取我的帖子列表数据
     */
    private void sendGetMyPostListRequest(int page) {
        // Ten posts per page; page 3, for example, asks for the posts after the first twenty.
        ApiHelper.getInstance().myPost(page, DEFAULT_PAGE_SIZE)
                .compose(this.<MyPostBean>bindToLifecycle())
                .subscribe(new NetObserver<MyPostBean>() {
                    @Override
                    public void onNext(@NonNull MyPostBean myPostBean) {
                        // Called before the null checks, so an empty or null reply still ends the
                        // spinner.
                        finishRefreshed();
                        if (myPostBean == null) {
                            LogUtils.e(TAG, "buyGoodOilBean==null");
                            return;
                        }
                        // A reply with null data leaves the list and the page counter unchanged.
                        if (myPostBean.data != null) {
                            refreshUI(myPostBean.data);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        finishRefreshed();
                        if (!isRefresh) {
                            // Qualified because the parameter page shadows the field. If loading
                            // page 3 fails, the field returns to 2, and the next load-more asks
                            // for 3 again; a failed refresh leaves page at 1.
                            MyPostFragment.this.page--;
                        }
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 绑定事件
     */
    private void bindEvent(List<MyPostBean.DataBean> data) {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Set before the request so its callbacks replace the list and stop the refresh
                // indicator.
                isRefresh = true;
                page = 1;
                sendGetMyPostListRequest(page);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The page counter moves forward before the request is sent, and back if it fails.
                // isRefresh false makes the reply append.
                ++page;
                sendGetMyPostListRequest(page);
            }
        });
    }

    /**
     * 结束刷新
     */
    private void finishRefreshed() {
        // Stops the indicator matching the request that was sent, based on isRefresh at reply
        // time.
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void refreshUI(List<MyPostBean.DataBean> data) {
        if (isRefresh) {
            postAdapter.replaceData(data);
        } else {
            postAdapter.addData(data);
        }
    }

    private void InitRecycle() {
        postAdapter = new MyPostAdapter(getActivity());
        // Inflated without a parent and added as the adapter's footer below the posts.
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_footer, null);
        postAdapter.addFooterView(mView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(postAdapter);
        // Draws a 1dp grey horizontal divider between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .colorResId(R.color.color_line_grey).size(getResources().getDimensionPixelSize(R.dimen.normal_1dp)).build());
    }
}
