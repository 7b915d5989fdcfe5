/*
 * Counter screen whose mode comes from the boolean "tongji" intent extra. In statistical mode it
 * shows one background and the buy-oil label, and later fills the number from the response's
 * demand field. Otherwise it shows a second background and the car-use label, and uses the
 * interflow field. The mode is fixed in onCreate before the single getNum request is sent, so the
 * response callback always reads the settled flag.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.bean.GainNumBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;

import io.reactivex.annotations.NonNull;

/**
 * @describe 计数
 */

public class StatisticalActivity extends BaseActivity {
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_oilNumber)
    TextView tvOilNumber;
    @BindView(R.id.llayout_statistical)
    LinearLayout llayoutStatistical;
    /**
     * Stays false when the extra is absent.
     */
    private boolean isStatistical = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_statistical;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so they must already be bound when
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        isStatistical = getIntent().getBooleanExtra("tongji", false);
        if (isStatistical) {
            //统计模式下切换背景
            llayoutStatistical.setBackgroundResource(R.mipmap.bg_04_2x);
            tvNum.setText(R.string.buy_oil_number);
        } else {
            llayoutStatistical.setBackgroundResource(R.mipmap.bg_03_2x);
            tvNum.setText(R.string.car_use_number);
        }
        obtainNum();
    }


    private void obtainNum() {
        // Both arguments are fixed. One response serves both modes; only the field read from it
        // differs. On an error a toast is shown and the number text stays unchanged.
        ApiHelper.getInstance().getNum("getstat", "")
                .subscribe(new NetObserver<GainNumBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull GainNumBean bean) {
                        GainNumBean.Num num = bean.data;
                        if (isStatistical) {
                            tvOilNumber.setText(num.demand);
                        } else {
                            tvOilNumber.setText(num.interflow);
                        }
                    }
                });
    }


}
