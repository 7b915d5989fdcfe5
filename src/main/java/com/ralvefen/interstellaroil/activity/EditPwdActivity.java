/*
 * Changes the user's password from three inputs: the old password, the new one and its
 * confirmation. On confirm each value is trimmed and checked in order: old not empty, new not
 * empty, confirmation not empty, new equal to confirmation, and new different from old. The first
 * failing check shows a toast and stops. Only when all pass is ApiHelper.editPwd called with
 * "edit" and "5". Success shows a toast and closes the screen, and an ApiException shows its
 * display message.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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

public class EditPwdActivity extends BaseActivity {


    @BindView(R.id.et_old_pwd)
    EditText mEt_oldPwd;
    @BindView(R.id.et_new_pwd)
    EditText mEt_newPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mEt_confirmPwd;
    @BindView(R.id.btn_confirm)
    TextView mBtn_confirm;
    private String oldPwd;
    private String newPwd1;
    private String newPwd2;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);

    }


    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        oldPwd = mEt_oldPwd.getText().toString().trim();
        newPwd1 = mEt_newPwd.getText().toString().trim();
        newPwd2 = mEt_confirmPwd.getText().toString().trim();
        PrefUtil.getDefault().getString(Constants.UserInfo.PASSWORD,"");
        // Only one message appears per tap. For example, old "a", new "b" and confirm "c" pass the
        // empty checks and stop at the mismatch check.
        if (TextUtils.isEmpty(oldPwd)){
            ToastUtil.show(this,"旧密码不能为空");
        }
        else if (TextUtils.isEmpty(newPwd1)){
            ToastUtil.show(this,"新密码不能为空");
        }
        else if (TextUtils.isEmpty(newPwd2)){
            ToastUtil.show(this,"确认密码不能为空");
        }
        else if (!newPwd1.equals(newPwd2)){
            ToastUtil.show(this,"新密码与确认密码不同");
        }
        else if(newPwd1.equals(oldPwd)){
        ToastUtil.show(this,"新密码与旧密码相同，请重新输入");
        }
        else {
            // Sends the old password and both copies of the new one, all trimmed.
            ApiHelper.getInstance().editPwd("edit","5",oldPwd,newPwd1,newPwd2)
                    .subscribe(new NetObserver<Object>() {
                        @Override
                        public void onNext(@NonNull Object bean) {
                           showToast("修改密码成功");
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
