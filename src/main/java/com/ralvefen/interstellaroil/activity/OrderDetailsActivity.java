/*
 * Screen that only supplies the order details layout; afterSetContentView adds no setup of its
 * own.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;

public class OrderDetailsActivity extends BaseActivity {


    @Override
    protected int getLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {

    }

}
