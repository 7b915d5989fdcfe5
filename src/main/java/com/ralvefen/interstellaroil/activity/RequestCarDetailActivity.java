/*
 * Lets the user assign a driver and vehicle to a request: it collects driver name, plate number,
 * phone and price, lets a car type be picked from a server-supplied list, and submits them. On
 * setup the screen inflates a popup with eight fixed type slots, then fetches the type list and
 * copies up to eight names into the slots and their ids into the parallel carId0..carId7 fields. A
 * slot tap copies its id into carId, which the commit button sends together with the request id
 * taken from the launching intent. A successful response closes the screen and broadcasts an
 * "assign" action.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.AddUseCarDriverBean;
import com.ralvefen.interstellaroil.bean.GainCarTypeBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * Acts as the click listener only for the eight popup slots; the bound form views go through the
 * annotated onViewClicked handler instead.
 */
public class RequestCarDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_dirverName)
    EditText etDirverName;
    @BindView(R.id.et_carNumber)
    EditText etCarNumber;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_price)
    EditText etPrice;

    /**
     * Built once in afterSetContentView and reused each time the type row is tapped.
     */
    private PopupWindow cartype_popupwindow;

    private String carType;//车型
    /**
     * carIdN holds the id for popup slot N, filled when the type list arrives; carId is the
     * current selection sent on commit and starts as the first list item's id.
     */
    private String carId0,carId1,carId2,carId3,carId4,carId5,carId6,carId7,carId;
    /**
     * The eight slot views inside the popup; slot N shows the name of list item N.
     */
    private TextView carType0,carType1,carType2,carType3,carType4,carType5,carType6,carType7;
    private String id;
    private int size;
    /**
     * Type list from the last successful fetch; size is its length and picks which switch case
     * fills the slots.
     */
    private List<GainCarTypeBean.CarType> mDatas;

    @BindView(R.id.txt_cartype)
    TextView txtCartype;
    @BindView(R.id.rl_select_cartype)
    RelativeLayout rlSelectCartype;
    @BindView(R.id.btn_commit)
    TextView btnCommit;

    /**
     * Passed as the first argument to the ApiHelper calls: apiName1 for the driver submission,
     * apiName2 for the type list.
     */
    private static final String apiName1 = "addIn";
    private static final String apiName2 = "getcar_typelist";

    @Override
    protected int getLayoutID() {
        return R.layout.activity_request_car_detail;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // The phone field is prefilled from the stored phone only when a non-empty token is saved;
        // otherwise it stays blank for manual entry.
        if (!TextUtils.isEmpty(PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""))) {
            etPhone.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
        }
        // The popup content is inflated without a parent, so its slot views are looked up here and
        // wired to this activity's onClick before the popup is built around them.
        View cartypeView = View.inflate(this, R.layout.pop_cartype1, null);
        carType0 = cartypeView.findViewById(R.id.cartype0);
        carType1 = cartypeView.findViewById(R.id.cartype1);
        carType2 = cartypeView.findViewById(R.id.cartype2);
        carType3 = cartypeView.findViewById(R.id.cartype3);
        carType4 = cartypeView.findViewById(R.id.cartype4);
        carType5 = cartypeView.findViewById(R.id.cartype5);
        carType6 = cartypeView.findViewById(R.id.cartype6);
        carType7 = cartypeView.findViewById(R.id.cartype7);
        carType0.setOnClickListener(this);
        carType1.setOnClickListener(this);
        carType2.setOnClickListener(this);
        carType3.setOnClickListener(this);
        carType4.setOnClickListener(this);
        carType5.setOnClickListener(this);
        carType6.setOnClickListener(this);
        carType7.setOnClickListener(this);

        // The fourth argument makes the popup focusable, so it takes touches and key events while
        // it is shown.
        cartype_popupwindow = new PopupWindow(cartypeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cartype_popupwindow.setTouchable(true);
        cartype_popupwindow.setOutsideTouchable(true);
        // A background drawable is set along with outside-touchable so a tap outside dismisses the
        // popup; some platform versions ignore outside touches when no background is set.
        cartype_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));

        // The request runs on subscribe and the callbacks arrive later; onNext fills the slots,
        // while a failure only shows the error's display message, leaving carId null and the slots
        // untouched.
        ApiHelper.getInstance().getCarType(apiName2).subscribe(new NetObserver<GainCarTypeBean>() {
            @Override
            protected void onError(ApiException ex) {
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull GainCarTypeBean bean) {
                mDatas = bean.data;
                size = mDatas.size();
                // The label and carId default to the first item, so committing without ever
                // opening the popup sends that item's id.
                txtCartype.setText(mDatas.get(0).name);
                carId = mDatas.get(0).id;
                // Each case fills slots 0 to size-1 with names and the matching carIdN with ids;
                // for example a list of three shows slots 0 to 2 and sets carId0 to carId2, and
                // tapping slot 1 later makes carId equal carId1.
                switch (size) {
                    case 1:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);
                        carId0 = mDatas.get(0).id;

                        break;
                    case 2:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);

                        carType1.setVisibility(View.VISIBLE);
                        carType1.setText(mDatas.get(1).name);

                        carId0 = mDatas.get(0).id;
                        carId1 = mDatas.get(1).id;

                        break;
                    case 3:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);

                        carType1.setVisibility(View.VISIBLE);
                        carType1.setText(mDatas.get(1).name);

                        carType2.setVisibility(View.VISIBLE);
                        carType2.setText(mDatas.get(2).name);


                        carId0 = mDatas.get(0).id;
                        carId1 = mDatas.get(1).id;
                        carId2 = mDatas.get(2).id;

                        break;
                    case 4:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);

                        carType1.setVisibility(View.VISIBLE);
                        carType1.setText(mDatas.get(1).name);

                        carType2.setVisibility(View.VISIBLE);
                        carType2.setText(mDatas.get(2).name);


                        carType3.setVisibility(View.VISIBLE);
                        carType3.setText(mDatas.get(3).name);


                        carId0 = mDatas.get(0).id;
                        carId1 = mDatas.get(1).id;
                        carId2 = mDatas.get(2).id;
                        carId3 = mDatas.get(3).id;

                        break;

                    case 5:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);

                        carType1.setVisibility(View.VISIBLE);
                        carType1.setText(mDatas.get(1).name);

                        carType2.setVisibility(View.VISIBLE);
                        carType2.setText(mDatas.get(2).name);


                        carType3.setVisibility(View.VISIBLE);
                        carType3.setText(mDatas.get(3).name);


                        carType4.setVisibility(View.VISIBLE);
                        carType4.setText(mDatas.get(4).name);


                        carId0 = mDatas.get(0).id;
                        carId1 = mDatas.get(1).id;
                        carId2 = mDatas.get(2).id;
                        carId3 = mDatas.get(3).id;
                        carId4 = mDatas.get(4).id;

                        break;

                    case 6:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);

                        carType1.setVisibility(View.VISIBLE);
                        carType1.setText(mDatas.get(1).name);

                        carType2.setVisibility(View.VISIBLE);
                        carType2.setText(mDatas.get(2).name);


                        carType3.setVisibility(View.VISIBLE);
                        carType3.setText(mDatas.get(3).name);


                        carType4.setVisibility(View.VISIBLE);
                        carType4.setText(mDatas.get(4).name);


                        carType5.setVisibility(View.VISIBLE);
                        carType5.setText(mDatas.get(5).name);


                        carId0 = mDatas.get(0).id;
                        carId1 = mDatas.get(1).id;
                        carId2 = mDatas.get(2).id;
                        carId3 = mDatas.get(3).id;
                        carId4 = mDatas.get(4).id;
                        carId5 = mDatas.get(5).id;

                        break;
                    case 7:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);

                        carType1.setVisibility(View.VISIBLE);
                        carType1.setText(mDatas.get(1).name);

                        carType2.setVisibility(View.VISIBLE);
                        carType2.setText(mDatas.get(2).name);


                        carType3.setVisibility(View.VISIBLE);
                        carType3.setText(mDatas.get(3).name);


                        carType4.setVisibility(View.VISIBLE);
                        carType4.setText(mDatas.get(4).name);


                        carType5.setVisibility(View.VISIBLE);
                        carType5.setText(mDatas.get(5).name);


                        carType6.setVisibility(View.VISIBLE);
                        carType6.setText(mDatas.get(6).name);


                        carId0 = mDatas.get(0).id;
                        carId1 = mDatas.get(1).id;
                        carId2 = mDatas.get(2).id;
                        carId3 = mDatas.get(3).id;
                        carId4 = mDatas.get(4).id;
                        carId5 = mDatas.get(5).id;
                        carId6 = mDatas.get(6).id;

                        break;
                    case 8:
                        carType0.setVisibility(View.VISIBLE);
                        carType0.setText(mDatas.get(0).name);

                        carType1.setVisibility(View.VISIBLE);
                        carType1.setText(mDatas.get(1).name);

                        carType2.setVisibility(View.VISIBLE);
                        carType2.setText(mDatas.get(2).name);


                        carType3.setVisibility(View.VISIBLE);
                        carType3.setText(mDatas.get(3).name);


                        carType4.setVisibility(View.VISIBLE);
                        carType4.setText(mDatas.get(4).name);


                        carType5.setVisibility(View.VISIBLE);
                        carType5.setText(mDatas.get(5).name);


                        carType6.setVisibility(View.VISIBLE);
                        carType6.setText(mDatas.get(6).name);


                        carType7.setVisibility(View.VISIBLE);
                        carType7.setText(mDatas.get(7).name);


                        carId0 = mDatas.get(0).id;
                        carId1 = mDatas.get(1).id;
                        carId2 = mDatas.get(2).id;
                        carId3 = mDatas.get(3).id;
                        carId4 = mDatas.get(4).id;
                        carId5 = mDatas.get(5).id;
                        carId6 = mDatas.get(6).id;
                        carId7 = mDatas.get(7).id;

                        break;
                    // A list longer than eight matches no case, so no slot is filled, although the
                    // label and carId were already set from the first item above.
                    default:
                }

            }
        });
    }

    /**
     * Handles the two views bound via the annotation: the commit button validates and submits, the
     * type row opens the popup below itself.
     */
    @OnClick({R.id.btn_commit,R.id.rl_select_cartype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // The request id and type are read from the launching intent on every commit;
                // carType is reassigned from the "type" extra here, while the request itself
                // carries carId, not carType.
                id = getIntent().getStringExtra("id");
                String startAddress = getIntent().getStringExtra("startAddress");
                String endAddress = getIntent().getStringExtra("endAddress");
                carType = getIntent().getStringExtra("type");
                // Each field is trimmed, so input made only of spaces counts as empty in the
                // checks below.
                String driverName = etDirverName.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                String carNumber = etCarNumber.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                // Checks run in the order name, plate, phone, price; the first empty one shows its
                // message (for example that the driver name cannot be empty) and returns before
                // any request is sent.
                if (TextUtils.isEmpty(driverName)) {
                    showToast("司机姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(carNumber)) {
                    showToast("车牌号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    showToast("电话不能为空");
                    return;
                }
                if (TextUtils.isEmpty(price)) {
                    showToast("价格不能为空");
                    return;
                }

                // Argument order is name, plate number, selected type id, phone, price, request
                // id; the observer's callbacks run when the response arrives, after this handler
                // has already returned.
                ApiHelper.getInstance().addDriver(apiName1, driverName, carNumber, carId, phone, price, id).subscribe(new NetObserver<AddUseCarDriverBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        // Network or server errors only show a toast; the form keeps its input so
                        // the user can press commit again.
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull AddUseCarDriverBean bean) {
                        // Only code "1" counts as success; any other code returns silently,
                        // leaving the form open for another try.
                        if ("1".equals(bean.code)) {
                            showToast("分配司机成功！");
                            // finish() only schedules the close, so this context can still send
                            // the broadcast on the next line, letting receivers registered for the
                            // "assign" action learn the assignment is done.
                            finish();
                            sendBroadcast(new Intent("assign"));//第一个参数为Action,要与注册时Action一致
                        }
                    }
                });
                break;
            case R.id.rl_select_cartype:
                // Shown anchored below the type row; tapping a slot or touching outside closes it
                // again.
                cartype_popupwindow.showAsDropDown(rlSelectCartype);
                break;
            default:
        }
    }

    /**
     * Slot taps from the popup: the tapped slot's text becomes both the visible label and carType,
     * its stored id becomes carId, and the popup closes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cartype0:
                txtCartype.setText(carType0.getText().toString());
                carType =  carType0.getText().toString().trim();
                // carId0 pairs with slot 0 because both were filled from list item 0 in the same
                // switch case of the type-list callback.
                carId = carId0;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype1:
                txtCartype.setText(carType1.getText().toString());
                carType =  carType1.getText().toString().trim();
                carId = carId1;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype2:
                txtCartype.setText(carType2.getText().toString());
                carType =  carType2.getText().toString().trim();
                carId = carId2;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype3:
                txtCartype.setText(carType3.getText().toString());
                carType =  carType3.getText().toString().trim();
                carId = carId3;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype4:
                txtCartype.setText(carType4.getText().toString());
                carType =  carType4.getText().toString().trim();
                carId = carId4;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype5:
                txtCartype.setText(carType5.getText().toString());
                carType =  carType5.getText().toString().trim();
                carId = carId5;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype6:
                txtCartype.setText(carType6.getText().toString());
                carType =  carType6.getText().toString().trim();
                carId = carId6;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype7:
                txtCartype.setText(carType7.getText().toString());
                carType =  carType7.getText().toString().trim();
                // Slot 7 is only filled for an eight-item list, the largest size the switch
                // handles.
                carId = carId7;
                cartype_popupwindow.dismiss();
                break;
            default:
        }
    }
}
