/*
 * Collects an oil purchase order from a form and posts it to the server. Two switches and a radio
 * group rewrite three string flags (pickup method, invoice, urgency) as the user toggles them. On
 * commit, OnClickView trims and checks the text fields in a fixed order and, unless toLogin sends
 * the user to log in, toCommitForm sends them together with those flags and the stored member id.
 * A response with code 1 and data opens a success dialog whose button closes the dialog and
 * finishes the host activity. onCreateView wires the listeners and builds a popup list of oil
 * types, which getGoodsType fills from the server.
 */
package com.ralvefen.interstellaroil.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.adapter.GoodsTypeAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BackCarBean;
import com.ralvefen.interstellaroil.bean.OilTypeBean;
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
import com.ralvefen.interstellaroil.widget.DividerItemDecoration;
import com.suke.widget.SwitchButton;

import io.reactivex.annotations.NonNull;

public class BuyGasolineFragment extends BaseFragment {

    private static final String TAG = BuyGasolineFragment.class.getSimpleName();

    /**
     * Sent unchanged as the third argument of every needBuyOil request made from this screen.
     */
    private static final String TYPE = "1";

    @BindView(R.id.edt_good_name)
    EditText goodsNameEdt;
    @BindView(R.id.et_gasoline_number)
    EditText etGasolineNumber;          // 油品数量
    @BindView(R.id.et_gasoline_weight)
    EditText etGasolineWeight;          // 油品重量
    @BindView(R.id.RB_lift)
    RadioButton RBLift;                 // 仓库自提
    @BindView(R.id.RB_send)
    RadioButton RBSend;                 // 送货上门
    @BindView(R.id.rg_get_type)
    RadioGroup rgGetType;
    @BindView(R.id.et_gasoline_location)
    EditText etGasolineLocation;      // 送货上门-地址
    // 是否开具发票按钮默认未开, "0"
    @BindView(R.id.switch_invoice)
    SwitchButton switchInvoice;
    // 是否有急件转盘默认为普通件, "2"
    @BindView(R.id.switch_goods)
    SwitchButton switchGoods;
    @BindView(R.id.et_gasoline_apply)
    EditText etGasolineApply;           // 备注
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    /**
     * Holds the address field; its visibility is set by the pickup radio group and decides on
     * commit whether an address is required.
     */
    @BindView(R.id.rlayout_addr)
    RelativeLayout addrLayout;

    private RecyclerView carTypeRv;
    private GoodsTypeAdapter oilTypeAdapter;
    /**
     * Focusable popup built once in showGoodsType; the adapter inside it gets its rows from
     * getGoodsType.
     */
    private PopupWindow goodsTypes;
    /**
     * Created on the first successful order and reused for later ones, so repeated submissions
     * never stack extra dialogs.
     */
    private AlertDialog orderDialog;

    // 取货方式 1仓库自提，2送货上门
    private String getType = "1";
    // 是否需要发票 0不需要，1需要
    private String isNeedBill = "0";
    // 商品种类 1急件，2普通件
    private String goodsType = "2";


    @Override
    protected int getLayoutId() {
        return R.layout.fragme_gasoline;
    }

    @Override
    public void onCreateView() {
        // bindEvent reacts only to changes, so the initial values of getType, isNeedBill and
        // goodsType must match the controls' starting states in the layout.
        bindEvent();
        showGoodsType();

    }

    /**
     * 提交表单数据
     */
    private void toCommitForm(String oilName, String oilNumber, String oilWeight, String address) {
        // Falls back to an empty string when no member id is stored, and that empty value is still
        // sent.
        String vipid = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");

        // Argument order is name, number, TYPE, pickup method, address, invoice flag, urgency,
        // weight, member id; it must match the order of needBuyOil's parameters. bindToLifecycle
        // ends the subscription with the fragment's lifecycle, so a late response can't reach a
        // destroyed view.
        ApiHelper.getInstance().needBuyOil(oilName, oilNumber, TYPE, getType, address, isNeedBill,
                goodsType, oilWeight, vipid)
                .compose(this.<BackCarBean>bindToLifecycle())
                .subscribe(new NetObserver<BackCarBean>() {
                    @Override
                    public void onNext(@NonNull BackCarBean backCarBean) {
                        if (backCarBean == null) {
                            LogUtils.e(TAG, "confirmOrderBean==null");
                        } else if (backCarBean.code == 1 && backCarBean.data != null) {
                            // Only code 1 with non-null data counts as success; any other response
                            // is dropped without a message to the user.
                            if (orderDialog == null) {
                                orderDialog = new AlertDialog.Builder(getActivity(), R.style.DialogHint).create();
                            }
                            // Integer math, with multiplication before division to keep precision:
                            // a 1080x1920 screen gives a dialog of 810 by 768 pixels.
                            int width = new ScreenInfo(getActivity()).getWidth() * 3 / 4;
                            int height = new ScreenInfo(getActivity()).getHeight() * 4 / 10;
                            // The returned view is the inflated dialog layout, and the confirm
                            // button is looked up inside it.
                            View view = AlertDialogUtil.getAlertDialog2(orderDialog,
                                    getActivity(), R.layout.dialog_success, width, height);
                            TextView okTv = (TextView) view.findViewById(R.id.txt_commit);
                            okTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    orderDialog.dismiss();
                                    // Finishing the activity leaves the whole purchase screen once
                                    // the order is confirmed.
                                    getActivity().finish();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // The server's display message is both shown to the user and logged.
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 显示油品类型
     */
    private void showGoodsType() {
        // Inflated without a parent, so the popup owns this view; the last constructor argument
        // makes the popup focusable, which lets it take touches and the back key.
        View cartypeView = View.inflate(getContext(), R.layout.pop_cartype, null);
        goodsTypes = new PopupWindow(cartypeView, ViewGroup.
                LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置允许在外点击消失
        goodsTypes.setOutsideTouchable(true);
        // 设置可以点击
        goodsTypes.setTouchable(true);
        // 这里如果不设置背景颜色的话，影响比较大;不能直接在xml里面设置;
        // 使所有可点击
        goodsTypes.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        goodsTypes.setContentView(cartypeView);

        // Vertical list with a divider between rows, holding the oil types.
        carTypeRv = (RecyclerView) cartypeView.findViewById(R.id.rv_car_type);
        LinearLayoutManager carTypeLayoutManager = new LinearLayoutManager(getActivity());
        carTypeRv.setLayoutManager(carTypeLayoutManager);
        carTypeRv.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));

        // The adapter starts empty; rows appear only after getGoodsType succeeds.
        oilTypeAdapter = new GoodsTypeAdapter(getActivity());
        carTypeRv.setAdapter(oilTypeAdapter);
    }

    /**
     * 获取油品类型
     */
    public void getGoodsType() {
        // Fetches the oil types and replaces the popup list's data with them. The click listener
        // is set again on each successful response and replaces the previous one; a click only
        // dismisses the popup.
        ApiHelper.getInstance().getOilType()
                .compose(this.<OilTypeBean>bindToLifecycle())
                .subscribe(new NetObserver<OilTypeBean>() {
                    @Override
                    public void onNext(@NonNull OilTypeBean oilTypeBean) {
                        if (oilTypeBean == null) {
                            LogUtils.e(TAG, "oilTypeBean == null");
                        } else {
                            oilTypeAdapter.setNewData(oilTypeBean.data);
                            oilTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Guards the case where showGoodsType has not yet built the
                                    // popup.
                                    if (goodsTypes != null) {
                                        goodsTypes.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        LogUtils.e(TAG, ex.getDisplayMessage());
                        // Failures leave the previous list as it was.
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 控件监听
     */
    @OnClick({R.id.txt_commit, R.id.rl_select_goodtype})
    public void OnClickView(View view) {
        // Both bound views route here; only txt_commit has its own case.
        switch (view.getId()) {
            case R.id.txt_commit:
                // Trimming makes input of only spaces count as empty.
                String oilName = goodsNameEdt.getText().toString().trim();
                String oilNumber = etGasolineNumber.getText().toString().trim();
                String oilWeight = etGasolineWeight.getText().toString().trim();
                String address = etGasolineLocation.getText().toString().trim();

                // 有些提示不在登陆之后进行，而是在点击提交按钮后进行，
                // 因为避免登陆后因为数据为空，需要重新操作;登陆前优先进行数据提示;
                if (TextUtils.isEmpty(oilName)) {
                    // Each check shows one toast and breaks at the first failure, so the user sees
                    // one message at a time, in this order: name, weight, address, then number
                    // format and weight format.
                    ToastUtil.show(getActivity(), "您未填写油品名称");
                    break;
                }

                if (TextUtils.isEmpty(oilWeight)) {
                    ToastUtil.show(getActivity(), "您未填写重量");
                    break;
                }

                // The address is required only while its row is shown (self pickup hides it).
                if (addrLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(address)) {
                    ToastUtil.show(getActivity(), "您未填写区域");
                    break;
                }

                if (!ValidateUtil.isNum(oilNumber)) {
                    ToastUtil.show(getActivity(), "数量需填写数字");
                    break;
                }

                if (!ValidateUtil.isNum(oilWeight)) {
                    ToastUtil.show(getActivity(), "重量需填写数字");
                    break;
                }

                // toLogin用于判断是否需要登录操作
                // false表示进行后续操作，true表示去登录
                if (!toLogin()) {
                    // The address text is read even when it is hidden and is sent as typed.
                    toCommitForm(oilName, oilNumber, oilWeight, address);
                }

                break;

            // rl_select_goodtype ends here.
            default:
                break;
        }
    }

    /**
     * Each listener rewrites one flag field, and toCommitForm reads those fields when it builds
     * the request, so the last toggle before commit wins.
     */
    private void bindEvent() {
        //发票开关
        switchInvoice.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Invoice on sends "1", off sends "0".
                if (isChecked) {
                    isNeedBill = "1";
                } else {
                    isNeedBill = "0";
                }
            }
        });

        // 商品种类
        switchGoods.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Checked marks the order as urgent "1", unchecked as ordinary "2".
                if (isChecked) {
                    goodsType = "1";
                } else {
                    goodsType = "2";
                }
            }
        });

        // 取货方式
        rgGetType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Besides setting the pickup method, this toggles the address row, which also
                // switches the address check on commit on or off; any other id changes nothing.
                switch (checkedId) {
                    case R.id.RB_lift:
                        getType = "1";
                        addrLayout.setVisibility(View.GONE);
                        break;

                    case R.id.RB_send:
                        getType = "2";
                        addrLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
