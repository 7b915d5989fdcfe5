/*
 * Read-only detail view for a completed car-use order. It takes the order id from the "oid" extra
 * and requests the detail under the fixed "getinterflow" name. It then writes the returned fields
 * into the bound text views, formatting the price and the two times along the way. A failed
 * request shows up only as a toast.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.GainUseCarOrderDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

/**
 * @describe 已完成订单详情
 */

public class UseCarDoneOrderDetailActivity extends BaseActivity {
    /**
     * Request name passed together with the order id to getUseCarOrderDetail.
     */
    private static final String apiName = "getinterflow";
    private String id;
    @BindView(R.id.tv_oilNum)
    TextView mTvOilNum;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tb)
    TitleBar mTb;
    @BindView(R.id.tv_carKind)
    TextView mTvCarKind;
    @BindView(R.id.tv_arrangeTime)
    TextView mTvArrangeTime;
    @BindView(R.id.tv_weight)
    TextView mTvWeight;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_connection)
    TextView mTvConnection;
    @BindView(R.id.tv_driverName)
    TextView mTvDriverName;
    @BindView(R.id.tv_carNumber)
    TextView mTvCarNumber;
    @BindView(R.id.tv_carType)
    TextView mTvCarType;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_user_car_done_order_detail;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        mTb.leftExit(this);
        // A missing extra leaves id null, and that null is passed to the request as is.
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
                        String money = detail.price;
                        // parseDouble throws on a null or non-numeric price, so the price must be
                        // a plain number string. For example, "12.5" is printed below as "12.50元".
                        Double price = Double.parseDouble(money);
                        String ctime = null;
                        // 订单时间
                        if (detail.ctime != null) {
                            // Runs only when ctime is non-null; otherwise the order-time view
                            // keeps its layout text. ctime must parse as a long.
                            ctime = DateTimeUtil.timeStampToStr2(Long.parseLong(detail.ctime));
                            mTvTime.setText(ctime);
                        }
                        // 用车时间
                        String time = detail.stime;
                        // Keeps the text before the first space, so "A B" gives "A". stime must be
                        // non-null and contain a space, because indexOf returns -1 otherwise and
                        // substring(0, -1) throws.
                        String stime = time.substring(0, time.indexOf(" "));
                        // 订单号
                        mTvOilNum.setText(detail.id);
                        // 车辆类型
                        mTvCarKind.setText(detail.car_type_name);
                        // 用车时间
                        mTvArrangeTime.setText(stime);
                        // 承运吨位
                        mTvWeight.setText(detail.ton_name);
                        // 联系人
                        mTvName.setText(detail.vname);
                        // 联系方式
                        mTvConnection.setText(detail.vmobile);
                        // 司机姓名
                        mTvDriverName.setText(detail.name);
                        // 车牌号码
                        mTvCarNumber.setText(detail.car_no);
                        // 车辆类型
                        mTvCarType.setText(detail.car_type_name);
                        // 司机手机号
                        mTvPhone.setText(detail.mobile);
                        // 总价
                        mTvPrice.setText(String.format("%.2f", price) + "元");
                        mTvPrice.setTextColor(getResources().getColor(R.color.baby_red));
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views after the base onCreate has
        // returned.
        ButterKnife.bind(this);
    }
}
