/*
 * Runs a vehicle booking form: the user picks start and end addresses, a vehicle type, a tonnage
 * and a time, and the fragment asks the server for a price estimate and then sends a find-car
 * request. onCreateView fills the contact fields and start address, builds two drop-down lists and
 * a confirmation popup, and starts a chained request that loads the vehicle-type and tonnage
 * lists. Picking an address, vehicle type or tonnage runs checkForm, which fetches a new estimate.
 * The estimate's result sets findSuccessFlag and the popup's price and phone text. The commit
 * button opens the popup only after a successful estimate, and the popup's confirm button sends
 * the order.
 */
package com.ralvefen.interstellaroil.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.activity.SearchLocationActivity;
import com.ralvefen.interstellaroil.adapter.CarTypeAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BackCarBean;
import com.ralvefen.interstellaroil.bean.FrightBean;
import com.ralvefen.interstellaroil.bean.GoodWeightBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.DateTimeSelectUtil;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ScreenInfo;
import com.ralvefen.interstellaroil.utils.ToastUtil;
import com.ralvefen.interstellaroil.widget.BasePopupWindow;
import com.ralvefen.interstellaroil.widget.DividerItemDecoration;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 专车页面
 */

public class PriceFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = PriceFragment.class.getSimpleName();
    @BindView(R.id.init_location)
    RelativeLayout initLocation;
    @BindView(R.id.et_username)
    EditText userNameEdt;
    @BindView(R.id.et_tele)
    EditText phoneEdt;
    @BindView(R.id.specialbus_init_edit)
    EditText specialbusInitEdit;//起始地
    @BindView(R.id.specialbus_end_edit)
    EditText specialbusEndEdit;//目的地
    @BindView(R.id.txt_time)
    TextView txt_time;
    @BindView(R.id.rl_select_cartype)
    RelativeLayout rlSelectCartype;
    @BindView(R.id.rl_select_ton)
    RelativeLayout rlSelectTon;
    @BindView(R.id.txt_cartype)
    TextView txtCartype;
    @BindView(R.id.txt_ton)
    TextView txtTon;
    @BindView(R.id.iv_start_point)
    ImageView startPointIv;
    @BindView(R.id.iv_end_point)
    ImageView endPointIv;
    @BindView(R.id.txt_commit)
    TextView txtCommit;

    /**
     * Drop-down lists for vehicle type and tonnage. Both are built once in onCreateView and
     * dismissed by their own item-click listeners.
     */
    private PopupWindow cartype_popupwindow;
    private PopupWindow tonnage_popupwindow;
    /**
     * Confirmation popup. Its text views are filled from two places: price and phone by
     * getFreightData, and route, time and vehicle by the commit click.
     */
    private BasePopupWindow commit_popupwindow;

    private CarTypeAdapter carTypeAdapter;
    private CarTypeAdapter weightTypeAdapter;
    private RecyclerView weightRv;

    private TextView commit_enter, commit_cancel;
    private TextView commit_name, commit_time, commit_ton;
    private TextView commit_car, commit_distance, commit_phone;
    private TextView commit_price;

    /**
     * Ids of the selected vehicle type and tonnage. Each is set to the first list entry when its
     * list loads and replaced on every item click. Until then both keep the int default of 0.
     */
    private int carType;
    private int ton;
    private String price;  //价格
    /**
     * Detailed address that the "current location" label stands for. startAddress returns it
     * whenever the start field shows that label.
     */
    private String startDefaultAddr;//起始地址
    /**
     * Written by checkForm and by the commit click, then read by sendRequestCar, so the order uses
     * the end address from the most recent of those two.
     */
    private String end_address;//目的地址

    /**
     * 是否预估成功，若成功才进行下单
     */
    private boolean findSuccessFlag = false;
    private RecyclerView carTypeRv;

    /**
     * These codes tell onActivityResult which field the search result belongs to.
     */
    public static final int REQUEST_CODE_LOCATION_START = 99;
    public static final int REQUEST_CODE_LOCATION_END = 100;

    @Override
    public void onCreateView() {


        // Fills the contact fields and the start address before the popups and the list requests
        // are set up.
        initData();
        View cartypeView = View.inflate(getContext(), R.layout.pop_cartype, null);
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        cartype_popupwindow = new PopupWindow(cartypeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cartype_popupwindow.setTouchable(true);
        cartype_popupwindow.setOutsideTouchable(true);
        // The background drawable is set because PopupWindow on older platform versions only
        // dismisses on outside touches when it has one.
        cartype_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cartype_popupwindow.setContentView(cartypeView);
        carTypeRv = (RecyclerView) cartypeView.findViewById(R.id.rv_car_type);
        LinearLayoutManager managerCartype = new LinearLayoutManager(getActivity());
        carTypeRv.setLayoutManager(managerCartype);
        carTypeRv.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        carTypeAdapter = new CarTypeAdapter(getActivity());
        carTypeRv.setAdapter(carTypeAdapter);


        View tonnageView = View.inflate(getContext(), R.layout.pop_tonnage, null);
        tonnage_popupwindow = new PopupWindow(tonnageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tonnage_popupwindow.setTouchable(true);
        tonnage_popupwindow.setOutsideTouchable(true);
        tonnage_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        tonnage_popupwindow.setContentView(tonnageView);
        weightRv = (RecyclerView) tonnageView.findViewById(R.id.rv_car_weight);
        weightRv.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        LinearLayoutManager managerWeight = new LinearLayoutManager(getActivity());
        weightRv.setLayoutManager(managerWeight);
        weightTypeAdapter = new CarTypeAdapter(getActivity());
        weightRv.setAdapter(weightTypeAdapter);



        View commitView = View.inflate(getContext(), R.layout.pop_price_commit2, null);
        commit_name = (TextView) commitView.findViewById(R.id.tv_name);
        // The nickname is read from preferences only once, when the view is created.
        commit_name.setText(PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME,""));
        commit_time = (TextView) commitView.findViewById(R.id.tv_time);
        commit_ton = (TextView) commitView.findViewById(R.id.tv_time);
        commit_car = (TextView) commitView.findViewById(R.id.tv_car);
        commit_distance = (TextView) commitView.findViewById(R.id.tv_distance);
        commit_phone = (TextView) commitView.findViewById(R.id.tv_phone);
        commit_price = (TextView) commitView.findViewById(R.id.tv_money);
        commit_enter = (TextView) commitView.findViewById(R.id.txt_enter);
        commit_enter.setOnClickListener(this);
        commit_cancel = (TextView) commitView.findViewById(R.id.txt_cancel);
        commit_cancel.setOnClickListener(this);
        commit_popupwindow = new BasePopupWindow(getContext());
        // Three quarters of the screen width, in integer math. For example, a width of 1080 px
        // gives 810.
        int width = (new ScreenInfo(getActivity()).getWidth()) * 3 / 4;
        commit_popupwindow.setWidth(width);
        commit_popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_popupwindow.setContentView(commitView);

        // Vehicle types load first and tonnages second. The tonnage request is chained inside
        // sendLogisticRequest.
        sendLogisticRequest("getcar_typelist");//获取物流车型

    }

    /**
     * 获取最基本的运价信息
     */

    private void getFreightData(String start_address, String end_address, String car_type_id, String ton_id) {
        // Requests an estimate for the given addresses and ids. bindToLifecycle ties the
        // subscription to the fragment's lifecycle.
        ApiHelper.getInstance().getFrightData(start_address, end_address, car_type_id, ton_id)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<FrightBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull FrightBean frightBean) {
                        // A null response or a missing data block both clear findSuccessFlag, so
                        // the commit click refuses to open the popup.
                        if (null == frightBean) {
                            findSuccessFlag = false;
                            LogUtils.e(TAG, "null == marketBean");
                            return;
                        } else if (null != frightBean.data) {
                            // The price is kept in a field and shown in the confirmation popup
                            // next to the agent's phone number.
                            price = frightBean.data.price;
                            commit_price.setText(price);
                            commit_phone.setText("来电号码：" + frightBean.data.agent_mobile);
                            findSuccessFlag = true;
                        } else {
                            findSuccessFlag = false;
                        }

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // A failed request also clears the flag, so an earlier successful estimate
                        // cannot be committed after a later one fails.
                        findSuccessFlag = false;
                        Log.e(TAG, "getFreightData exception: " + ex.getDisplayMessage());
                        ToastUtil.show(mActivity, ex.getDisplayMessage());
                    }
                });
    }

    /**
     * 设置当前的地址
     */
    public void setDefaultLocation(String address) {
        // Like initData, this shows the label rather than the address itself. An empty address
        // leaves both the field and startDefaultAddr unchanged, and no estimate is requested here.
        LogUtils.e(TAG, TAG + "address == " + address);
        if (!TextUtils.isEmpty(address)) {
            specialbusInitEdit.setText(R.string.str_current_location);
            startDefaultAddr = address;
        }
    }

    /**
     * 发送获取物流现有车型
     */

    private void sendLogisticRequest(String api_name) {
        // The request for the given list name is answered first. flatMap fills the vehicle-type
        // list inside apply and then returns the "gettonlist" request, whose result reaches
        // onNext. A failure in either request ends the chain in onError.
        ApiHelper.getInstance().getWeightList(api_name)
                .compose(bindToLifecycle())
                .flatMap(new Function<GoodWeightBean, ObservableSource<GoodWeightBean>>() {

                    @Override
                    public ObservableSource<GoodWeightBean> apply(@io.reactivex.annotations.NonNull GoodWeightBean goodWeightBean) throws Exception {
                        // Preselects the first entry. An empty list or a non-numeric id throws
                        // here, and flatMap turns that into an error, so the tonnage request is
                        // never made.
                        carType = Integer.valueOf(goodWeightBean.data.get(0).id);
                        final String firstName = goodWeightBean.data.get(0).name;

                        carTypeAdapter.setNewData(goodWeightBean.data);
                        txtCartype.setText(firstName);
                        // The listener captures this response, so each clicked position indexes
                        // the same list that the adapter shows.
                        carTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtCartype.setText(goodWeightBean.data.get(position).name);
                                carType = Integer.valueOf(goodWeightBean.data.get(position).id);
                                // Requests a new estimate with the newly picked vehicle type.
                                checkForm();
                                if (null != cartype_popupwindow) {
                                    cartype_popupwindow.dismiss();
                                }
                            }
                        });
                        return ApiHelper.getInstance().getWeightList("gettonlist");
                    }
                })
                .subscribe(new NetObserver<GoodWeightBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull final GoodWeightBean goodWeightBean) {
                        if (null == goodWeightBean) {
                            LogUtils.e(TAG, "confirmOrderBean==null");
                        } else if (goodWeightBean.code == 1 && null != goodWeightBean.data) {
                            ton = Integer.valueOf(goodWeightBean.data.get(0).id);
                            final String firstName = goodWeightBean.data.get(0).name;

                            weightTypeAdapter.setNewData(goodWeightBean.data);
                            txtTon.setText(firstName);
                            weightTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                    // Same pattern as the vehicle list: store the id, show the
                                    // name, re-estimate, then close the drop-down.
                                    ton = Integer.valueOf(goodWeightBean.data.get(position).id);
                                    txtTon.setText(goodWeightBean.data.get(position).name);
                                    checkForm();
                                    if (null != tonnage_popupwindow) {
                                        tonnage_popupwindow.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // The error is shown to the user and logged. Neither list is reset.
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });

    }

    /**
     * 出发地：显示"当前位置"时为定位到的地址
     */
    private String startAddress() {
        // If the field shows the "current location" text, the stored detailed address is returned,
        // which stays null until initData or setDefaultLocation sets it. Any other input is
        // returned trimmed.
        String startAddr = specialbusInitEdit.getText().toString().trim();
        return getString(R.string.str_current_location).equals(startAddr) ? startDefaultAddr : startAddr;
    }

    /**
     * 检查必填项是否填满
     */
    public void checkForm() {
        String startAddr = startAddress();
        // Stores the end address in the field so that sendRequestCar later uses the same value.
        end_address = specialbusEndEdit.getText().toString().trim();
        String mCarType = String.valueOf(carType);
        String mTon = String.valueOf(ton);
        // mCarType and mTon come from ints, so whether the request is sent depends on the two
        // addresses. For example, a filled start with an empty end sends nothing and leaves
        // findSuccessFlag as it was.
        if (!TextUtils.isEmpty(startAddr) && !TextUtils.isEmpty(end_address) && !TextUtils.isEmpty(mCarType) && !TextUtils.isEmpty(mTon)) {
            getFreightData(startAddr, end_address, mCarType, mTon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search or missing data leaves both fields unchanged.
        if (Activity.RESULT_OK == resultCode && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_LOCATION_START:
                    specialbusInitEdit.setText(data.getStringExtra("location"));//起始地
                    checkForm();
                    break;
                case REQUEST_CODE_LOCATION_END:
                    specialbusEndEdit.setText(data.getStringExtra("location"));//目的地
                    checkForm();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Contact fields are prefilled only when a login token is stored.
        if(!TextUtils.isEmpty(PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN,""))){
            phoneEdt.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE,""));
            userNameEdt.setText(PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME,""));
        }
        // This requires the fragment to have been created with arguments. The field shows the
        // "current location" label, and the detailed address is kept in startDefaultAddr.
        String startAddress = getArguments().getString("location_detail");
        if (!TextUtils.isEmpty(startAddress)) {
            specialbusInitEdit.setText(R.string.str_current_location);
            startDefaultAddr = startAddress;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialbus;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @OnClick({ R.id.init_location,
            R.id.rv_end_location, R.id.rl_time, R.id.rl_select_cartype, R.id.rl_select_ton,
            R.id.svLayout, R.id.ll_sv_layout, R.id.ll_commit_layout, R.id.txt_commit})
    public void onViewClicked(View view) {
        Intent locationIntent;
        // Ids in the annotation that have no case here fall to default and do nothing.
        switch (view.getId()) {
            case R.id.init_location:

                locationIntent = new Intent(getActivity(), SearchLocationActivity.class);
                // Type 1 together with the start request code marks a start-address search. The
                // end search below uses type 2 and the end code.
                locationIntent.putExtra("type", 1);
                startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_START);
                break;
            case R.id.rl_select_cartype:
                cartype_popupwindow.showAsDropDown(rlSelectCartype);
                break;
            case R.id.rl_select_ton:
                tonnage_popupwindow.showAsDropDown(rlSelectTon);
                break;
            case R.id.rl_time:
                // The time picker writes its result straight into txt_time, which sendRequestCar
                // reads later.
                DateTimeSelectUtil.showPopupWindowInCenter(getActivity(), txt_time);
                break;
            case R.id.rv_end_location:
                locationIntent = new Intent(getActivity(), SearchLocationActivity.class);
                locationIntent.putExtra("type", 2);
                startActivityForResult(locationIntent, REQUEST_CODE_LOCATION_END);
                break;

            case R.id.txt_commit:
                // When toLogin returns true, the commit stops here.
                if (toLogin()) {
                    break;
                }
                String startAddr = startAddress();
                end_address = specialbusEndEdit.getText().toString().trim();
                // Checks run in this order: start, end, vehicle type. The first missing one shows
                // its message and ends the click.
                if (TextUtils.isEmpty(startAddr)) {
                    showToast(getString(R.string.str_start_address));
                    return;
                }
                if (TextUtils.isEmpty(end_address)) {
                    showToast(getString(R.string.str_end_address));
                    return;
                }
                String mCarType = String.valueOf(carType);
                if (TextUtils.isEmpty(mCarType)) {
                    showToast(getString(R.string.str_car_type));
                    return;
                }
                String mTon = String.valueOf(ton);
                // Even with every field filled, the popup stays closed unless the latest estimate
                // succeeded. For example, an estimate error after picking a new tonnage blocks the
                // commit.
                if (!findSuccessFlag) {
                    showToast("预估失败，无法找车");
                    break;
                }

                commit_distance.setText(startAddr + "->" + end_address);//用始发到目的地替代路程
                commit_time.setText(txt_time.getText().toString());//时间
                commit_car.setText(txtCartype.getText().toString());//车型
                // Centered on the screen in the window that holds initLocation.
                commit_popupwindow.showAtLocation(initLocation, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }

    }

    /**
     * 发送找车请求
     */

    private void sendRequestCar() {

        String type = "1";
        String cTime = txt_time.getText().toString();
        // The placeholder text str_arrange means no time was picked. That text and an empty text
        // both block the order.
        if (getString(R.string.str_arrange).equals(cTime) || TextUtils.isEmpty(cTime)) {
            showToast(getString(R.string.str_no_choose_time));
            return;
        }
        // The picker's text is prefixed with the current year and a hyphen before it is sent as
        // the time.
        String mTime = DateTimeUtil.getCurrentYear() + '-' + cTime;
        String userName = userNameEdt.getText().toString();
        String phone = phoneEdt.getText().toString().trim();
        String startAddr = startAddress();
        String vid = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        // The start is resolved through startAddress. The end is the value stored by the last
        // checkForm or commit click, not reread from the field.
        ApiHelper.getInstance().findCar(type, startAddr, end_address, carType, userName, phone, mTime)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<BackCarBean>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull BackCarBean backCarBean) {
                        // The popup closes whatever the outcome, including an unsuccessful code.
                        if (null != commit_popupwindow) {
                            commit_popupwindow.dismiss();
                        }
                        if (null == backCarBean) {
                            LogUtils.e(TAG, "backCarBean==null");
                        } else if (backCarBean.code == 1) {
                            showToast(getString(R.string.str_find_car_success));
                            txt_time.setText(R.string.str_arrange);
                            specialbusEndEdit.setText("");
                            userNameEdt.setText("");
                            specialbusInitEdit.setText("");
                            phoneEdt.setText("");
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // A failed request also closes the popup before showing the error.
                        if (null != commit_popupwindow) {
                            commit_popupwindow.dismiss();
                        }
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Handles the confirmation popup's two buttons. Cancel only closes it, while confirm
        // leaves it open until the find-car response or error arrives.
        switch (v.getId()) {
            case R.id.txt_cancel:
                if (null != commit_popupwindow) {
                    commit_popupwindow.dismiss();
                }
                break;
            case R.id.txt_enter://发送找车请求
                sendRequestCar();
                break;
            default:
                break;
        }
    }
}
