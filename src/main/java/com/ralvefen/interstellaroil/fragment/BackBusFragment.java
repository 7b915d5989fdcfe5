/*
 * Builds a form for requesting a vehicle and submits it through ApiHelper.findCar. onCreateView
 * fills the contact fields from preferences and builds the car-type, tonnage and confirm popups.
 * It then loads the car-type list and, after that, the tonnage list, which fill the two pickers
 * and set their default selections. Start and end places come back from MapLocationActivity
 * through onActivityResult, or the start field shows a current-location placeholder backed by
 * startDefaultAddr. Pressing commit runs sendRequestCar, which validates the form, stores the
 * values in fields and opens the confirm popup; that popup's enter button, handled in onClick,
 * sends the stored values.
 */
package com.ralvefen.interstellaroil.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
 * Acts as View.OnClickListener only for the enter and cancel buttons of the confirm popup; clicks
 * on the form's own views go through the ButterKnife-bound onViewClicked instead.
 */
public class BackBusFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = BackBusFragment.class.getSimpleName();

    @BindView(R.id.init_location)
    RelativeLayout initLocation;
    @BindView(R.id.rl_select_cartype)
    RelativeLayout rlSelectCartype;
    @BindView(R.id.rl_select_ton)
    RelativeLayout rlSelectTon;
    @BindView(R.id.et_username)
    EditText userNameEdt;
    @BindView(R.id.et_tele)
    EditText phoneEdt;
    @BindView(R.id.specialbus_init_edit)
    EditText specialbusInitEdit;
    @BindView(R.id.specialbus_end_edit)
    EditText specialbusEndEdit;
    @BindView(R.id.iv_start_point)
    ImageView startPointIv;
    @BindView(R.id.txt_commit)
    TextView txtCommit;
    @BindView(R.id.iv_end_point)
    ImageView endPointIv;
    @BindView(R.id.txt_ton)
    TextView txtTon;
    @BindView(R.id.txt_cartype)
    TextView txtCartype;
    @BindView(R.id.txt_time)
    TextView txt_time;
    /**
     * Created once in onCreateView and shown by onViewClicked without a null check, so the view
     * must be created before any picker row can be tapped.
     */
    private PopupWindow cartype_popupwindow;
    private PopupWindow tonnage_popupwindow;
    private RecyclerView carTypeRv;
    private RecyclerView weightRv;
    /**
     * A second CarTypeAdapter instance, filled with tonnage entries from the tonnage list response
     * rather than with car types.
     */
    private CarTypeAdapter weightTypeAdapter;
    private TextView commit_enter;
    private TextView commit_cancel;
    private CarTypeAdapter carTypeAdapter;
    private BasePopupWindow commit_popupwindow;

    @OnClick({R.id.init_location, R.id.txt_cartype, R.id.rl_select_cartype, R.id.rl_select_ton, R.id.txt_commit, R.id.rv_end_location, R.id.rl_time, R.id.iv_end_point, R.id.iv_start_point})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_time:
                // txt_time is handed to the picker; sendRequestCar later reads whatever text it
                // holds.
                DateTimeSelectUtil.showPopupWindowInCenter(getActivity(), txt_time);
                break;
            case R.id.init_location:
                Intent startIntent = new Intent(getActivity(), MapLocationActivity.class);
                // The request code tells onActivityResult which field receives the returned
                // location.
                startActivityForResult(startIntent, REQUEST_CODE_LOCATION_START);
                break;
            case R.id.rl_select_cartype:
                cartype_popupwindow.showAsDropDown(rlSelectCartype);
                break;
            case R.id.rl_select_ton:
                tonnage_popupwindow.showAsDropDown(rlSelectTon);
                break;
            case R.id.rv_end_location:
                Intent endIntent = new Intent(getActivity(), MapLocationActivity.class);
                startActivityForResult(endIntent, REQUEST_CODE_LOCATION_END);
                break;
            case R.id.txt_commit:
                if (!toLogin()) {
                    sendRequestCar();
                }
                break;
        }
    }

    /**
     * Written by sendRequestCar and read later by onClick when the confirm popup's enter button is
     * pressed, so edits made while the popup is open are not sent.
     */
    private String start_address;
    private String end_address;
    private String phone;
    private String userName;
    private String mTime;


    /**
     * Validates in a fixed order (time, then start, then end) and stops at the first failure with
     * a toast. The confirm popup opens only when every check passes.
     */
    private void sendRequestCar() {
        String startLocation = specialbusInitEdit.getText().toString().trim();
        // While the start field still shows the current-location placeholder, the stored
        // startDefaultAddr is used instead of the placeholder text. Any other text, such as a
        // location picked on the map, is used as typed.
        if (getResources().getString(R.string.str_current_location).equals(startLocation)) {
            start_address = startDefaultAddr;
        } else {
            start_address = startLocation;
        }
        end_address = specialbusEndEdit.getText().toString().trim();

        String cTime = txt_time.getText().toString();
        // str_arrange is the "not chosen" text, which onClick also restores after a successful
        // request. The time is checked before the addresses, so a missing time is reported first.
        if (getString(R.string.str_arrange).equals(cTime) || TextUtils.isEmpty(cTime)) {
            showToast(getString(R.string.str_no_choose_time));
            return;
        } else {
            // The picked text carries no year, so the current year and a hyphen are put in front
            // of it to form the value sent as the request time.
            mTime = DateTimeUtil.getCurrentYear()+"-"+cTime;
            LogUtils.e(TAG,"mTime 333333  == " + mTime);
        }
        userName = userNameEdt.getText().toString();
        phone = phoneEdt.getText().toString().trim();

        // This can be empty even though the placeholder path exists: after a successful request,
        // onClick clears the start field, so a new start must be entered or picked.
        if (TextUtils.isEmpty(start_address)) {
            showToast(getString(R.string.str_start_address));
            return;
        }

        if (TextUtils.isEmpty(end_address)) {
            showToast(getString(R.string.str_end_address));
            return;
        }

        // Nothing is sent here; the request goes out only when the popup's enter button reaches
        // onClick.
        commit_popupwindow.showAtLocation(initLocation, Gravity.CENTER, 0, 0);
    }

    /**
     * Request codes for MapLocationActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_LOCATION_START = 0x00063;
    public static final int REQUEST_CODE_LOCATION_END = 0x00064;
    private String startDefaultAddr;
    /**
     * Ids of the selected entries, parsed from the list responses; each starts at the first entry
     * of its list, and carType is the one passed to findCar.
     */
    private int carType;
    private int ton;

    /**
     * An empty value is ignored and keeps any earlier default. Because it writes to
     * specialbusInitEdit, it must only be called once the view has been bound.
     */
    public void setDefaultLocation(String defaultLocation) {
        if (!TextUtils.isEmpty(defaultLocation)) {
            startDefaultAddr = defaultLocation;
            specialbusInitEdit.setText(R.string.str_current_location);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results with no data are ignored. A picked location replaces the
        // field text, which also replaces the placeholder, so the picked text is what
        // sendRequestCar uses.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null) {
                switch (requestCode) {
                    case REQUEST_CODE_LOCATION_START:
                        String startLocation = data.getStringExtra("location");
                        specialbusInitEdit.setText(startLocation);
                        break;
                    case REQUEST_CODE_LOCATION_END:
                        String location = data.getStringExtra("location");
                        specialbusEndEdit.setText(location);
                        break;
                }
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialbus;
    }

    @Override
    public void onCreateView() {
        // Contact fields are prefilled only when a token is stored; otherwise they stay blank for
        // the user to fill in.
        if (!TextUtils.isEmpty(PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""))) {
            phoneEdt.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
            userNameEdt.setText(PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME, ""));
        }
        // getArguments() must be non-null here. A non-empty "location_detail" has the same effect
        // as setDefaultLocation.
        String startAddress = getArguments().getString("location_detail");
        if (!TextUtils.isEmpty(startAddress)) {
            specialbusInitEdit.setText(R.string.str_current_location);
            startDefaultAddr = startAddress;
        }
        View cartypeView = View.inflate(getContext(), R.layout.pop_cartype, null);
        cartype_popupwindow = new PopupWindow(cartypeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cartype_popupwindow.setTouchable(true);
        cartype_popupwindow.setOutsideTouchable(true);
        // Gives the popup an empty background so the outside-touch setting can dismiss it.
        cartype_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cartype_popupwindow.setContentView(cartypeView);
        carTypeRv = cartypeView.findViewById(R.id.rv_car_type);
        LinearLayoutManager carTypeLayoutManager = new LinearLayoutManager(getActivity());
        carTypeRv.setLayoutManager(carTypeLayoutManager);
        carTypeRv.addItemDecoration(new DividerItemDecoration(mActivity, LinearLayoutManager.VERTICAL));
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
        // The confirm popup holds the enter and cancel buttons; sendRequestCar shows it centred
        // over the form.
        commit_popupwindow = new BasePopupWindow(getContext());
        commit_popupwindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_popupwindow.setContentView(commitView);

        // Starts the chained car-type and tonnage loads that fill both pickers.
        sendLogisticRequest("getcar_typelist");
    }

    /**
     * 1.获取物流运输列表
     *
     * @param api_name
     */
    private void sendLogisticRequest(String api_name) {
        // The tonnage request is created inside flatMap, so it starts only after the car-type
        // response has been applied. If the first request fails, flatMap never runs, no tonnage
        // request is made, and the error reaches onError below.
        ApiHelper.getInstance().getWeightList(api_name)
                .compose(bindToLifecycle())
                .flatMap(new Function<GoodWeightBean, ObservableSource<GoodWeightBean>>() {
                    @Override
                    public ObservableSource<GoodWeightBean> apply(@NonNull GoodWeightBean carTypeBean) throws Exception {
                        // The first entry becomes the default selection, so the list is expected
                        // to hold at least one entry whose id is numeric text for Integer.valueOf.
                        carType = Integer.valueOf(carTypeBean.data.get(0).id);
                        String typeName = carTypeBean.data.get(0).name;
                        carTypeAdapter.setNewData(carTypeBean.data);
                        txtCartype.setText(typeName);
                        // The listener captures this response's list, so a tapped position indexes
                        // the same data that was handed to the adapter.
                        carTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                txtCartype.setText(carTypeBean.data.get(position).name);
                                carType = Integer.valueOf(carTypeBean.data.get(position).id);
                                if (cartype_popupwindow != null) {
                                    cartype_popupwindow.dismiss();
                                }
                            }
                        });
                        return ApiHelper.getInstance().getWeightList("gettonlist");
                    }
                })
                .subscribe(new NetObserver<GoodWeightBean>() {
                    @Override
                    public void onNext(@NonNull GoodWeightBean weightBean) {
                        if (weightBean == null) {
                            LogUtils.e(TAG, "confirmOrderBean==null");
                        } else {
                            // A tonnage response is applied only when code is 1 and data is
                            // present; otherwise the picker stays empty and ton keeps its previous
                            // value (0 if never set).
                            if (weightBean.code == 1) {
                                if (weightBean.data != null) {
                                    ton = Integer.valueOf(weightBean.data.get(0).id);
                                    String typeName = weightBean.data.get(0).name;
                                    weightTypeAdapter.setNewData(weightBean.data);
                                    // A missing name is shown as an empty label.
                                    txtTon.setText(typeName == null ? "" : typeName);
                                    weightTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                            ton = Integer.valueOf(weightBean.data.get(position).id);
                                            txtTon.setText(weightBean.data.get(position).name);
                                            if (tonnage_popupwindow != null) {
                                                tonnage_popupwindow.dismiss();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Handles failures of either chained request with the same toast and log.
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_enter:
                String type = "2";
                PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
                // Sends the values captured by sendRequestCar with the fixed type "2".
                ApiHelper.getInstance().findCar(type, start_address, end_address, carType, userName, phone, mTime)
                        .compose(bindToLifecycle())
                        .subscribe(new NetObserver<BackCarBean>() {
                            @Override
                            public void onNext(@NonNull BackCarBean backCarBean) {
                                if (backCarBean == null) {
                                    LogUtils.e(TAG, "backCarBean==null");
                                } else {
                                    if (backCarBean.code == 1) {
                                        showToast(getString(R.string.str_find_car_success));
                                        // On success the form is reset: the time goes back to the
                                        // "not chosen" text, and the start field loses its
                                        // placeholder, so the next commit needs a new time and
                                        // start.
                                        specialbusEndEdit.setText("");
                                        specialbusInitEdit.setText("");
                                        txt_time.setText(R.string.str_arrange);
                                        userNameEdt.setText("");
                                        phoneEdt.setText("");
                                    }
                                }
                            }

                            @Override
                            protected void onError(ApiException ex) {
                                showToast(ex.getDisplayMessage());
                                LogUtils.e(TAG, ex.getDisplayMessage());
                            }
                        });

                // The popup closes right after the request is subscribed, without waiting for its
                // result.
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
