/*
 * Shows the mybroker_activity layout and adds no behavior of its own; afterSetContentView only
 * calls the base implementation.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;

public class MyBrokerActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.mybroker_activity;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

    }
}
