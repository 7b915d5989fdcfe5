/*
 * Manager home screen: it supplies fragment_manager_home as its layout and has two TextViews bound
 * by id, while newInstance creates it and attaches the caller's Bundle as its arguments.
 */
package com.ralvefen.interstellaroil.fragment.main;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseFragment;

public class ManagerHomeFragment extends BaseFragment {

    @BindView(R.id.tv_oilNumber)
    TextView mTvOilNumber;
    @BindView(R.id.tv_carNumber)
    TextView mTvCarNumber;

    private static final String apiName = "getstat";
    private String vipId;//登录账号
    private String oilNum;//加油数量
    private String carNum;//加油车辆数量

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manager_home;
    }

    @Override
    public void onCreateView() {


    }

    /**
     * Passing the Bundle through setArguments, rather than a constructor, keeps the fragment
     * constructible with no arguments.
     */
    public static ManagerHomeFragment newInstance(Bundle args) {
        ManagerHomeFragment fragment = new ManagerHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
