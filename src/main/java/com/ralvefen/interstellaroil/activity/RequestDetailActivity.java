/*
 * Lets the user assign a driver to an order by entering a driver name, phone number and plate
 * number and choosing a car type, then sending them to the server. On creation it builds a
 * drop-down popup with eight fixed rows and requests the car type list. The response fills the
 * rows and preselects the first type. Row taps in the popup update the shared carId field. The
 * submit button checks the inputs in order, then sends the form with that carId and the "oid"
 * extra from the launching Intent. On success it closes the screen and sends a broadcast.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.AddGoingOrderDriver;
import com.ralvefen.interstellaroil.bean.GainCarTypeBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.ValidateUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class RequestDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Name strings passed as the first argument to ApiHelper calls: apiName1 for the driver submit
     * and apiName2 for the car type list.
     */
    private static final String apiName1 = "add_in";
    private static final String apiName2 = "getcar_typelist";
    @BindView(R.id.et_carNumber)
    EditText etCarNumber;
    @BindView(R.id.et_dirverName)
    EditText etDirverName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.txt_cartype)
    TextView txtCartype;
    @BindView(R.id.rl_select_cartype)
    RelativeLayout rlSelectCartype;
    @BindView(R.id.btn_commit)
    TextView btnCommit;
    /**
     * Car type id sent on submit. onNext sets it to the first fetched entry's id, and onClick
     * replaces it with the picked slot's id. It stays null if the fetch fails or returns an empty
     * list, and it is passed to the request as is.
     */
    private String carId;
    @BindView(R.id.tb)
    TitleBar mTb;
    /**
     * Ids parallel to the carType0 to carType7 slots, so carId{i} belongs to the row showing entry
     * i. A slot that onNext did not fill keeps null here.
     */
    private String carId0;
    private String carId1;
    private String carId2;
    private String carId3;
    private String carId4;
    private String carId5;
    private String carId6;
    private String carId7;
    /**
     * Last fetched car type list and its count, both set in onNext; size selects the switch case
     * there.
     */
    private List<GainCarTypeBean.CarType> mDatas;
    private int size;
    /**
     * Trimmed text of the last row picked in the popup, set only in onClick.
     */
    private String carType;
    /**
     * Built once in afterSetContentView and reused for every drop-down.
     */
    private PopupWindow cartype_popupwindow;
    /**
     * Rows of the popup layout, one per list position from 0 to 7. onNext writes names into them,
     * and onClick reads their text back.
     */
    private TextView carType0;
    private TextView carType1;
    private TextView carType2;
    private TextView carType3;
    private TextView carType4;
    private TextView carType5;
    private TextView carType6;
    private TextView carType7;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_request_detail;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

        mTb.leftExit(this);

        // Inflated with a null parent because it becomes the content of a PopupWindow rather than
        // part of the activity hierarchy.
        View cartypeView = View.inflate(this, R.layout.pop_cartype1, null);
        carType0 = (TextView) cartypeView.findViewById(R.id.cartype0);
        carType1 = (TextView) cartypeView.findViewById(R.id.cartype1);
        carType2 = (TextView) cartypeView.findViewById(R.id.cartype2);
        carType3 = (TextView) cartypeView.findViewById(R.id.cartype3);
        carType4 = (TextView) cartypeView.findViewById(R.id.cartype4);
        carType5 = (TextView) cartypeView.findViewById(R.id.cartype5);
        carType6 = (TextView) cartypeView.findViewById(R.id.cartype6);
        carType7 = (TextView) cartypeView.findViewById(R.id.cartype7);
        // All eight rows share this activity as their listener; onClick tells them apart by view
        // id.
        carType0.setOnClickListener(this);
        carType1.setOnClickListener(this);
        carType2.setOnClickListener(this);
        carType3.setOnClickListener(this);
        carType4.setOnClickListener(this);
        carType5.setOnClickListener(this);
        carType6.setOnClickListener(this);
        carType7.setOnClickListener(this);
        // The final true makes the popup focusable, so it takes key and touch focus while shown.
        // Together with setOutsideTouchable, a tap outside it dismisses it.
        cartype_popupwindow = new PopupWindow(cartypeView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        cartype_popupwindow.setTouchable(true);
        cartype_popupwindow.setOutsideTouchable(true);
        // A background drawable wrapping no bitmap is set because on older Android versions
        // PopupWindow only reacts to outside touches and back presses when it has a background.
        cartype_popupwindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Sent once per creation of the screen. Until it answers, carId is null and the rows show
        // whatever the layout defines.
        ApiHelper.getInstance().getCarType(apiName2).subscribe(new NetObserver<GainCarTypeBean>() {
            @Override
            protected void onError(ApiException ex) {
                // On failure only a toast appears; mDatas, size and carId keep their previous
                // values, so a later submit sends a null carId.
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onNext(@NonNull GainCarTypeBean bean) {
                // An empty list leaves the row and carId as they are. Otherwise the first entry is
                // shown on the row and stored in carId as the default, so submit sends a car type
                // even if the popup is never opened.
                mDatas = bean.data;
                size = mDatas.size();
                if (size == 0) {
                    return;
                }
                txtCartype.setText(mDatas.get(0).name);
                carId = mDatas.get(0).id;
                // Slot i shows entry i, and carId{i} holds that entry's id. For example, size 3
                // fills slots 0 to 2, leaves carId3 to carId7 null and leaves the visibility of
                // those slots as the layout set it. A size above eight fills the eight slots with
                // the first eight entries.
                switch (Math.min(size, 8)) {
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
                }
            }
        });
    }

    @OnClick({R.id.btn_commit, R.id.rl_select_cartype})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Order id taken from the launching Intent; if the caller did not put an "oid"
                // extra it is null and is sent as is.
                String oid = getIntent().getStringExtra("oid");
                // Each field is trimmed first, so input made only of spaces counts as empty in the
                // checks below.
                String name = etDirverName.getText().toString().trim();
                String mobile = etPhone.getText().toString().trim();
                String carNumber = etCarNumber.getText().toString().trim();
                // Checks run in a fixed order: name, plate number, phone empty, then phone format.
                // The first failure shows its toast and returns, so no request is sent. For
                // example, an empty name with an empty phone shows only the name message.
                if (TextUtils.isEmpty(name)) {
                    showToast("司机姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(carNumber)) {
                    showToast("车牌号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    showToast("电话不能为空");
                    return;
                }
                // The format rule lives in ValidateUtil; any false result stops the submit here.
                boolean flag = ValidateUtil.isMobileNum(mobile);
                if (!flag) {
                    showToast("电话号码格式错误");
                    return;
                }
                //添加司机
                ApiHelper.getInstance().addGoingOrderDriver(apiName1, name, mobile, carId, carNumber, oid)
                        .subscribe(new NetObserver<AddGoingOrderDriver>() {
                            @Override
                            protected void onError(ApiException ex) {
                                // On a failed submit the screen stays open with its inputs, so the
                                // user can press submit again.
                                showToast(ex.getDisplayMessage());
                            }

                            @Override
                            public void onNext(@NonNull AddGoingOrderDriver bean) {
                                // The success toast comes first, then finish(). The broadcast with
                                // action "assign" is sent afterwards, for any receiver registered
                                // for that action.
                                showToast("分配司机成功！");
                                finish();
                                sendBroadcast(new Intent("assign"));
                            }
                        });
                break;

            case R.id.rl_select_cartype:
                // Anchors the popup just below the car type row; because it wraps its content, its
                // size follows the visible rows.
                cartype_popupwindow.showAsDropDown(rlSelectCartype);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cartype0:
                // The text shown is the row's current text, so a slot onNext never filled shows
                // the layout's text, and carId becomes the null in its carId{i}.
                txtCartype.setText(carType0.getText().toString());
                carType = carType0.getText().toString().trim();
                carId = carId0;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype1:
                txtCartype.setText(carType1.getText().toString());
                carType = carType1.getText().toString().trim();
                carId = carId1;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype2:
                txtCartype.setText(carType2.getText().toString());
                carType = carType2.getText().toString().trim();
                carId = carId2;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype3:
                txtCartype.setText(carType3.getText().toString());
                carType = carType3.getText().toString().trim();
                carId = carId3;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype4:
                txtCartype.setText(carType4.getText().toString());
                carType = carType4.getText().toString().trim();
                carId = carId4;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype5:
                txtCartype.setText(carType5.getText().toString());
                carType = carType5.getText().toString().trim();
                carId = carId5;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype6:
                txtCartype.setText(carType6.getText().toString());
                carType = carType6.getText().toString().trim();
                carId = carId6;
                cartype_popupwindow.dismiss();
                break;
            case R.id.cartype7:
                txtCartype.setText(carType7.getText().toString());
                carType = carType7.getText().toString().trim();
                // Last slot. For a list longer than eight, entries from index 8 on have no row, so
                // they cannot be picked.
                carId = carId7;
                cartype_popupwindow.dismiss();
                break;
        }
    }

}
