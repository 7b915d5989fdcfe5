/*
 * Changes the user's password: the three entered values are checked against each other and against
 * the password kept in preferences, and the change request is sent only when every check passes.
 * On success the stored password is replaced with the new one and the screen closes, so the next
 * change compares against the new value.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastUtil;

import io.reactivex.annotations.NonNull;

public class PasswordresetActivity extends BaseActivity {

    private static final String TAG = PasswordresetActivity.class.getSimpleName();
    @BindView(R.id.edt_old_pwd)
    EditText edtOldPwd;
    @BindView(R.id.edt_new_pwd)
    EditText edtNewPwd;
    @BindView(R.id.edt_confirm_pwd)
    EditText edtConfirmPwd;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_passwordreset;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // All inputs are trimmed, so leading or trailing spaces never reach the checks or the
        // request.
        String oldPwd = edtOldPwd.getText().toString().trim();
        String newPwd = edtNewPwd.getText().toString().trim();
        String confirmPwd = edtConfirmPwd.getText().toString().trim();
        // The stored value the old entry must match exactly.
        String originalPwd = PrefUtil.getDefault().getString(Constants.UserInfo.PASSWORD, "");

        // Checks run in order and only the first failure is shown. Example: old "abc" matching the
        // stored value, new "xyz", confirm "xyz" passes all six and reaches the request; new "abc"
        // with confirm "abc" stops at the last check.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.show(this, "旧密码不能为空");
        } else if (!originalPwd.equals(oldPwd)) {
            ToastUtil.show(this, "对不起，您输入的旧密码与原密码不同");
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.show(this, "新密码不能为空");
        } else if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtil.show(this, "确认密码不能为空");
        } else if (!newPwd.equals(confirmPwd)) {
            ToastUtil.show(this, "新密码与确认密码不同");
        } else if (newPwd.equals(oldPwd)) {
            ToastUtil.show(this, "新密码与旧密码相同，请重新输入");
        } else {
            ApiHelper.getInstance().editPwd("edit", "5", oldPwd, newPwd, confirmPwd)
                    .subscribe(new NetObserver<Object>() {
                        @Override
                        public void onNext(@NonNull Object o) {
                            // Saving newPwd keeps the stored-password check in step with the
                            // server for the next change; it happens before finish() closes the
                            // screen.
                            PrefUtil.getDefault().edit().putString(Constants.UserInfo.PASSWORD, newPwd).apply();
                            ToastUtil.show(PasswordresetActivity.this, "修改密码成功");
                            finish();
                        }

                        @Override
                        protected void onError(ApiException ex) {
                            showToast(ex.getDisplayMessage());
                        }
                    });
        }
    }
}
