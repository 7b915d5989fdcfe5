/*
 * Shows the user's car orders in a pull-to-refresh RecyclerView, loads them page by page, and
 * opens a detail screen when an order is tapped. onCreateView reads the stored VIP id, builds the
 * list and attaches the listeners. Each time the fragment resumes, or becomes visible while
 * resumed, startRefresh sets off the refresh listener, which loads page 1. Refresh and load-more
 * both go through requestUserCarData, and the shared isRefresh flag decides which spinner stops
 * and whether the reply replaces or extends the list. Orders whose status is "0" are dropped from
 * every reply before they are shown.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.UseCarDoneOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.UseCarOnGoingOrderDetailActivity;
import com.ralvefen.interstellaroil.adapter.UseCarOrderAllAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.GainUserCarOrderBean;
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
import java.util.Iterator;
import java.util.List;

public class UseCarOrderAllFragment extends BaseFragment {
    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private UseCarOrderAllAdapter mAdapter;

    /**
     * Set by the last refresh or load-more gesture and read when a reply arrives, to pick the
     * indicator to stop and whether rows are replaced or appended.
     */
    private boolean isRefresh;
    /**
     * Despite the name, this is the current page. Refresh resets it to 1 and load-more
     * pre-increments it, so the first load-more requests page 2; a failed load-more puts it back.
     */
    private int currentPage = 1;
    /**
     * Endpoint name passed unchanged to every list request.
     */
    private static String apiName = "getinterflowlist";
    /**
     * Read once in onCreateView and sent as-is with every request; empty when no VIP id is stored.
     */
    private String vipId;

    /**
     * Holds the rows of the last successful reply; each reply replaces it rather than adding to
     * it.
     */
    List<GainUserCarOrderBean.UserCarOrder> mDatas;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usecar_order_all;
    }

    @Override
    public void onCreateView() {
        vipId = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        LogUtils.e("vipId", "vipId == " + vipId);
        initView();
        bindEvent();

    }

    /**
     * A ViewPager page gets this call when it is swiped to or away. Becoming visible while already
     * resumed reruns onResume, so returning to this tab reloads page 1; going hidden calls
     * onPause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the layout's refresh, which reaches onRefresh in bindEvent and so requests page 1
        // with isRefresh set.
        refreshLayout.startRefresh();
    }

    private void requestUserCarData(int page) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // Asks for ten orders per page; the last argument is "0" here, where the done and ongoing
        // lists send "2" and "1", and the reply is filtered again below.
        ApiHelper.getInstance().getUseCarOrder(apiName, page, 10, "", "", vipId, "0").subscribe(new NetObserver<GainUserCarOrderBean>() {
            @Override
            protected void onError(ApiException ex) {
                finishRefreshed();
                if (!isRefresh) {
                    // Only a failed load-more rolls the page back. For example, if page 2 fails,
                    // currentPage becomes 1 and the next load-more asks for page 2 again. A failed
                    // refresh leaves currentPage at 1.
                    currentPage = page - 1;
                }
                ToastUtil.show(getActivity(), ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull GainUserCarOrderBean bean) {
                // The spinner is stopped before anything else, so it also stops when the filter
                // leaves no rows.
                finishRefreshed();
                mDatas = bean.data;
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // direct list removal inside this loop would raise.
                Iterator<GainUserCarOrderBean.UserCarOrder> it = mDatas.iterator();
                while (it.hasNext()) {//hasNext还是判断当前迭代器中光标的后面有没有元素
                    GainUserCarOrderBean.UserCarOrder data = it.next();
                    if (data.status.equals("0")) {//筛选
                        it.remove();//从集合中进行删除，通过迭代器进行删除，而不是Collection
                    }
                }

                // Refresh swaps the adapter's whole list for this page; load-more appends the page
                // after the rows already shown.
                if (isRefresh) {
                    mAdapter.replaceData(mDatas);
                } else {
                    mAdapter.addData(mDatas);
                }
            }
        });
    }

    private void initView() {
        //设置RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(linearLayoutManager);
        mAdapter = new UseCarOrderAllAdapter(getActivity());
        mRcl.setAdapter(mAdapter);
    }

    private void bindEvent() {
        //RecyclerView的点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GainUserCarOrderBean.UserCarOrder userCarOrder = (GainUserCarOrderBean.UserCarOrder) adapter.getItem(position);
                // Only statuses "1" and "2" open a screen: "1" opens the ongoing detail and "2"
                // the done detail, each receiving the order id under the key "oid". Taps on rows
                // with any other status do nothing.
                if (userCarOrder.status.equals("1")) {
                    String oid = userCarOrder.id;
                    Intent intent1 = new Intent(getActivity(), UseCarOnGoingOrderDetailActivity.class);
                    intent1.putExtra("oid", oid);
                    startActivity(intent1);
                } else if (userCarOrder.status.equals("2")) {
                    String oid = userCarOrder.id;
                    Intent intent2 = new Intent(getActivity(), UseCarDoneOrderDetailActivity.class);
                    intent2.putExtra("oid", oid);
                    startActivity(intent2);
                }

            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // Pre-increment, so from page 1 this requests page 2.
                requestUserCarData(++currentPage);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                currentPage = 1;
                requestUserCarData(currentPage);
            }
        });
    }


    /**
     * Stops whichever indicator matches isRefresh as it stands when the reply arrives: the
     * pull-down one after a refresh, the pull-up one after a load-more.
     */
    private void finishRefreshed() {
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }



}
