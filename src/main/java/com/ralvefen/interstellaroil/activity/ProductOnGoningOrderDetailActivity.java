/*
 * Shows an order that is still in progress and, depending on the stored role, lets the user either
 * complete it or open a reply screen. On start it registers a receiver for the "assign" broadcast,
 * reads the role from preferences, and configures the reply button and the title action. It then
 * fetches the order detail and wires the completion click. The role and order id are kept in
 * fields because the title click handler, the detail callback and the reply button all read them
 * later. The receiver stays registered until onDestroy; when it fires, it disables the reply
 * button.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.BaseBeanV2;
import com.ralvefen.interstellaroil.bean.ProductOrderDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class ProductOnGoningOrderDetailActivity extends BaseActivity{
    private static final String TAG = ProductOnGoningOrderDetailActivity.class.getSimpleName();
    @BindView(R.id.titleBar) TitleBar mTb;
    @BindView(R.id.iv_oil)          ImageView iv_Oil;
    @BindView(R.id.tv_productName)  TextView tv_ProductName;
    @BindView(R.id.tv_productPrice) TextView tv_ProductPrice;
    @BindView(R.id.tv_productLocation)  TextView tv_ProductLocation;
    @BindView(R.id.tv_process)      TextView tv_Process;
    @BindView(R.id.tv_number)       TextView tv_Number;
    @BindView(R.id.tv_send)         TextView tv_Send;
    @BindView(R.id.tv_name)         TextView tv_Name;
    @BindView(R.id.tv_phone)        TextView tv_Phone;
    @BindView(R.id.textView)        TextView textView;
    @BindView(R.id.tv_total)        TextView tv_Total;
    @BindView(R.id.tv_discount)     TextView tv_Discount;
    @BindView(R.id.tv_remark)        TextView tv_Remark;
    @BindView(R.id.btn_reply)       TextView btn_Reply;

    /**
     * Order id from the launching intent. It is reused by the detail request, the finish request
     * and the extra passed to the reply screen.
     */
    private String oid;
    /**
     * Role code read from preferences. "2" enables the completion action and "0" keeps the reply
     * button hidden. An unset role defaults to the empty string and is treated like any other
     * non-matching role.
     */
    private String role;
    /**
     * Type code sent as the second argument of finishOrder, alongside the order id.
     */
    private static final int TYPE = 2;

    private static String apiName = "order_detail";
    private ReplyBroadcast replyBroadcast;

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        replyBroadcast = new ReplyBroadcast();
        // Registered here and unregistered only in onDestroy. An "assign" broadcast therefore
        // disables the reply button at any point until this activity is destroyed.
        registerReceiver(replyBroadcast, new IntentFilter("assign"));
        role = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
        // Role "2" gets an enabled reply button and a visible right-hand title action. The button
        // visibility chosen here is provisional, because the detail callback sets it again.
        if ("2".equals(role)) {
            btn_Reply.setVisibility(View.VISIBLE);
            btn_Reply.setEnabled(true);
            titleBar.rightText.setText("完成");
            titleBar.rightText.setVisibility(View.VISIBLE);
        }else {
            // Other roles start with the button hidden. For a role such as "1", the detail
            // callback can still make it visible when dc is not "1".
            btn_Reply.setVisibility(View.GONE);
        }
        oid=getIntent().getStringExtra("oid");
        // obtainData only starts the request; the views are filled in its onNext callback.
        obtainData();
        bindEvent();
    }

    private void bindEvent() {
        // The listener is attached only for role "2", the same condition under which the title
        // text was made visible.
        if ("2".equals(role)) {
            titleBar.rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Completes the order using TYPE as the second argument. Nothing disables the
                    // title action while the request runs, so each tap sends its own request.
                    ApiHelper.getInstance().finishOrder(oid,TYPE)
                            .subscribe(new NetObserver<BaseBeanV2>() {
                                @Override
                                protected void onError(ApiException ex) {
                                    showToast(ex.getDisplayMessage());
                                    LogUtils.e(TAG,ex.getDisplayMessage());
                                }

                                @Override
                                public void onNext(@io.reactivex.annotations.NonNull BaseBeanV2 baseBeanV2) {
                                    showToast(baseBeanV2.msg);
                                    // finish runs 500 ms later through the title bar's message
                                    // queue rather than immediately after the server's message is
                                    // toasted.
                                    titleBar.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            finish();
                                        }
                                    }, 500);
                                }
                            });
                }
            });
        }
    }

    private void obtainData() {
        LogUtils.e(TAG,"oid 111 == "+oid);
        ApiHelper.getInstance().getProductOrderDetail(apiName,oid).subscribe(new NetObserver<ProductOrderDetailBean>() {
            @Override
            protected void onError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull ProductOrderDetailBean        bean) {
                ProductOrderDetailBean.OrderDetail data = bean.data;
                GlideImageLoder loder = new GlideImageLoder();
                loder.displayImage(ProductOnGoningOrderDetailActivity.this,data.goods_img,iv_Oil);
                tv_ProductName.setText(data.goods_name);
                // Uses the same per-ton suffix as the finished-order screen, so "3500" appears as
                // "3500元/吨".
                tv_ProductPrice.setText(data.goods_price+"元/吨");
                tv_ProductLocation.setText(data.oil_name);
                tv_Process.setText(data.status_name);
                tv_Number.setText(data.num);
                tv_Send.setText(data.dc_name);
                tv_Name.setText(data.contacts);
                tv_Phone.setText(data.mobile);
                tv_Total.setText(data.totalprice);
                tv_Discount.setText(data.discount);
                tv_Remark.setText(data.remark);
                // The orange tint marks the status on this screen whatever status_name the server
                // sends.
                tv_Process.setTextColor(getResources().getColor(R.color.orange));
                // the reply button is hidden when dc == "1" or for role "0"
                if ("1".equals(data.dc)) {
                    btn_Reply.setVisibility(View.GONE);
                }else if("0".equals(role)){
                    btn_Reply.setVisibility(View.GONE);
                }else {
                    btn_Reply.setVisibility(View.VISIBLE);
                }
            }
        });



    }



    @Override
    protected int getLayoutID() {
        return R.layout.activity_on_goning_order_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null only if afterSetContentView never ran. The check avoids unregistering
        // a receiver that was never registered.
        if (replyBroadcast != null) {
            unregisterReceiver(replyBroadcast);
        }
    }

    @OnClick(R.id.btn_reply)
    public void onViewClicked() {
        // Opens the reply screen for this order. Taps reach this method through the click listener
        // installed by the binding class.
        Intent intent = new Intent(this, RequestDetailActivity.class);
        intent.putExtra("oid",oid);
        startActivity(intent);
    }

    /**
     * Handles the "assign" action by disabling the reply button and switching its background to
     * shape_request. It does not refetch the order, so the rest of the screen keeps the last
     * response.
     */
    class   ReplyBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            btn_Reply.setEnabled(false);
            btn_Reply.setBackgroundResource(R.drawable.shape_request);
        }
    }
}
