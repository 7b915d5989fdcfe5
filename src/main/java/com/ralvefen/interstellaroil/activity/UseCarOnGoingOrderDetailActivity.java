/*
 * Detail view for an in-progress car-use order. It fetches the order using the "oid" extra, fills
 * the views, and keeps the addresses, type and id in fields. The reply button is shown only when
 * the stored role is "2", and it forwards those fields to RequestCarDetailActivity. A receiver
 * registered for the "assign" action disables that button; it is unregistered in onDestroy.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.GainUseCarOrderDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

public class UseCarOnGoingOrderDetailActivity extends BaseActivity {
    private static final String apiName = "getinterflow";

    @BindView(R.id.tb)
    TitleBar mTb;
    @BindView(R.id.tv_carKind)
    TextView mTv_carKind;
    @BindView(R.id.tv_time)
    TextView mTv_time;
    @BindView(R.id.tv_weight)
    TextView mTv_weight;
    @BindView(R.id.tv_carType)
    TextView mTv_carType;
    @BindView(R.id.tv_name)
    TextView mTv_name;
    @BindView(R.id.tv_phone)
    TextView mTv_phone;
    @BindView(R.id.tv_begin)
    TextView mTv_begin;
    @BindView(R.id.tv_end)
    TextView mTv_end;
    @BindView(R.id.btn_reply)
    TextView mBtn_reply;
    @BindView(R.id.tv_orderState)
    TextView mTv_orderState;

    /**
     * id comes from the intent; the two addresses and type come from the detail response and stay
     * null until it arrives.
     */
    private String id;
    private String startAddress;
    private String endAddress;
    private String role;
    private String type;
    /**
     * Created and registered in afterSetContentView and null before that, which is why onDestroy
     * checks it.
     */
    private ReplyBroadcast replyBroadcast;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_use_car_order;
    }

    @Override
    protected void afterSetContentView(final Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        role = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
        if (!"2".equals(role)) {//角色不是2时隐藏应答按钮
            mBtn_reply.setVisibility(View.GONE);
        }
        replyBroadcast = new ReplyBroadcast();
        //注册广播接收器
        registerReceiver(replyBroadcast, new IntentFilter("assign"));
        // The button starts enabled each time the screen is set up. Only an "assign" broadcast
        // received while the receiver is registered turns it off.
        mBtn_reply.setEnabled(true);
        mTb.leftExit(this);

        id = getIntent().getStringExtra("oid");
        ApiHelper.getInstance().getUseCarOrderDetail(apiName, id)
                .subscribe(new NetObserver<GainUseCarOrderDetailBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull GainUseCarOrderDetailBean bean) {
                        GainUseCarOrderDetailBean.DataBean detail = bean.data;
                        // 用车时间
                        String time = detail.stime;
                        // Same rule as the completed-order screen: stime must be non-null and
                        // contain a space, or substring throws.
                        String stime = time.substring(0, time.indexOf(" "));
                        // Switching on a null String throws NullPointerException, so type must be
                        // non-null. Values other than "1" and "2" leave the car-type view with its
                        // layout text.
                        type = detail.type;
                        //类型 1专车   2回程车
                        switch (type) {
                            case "1":
                                mTv_carType.setText("【专程车】");
                                break;

                            case "2":
                                mTv_carType.setText("【回程车】");
                                break;
                        }

                        // 地址
                        startAddress = detail.start_address;
                        endAddress = detail.end_address;
                        mTv_begin.setText(detail.start_address);
                        mTv_end.setText(detail.end_address);
                        // 订单状态
                        mTv_orderState.setText("进行中");
                        // The state text is fixed to "in progress" rather than taken from the
                        // response.
                        mTv_orderState.setTextColor(getResources().getColor(R.color.orange));
                        // 用车信息
                        mTv_carKind.setText(detail.car_type_name);
                        mTv_time.setText(stime);
                        mTv_weight.setText(detail.ton_name);
                        // 车主信息
                        mTv_name.setText(detail.name);
                        mTv_phone.setText(detail.mobile);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before afterSetContentView registered the
        // receiver.
        if (replyBroadcast != null) unregisterReceiver(replyBroadcast);
    }

    @OnClick(R.id.btn_reply)
    public void onViewClicked() {
        // A click before the detail response arrives sends null address and type extras, since
        // those fields are filled only in onNext.
        Intent intent = new Intent(this, RequestCarDetailActivity.class);
        intent.putExtra("startAddress", startAddress);
        intent.putExtra("endAddress", endAddress);

        intent.putExtra("type", type);
        intent.putExtra("id", id);
        startActivity(intent);
    }


    class ReplyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Besides disabling the button, the receiver swaps its background. Within this class
            // only the setEnabled(true) at setup turns it back on.
            mBtn_reply.setEnabled(false);
            mBtn_reply.setBackgroundResource(R.drawable.shape_request);
        }
    }
}
