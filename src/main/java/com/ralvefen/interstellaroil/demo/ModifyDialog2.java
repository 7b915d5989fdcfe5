/*
 * Builds and shows a rename dialog as soon as it is constructed, with the content bound by
 * ButterKnife and the width set to 80% of the screen. Cancel only closes it. Sure stores the
 * trimmed text in name, then calls the OnCallBack, then closes. The listener can only be set after
 * the constructor returns, so it must be set before the user taps sure or the tap isn't reported.
 * The context must be an Activity for the width lookup.
 */
package com.ralvefen.interstellaroil.demo;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;

/**
 * 修改昵称弹窗。Constructing the object builds and shows the dialog; sure() is called with the
 * entered text already in name.
 */
public class ModifyDialog2 {
    /**
     * These three views are bound from the inflated dialog layout, not from an activity.
     */
    @BindView(R.id.et_name)
    EditText mEt_name;
    @BindView(R.id.bt_cancel)
    Button mBt_cancel;
    @BindView(R.id.bt_sure)
    Button mBt_sure;
    /**
     * Null until sure is tapped; then the trimmed text, which may be empty.
     */
    public String name;
    private Context context;
    private OnCallBack onCallBack;

    public ModifyDialog2(Context context) {
        this.context = context;
        DialogInit();
    }

    private void DialogInit() {
        AlertDialog.Builder Builder = new AlertDialog.Builder(context, R.style.DialogHint);
        // Inflated with no parent because the dialog supplies the container through setView.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_modify_name, null);
        // Binds before the listeners are set, since they use the bound buttons.
        ButterKnife.bind(this, view);
        Builder.setView(view);
        // show() creates and displays the dialog; its window exists only now, so the width is
        // changed after this.
        final AlertDialog dialog = Builder.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Needs an Activity context, as ModifyDialog3 does.
        WindowManager manager = ((Activity) context).getWindowManager();
        Display d = manager.getDefaultDisplay();
        // 80% of the display width; for example, 1080 px gives 864.
        params.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        mBt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // name is set before the callback, so sure() can read it, and it stays set even
                // without a listener.
                name = mEt_name.getText().toString().trim();
                if (onCallBack != null) {
                    onCallBack.sure();
                }
                // Closes after the callback, so sure() runs while the dialog is still shown.
                dialog.dismiss();
            }
        });
    }

    public void setOnCallBackListener(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack {
        void sure();
    }
}
