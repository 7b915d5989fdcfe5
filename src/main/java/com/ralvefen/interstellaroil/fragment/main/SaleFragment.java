/*
 * Holds the form for a wanted listing: goods, address, price choice, goods type, pickup time,
 * contacts and a quantity. The plus and minus images step the quantity by one, and a click on the
 * time item opens a date-time popup. The other fields are only bound to their views.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;
import com.ralvefen.interstellaroil.utils.DateTimeSelectUtil;
import com.ralvefen.interstellaroil.widget.MyItemView;

/**
 * 求购
 */
public class SaleFragment extends BaseFragment {
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.tv_notice_01)
    TextView tvNotice01;
    @BindView(R.id.tv_good_name)
    TextView etGoodName;
    @BindView(R.id.tv_notice_02)
    TextView tvNotice02;
    @BindView(R.id.mv_good_address)
    MyItemView mvGoodAddress;
    @BindView(R.id.rg_price)
    RadioGroup rgPrice;
    @BindView(R.id.et_want_price)
    EditText etWantPrice;
    @BindView(R.id.rg_good_type)
    RadioGroup rgGoodType;
    @BindView(R.id.et_notice3)
    TextView etNotice3;
    @BindView(R.id.mv_get_futures_time)
    MyItemView mvGetFuturesTime;
    @BindView(R.id.et_contacts)
    EditText etContacts;
    @BindView(R.id.et_contacts_type)
    EditText etContactsType;
    @BindView(R.id.iv_less)
    ImageView iv_less;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.et_num)
    EditText et_num;
    private String mParam1;
    private String mParam2;

    public SaleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SaleFragment.
     */
    public static SaleFragment newInstance(String param1, String param2) {
        // The arguments are set before the fragment is returned, so they travel with it when it is
        // attached.
        SaleFragment fragment = new SaleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sale;
    }

    @Override
    public void onCreateView() {

    }

    @OnClick({R.id.mv_get_futures_time, R.id.iv_less, R.id.iv_add})
    public void onBtnClick(View view) {
        switch (view.getId()) {
            case R.id.mv_get_futures_time:
                // Hands the activity and the time item's txtRight view to DateTimeSelectUtil for
                // its popup.
                DateTimeSelectUtil.showPopupWindowInCenter(getActivity(), mvGetFuturesTime.txtRight);
                break;
            case R.id.iv_add:
                updateNum(true);
                break;
            case R.id.iv_less:
                updateNum(false);
                break;
        }
    }

    /**
     * Steps the quantity in et_num by one; a field that holds no integer is left as it is.
     */
    private void updateNum(boolean isAdd) {
        // Example: "4" becomes "5" on add and "3" on less. Text such as "abc" throws
        // NumberFormatException, and nothing changes.
        String trim = et_num.getText().toString().trim();
        Integer num;
        try {
            num = Integer.valueOf(trim);
        } catch (NumberFormatException e) {
            return;
        }
        if (isAdd) {
            num=num+1;
            et_num.setText(String.valueOf(num));
        } else {
            // Only the exact value 1 stops the decrement, so the minus button cannot take the
            // count from 1 down to 0.
            if (num != 1) {
                num=num-1;
                et_num.setText(String.valueOf(num));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
