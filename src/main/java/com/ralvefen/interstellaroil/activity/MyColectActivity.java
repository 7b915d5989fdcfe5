/*
 * Shows the user's collected items in a vertical list, reloading them from the server each time
 * the screen resumes, and lets a row be opened or uncollected. initview builds the RecyclerView
 * once over mDatas, a list the adapter shares. initData reads the saved token, installs the row
 * listeners and calls getCollectListData, whose successful response refills mDatas in place.
 * cancelCollect removes a row from that same list once toCollect answers, so both network
 * callbacks change the list the adapter renders and each ends with notifyDataSetChanged.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.MyColectListAdapter;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BaseBean;
import com.ralvefen.interstellaroil.bean.MyCollectBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class MyColectActivity extends BaseActivity {
    private static final String TAG = MyColectActivity.class.getSimpleName();
    private RecyclerView mRv;
    /**
     * Handed to the adapter in initview; the list object itself is never replaced, only cleared
     * and refilled, so the adapter always reads the current rows.
     */
    private ArrayList<MyCollectBean.DataBean> mDatas;
    private MyColectListAdapter mAdapter;
    private String token;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_colect;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        // Runs before onResume, so mAdapter already exists when initData first sets its listener.
        initview();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, so coming back from the detail screen re-reads the token and
        // fetches the list again.
        initData();
    }

    private void initview() {
        mRv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(linearLayoutManager);
        mDatas = new ArrayList<>();
        mAdapter = new MyColectListAdapter(MyColectActivity.this, mDatas);
        mRv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.color_line_grey)
                        .size(getResources().getDimensionPixelSize(R.dimen.normal_1dp))
                        .build());
        mRv.setAdapter(mAdapter);
    }

    private void initData() {
        // Falls back to an empty string when no token is saved, and that value is sent as it is.
        token = PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "");
        mAdapter.setOnItemClickLitener(new MyColectListAdapter.OnMyItemClickLitener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // position is the adapter position at tap time and indexes mDatas directly,
                // because the adapter was built over this list.
                String gid = mDatas.get(position).id;
                cancelCollect(gid, position);

            }

            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent(MyColectActivity.this, ProductDetailsActivity.class);
                mIntent.putExtra("buy_good_oil_id", mDatas.get(position).id);
                startActivity(mIntent);
            }
        });
        getCollectListData();
    }


    private void getCollectListData() {
//        请求数据
        ApiHelper.getInstance().MyCollect(token)
                .compose(this.<MyCollectBean>bindToLifecycle())
                .subscribe(new NetObserver<MyCollectBean>() {
                    @Override
                    public void onNext(@NonNull MyCollectBean bean) {
                        // Only code 1 counts as success; any other code keeps the old rows and
                        // shows the server's message.
                        if (bean.code == 1) {
                            mDatas.clear();
                            mDatas.addAll(bean.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.msg);
                        }

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // A failed request leaves the rows already shown in place.
                        Log.e(TAG, "initData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(MyColectActivity.this, ex.getDisplayMessage());

                    }
                });


    }


    /**
     * Sends the item id to toCollect and, on a successful response, drops the row that was at
     * position when tapped, wherever it is by then.
     */
    public void cancelCollect(String gid, final int position) {
        final MyCollectBean.DataBean item = mDatas.get(position);
        ApiHelper.getInstance().toCollect(gid)
                .compose(this.<BaseBean>bindToLifecycle())
                .subscribe(new NetObserver<BaseBean>() {
                    @Override
                    public void onNext(@NonNull BaseBean baseBean) {
                        // Any non-null response is treated as success; its code field is not
                        // checked, unlike the list request.
                        if (baseBean == null) {
                            LogUtils.e(TAG, TAG + "cancelCollect  baseBean == null");
                            return;
                        }else{
                            ToastUtil.show(MyColectActivity.this,"取消收藏成功");
                            // Removed by object, so an earlier removal cannot shift it.
                            mDatas.remove(item);
                            mAdapter.notifyDataSetChanged();


                        }

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        ToastUtil.show(MyColectActivity.this, ex.getDisplayMessage());
                        Log.e(TAG, ex.getDisplayMessage());
                    }
                });


    }

}
