/*
 * Shows the product details passed in the launching intent, lets the user choose the lift or send
 * option, checks the contact fields and submits the order. onCreate copies the extras into fields,
 * fills the views from them and wires the radio group. The release button runs onBtnClick, which
 * checks the inputs and only then calls sendConfirmOrderRequest. The radio group keeps dc in step
 * with the checked option, and dc decides both whether the address row is shown and whether an
 * address is required. A successful reply opens a dialog whose button closes the activity.
 */
package com.ralvefen.interstellaroil.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.ConfirmOrderBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.AlertDialogUtil;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ScreenInfo;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.utils.ValidateUtil;
import com.ralvefen.interstellaroil.utils.glide.GlideUtil;
import com.ralvefen.interstellaroil.widget.MyItemView;

import io.reactivex.annotations.NonNull;

/**
 * 描述: 确认订单
 */

public class ConfirmOrderActivity extends BaseActivity {

    private static final String TAG = ConfirmOrderActivity.class.getSimpleName();

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_tag01)
    TextView tvTag01;
    @BindView(R.id.tv_tag02)
    TextView tvTag02;
    @BindView(R.id.tv_getGoodAddress)
    TextView tvGetGoodAddress;
    @BindView(R.id.tv_notice_01)
    TextView tvNotice01;
    @BindView(R.id.mv_order_num)
    MyItemView mvOrderNum;
    private TextView numOrder;

    @BindView(R.id.tv_send_type)
    TextView tvSendType;
    @BindView(R.id.rg_get_type)
    RadioGroup rgGetType;
    @BindView(R.id.RB_lift)
    RadioButton liftRB;
    @BindView(R.id.RB_send)
    RadioButton sendRB;
    @BindView(R.id.mv_need_pay)
    MyItemView mvNeedPay;
    @BindView(R.id.mv_activity_discount)
    MyItemView mvActivityDiscount;
    @BindView(R.id.tv_notice_02)
    TextView tvNotice02;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_remarks)
    EditText etRemarks;
    @BindView(R.id.rlayout_addr)
    LinearLayout addrRlayout;
    @BindView(R.id.tv_address)
    TextView addressTv;
    @BindView(R.id.et_user_address)
    EditText userAddressEdt;

    @BindView(R.id.release_btn)
    Button release_btn;


    /**
     * Display strings copied from the intent in initData; getStringExtra gives null for any extra
     * that is absent.
     */
    private String notice, productName, money, tax, xh, discount, url, liftGoodsAddr;

    /**
     * Both default to 0 when their extras are absent, and a num of 0 blocks submission in
     * onBtnClick.
     */
    private int price, num;


    private String mId;

    /**
     * Built lazily on the first successful reply and reused after that, so repeated successes do
     * not create new dialogs.
     */
    private AlertDialog orderDialog;

    /**
     * Delivery type sent with the order: 1 while RB_lift is checked, 2 while RB_send is. It starts
     * at 1, so an address is not required until RB_send is picked.
     */
    private int dc = 1;
    /**
     * Snapshot of the form, written only by sendConfirmOrderRequest at submit time.
     */
    private String address, contacts, mobile, remark;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView, because initView displays the values that initData
        // reads.
        initData();
        initView();
        bindEvent();

    }

    private void initData() {
        mId = getIntent().getStringExtra("product_id");
        num = getIntent().getIntExtra("product_num", 0);
        productName = getIntent().getStringExtra("product_name");
        money = getIntent().getStringExtra("product_money");
        tax = getIntent().getStringExtra("product_goods_tax");
        xh = getIntent().getStringExtra("product_is_xh");
        price = getIntent().getIntExtra("product_price", 0);
        discount = getIntent().getStringExtra("product_discount");
        url = getIntent().getStringExtra("product_goods_img");
        liftGoodsAddr = getIntent().getStringExtra("product_depot_name");
        notice = getIntent().getStringExtra("product_notice");
    }

    private void initView() {
        tvTitle.setText(productName);
        // money is placed into the str_confirm_order_unit format string rather than shown raw.
        tvPrice.setText(getString(R.string.str_confirm_order_unit, money));
        tvGetGoodAddress.setText(liftGoodsAddr);
        GlideUtil.loadImg2(this, url, ivLogo);
        tvNotice01.setText(notice);
        tvTag01.setText(tax);
        tvTag02.setText(xh);
        mvOrderNum.txtRight.setText(String.valueOf(num));
        // Shows the integer price extra, not the money string.
        mvNeedPay.txtRight.setText(String.valueOf(price));
        mvActivityDiscount.txtRight.setText(discount);
        // Prefills phone and name only when a login token is stored. The empty-string defaults
        // leave the fields blank when a pref is missing.
        if (!TextUtils.isEmpty(PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""))) {
            etPhone.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
            etName.setText(PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME, ""));
        }

    }

    private void bindEvent() {
        rgGetType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Any other id leaves dc and the address row as they are.
                switch (checkedId) {
                    case R.id.RB_lift:
                        dc = 1;
                        addrRlayout.setVisibility(View.GONE);
                        break;
                    case R.id.RB_send:
                        dc = 2;
                        addrRlayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    private void sendConfirmOrderRequest() {
        // Every field is trimmed, so input made only of spaces is sent as an empty string. The
        // address is read even when dc is 1.
        address = userAddressEdt.getText().toString().trim();
        contacts = etName.getText().toString().trim();
        mobile = etPhone.getText().toString().trim();
        remark = etRemarks.getText().toString().trim();
        LogUtils.e(TAG, "id == " + mId +
                ",,,num == " + num +
                ",,,dc == " + dc +
                ",,,address == " + address +
                ",,,contacts" + contacts +
                ",,,,mobile == " + mobile +
                ",,, remark == " + remark);
        // Sends the id, quantity, dc and the trimmed form. compose(bindToLifecycle()) ties the
        // subscription to this activity's lifecycle.
        ApiHelper.getInstance().confirmOrder(Integer.valueOf(mId), num, dc, address, contacts, mobile, remark).compose(bindToLifecycle())
                .subscribe(new NetObserver<ConfirmOrderBean>() {
                    @Override
                    public void onNext(@NonNull ConfirmOrderBean confirmOrderBean) {
                        if (confirmOrderBean == null) {
                            LogUtils.e(TAG, "confirmOrderBean==null");
                            return;
                        }
                        // Only code 1 with non-null data counts as success; any other reply ends
                        // here with no feedback to the user.
                        if(confirmOrderBean.code == 1 && confirmOrderBean.data != null){
                            //弹出对话框
                            if (orderDialog == null) {
                                orderDialog = new AlertDialog.Builder(getActivity(),
                                        R.style.DialogHint).create();
                            }
                            // Integer math for the dialog size: 3/4 of the width and 1/2 of the
                            // height, so a 1080x1920 screen gives 810x960. Multiplying before
                            // dividing keeps 1/2 from truncating to 0.
                            int dialog_w = new ScreenInfo(getActivity()).getWidth() * 3 / 4;
                            int dialog_h = new ScreenInfo(getActivity()).getHeight() * 1 / 2;
                            View mView = AlertDialogUtil.getAlertDialog2(orderDialog,
                                    getActivity(), R.layout.dialog_success, dialog_w, dialog_h);
                            TextView textView = (TextView) mView.findViewById(R.id.tv_order_next);
                            textView.setText("下单成功，油品经纪人将30分钟内\n" + "联系您,请保持电话畅通");
                            final TextView okTv = (TextView) mView.findViewById(R.id.txt_commit);
                            okTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissing first means the dialog is not left attached to a
                                    // window that is finishing.
                                    orderDialog.dismiss();
                                    finish();
                                }
                            });
                        }
                    }


                    @Override
                    protected void onError(ApiException ex) {
                        // A failed request is reported as a toast of the exception's display
                        // message and also logged.
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: quantity, name
     * present, phone present, phone format, then an address only when dc is 2. The request is sent
     * only when all checks pass.
     */
    @OnClick(R.id.release_btn)
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.release_btn:
                if (num == 0) {
                    ToastUtil.show(this, "订货数量不能为0");
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.show(this, "姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ToastUtil.show(this, "联系方式不能为空");
                    return;
                }
                if (!ValidateUtil.isMobileNum(etPhone.getText().toString().trim())) {
                    ToastUtil.show(this, "联系方式格式错误");
                    return;
                }
                if (dc == 2) {
                    if (TextUtils.isEmpty(userAddressEdt.getText().toString().trim())) {
                        ToastUtil.show(this, "地址不能为空");
                        return;
                    }
                }
                sendConfirmOrderRequest();
                break;
        }
    }
}
