/*
 * Login screen: fills in the phone and password from preferences, checks the entered values, and
 * submits them with the stored device token through ApiHelper. On success it saves token, vip id,
 * phone, password, role type and nickname, then reloads ApiHelper. It either routes to the main
 * screen for the returned role or, when opened with "is_login" and the role is unchanged, just
 * closes and broadcasts "refresh". The "is_login" flag is also passed on to RegisterActivity.
 */
package com.ralvefen.interstellaroil.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.ralvefen.interstellaroil.http.gsonbean.LoginBean;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ToastCommon;
import com.ralvefen.interstellaroil.utils.ValidateUtil;

import io.reactivex.annotations.NonNull;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_juese)
    EditText et_juese;
    @BindView(R.id.btn_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forgetPwd)
    TextView tv_forgerPwd;

    private String phone;
    private String password;
    private static final String apiName = "login";
    private boolean isLogin;
    private ToastCommon toastCommon;
    public static LoginActivity instance;
    private String deviceToken;

    @Override
    protected int getLayoutID() {
        // Assigned as a side effect of supplying the layout id, so the static field refers to this
        // activity from the moment its layout is requested.
        instance = this;
        return R.layout.activity_login;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        // Read once per screen; when no token was stored, the empty string is passed to the login
        // call as it is.
        deviceToken = PrefUtil.getDefault().getString("device_token2", "");
        // True only when the caller sets "is_login"; it changes both the success path and how
        // RegisterActivity is opened.
        isLogin = getIntent().getBooleanExtra("is_login", false);
        initWindown(R.color.login_black);
        et_phone.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
        et_password.setText(PrefUtil.getDefault().getString(Constants.UserInfo.PASSWORD, ""));
    }

    @OnClick({R.id.btn_login, R.id.tv_forgetPwd, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                phone = et_phone.getText().toString().trim();
                password = et_password.getText().toString().trim();

                // The checks run in order: empty phone, phone format, empty password. The first
                // failure shows its message and returns before the waiting dialog opens or any
                // request is sent.
                if (TextUtils.isEmpty(phone)) {
                    showToast(getString(R.string.str_login_phone));
                    return;
                }

                if (!ValidateUtil.isMobileNum(phone)) {
                    showToast(getString(R.string.str_phone_format_wrong));
                    return;
                }

                if (TextUtils.isEmpty(password)) {
                    showToast(getString(R.string.str_login_pwd));
                    return;
                }

                // Both callbacks below dismiss this dialog first, so it closes on success and on
                // error.
                showWaitingDialog("正在登录..", true);

                ApiHelper.getInstance().login(apiName, phone, password, deviceToken).subscribe(new NetObserver<LoginBean>() {
                    @Override
                    protected void onError(ApiException ex) {
                        dismissWaitingDialog();
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(@NonNull LoginBean bean) {
                        dismissWaitingDialog();
                        LoginBean.DataBean data = bean.data;
                        String type = data.type;
                        String token = data.token;
                        String id = data.vipid;
                        String nickName = data.nickname;
                        // Read before the preferences are overwritten below, so it still holds the
                        // role from the previous login for the comparison further down.
                        String oldType = PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, "");
                        //保存登录数据
                        PrefUtil.getDefault().edit().putString(Constants.UserInfo.TOKEN, token)
                                .putString(Constants.UserInfo.VIPID, data.vipid)
                                .putString(Constants.UserInfo.PHONE, phone)
                                .putString(Constants.UserInfo.PASSWORD, password)
                                .putString(Constants.UserInfo.ROLE_TYPE, type)
                                .putString(Constants.UserInfo.NICKNAME, nickName).apply();
                        // Reloaded only after the new token and role have been written to
                        // preferences.
                        ApiHelper.getInstance().reload();
                        if (isLogin) {
                            // Example: opened with is_login, saved role "1" and server role "1",
                            // this screen closes and "refresh" is broadcast. If the server returns
                            // "3" instead, jumpNextAty opens PurchaseMainActivity.
                            if (oldType.equals(type)) {//切换角色之前角色类型一样的话，就刷新
                                finish();
                                sendBroadcast(new Intent("refresh"));
                            } else {//角色类型不一样
                                jumpNextAty(type, id);
                            }
                        } else {
                            jumpNextAty(type, id);
                        }

                    }
                });
                break;
            case R.id.tv_forgetPwd:
                startActivity(ForgetPwdActivity.class);
                break;

            case R.id.tv_register:
                if (isLogin) {
                    // Passes "is_login" on as true only when this screen itself received it.
                    startActivity(new Intent(this, RegisterActivity.class).putExtra("is_login", true));
                } else
                    startActivity(RegisterActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Maps the role type to its main screen: "0" and "1" go to UserMainActivity, "2" to
     * ManagerMainActivity with id as "vipId", and "3" to PurchaseMainActivity. It then finishes,
     * so login leaves the back stack. Any other type starts nothing but still finishes.
     */
    private void jumpNextAty(String type, String id) {
        switch (type) {
            case "0":
                startActivity(UserMainActivity.class);
                break;
            case "1":
                startActivity(UserMainActivity.class);
                break;
            case "2":
                Intent intent = new Intent(this, ManagerMainActivity.class);
                intent.putExtra("vipId", id);
                startActivity(intent);
                break;
            case "3":
                startActivity(PurchaseMainActivity.class);
                break;
        }
        finish();
    }
}
