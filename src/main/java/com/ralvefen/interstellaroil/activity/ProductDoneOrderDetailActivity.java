/*
 * Shows the details of one finished product order. It reads the order id from the launching
 * intent, requests that order's detail, and copies each field of the returned record into the
 * bound views. The view fields are filled by the companion binding class, which looks each one up
 * by id in the layout. A failed request only produces a toast, so the views keep their layout
 * defaults.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.ProductOrderDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.GlideImageLoder;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

public class ProductDoneOrderDetailActivity extends BaseActivity{
    @BindView(R.id.titleBar)        TitleBar mTb;
    @BindView(R.id.iv_oil)          ImageView ivOil;
    @BindView(R.id.tv_oilName)      TextView tvOilName;
    @BindView(R.id.tv_oilPrice)     TextView tvOilPrice;
    @BindView(R.id.tv_oilLocation)     TextView tvOilLocation;
    @BindView(R.id.tv_oilState)         TextView tvOilState;
    @BindView(R.id.tv_oilNumber)    TextView tvOilNumber;
    @BindView(R.id.tv_time)         TextView tvTime;
    @BindView(R.id.tv_send)         TextView tvSend;
    @BindView(R.id.tv_name)         TextView tvName;
    @BindView(R.id.tv_connection)   TextView tvConnection;
    @BindView(R.id.tv_total)        TextView tvTotal;
    @BindView(R.id.tv_discount)     TextView tvDiscount;
    @BindView(R.id.tv_remark)     TextView tvRemark;
    @BindView(R.id.tv_driverName)   TextView tvDriverName;
    @BindView(R.id.tv_carNumber)    TextView tvCarNumber;
    @BindView(R.id.tv_carType)      TextView tvCarType;
    @BindView(R.id.tv_phone)        TextView tvPhone;
    @BindView(R.id.tv_oilNum) TextView tvOilNum;
    @BindView(R.id.llayout_fenpei)
    LinearLayout fenpeiLaout;

    /**
     * Endpoint name passed as the first argument of getProductOrderDetail. The ongoing-order
     * screen sends the same value, so both screens read the same detail record and differ only in
     * which fields they display.
     */
    private static String apiName = "order_detail";


    @Override
    protected int getLayoutID() {
        return R.layout.activity_done_order_detail;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        PrefUtil.getDefault().getString("token", "");
        // Order id supplied by the caller under the key "oid". If the extra is absent this is null
        // and is passed to the request unchanged.
        final String oid=getIntent().getStringExtra("oid");
        ApiHelper.getInstance().getProductOrderDetail(apiName,oid).subscribe(new NetObserver<ProductOrderDetailBean>() {
            @Override
            protected void onError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull ProductOrderDetailBean        bean) {
                ProductOrderDetailBean.OrderDetail data = bean.data;
                GlideImageLoder loder = new GlideImageLoder();
                loder.displayImage(ProductDoneOrderDetailActivity.this,data.goods_img,ivOil);
                tvOilName.setText(data.goods_name);
                // The price gets a per-ton currency suffix appended by string concatenation. For
                // example, goods_price "3500" is shown as "3500元/吨", and a null price would show
                // as "null元/吨".
                tvOilPrice.setText(data.goods_price+"元/吨");
                tvOilLocation.setText(data.oil_name);
                tvOilState.setText(data.status_name);
                tvOilNum.setText(data.id);
                tvTime.setText(data.ctime);
                tvOilNumber.setText(data.num);
                tvSend.setText(data.dc_name);
                tvName.setText(data.contacts);
                tvConnection.setText(data.mobile);
                tvTotal.setText(data.totalprice);
                tvDiscount.setText(data.discount);
                tvRemark.setText(data.remark);
                tvDriverName.setText(data.dr_name);
               tvCarNumber.setText(data.car_no);
               tvPhone.setText(data.dr_mobile);
               tvCarType.setText(data.car_type);
               // The state text is tinted cyan whatever status_name the server returns, so every
               // order on this screen gets the same colour.
               tvOilState.setTextColor(getResources().getColor(R.color.cyan));

                // dc == "1" hides the allocation section
                if ("1".equals(data.dc)) {
                    fenpeiLaout.setVisibility(View.GONE);
                }else {
                    fenpeiLaout.setVisibility(View.VISIBLE);
                }

            }
        });


    }


}
