/*
 * Loads one demand order, named by the "oid" extra, through ApiHelper.getDemandOrderDetail and
 * fills the detail views from the response. It marks the goods type, shows or hides the
 * pickup-time row and loads the oil mark image. The image URL is kept so that tapping the image
 * opens EnlargeImageActivity with it, or shows a toast if no URL has arrived. View fields and the
 * click handler are bound in onCreate through ButterKnife.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.GainDemandOrderDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

public class PurchaseOilDetailActivity extends BaseActivity {
    @BindView(R.id.tv_orderNumber)
    TextView mTvOrderNumber;
    @BindView(R.id.tv_oilName)
    TextView mTvOilName;
    @BindView(R.id.tv_orderTime)
    TextView mTvOrderTime;
    @BindView(R.id.tv_goodsNum)
    TextView mTvGoodsNum;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_tradeLocation)
    TextView mTvTradeLocation;
    @BindView(R.id.tv_goodType)
    TextView mTvGoodType;
    @BindView(R.id.tv_contact)
    TextView mTvContact;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.toolbar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_tihuo_time)//提货时间
            TextView tihuoTimeTv;
    @BindView(R.id.iv_youbiao_img)//油标图片
            ImageView youbiaoImgIv;
    @BindView(R.id.rlayout_tihuo)//期货时显示提货时间
            RelativeLayout pickupRlayout;

    /**
     * Formatted order time, kept after the response is handled.
     */
    private String ctime;
    /**
     * Passed as the first argument of getDemandOrderDetail alongside the order id.
     */
    private static final String apiName = "getdemand" ;
    private static final String TAG = PurchaseOilDetailActivity.class.getSimpleName();

    private String oid ;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_purchase_oil_detail;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        mTitleBar.leftExit(this);
        // Null when the extra is missing; it is sent to the request as is.
        oid = getIntent().getStringExtra("oid");
        LogUtils.e(TAG,"oid ==   "+  oid);
        // NetObserver splits the outcome: onError shows the exception's display message as a
        // toast, and onNext fills the views.
        ApiHelper.getInstance().getDemandOrderDetail(apiName,oid).subscribe(new NetObserver<GainDemandOrderDetailBean>() {
            @Override
            protected void onError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull GainDemandOrderDetailBean bean) {
                GainDemandOrderDetailBean.DataBean detail = bean.data;
                // ctime arrives as a numeric timestamp string turned into text by timeStampToStr3.
                // A null or empty value leaves the order-time view as laid out.
                String time = detail.ctime;
                if (!TextUtils.isEmpty(time)) {
                    ctime = DateTimeUtil.timeStampToStr3(Long.parseLong(time));
                    mTvOrderTime.setText(ctime);
                }

                if (detail.goods_type.equals("1")){//1为现货，否则为期货
                    mTvGoodType.setText("现货");
                    //当货物类型为现货时，不显示“提货时间”
                    pickupRlayout.setVisibility(View.GONE);
                } else {
                    mTvGoodType.setText("期货");
                    pickupRlayout.setVisibility(View.VISIBLE);
                }

                mTvOrderNumber.setText(detail.orderno);
                mTvOilName.setText(detail.oname);
                // The weight string from the response is shown unchanged.
                mTvGoodsNum.setText(detail.sell_weight);

                // Written as "1".equals so a null is_dollar counts as not dollars. For example,
                // price 500 shows as "500美元" when is_dollar is "1" and as "500元" otherwise.
                if ("1".equals(detail.is_dollar)){//是否是美元（1是）
                    mTvPrice.setText(detail.price+"美元");
                } else {
                    mTvPrice.setText(detail.price+"元");
                }
                mTvTradeLocation.setText(detail.addr);
                mTvContact.setText(detail.vname);
                mTvPhone.setText(detail.vmobile);
                tihuoTimeTv.setText(detail.jiaohuo_time);//提货时间
                GlideUtil.loadImg2(PurchaseOilDetailActivity.this,detail.img,youbiaoImgIv);//油标图片
                // Set only here, so until the response arrives the field is null and tapping the
                // image shows the empty-image toast.
                youbiaoUrl = detail.img;
            }

        });
    }

    private String youbiaoUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and attaches the @OnClick handler below,
        // using PurchaseOilDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.iv_youbiao_img)
    public void onViewClicked() {
        // TextUtils.isEmpty is true for both null and "", so either case shows the toast instead
        // of opening the viewer.
        if (TextUtils.isEmpty(youbiaoUrl)){
            showToast("油标图片为空");
        }else {
            startActivity(new Intent(this, EnlargeImageActivity.class).putExtra("urlImage",youbiaoUrl));
        }
    }
}
