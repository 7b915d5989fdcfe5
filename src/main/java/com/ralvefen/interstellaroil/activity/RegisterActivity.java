/*
 * Runs the sign-up screen, where the user enters a phone number, password and SMS code and picks
 * one of three roles that set the numeric type field. Tapping the code button checks the phone
 * number, starts a countdown that disables that button, and asks ApiHelper to send a code. Tapping
 * register checks every input and the role, then calls ApiHelper.register. On success it may store
 * the returned token, stores the login flag from the starting intent, and closes both the login
 * screen and this one. The click handler, the timer callbacks and onDestroy all use the same
 * countdown state: timerTask, countdownTimer and countTime.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.http.gsonbean.GainCodeBean;
import com.ralvefen.interstellaroil.http.gsonbean.RegisterBean;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.utils.ValidateUtil;
import com.ralvefen.interstellaroil.widget.CountdownTimer;

import io.reactivex.annotations.NonNull;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.btn_register)
    TextView btn_register;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_forgetPwd)
    TextView tv_forgetPwd;
    @BindView(R.id.rbt_caigou)
    RadioButton rbtCaigou;
    @BindView(R.id.rbt_jingji)
    RadioButton rbtJingji;
    @BindView(R.id.rbt_user)
    RadioButton rbtUser;
    @BindView(R.id.rg_juese)
    RadioGroup jueseRG;
    @BindView(R.id.cet_juese)
    AutoCompleteTextView jueseCet;


    /**
     * Non-null while a countdown runs, so startCountDown ignores repeat taps; the final tick sets
     * it back to null.
     */
    private AsyncTask timerTask;// 异步对象
    /**
     * Passed as the second argument of CountdownTimer.startTimer.
     */
    private static final long INTERVER_TIME = 1000;
    /**
     * API names passed first to ApiHelper.getVertify and ApiHelper.register.
     */
    private static final String apiName1 = "sendCode";
    private static final String apiName2 = "register";
    /**
     * Number shown on the code button; each tick lowers it by one, and on reaching 0 it is reset
     * to 60 for the next countdown.
     */
    private int countTime = 60;
    private static final String TAG = "RegisterActivity";
    private String phone;
    private String password;
    private String code;
    private CountdownTimer countdownTimer;
    /**
     * Role code sent to register: 3, 2 or 0 once a radio button is checked. 10 is the starting
     * value meaning no role chosen, and registration is refused while it is still 10.
     */
    private int type = 10;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_register;
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        initWindown(R.color.login_black);
        bindEvent();
    }

    /**
     * Maps the checked radio button onto type; any other id leaves type unchanged.
     */
    private void bindEvent() {

        jueseRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_caigou:
                        //采购商
                        type = 3;
                        break;
                    case R.id.rbt_jingji:
                        //经纪人
                        type = 2;
                        break;
                    case R.id.rbt_user:
                        type = 0;
                        //普通用户
                        break;
                }
            }
        });
    }

    @OnClick({R.id.btn_code, R.id.btn_register, R.id.tv_login, R.id.tv_forgetPwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast("手机号码不能为空!");
                    return;
                }
                if (!ValidateUtil.isMobileNum(et_phone.getText().toString().trim())) {
                    showToast("手机号码格式错误");
                    return;
                }
                // The countdown starts before the request and is not undone if the request fails,
                // so the button stays disabled for the whole countdown either way.
                startCountDown();
                getVerificationCode();
                break;
            case R.id.btn_register:
                //验证手机号码
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast("手机号码不能为空!");
                    return;
                }
                if (!ValidateUtil.isMobileNum(et_phone.getText().toString().trim())) {
                    showToast("手机号码格式错误");
                    return;
                }
                //验证密码
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    showToast("密码不能为空!");
                    return;
                }
                //验证验证码
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    showToast("验证码不能为空!");
                    return;
                }
                //验证角色
                if (type == 10) {
                    showToast("请您选择相应角色");
                    return;

                }
                // Values are read only after all five checks pass; the password is checked for
                // being non-empty, not for length or format.
                phone = et_phone.getText().toString().trim();
                password = et_password.getText().toString().trim();
                code = et_code.getText().toString().trim();
                ApiHelper.getInstance().register(apiName2, phone, code, password, type)
                        .subscribe(new NetObserver<RegisterBean>() {
                            @Override
                            protected void onError(ApiException ex) {
                                showToast(ex.getDisplayMessage());

                            }

                            @Override
                            public void onNext(@NonNull RegisterBean bean) {
                                showToast("恭喜！注册账号成功！");
                                //覆盖token
                                if (type == 0) {
                                    PrefUtil.getDefault().edit()
                                            .putString(Constants.UserInfo.TOKEN, bean.data.token).apply();
                                }
                                //保存登录状态
                                PrefUtil.getDefault().edit()
                                        .putBoolean("is_login", getIntent().getBooleanExtra("is_login", false)).apply();
                                // The saved login flag is the boolean the starting intent carried
                                // under is_login, or false if it is absent; then LoginActivity,
                                // reached through its static instance, and this screen are both
                                // closed.
                                LoginActivity.instance.finish();
                                finish();
                            }
                        });
                break;
            case R.id.tv_forgetPwd:
                startActivity(ForgetPwdActivity.class);
                break;
            case R.id.tv_login:
                startActivity(LoginActivity.class);
                break;
        }
    }

    // 使用异步定时器进行验证码倒计时
    public int startCountDown() {
        // Returns the current countTime whether or not this call starts a new countdown.
        if (timerTask == null) {
            timerTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    // The CountdownTimer is built only once, with 86400 as its first argument, and
                    // kept after a countdown ends, so later countdowns call startTimer again on
                    // the same instance.
                    int mTime = 86400;
                    if (countdownTimer == null)
                        countdownTimer = new CountdownTimer(mTime, new CountdownTimer.TimerListener() {
                            @Override
                            public void onTimerReduce(final int time) {
                                // Ticks move to the UI thread because they change countTime and
                                // the button. From 60, the first tick shows 59s; the sixtieth
                                // reaches 0, stops the timer, clears timerTask, restores the
                                // button text and re-enables it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        countTime--;
                                        // If the button binding is gone, the tick is only logged
                                        // and countTime keeps falling without the reset at zero.
                                        if (btn_code == null) {
                                            LogUtils.e(TAG, "btn_code == null");
                                        } else {
                                            btn_code.setEnabled(false);
                                            btn_code.setText(countTime + "s");
                                            if (countTime <= 0) {
                                                countdownTimer.stopTimer();
                                                timerTask = null;
                                                btn_code.setText("获取验证码");
                                                countTime = 60;
                                                btn_code.setEnabled(true);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onTimerReduce() {

                            }
                        });
                    countdownTimer.startTimer(0, INTERVER_TIME);
                    return null;
                }
            };
            timerTask.execute();
        }
        return countTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its callbacks no longer reach the views once the screen is destroyed.
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
            countdownTimer = null;
        }
    }

    /**
     * Sends the trimmed phone text as it reads at call time; a null response bean counts as
     * failure and any other bean as success, each with its own toast.
     */
    private void getVerificationCode() {
        ApiHelper.getInstance().getVertify(apiName1, et_phone.getText().toString().trim())
                .subscribe(new NetObserver<GainCodeBean>() {
                    @Override
                    public void onNext(@NonNull GainCodeBean bean) {
                        if (bean == null) {
                            showToast("获取验证码失败");
                        } else {
                            showToast("获取验证码成功");
                        }

                    }

                    @Override
                    protected void onError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

}
