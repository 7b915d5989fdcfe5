/*
 * Drives a booking form for a special vehicle. It fills the contact fields from saved preferences
 * and loads car-type and tonnage choices into two drop-down popups. The user picks start and end
 * points on a map screen and a time in a picker, and the order is sent after a confirmation popup.
 * The popups and lists are built once in onCreateView, and sendLogisticRequest fills them by
 * chaining the car-type request into the tonnage request. sendRequestCar checks the form and
 * copies its values into fields that the confirmation's enter button then sends with findCar, so
 * the two must run in that order; a successful reply clears the form.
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
import android.widget.LinearLayout;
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
 * Implements View.OnClickListener only for the two buttons inside the confirmation popup; bound
 * views on the main layout go through onViewClicked instead.
 */
public class SpecialBusFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes passed to the map screen; onActivityResult uses them to decide whether the
     * returned location fills the start field (99) or the end field (100).
     */
    public static final  int    REQUEST_CODE_LOCATION_START = 99;
    public static final  int    REQUEST_CODE_LOCATION_END   = 100;
    private static final String TAG                         = SpecialBusFragment.class.getSimpleName();
    @BindView(R.id.txt_ton)
    TextView      txtTon;
    @BindView(R.id.rl_select_ton)
    RelativeLayout rlSelectTon;
    @BindView(R.id.txt_commit)
    TextView      txtCommit;
    @BindView(R.id.txt_time)
    TextView      txt_time;
    @BindView(R.id.specialbus_init_edit)
    EditText      specialbusInitEdit;
    @BindView(R.id.init_location)
    RelativeLayout initLocation;
    @BindView(R.id.specialbus_end_edit)
    EditText       specialbusEndEdit;
    @BindView(R.id.et_username)
    EditText       userNameEdt;
    @BindView(R.id.et_tele)
    EditText       phoneEdt;
    @BindView(R.id.txt_cartype)
    TextView       txtCartype;
    @BindView(R.id.rl_select_cartype)
    RelativeLayout rlSelectCartype;
    @BindView(R.id.iv_end_point)
    ImageView      endPointIv;
    @BindView(R.id.iv_start_point)
    ImageView      startPointIv;
    private PopupWindow       cartype_popupwindow;
    private RecyclerView      carTypeRv;
    private CarTypeAdapter    carTypeAdapter;
    /**
     * Id of the selected car type, parsed from the list entry's string id; set to the first entry
     * when the list loads, updated on each pick, and sent with findCar.
     */
    private int               carType;
    private PopupWindow       tonnage_popupwindow;
    private RecyclerView      weightRv;
    private CarTypeAdapter    weightTypeAdapter;
    private TextView          commit_enter;
    private TextView          commit_cancel;
    private BasePopupWindow   commit_popupwindow;
    /**
     * Id of the selected tonnage, set the same way as carType but from the tonnage list; it stays
     * 0 until a tonnage reply with code 1 arrives.
     */
    private int               ton = 0;
    /**
     * Start, end, time, name and phone are captured by sendRequestCar and read later by the
     * confirmation's enter button, so they hold values from the last check, not the live field
     * text.
     */
    private String            start_address, end_address;
    private String            mTime;
    private String            userName;
    private String            phone;
    /**
     * Real address behind the current-location placeholder text; it is used only while the start
     * field shows exactly that placeholder.
     */
    private String startDefaultAddr;

    @Override
    public void onCreateView() {
        // Contact fields are prefilled only when a login token is stored; with no token they keep
        // whatever the layout gives them.
        if (!TextUtils.isEmpty(PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""))) {
            phoneEdt.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
            userNameEdt.setText(PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME, ""));
        }
        // The fragment expects an arguments bundle here; an empty or missing location_detail
        // leaves the start field untouched.
        String startAddress = getArguments().getString("location_detail");
        if (!TextUtils.isEmpty(startAddress)) {
            // The placeholder text is shown and sendRequestCar maps it back to startDefaultAddr.
            specialbusInitEdit.setText(R.string.str_current_location);
            startDefaultAddr = startAddress;
        }
        View cartypeView = View.inflate(getContext(), R.layout.pop_cartype, null);
        cartype_popupwindow = new PopupWindow(cartypeView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Touchable, outside-touchable and a non-null background together let a tap outside the
        // popup dismiss it; the drawable wraps a null bitmap, so nothing visible is drawn.
        cartype_popupwindow.setTouchable(true);
        cartype_popupwindow.setOutsideTouchable(true);
        cartype_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        cartype_popupwindow.setContentView(cartypeView);
        // 车型
        carTypeRv = (RecyclerView) cartypeView.findViewById(R.id.rv_car_type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        carTypeRv.setLayoutManager(layoutManager);
        carTypeRv.addItemDecoration(new DividerItemDecoration(mActivity,
                LinearLayoutManager.VERTICAL));
        // Both lists reuse CarTypeAdapter and start empty; sendLogisticRequest fills them when its
        // replies arrive.
        carTypeAdapter = new CarTypeAdapter(getActivity());
        carTypeRv.setAdapter(carTypeAdapter);

        View tonnageView = View.inflate(getContext(), R.layout.pop_tonnage, null);
        tonnage_popupwindow = new PopupWindow(tonnageView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        tonnage_popupwindow.setTouchable(true);
        tonnage_popupwindow.setOutsideTouchable(true);
        tonnage_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        tonnage_popupwindow.setContentView(tonnageView);
        // 吨位
        weightRv = (RecyclerView) tonnageView.findViewById(R.id.rv_car_weight);
        weightRv.addItemDecoration(new DividerItemDecoration(mActivity,
                LinearLayoutManager.VERTICAL));
        LinearLayoutManager weightLayoutManager = new LinearLayoutManager(getActivity());
        weightRv.setLayoutManager(weightLayoutManager);

        weightTypeAdapter = new CarTypeAdapter(getActivity());
        weightRv.setAdapter(weightTypeAdapter);

        // The confirmation popup's enter and cancel buttons route to this fragment's onClick, not
        // to onViewClicked.
        View commitView = View.inflate(getContext(),
                R.layout.pop_commitbus, null);
        commit_enter = (TextView) commitView.findViewById(R.id.txt_enter);
        commit_enter.setOnClickListener(this);
        commit_cancel = (TextView) commitView.findViewById(R.id.txt_cancel);
        commit_cancel.setOnClickListener(this);
        commit_popupwindow = new BasePopupWindow(getContext());
        commit_popupwindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_popupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        commit_popupwindow.setContentView(commitView);

        // Starts loading both option lists; the adapters and labels above must already exist
        // because the reply handlers write into them.
        sendLogisticRequest("getcar_typelist");
    }

    /**
     * Fetches the list named by api_name and applies it as car types inside flatMap, which then
     * returns the tonnage request whose reply reaches onNext. bindToLifecycle ties the whole chain
     * to the fragment's lifecycle.
     */
    private void sendLogisticRequest(String api_name) {
        ApiHelper.getInstance().getWeightList(api_name)
                .compose(bindToLifecycle())
                .flatMap(new Function<GoodWeightBean, ObservableSource<GoodWeightBean>>() {
                    @Override
                    public ObservableSource<GoodWeightBean> apply(@NonNull final GoodWeightBean
                                                                          goodWeightBean)
                            throws
                            Exception {
                        // The first entry becomes the default choice, both in carType and in the
                        // label, before the user ever opens the popup.
                        carType = Integer.valueOf(goodWeightBean.data.get(0).id);
                        String firstName = goodWeightBean.data.get(0).name;
                        carTypeAdapter.setNewData(goodWeightBean.data);
                        txtCartype.setText(firstName);
                        // The listener captures this reply, so position indexes into the list just
                        // loaded; a pick updates the label and carType, then closes the popup.
                        carTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int
                                    position) {
                                txtCartype.setText(goodWeightBean.data.get(position).name);
                                carType = Integer.valueOf(goodWeightBean.data.get(position).id);
                                if (cartype_popupwindow != null) {
                                    cartype_popupwindow.dismiss();
                                }
                            }
                        });
                        // Returning the tonnage request makes it run only after the car-type list
                        // has been applied; an error in either request ends the chain, so a failed
                        // car-type request also skips the tonnage list.
                        return ApiHelper.getInstance().getWeightList("gettonlist");
                    }
                })
                .subscribe(new NetObserver<GoodWeightBean>() {

                    @Override
                    public void onNext(@NonNull final GoodWeightBean goodWeightBean) {
                        if (goodWeightBean == null) {
                            LogUtils.e(TAG, "confirmOrderBean==null");
                        } else if (goodWeightBean.code == 1 && goodWeightBean.data != null) {
                            ton = Integer.valueOf(goodWeightBean.data.get(0).id);
                            String firstName = goodWeightBean.data.get(0).name;
                            weightTypeAdapter.setNewData(goodWeightBean.data);
                            txtTon.setText(firstName);
                            // Same capture as the car-type listener: position indexes into this
                            // tonnage reply's list.
                            weightTypeAdapter.setOnItemClickListener(new BaseQuickAdapter
                                    .OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter adapter,
                                                        View view, int position) {
                                    ton = Integer.valueOf(goodWeightBean.data.get(position).id);
                                    txtTon.setText(goodWeightBean.data.get(position).name);
                                    if (tonnage_popupwindow != null) {
                                        tonnage_popupwindow.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        // Failures are shown to the user and logged; both lists keep whatever they
                        // held before.
                        showToast(ex.getDisplayMessage());
                        LogUtils.e(TAG, ex.getDisplayMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_specialbus;

    }

    /**
     * Same placeholder mapping as onCreateView, for an address that arrives after creation; it
     * writes to the bound start field, so it needs the views to be bound.
     */
    public void setDefaultLocation(String address) {
        if (!TextUtils.isEmpty(address)) {
            specialbusInitEdit.setText(R.string.str_current_location);
            this.startDefaultAddr = address;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.rl_select_ton, R.id.txt_commit, R.id.txt_cartype, R.id.init_location, R.id
            .rl_select_cartype, R.id.rv_end_location, R.id.rl_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both map launches open the same activity; only the request code tells
            // onActivityResult which field to fill.
            case R.id.init_location:
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                startActivityForResult(intent, REQUEST_CODE_LOCATION_START);
                break;
            case R.id.rl_select_cartype:
                cartype_popupwindow.showAsDropDown(rlSelectCartype);
                break;
            case R.id.rv_end_location:
                Intent endIntent = new Intent(getActivity(), MapLocationActivity.class);
                startActivityForResult(endIntent, REQUEST_CODE_LOCATION_END);
                break;
            case R.id.rl_time:
                // txt_time is handed to the picker; sendRequestCar later reads whatever text it
                // holds.
                DateTimeSelectUtil.showPopupWindowInCenter(getActivity(), txt_time);
                break;
            case R.id.rl_select_ton:
                tonnage_popupwindow.showAsDropDown(rlSelectTon);
                break;
            case R.id.txt_commit:
                // Submission runs only when toLogin() returns false.
                if (!toLogin()) {
                    sendRequestCar();
                }
                break;
        }
    }

    /**
     * Checks the form and, if it passes, captures its values into fields and shows the
     * confirmation popup; nothing is sent from here.
     */
    private void sendRequestCar() {
        String startLocation = specialbusInitEdit.getText().toString().trim();
        // If the start field still shows the placeholder, startDefaultAddr is used; any other
        // text, typed or picked on the map, is used as is after trimming.
        if (getResources().getString(R.string.str_current_location).equals(startLocation)) {//是否当前位置
            start_address = startDefaultAddr;
        } else {
            start_address = startLocation;
        }
        end_address = specialbusEndEdit.getText().toString().trim();
        String cTime = txt_time.getText().toString();
        // Returns early when the time still shows the str_arrange prompt or is empty;
        // start_address and end_address have already been overwritten by then.
        if (getString(R.string.str_arrange).equals(cTime) || TextUtils.isEmpty(cTime)) {
            showToast(getString(R.string.str_no_choose_time));
            return;
        }
        // The picker text is prefixed with the current year and a hyphen to build the time value
        // sent with findCar.
        mTime = DateTimeUtil.getCurrentYear() + "-" +cTime;
        // The name is not trimmed, unlike the phone, and neither is checked for being empty.
        userName = userNameEdt.getText().toString();
        phone = phoneEdt.getText().toString().trim();
        if (TextUtils.isEmpty(start_address)) {
            showToast(getString(R.string.str_start_address));
        } else if (TextUtils.isEmpty(end_address)) {
            showToast(getString(R.string.str_end_address));
        } else {
            // Shown only once both addresses are present; initLocation serves just as the anchor
            // view for centring.
            commit_popupwindow.showAtLocation(initLocation, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                if (commit_popupwindow != null) {
                    commit_popupwindow.dismiss();
                }
                break;
            case R.id.txt_enter:
                // The type value is fixed at "1"; vipid is read only for the log line.
                String type = "1";
                String vipid = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
                LogUtils.d(TAG, TAG + "  vipid ===" + vipid + ",,,mTime == " + mTime);
                // Sends the values captured by the last sendRequestCar together with the current
                // carType selection.
                ApiHelper.getInstance().findCar(type, start_address, end_address, carType,
                        userName, phone, mTime).compose(bindToLifecycle())
                        .subscribe(new NetObserver<BackCarBean>() {

                            @Override
                            public void onNext(@NonNull BackCarBean backCarBean) {
                                if (backCarBean == null) {
                                    LogUtils.e(TAG, "backCarBean==null");
                                } else {
                                    // On code 1 the form is reset: the time returns to the
                                    // str_arrange prompt, which sendRequestCar rejects, and the
                                    // start field is emptied, so the placeholder mapping no longer
                                    // applies until a new location is set.
                                    if (backCarBean.code == 1) {
                                        showToast(getString(R.string.str_find_car_success));
                                        txt_time.setText(R.string.str_arrange);
                                        specialbusEndEdit.setText("");
                                        userNameEdt.setText("");
                                        specialbusInitEdit.setText("");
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

                // Dismissed right after subscribing, without waiting for the reply; the outcome
                // only appears as a toast.
                if (commit_popupwindow != null) {
                    commit_popupwindow.dismiss();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data changes a field; the picked string replaces the text, so
        // picking over the placeholder makes sendRequestCar use the picked address instead of
        // startDefaultAddr.
        if (Activity.RESULT_OK == resultCode && data != null) {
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
}
