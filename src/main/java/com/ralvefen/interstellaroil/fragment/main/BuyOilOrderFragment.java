/*
 * Shows the current user's buy-oil requests as a paged list with pull-to-refresh and load-more.
 * Every resume starts a refresh, including when a tab becomes visible through setUserVisibleHint.
 * The refresh listener reloads page 1 and replaces the rows, while load-more fetches the next page
 * and appends it. The user's id is read from preferences on each request, and isRefresh, set
 * before the request, tells the response handler whether to replace or append and which spinner to
 * stop.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.OilDetailAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.GainBuyOilOrderBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 求购单
 */
public class BuyOilOrderFragment extends BaseFragment {

    private static final String TAG = BuyOilOrderFragment.class.getSimpleName();
    /**
     * Holds the current page. Refresh resets it to 1, and load-more increments it
     * before requesting and puts it back when the request fails.
     */
    private int currentPage = 1;
    /**
     * Name of the list query sent with every request.
     */
    private static String apiName = "getdemandlist";
    /**
     * True for a refresh (replace rows, stop the refresh spinner), false for load-more (append
     * rows, stop the load-more spinner).
     */
    private boolean isRefresh;
    /**
     * After each successful response it holds only that page's list, not all rows shown; the
     * adapter keeps the full set.
     */
    List<GainBuyOilOrderBean.OilOrder> mDatas;
    private OilDetailAdapter mAdapter;

    @BindView(R.id.rcl)
    RecyclerView mRcl;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy_oil_order;
    }

    @Override
    public void onCreateView() {
        initView();
        bindEvent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so coming back to the fragment always fetches fresh
        // data.
        refreshLayout.startRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //定义所在Fragment被选择时具体操作，相当于onResume
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {//相当于onPause
            onPause();
        }

    }
    private void bindEvent() {
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                currentPage = 1;
                requestOilOrderData(currentPage);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                currentPage++;
                requestOilOrderData(currentPage);
            }
        });

    }
    private void requestOilOrderData(int page) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // User id saved in preferences, or empty when none is stored; it is sent as the last
        // argument, after a page size of 10 and two empty strings.
        String vipId = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        LogUtils.d(TAG,"vipId =="+vipId+",,,,,apiName = "+apiName);
        ApiHelper.getInstance().getBuyOilOrder(apiName, page, 10, "", "", vipId)
                .subscribe(new NetObserver<GainBuyOilOrderBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        finishRefreshed();
                        if (!isRefresh) {
                            // The captured page is the number that failed, so a failed page 3
                            // leaves currentPage at 2 and the next load-more asks for 3 again.
                            currentPage = page - 1;
                        }
                        ToastUtil.show(getActivity(), ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull GainBuyOilOrderBean bean) {

                        finishRefreshed();
                        // The response list replaces mDatas and then either becomes the adapter's
                        // rows or is appended to them.
                        mDatas = bean.data;
                        if (isRefresh) {
                            mAdapter.replaceData(mDatas);
                        } else {
                            mAdapter.addData(mDatas);
                        }
                    }
                });
    }
    private void finishRefreshed() {
        if (isRefresh)
            refreshLayout.finishRefreshing();
        else
            refreshLayout.finishLoadmore();
    }
    private void initView() {

        // Vertical, not reversed; the rows are filled only by the response handler in
        // requestOilOrderData.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(linearLayoutManager);
        mAdapter = new OilDetailAdapter(getActivity());

        mRcl.setAdapter(mAdapter);
        
    }
}
