/*
 * Shows the reply detail screen, giving BaseActivity only its layout resource.
 */
package com.ralvefen.interstellaroil.activity;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;

public class ReplyDetailActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_reply_detail;
    }
}
