/*
 * Lists the user's completed car orders in a pull-to-refresh RecyclerView, ten at a time with
 * status argument "2", and opens the done-order detail when one is tapped. onCreateView reads the
 * VIP id, builds the list and attaches the listeners, but starts no load. The first load comes
 * from onResume, which starts a refresh that the refresh listener turns into a page-1 request.
 * Load-more asks for the next page and appends it, while refresh replaces the rows. The shared
 * isRefresh flag, read when the reply arrives, decides which of these happens and which spinner
 * stops. Rows are shown exactly as returned, with no filtering.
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
import com.ralvefen.interstellaroil.adapter.UseCarOrderDoneAdapter;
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

public class UseCarOrderDoneFragment extends BaseFragment {


    @BindView(R.id.rcl)
    RecyclerView mRcl;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    private UseCarOrderDoneAdapter mAdapter;
    /**
     * Set by each gesture before its request; replies read it to choose between replacing and
     * appending rows.
     */
    private boolean isRefresh;
    /**
     * Current page. Refresh resets it to 1 and load-more pre-increments it, so the first load-more
     * requests page 2; a failed load-more puts it back.
     */
    private int currentPage = 1;

    private static String apiName = "getinterflowlist";
    /**
     * Stored VIP id, or empty when none is saved; sent with every request.
     */
    private String vipId;
    List<GainUserCarOrderBean.UserCarOrder> mDatas ;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_usecar_order_done;
    }

    @Override
    public void onCreateView() {
        vipId = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        initView();   //RecyclerView的初始化
        bindEvent();  //RecyclerView的点击监听，刷新的监听
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Swiping to this tab while resumed reruns onResume and so reloads page 1; swiping away
        // calls onPause.
        if (isVisibleToUser && this.isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads in this fragment begin only from here; startRefresh reaches onRefresh below.
        refreshLayout.startRefresh();
    }

    private void bindEvent() {
        //刷新的监听
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                isRefresh = false;
                // Moves to the next page before the request, for example from 1 to 2; onError
                // moves it back if that page fails.
                requestUserCarData(++currentPage);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                isRefresh = true;
                currentPage = 1;
                requestUserCarData(currentPage);

            }
        });
        //RecyclerView的点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GainUserCarOrderBean.UserCarOrder userCarOrder = (GainUserCarOrderBean.UserCarOrder) adapter.getItem(position);
                // Only status "2" rows open a detail screen, which receives the order id as "oid";
                // taps on other rows are ignored.
                if (userCarOrder.status.equals("2")) {
                    String oid = userCarOrder.id;
                    Intent intent1 = new Intent(getActivity(), UseCarDoneOrderDetailActivity.class);
                    intent1.putExtra("oid", oid);
                    startActivity(intent1);
                }
            }
        });

    }

    /**
     * Stops the pull-down indicator after a refresh or the pull-up one after a load-more, going by
     * isRefresh when the reply arrives.
     */
    private void finishRefreshed() {
        if (isRefresh) {
            refreshLayout.finishRefreshing();
        } else {
            refreshLayout.finishLoadmore();
        }
    }

    private void requestUserCarData(int page) {
         mDatas = new ArrayList<>();
        // Requests ten rows of the given page; the last argument is "2" here, where the other two
        // list fragments send "0" and "1".
        ApiHelper.getInstance().getUseCarOrder(apiName, page, 10, "", "", vipId, "2").subscribe(new NetObserver<GainUserCarOrderBean>() {
            @Override
            protected void onError(ApiException ex) {
                finishRefreshed();
                if (!isRefresh) {
                    // Only a failed load-more rolls back. For example, if page 3 fails,
                    // currentPage returns to 2; a refresh failure leaves it at 1.
                    currentPage = page - 1;
                }
                ToastUtil.show(getActivity(), ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull GainUserCarOrderBean bean) {
                finishRefreshed();
                mDatas = bean.data;

                // Refresh replaces the adapter's rows with this page; load-more adds them after
                // the existing ones.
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
        mAdapter = new UseCarOrderDoneAdapter(getActivity());
        mRcl.setAdapter(mAdapter);
    }

}
