/*
 * Screen listing the user's cars in a vertical RecyclerView. Setup wires the layout manager and
 * adapter around userCarList, then sends one userCar request keyed by the VIP id stored in
 * preferences. A response with code 1 replaces the list contents and refreshes the adapter. Any
 * other code, or a request error, produces a toast and leaves the list as it was.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.UsedCarItemListAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.UserCarBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.interfaces.OnItemClickLitener;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UsedCarListAcivity extends BaseActivity{
    private static final String TAG = UsedCarListAcivity.class.getSimpleName();

    @Override
    protected int getLayoutID() {
        return R.layout.usedcar_activity;
    }

    @BindView(R.id.usedcar_rv)
    RecyclerView mUsedcarRv;
    private LinearLayoutManager mLinearLayoutManager;
    private UsedCarItemListAdapter adapter;

    /**
     * Handed to the adapter at construction and afterwards only cleared and refilled, never
     * reassigned, each time followed by notifyDataSetChanged.
     */
    private List<UserCarBean.DataBean> userCarList = new ArrayList<>();
    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mUsedcarRv.setLayoutManager(mLinearLayoutManager);
        adapter = new UsedCarItemListAdapter(this, userCarList);
        mUsedcarRv.setAdapter(adapter);
        adapter.setOnItemListener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        initData();
    }

    private void initData() {
        // The VIP id falls back to "" when none is stored. bindToLifecycle ties the subscription
        // to this activity's lifecycle, so the callbacks are meant not to run after teardown.
        ApiHelper.getInstance().userCar(PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, ""))
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<UserCarBean>() {
                    @Override
                    public void onNext(@NonNull UserCarBean bean) {
                        // Only code 1 counts as success, and the old rows are then replaced
                        // wholesale. addAll throws if data is null; an empty data list leaves the
                        // screen empty.
                        if (bean.code == 1) {
                            //更新adapter数据
                            userCarList.clear();
                            userCarList.addAll(bean.data);
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.msg);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Errors are both logged under TAG and shown to the user; the list keeps
                        // its previous contents.
                        Log.e(TAG, "initData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(UsedCarListAcivity.this, ex.getDisplayMessage());
                    }
                });

    }

}
