/*
 * Builds and shows an update prompt as soon as it is constructed, with no separate show call. The
 * constructor inflates dialog_update, binds the annotated views through ButterKnife, and shows the
 * dialog. It then keeps the dialog from closing on an outside touch and widens its window to 80%
 * of the display width. The close icon only dismisses, while the update button runs the registered
 * OnCallBack's sure before dismissing. The dialog is already on screen when the constructor
 * returns, so setOnCallBackListener just has to run before the user taps update.
 */
package com.ralvefen.interstellaroil.demo;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatImageView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvefen.interstellaroil.R;

public class ModifyDialog3 {
    @BindView(R.id.tv_info)
    TextView mTv_info;
    @BindView(R.id.tv_version)
    TextView mTv_version;
    @BindView(R.id.tv_size)
    TextView mTv_size;
    @BindView(R.id.bt_update)
    Button mBt_update;
    @BindView(R.id.iv_close)
    AppCompatImageView mIv_close;
    private Context context;

    public ModifyDialog3(Context context) {
        this.context = context;
        DialogInit();
    }

    private void DialogInit() {
        AlertDialog.Builder Builder = new AlertDialog.Builder(context, R.style.DialogHint);
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        ButterKnife.bind(this, view);
        Builder.setView(view);
        final AlertDialog dialog = Builder.show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        dialog.setCanceledOnTouchOutside(false);
        // This cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        WindowManager manager = ((Activity) context).getWindowManager();
        Display d = manager.getDefaultDisplay();
        // For example, a display 1080 pixels wide gives 864, and the int cast drops any fraction.
        params.width = (int) (d.getWidth() * 0.8);
        dialog.getWindow().setAttributes(params);
        mIv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBt_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, the tap only dismisses.
                if (onCallBack != null) {
                    onCallBack.sure();
                }
                dialog.dismiss();
            }
        });
    }

    public void setOnCallBackListener(OnCallBack onCallBack) {
        this.onCallBack = onCallBack;
    }

    private OnCallBack onCallBack;

    public interface OnCallBack {
        void sure();

    }
}
