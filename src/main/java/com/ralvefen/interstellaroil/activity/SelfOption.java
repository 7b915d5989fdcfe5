/*
 * Screen that only shows the selfoption_activity layout, adding nothing beyond BaseActivity's own
 * behavior.
 */
package com.ralvefen.interstellaroil.activity;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;

public class SelfOption extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.selfoption_activity;
    }
}
