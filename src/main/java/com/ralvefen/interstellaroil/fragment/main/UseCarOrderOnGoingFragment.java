/*
 * Lists the user's ongoing car orders in a pull-to-refresh RecyclerView, ten per page with status
 * argument "1", and opens the ongoing-order detail when one is tapped. It loads page 1 at the end
 * of onCreateView and again on every resume or return to the tab, each time by starting a refresh
 * that the refresh listener turns into a request. Each request records whether it was a refresh or
 * a load-more and writes that back to isRefresh when its reply arrives. The matching spinner then
 * stops, and rows are replaced or appended to suit the request that was made. Rows are shown as
 * returned.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.UseCarOnGoingOrderDetailActivity;
import com.ralvefen.interstellaroil.adapter.UseCarOrderOnGoingAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.GainUserCarOrderBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class UseCarOrderOnGoingFragment extends BaseFragment {

    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private UseCarOrderOnGoingAdapter mAdapter;

    /**
     * Current page. Refresh resets it to 1, and load-more pre-increments it to 2 on first use; a
     * failed load-more puts it back.
     */
    private int currentPage = 1;
    /**
     * Set by each gesture; each reply restores it from its own request's snapshot before using it.
     */
    private boolean isRefresh ;
    private static String apiName = "getinterflowlist";
    private String vipId;
    List<GainUserCarOrderBean.UserCarOrder> mDatas ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usecar_order_on_going;
    }

    @Override
    public void onCreateView() {
        vipId = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        initView();   //RecyclerView的初始化
        bindEvent();  //RecyclerView的点击监听，刷新的监听
        // Starts the first load as soon as the view is built, without waiting for onResume.
        refreshLayout.startRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Swiping to this tab while resumed reruns onResume and reloads page 1; swiping away calls
        // onPause.
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.startRefresh();
    }

    private void initView() {
        //设置RecyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRcl.setLayoutManager(linearLayoutManager);
        mAdapter = new UseCarOrderOnGoingAdapter(getActivity());
        mRcl.setAdapter(mAdapter);
    }

    private void requestUserCarData(int page) {
        if(mDatas == null){
            mDatas = new ArrayList<>();
        }
        // The reply is handled as the kind of request it answers, even if another one started since.
        final boolean refresh = isRefresh;

        ApiHelper.getInstance().getUseCarOrder(apiName, page, 10, "", "", vipId,"1").subscribe(new NetObserver<GainUserCarOrderBean>() {
            @Override
            protected void onError(ApiException ex) {
                // Restores this request's kind so finishRefreshed stops the right spinner. For
                // example, a refresh whose reply lands after a load-more began still stops the
                // pull-down spinner.
                isRefresh = refresh;
                finishRefreshed();
                if (!refresh) {
                    // Only a failed load-more rolls the page back. For example, if page 2 fails,
                    // currentPage returns to 1.
                    currentPage = page - 1;
                }
                ToastUtil.show(getActivity(), ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull GainUserCarOrderBean bean) {
                // Written back before use, so both the spinner choice and the replace-or-append
                // choice follow this request rather than the latest gesture.
                isRefresh = refresh;
                finishRefreshed();
                mDatas = bean.data;

                // Refresh replaces the shown rows with this page; load-more appends them.
                if(isRefresh){
                    mAdapter.replaceData(mDatas);
                }else {
                    mAdapter.addData(mDatas);
                }
            }
        });

    }

    private void bindEvent() {
        //RecyclerView的点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GainUserCarOrderBean.UserCarOrder userCarOrder = (GainUserCarOrderBean.UserCarOrder) adapter.getItem(position);
                // Only status "1" rows open a screen, passing the order id as "oid"; other rows
                // ignore taps.
                if(userCarOrder.status.equals("1")) {
                    String oid = userCarOrder.id;
                    Intent intent1 = new Intent(getActivity(), UseCarOnGoingOrderDetailActivity.class);
                    intent1.putExtra("oid", oid);
                    startActivity(intent1);
                }

            }
        });
        //刷新的监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // Pre-increments, so from page 1 this requests page 2.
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
     * Reads isRefresh as the reply handler has just restored it, not as the most recent gesture
     * left it.
     */
    private void finishRefreshed() {
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

}
