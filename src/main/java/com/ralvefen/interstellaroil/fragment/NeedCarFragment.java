/*
 * Runs a form for requesting a car from a start address to an end address. When the view is
 * created it builds two dropdown popups (car type and tonnage) and a confirm dialog, fills in the
 * name and phone from preferences, then loads the two lists with one chained network call. Picking
 * a row stores that row's id in carType or ton and shows its name. The map screen fills the
 * address fields through onActivityResult. Submitting takes two steps: onViewClicked checks the
 * addresses and opens the confirm dialog, and then onClick sends the request.
 */
package com.ralvefen.interstellaroil.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.ralvefen.interstellaroil.activity.MapLocationActivity;
import com.ralvefen.interstellaroil.adapter.CarTypeAdapter;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.bean.BackCarBean;
import com.ralvefen.interstellaroil.bean.GoodWeightBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.DateTimeSelectUtil;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.widget.BasePopupWindow;
import com.ralvefen.interstellaroil.widget.DividerItemDecoration;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * Listens for clicks itself so the confirm dialog's enter and cancel buttons, which belong to a
 * separately inflated view, can be handled in onClick.
 */
public class NeedCarFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = NeedCarFragment.class.getSimpleName();
    @BindView(R.id.specialbus_init_edit)
    EditText specialbusInitEdit;
    @BindView(R.id.init_location)
    RelativeLayout initLocation;
    @BindView(R.id.specialbus_end_edit)
    EditText specialbusEndEdit;
    @BindView(R.id.txt_cartype)
    TextView txtCartype;
    @BindView(R.id.rl_select_cartype)
    RelativeLayout rlSelectCartype;
    @BindView(R.id.rl_cartype)
    RelativeLayout rlCartype;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.label_arrowright)
    ImageView labelArrowright;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.label_ton)
    TextView labelTon;
    @BindView(R.id.txt_ton)
    TextView txtTon;
    @BindView(R.id.rl_select_ton)
    RelativeLayout rlSelectTon;
    @BindView(R.id.rl_ton)
    RelativeLayout rlTon;
    @BindView(R.id.et_username)
    EditText etUsername;
    @BindView(R.id.rl_username)
    RelativeLayout rlUsername;
    @BindView(R.id.et_tele)
    EditText etTele;
    @BindView(R.id.rl_tele)
    RelativeLayout rlTele;
    @BindView(R.id.txt_commit)
    TextView txtCommit;

    /**
     * Request codes for the map screen; onActivityResult uses them to pick which address field
     * receives the chosen location.
     */
    public static final int REQUEST_CODE_LOCATION_START = 99;
    public static final int REQUEST_CODE_LOCATION_END = 100;
    /**
     * Set when the form is submitted in onViewClicked and read later by sendRequestCar, so the
     * addresses sent are the ones that passed validation.
     */
    private String start_address;
    private String end_address;
    private PopupWindow cartype_popupwindow;
    private PopupWindow tonnage_popupwindow;
    private BasePopupWindow commit_popupwindow;

    private TextView commit_enter;
    private TextView commit_cancel;
    private RecyclerView weightRv;
    private RecyclerView carTypeRv;
    private CarTypeAdapter weightTypeAdapter;
    private CarTypeAdapter carTypeAdapter;
    /**
     * Server id of the selected car type, parsed from the row's string id. It stays 0 until the
     * list loads, then defaults to the first row.
     */
    private int carType;
    /**
     * Server id of the selected tonnage; it starts at 0 and is set the same way as carType.
     */
    private int ton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_needcar;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onCreateView() {
        // Each popup is built once per view creation and reused; the click handlers only show or
        // dismiss them.
        View cartypeView = View.inflate(getContext(), R.layout.pop_cartype, null);
        // The fourth argument makes the popup focusable, so it takes key and touch focus while
        // shown.
        cartype_popupwindow = new PopupWindow(cartypeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cartype_popupwindow.setTouchable(true);
        cartype_popupwindow.setOutsideTouchable(true);
        // An empty bitmap drawable is set as the background because PopupWindow needs a background
        // before outside touches and back presses can dismiss it on older Android versions.
        cartype_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cartype_popupwindow.setContentView(cartypeView);
        carTypeRv = cartypeView.findViewById(R.id.rv_car_type);
        LinearLayoutManager carTypeLayoutManager = new LinearLayoutManager(getActivity());
        carTypeRv.setLayoutManager(carTypeLayoutManager);
        carTypeRv.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        // The same adapter class serves both lists; each adapter gets its own click listener only
        // after its data arrives.
        carTypeAdapter = new CarTypeAdapter(getActivity());
        carTypeRv.setAdapter(carTypeAdapter);


        View tonnageView = View.inflate(getContext(), R.layout.pop_tonnage, null);
        tonnage_popupwindow = new PopupWindow(tonnageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        tonnage_popupwindow.setTouchable(true);
        tonnage_popupwindow.setOutsideTouchable(true);
        tonnage_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        tonnage_popupwindow.setContentView(tonnageView);
        weightRv = tonnageView.findViewById(R.id.rv_car_weight);
        weightRv.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
        LinearLayoutManager weightLayoutManager = new LinearLayoutManager(getActivity());
        weightRv.setLayoutManager(weightLayoutManager);
        weightTypeAdapter = new CarTypeAdapter(getActivity());
        weightRv.setAdapter(weightTypeAdapter);

        View commitView = View.inflate(getContext(), R.layout.pop_commitbus, null);
        commit_enter = commitView.findViewById(R.id.txt_enter);
        commit_enter.setOnClickListener(this);
        commit_cancel = commitView.findViewById(R.id.txt_cancel);
        commit_cancel.setOnClickListener(this);
        // Width and height are set explicitly because the popup is created without a content view
        // and gets one afterwards.
        commit_popupwindow = new BasePopupWindow(getContext());
        commit_popupwindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_popupwindow.setContentView(commitView);

        // Fills in the stored phone and nickname, with an empty field when nothing is saved; the
        // user can still edit both before submitting.
        etTele.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
        etUsername.setText(PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME, ""));

        sendLogisticRequest("getcar_typelist");
    }

    // Loads the car type list, then chains the tonnage list request.
    private void sendLogisticRequest(String api_name) {
        ApiHelper.getInstance().getWeightList(api_name).
                compose(bindToLifecycle())
                .flatMap(new Function<GoodWeightBean, ObservableSource<GoodWeightBean>>() {
                    @Override
                    public ObservableSource<GoodWeightBean> apply(@NonNull GoodWeightBean goodWeightBean) throws Exception {
                        // The first row becomes the default selection, so a submit without opening
                        // the dropdown sends the first car type's id.
                        carType = Integer.valueOf(goodWeightBean.data.get(0).id);
                        String firstName = goodWeightBean.data.get(0).name;
                        carTypeAdapter.setNewData(goodWeightBean.data);
                        txtCartype.setText(firstName);
                        // The listener captures this response, so clicked positions index into the
                        // same list the adapter was given.
                        carTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtCartype.setText(goodWeightBean.data.get(position).name);
                                carType = Integer.valueOf(goodWeightBean.data.get(position).id);
                                if (cartype_popupwindow != null) {
                                    cartype_popupwindow.dismiss();
                                }
                            }
                        });
                        // The tonnage request starts only after the car-type response is handled.
                        // Its result is what onNext receives.
                        return ApiHelper.getInstance().getWeightList("gettonlist");
                    }
                }).subscribe(new NetObserver<GoodWeightBean>() {

            @Override
            public void onNext(@NonNull GoodWeightBean goodWeightBean) {
                if (goodWeightBean == null) {
                    LogUtils.e(TAG, "confirmOrderBean==null");
                } else if (goodWeightBean.code == 1) {
                    if (goodWeightBean.data != null) {
                        ton = Integer.valueOf(goodWeightBean.data.get(0).id);
                        String firstName = goodWeightBean.data.get(0).name;
                        weightTypeAdapter.setNewData(goodWeightBean.data);
                        txtTon.setText(firstName);
                        weightTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                ton = Integer.valueOf(goodWeightBean.data.get(position).id);
                                txtTon.setText(goodWeightBean.data.get(position).name);
                                if (tonnage_popupwindow != null) {
                                    tonnage_popupwindow.dismiss();
                                }
                            }
                        });
                    }
                }
            }

            @Override
            protected void onError(ApiException ex) {
                showToast(ex.getDisplayMessage());
                LogUtils.e(TAG, ex.getDisplayMessage());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled map screen or a missing intent leaves both address fields unchanged.
        if (Activity.RESULT_OK == resultCode && null != data) {
            switch (requestCode) {
                case REQUEST_CODE_LOCATION_START:
                    specialbusInitEdit.setText(data.getStringExtra("location"));
                    break;
                case REQUEST_CODE_LOCATION_END:
                    specialbusEndEdit.setText(data.getStringExtra("location"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clicks from txt_cartype and specialbus_init_edit are routed here but match no case, so they
     * do nothing.
     */
    @OnClick({R.id.init_location, R.id.txt_cartype, R.id.rl_select_cartype, R.id.rl_select_ton, R.id.txt_commit, R.id.rl_time, R.id.rl_end_point, R.id.specialbus_init_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_end_point:
                // Both address rows open the same map screen; only the request code tells the
                // result apart.
                Intent endIntent = new Intent(getActivity(), MapLocationActivity.class);
                startActivityForResult(endIntent, REQUEST_CODE_LOCATION_END);
                break;
            case R.id.init_location:
                Intent startIntent = new Intent(getActivity(), MapLocationActivity.class);
                startActivityForResult(startIntent, REQUEST_CODE_LOCATION_START);
                break;
            case R.id.rl_time:
                // The picker writes the chosen time into txtTime, which sendRequestCar reads
                // later.
                DateTimeSelectUtil.showPopupWindowInCenter(getActivity(), txtTime);

                break;

            case R.id.rl_select_cartype:
                cartype_popupwindow.showAsDropDown(rlSelectCartype);
                break;

            case R.id.rl_select_ton:
                tonnage_popupwindow.showAsDropDown(rlSelectTon);
                break;

            case R.id.txt_commit:
                // The form goes on only when toLogin() returns false.
                if (!toLogin()) {
                    // Blank or whitespace-only addresses stop the submit with a toast before the
                    // confirm dialog appears.
                    start_address = specialbusInitEdit.getText().toString().trim();
                    end_address = specialbusEndEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(start_address)) {
                        showToast(getString(R.string.str_start_address));
                        return;
                    }
                    if (TextUtils.isEmpty(end_address)) {
                        showToast(getString(R.string.str_end_address));
                        return;
                    }
                    // The request is not sent here; the dialog's enter button triggers
                    // sendRequestCar through onClick.
                    commit_popupwindow.showAtLocation(initLocation, Gravity.CENTER, 0, 0);
                }
                break;
        }
    }

    private void sendRequestCar() {

        // Puts the current year and a hyphen in front of whatever text the time picker left in
        // txtTime, so the year is never taken from the picker.
        String mTime = DateTimeUtil.getCurrentYear() + "-" + txtTime.getText().toString();
        String userName = etUsername.getText().toString();
        String phone = etTele.getText().toString().trim();
        PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        // Sends the addresses saved at submit time, the selected carType id, and the name and
        // phone as currently typed. The phone is trimmed and the name is not.
        ApiHelper.getInstance().findCar("1", start_address, end_address, carType, userName, phone, mTime)
                .compose(bindToLifecycle())
                .subscribe(new NetObserver<BackCarBean>() {
                    @Override
                    public void onNext(@NonNull BackCarBean backCarBean) {
                        if (backCarBean == null) {
                            LogUtils.e(TAG, "backCarBean==null");
                        } else if (backCarBean.code == 1) {
                            showToast(getString(R.string.str_find_car_success));
                            // The 2000 ms delay keeps the success toast visible before the host
                            // activity closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.finish();
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_enter:
                // The popup is dismissed right away, without waiting for the asynchronous request
                // to finish.
                sendRequestCar();
                if (commit_popupwindow != null) {
                    commit_popupwindow.dismiss();
                }
                break;
            case R.id.txt_cancel:
                if (commit_popupwindow != null) {
                    commit_popupwindow.dismiss();
                }
                break;
        }
    }
}
