/*
 * Lists notifications with pull-to-refresh and opens one when tapped. After the base class sets
 * the content view, getData checks toLogin(); only when it returns false does it send the request,
 * set up the RecyclerView with InformAdapter, and attach refresh and click listeners. The shared
 * list datas is replaced by each successful response and read by the click handler by position.
 * isReresh records which gesture ran last so finishRefresh closes the matching animation.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.InformAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.NotificationBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

public class InformActivity extends BaseActivity {
    private static final String TAG = InformActivity.class.getSimpleName();
    @BindView(R.id.rcl)
    RecyclerView notificationRV;
    @BindView(R.id.refreshLayout_notify)
    TwinklingRefreshLayout refreshLayoutNofifyLayout;
    private InformAdapter notificationAdapter;
    /**
     * Created once in getData, cleared and refilled on each successful response, then given to the
     * adapter; item clicks index into it, so it must match what the adapter shows.
     */
    private List<NotificationBean.DataBean> datas;
    /**
     * True after a pull-down refresh, false after a load-more; read only by finishRefresh.
     */
    private boolean isReresh = true;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_inform;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        getData();
    }

    private void getData() {
        if (null == datas) {
            datas = new ArrayList<>();
        }
        // When toLogin() returns true nothing is set up, so the list and listeners stay absent.
        if (!toLogin()) {
            sendRequest();
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            notificationRV.setLayoutManager(layoutManager);
            notificationAdapter = new InformAdapter(this);
            notificationRV.setAdapter(notificationAdapter);
            //通知布局RefreshLayout的上下拉执行事件
            refreshLayoutNofifyLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                @Override
                public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                    super.onRefresh(refreshLayout);
                    // The refresh spinner is closed right after the request is sent, not when the
                    // response arrives.
                    isReresh = true;
                    sendRequest();
                    finishRefresh();
                }

                @Override
                public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                    super.onLoadMore(refreshLayout);
                    // Load-more sends no request; it only closes the load-more animation, so the
                    // list stays the same.
                    isReresh = false;
                    finishRefresh();
                }
            });
            //通知详情
            notificationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent mIntent = new Intent(InformActivity.this, InformDetailActivity.class);
                    // The tapped position indexes datas, which holds the same items last given to
                    // the adapter.
                    mIntent.putExtra("notification_id", datas.get(position).id);
                    startActivity(mIntent);
                }
            });
        }
    }

    private void sendRequest() {
        Log.e(TAG, "sendRequest");

        ApiHelper.getInstance()
                .getNotification()
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<NotificationBean>() {
                    @Override
                    public void onNext(@NonNull NotificationBean messageBean) {
                        Log.e(TAG, "messageBean == 22222222222222222222");
                        // Only code 1 counts as success; null data leaves the old list in place.
                        if (messageBean.code == 1) {
                            List<NotificationBean.DataBean> messageBeenList = messageBean.data;
                            if (messageBeenList != null) {
                                // Clearing before copying replaces rather than appends; e.g. 8 old
                                // items and a 5-item response leave 5.
                                datas.clear();
                                for (int i = 0; i < messageBeenList.size(); i++) {
                                    datas.add(messageBeenList.get(i));
                                }
                                notificationAdapter.setNewData(datas);
                            }
                        } else {
                            Log.e(TAG, "request failed。。。");
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Shows the error, closes whichever animation isReresh points to, and logs
                        // the message.
                        ToastUtil.show(InformActivity.this, ex.getDisplayMessage());
                        finishRefresh();
                        Log.e(TAG, "developer request fail == " + ex.getDisplayMessage());
                    }
                });
    }

    private void finishRefresh() {
        // A pull-down refresh ends with finishRefreshing and a load-more with finishLoadmore;
        // calling the wrong one would leave the other spinner showing.
        if (isReresh) {
            refreshLayoutNofifyLayout.finishRefreshing();
        } else {
            refreshLayoutNofifyLayout.finishLoadmore();
        }
    }

}
