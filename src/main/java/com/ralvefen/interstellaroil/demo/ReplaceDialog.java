/*
 * Builds, sizes and shows a two-button confirmation dialog from inside the constructor, so the
 * dialog is already on screen when `new` returns. The confirm handler reads `onCallBack` each time
 * it is clicked, so a listener set after construction is still used. Either button dismisses the
 * dialog, and the confirm button calls the listener first.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;

/**
 * 确认更换经纪人弹窗。Constructing the object builds and shows the dialog.
 */
public class ReplaceDialog {
    /**
     * Bound by ButterKnife in DialogInit, and null until then.
     */
    @BindView(R.id.sure_bt)
    Button mSureBt;
    @BindView(R.id.candle_bt)
    Button mCandleBt;
    private Context context;
    /**
     * Optional. When it is null, confirming only dismisses the dialog.
     */
    private OnCallBack onCallBack;

    public ReplaceDialog(Context context) {
        this.context = context;
        // Must run last in the constructor, because it needs `context` already set.
        DialogInit();
    }

    private void DialogInit() {
        AlertDialog.Builder Builder = new AlertDialog.Builder(context, R.style.DialogHint);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_replace, null);
        // Fills the @BindView fields from the inflated layout. The listeners set below depend on
        // this having run first.
        ButterKnife.bind(this, view);
        Builder.setView(view);
        // `show()` creates and shows the dialog in one step. The width set below is applied to the
        // window that is already showing.
        final AlertDialog dialog = Builder.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Needs an Activity context, as ModifyDialog3 does.
        WindowManager manager = ((Activity) context).getWindowManager();
        Display d = manager.getDefaultDisplay();
        // The dialog takes 80% of the display width, so a 1080 px display gives an 864 px dialog.
        params.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        mCandleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mSureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCallBack != null) {
                    onCallBack.sure();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Can be called any time before the user confirms.
     */
    public void setOnCallBackListener(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    public interface OnCallBack {
        void sure();
    }
}
