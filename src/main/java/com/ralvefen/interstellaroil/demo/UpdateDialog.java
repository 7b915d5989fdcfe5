/*
 * Keeps the parent dialog and fills its version label with the installed version name. It also
 * lets callers listen through an `update()` callback instead of the parent's `sure()`.
 */
package com.ralvefen.interstellaroil.demo;

import android.content.Context;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;

/**
 * 检查更新弹窗：ModifyDialog3 的弹窗，显示当前版本，回调名为 update()。Constructing it shows the dialog.
 */
public class UpdateDialog extends ModifyDialog3 {

    public UpdateDialog(Context context) {
        super(context);
        // Runs after the parent constructor has returned. If the package can't be read, the
        // version shows as "".
        mTv_version.setText(context.getString(R.string.current_version, AppInfoUtil.getAppVersionName(context)));
    }

    public void setOnCallBackListener(final OnCallBack onCallBack) {
        // A null listener is passed through as null, so the parent never gets a wrapper that would
        // call update() on null.
        super.setOnCallBackListener(onCallBack == null ? null : new ModifyDialog3.OnCallBack() {
            @Override
            public void sure() {
                onCallBack.update();
            }
        });
    }

    public interface OnCallBack {
        void update();
    }
}
