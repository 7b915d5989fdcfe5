package com.ralvefen.interstellaroil.demo;

import android.content.Context;

/**
 * 版本更新弹窗：ModifyDialog3 的弹窗，回调名为 update()。Constructing it shows the dialog.
 */
public class UpdateDialog extends ModifyDialog3 {

    public UpdateDialog(Context context) {
        super(context);
    }

    public void setOnCallBackListener(final OnCallBack onCallBack) {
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
