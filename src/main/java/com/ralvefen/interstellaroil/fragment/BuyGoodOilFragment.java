/*
 * Shows a paged, pull-to-refresh list of oil goods filtered by the "buy_oil_type" argument, and
 * opens a detail screen for a tapped item. Each resume, including the tab becoming visible through
 * setUserVisibleHint, rebuilds the adapter and starts a refresh. The refresh listener fetches page
 * 1 and replaces the list, and load-more fetches the next page and appends it. isRefresh records
 * which gesture a response belongs to, so finishRefreshed stops the matching indicator and
 * refreshUI chooses between replacing and appending. Responses are bound to the fragment
 * lifecycle.
 */
package com.ralvefen.interstellaroil.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.ProductDetailsActivity;
import com.ralvefen.interstellaroil.adapter.BuyOilAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BuyGoodOilItemBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class BuyGoodOilFragment extends BaseFragment {

    private static final String TAG = BuyGoodOilFragment.class.getSimpleName();

    /**
     * Sent with each request as the number of items per page.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Last requested page. It is reset to 1 on refresh and incremented before each load-more
     * request; a failed load-more gives it back.
     */
    private int currentPage = 1;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private BuyOilAdapter mBuyOilAdapter;
    private String token;
    /**
     * Read in initData from the arguments given to newInstance; getInt yields 0 when the key is
     * absent.
     */
    private int buyGoodOilType;
    /**
     * True for pull-to-refresh and false for load-more; the listener sets it before each request.
     */
    private boolean isRefresh = true;

    /**
     * Arguments must carry "buy_oil_type", since initData reads it on every resume.
     */
    public static BuyGoodOilFragment newInstance(Bundle args) {
        BuyGoodOilFragment fragment = new BuyGoodOilFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buyoil;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible reloads only when the fragment is already resumed; otherwise the normal
        // onResume call does it. Becoming hidden forwards to onPause.
        if (isVisibleToUser && isResumed()) {

            //相当于Fragment的onResume
            onResume();
        } else if (!isVisibleToUser) {

            //相当于Fragment的onPause
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // initData replaces the adapter, so the list shows empty until the refresh response
        // arrives.
        initData();
    }

    private void initData() {
        token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
        buyGoodOilType = getArguments().getInt("buy_oil_type");
        InitRecycle();
        refreshLayout.startRefresh();

        // 刷新
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh always restarts at page 1, whatever page load-more had reached.
                currentPage = 1;
                sendGetGoodOilListRequest(currentPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // The page is incremented before the request. A failed load-more rolls it back in
                // onError, so the next attempt asks for the same page again.
                sendGetGoodOilListRequest(++currentPage);
            }
        });

    }

    private void bindEvent() {
        // Called after each successful response; setting the listener again on the same adapter
        // replaces the earlier one.
        mBuyOilAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 取适配器中的全部数据，加载更多后位置仍然对应
                BuyGoodOilItemBean.DataBean item = (BuyGoodOilItemBean.DataBean) adapter.getItem(position);
                Intent mIntent = new Intent(getActivity(), ProductDetailsActivity.class);
                // The detail screen receives only the item id, under the key "buy_good_oil_id".
                mIntent.putExtra("buy_good_oil_id", item.id);
                LogUtils.d(TAG, "bindEvent 33333333333 >>>>>>>>" + item.id);
                startActivity(mIntent);
            }
        });
    }

    private void finishRefreshed() {
        // Stops only the indicator of the gesture that sent the last request.
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 查询整条数据
     */
    private void sendGetGoodOilListRequest(int Page) {
        // The fixed first argument "goods" is followed by the type filter, the page and the page
        // size.
        ApiHelper.getInstance().getGoodOilItemData("goods",buyGoodOilType, Page, DEFAULT_PAGE_SIZE)
                .compose(this.<BuyGoodOilItemBean>bindToLifecycle())
                .subscribe(new NetObserver<BuyGoodOilItemBean>() {
                    @Override
                    public void onNext(@NonNull BuyGoodOilItemBean buyGoodOilBean) {
                        // The indicator is stopped first, so it ends even when the body is null or
                        // has no data.
                        finishRefreshed();
                        if (buyGoodOilBean == null) {
                            LogUtils.e(TAG, "buyGoodOilBean==null");
                        } else if (buyGoodOilBean.data != null) {
                            refreshUI(buyGoodOilBean.data);
                            bindEvent();
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        finishRefreshed();
                        // A failed load-more that is still the last page asked gives its page back.
                        if (Page > 1 && Page == currentPage) {
                            // For example, if page 3 fails while currentPage is 3, it drops to 2
                            // and the next load-more asks for page 3 again; if a refresh has reset
                            // currentPage to 1 in the meantime, nothing changes.
                            currentPage--;
                        }
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * Refresh replaces all rows, and load-more appends the page, so an empty page adds nothing.
     */
    private void refreshUI(List<BuyGoodOilItemBean.DataBean> datas) {
        if (isRefresh) {
            mBuyOilAdapter.replaceData(datas);
        } else {
            mBuyOilAdapter.addData(datas);
        }
    }

    private void InitRecycle() {
        // A new adapter is made on each call, which drops the old rows and their click listener.
        mBuyOilAdapter = new BuyOilAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mBuyOilAdapter);
        // Runs on every resume; the RecyclerView keeps its divider, so it is added only once.
        if (mRecyclerView.getItemDecorationCount() == 0) {
            mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                    .colorResId(R.color.color_line_grey)
                    .size(getResources().getDimensionPixelSize(R.dimen.normal_1dp))
                    .build());
        }
    }
}
