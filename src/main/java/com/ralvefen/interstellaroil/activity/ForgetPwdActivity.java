/*
 * Resets a forgotten password using a phone number, a verification code and a new password. The
 * code button checks the phone number, starts a 60-step countdown shown on itself and requests a
 * code through ApiHelper.getVertify with "sendCode". The confirm button checks that phone,
 * password and code are not empty, sends them with "changePwd" and closes the screen on success.
 * countTime, timerTask and countdownTimer are shared by startCountDown, the tick handler on the UI
 * thread and onDestroy. Two text links open the login and register screens.
 */
package com.ralvefen.interstellaroil.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvefen.interstellaroil.R;
import com.ralvefen.interstellaroil.base.BaseActivity;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.http.gsonbean.GainCodeBean;
import com.ralvefen.interstellaroil.utils.LogUtils;
import com.ralvefen.interstellaroil.utils.ValidateUtil;
import com.ralvefen.interstellaroil.widget.CountdownTimer;
import com.ralvefen.interstellaroil.widget.TitleBar;

import io.reactivex.annotations.NonNull;

/*

* 忘记密码

*/
public class ForgetPwdActivity extends BaseActivity {

    private static final String apiName1 = "sendCode";
    private static final String apiName2 = "changePwd";

    /**
     * Used only to tag the log line written when a tick finds btn_code null.
     */
    private static final String TAG = ForgetPwdActivity.class.getSimpleName();
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.btn_code)
    Button btn_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_login)
    TextView tv_Login;
    @BindView(R.id.tv_register)
    TextView tv_Register;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    private String phone;
    private String code;
    private String password;
    /**
     * Created on the first countdown inside the background task and reused by later ones; stopped
     * and released in onDestroy.
     */
    private CountdownTimer countdownTimer;
    /**
     * Non-null while a countdown is running. startCountDown creates nothing new while it is set,
     * and the tick handler clears it when the count reaches zero.
     */
    private AsyncTask timerTask;

    /**
     * Remaining count shown on the code button. Each tick lowers it by one, and it is reset to 60
     * when it reaches zero.
     */
    private int countTime = 60;
    private static final long INTERVER_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
    }

    @Override
    protected void afterSetContentView(Bundle savedInstanceState) {
        super.afterSetContentView(savedInstanceState);
        initWindown(R.color.white);
    }

    @OnClick({R.id.btn_code, R.id.btn_confirm, R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
//                获取手机号码获取验证码
                phone = et_phone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空!");
                    return;
                }
                // Input that ValidateUtil.isMobileNum rejects gets a toast, and neither the
                // countdown nor the request starts.
                if (!ValidateUtil.isMobileNum(phone)) {
                    showToast("手机号码格式错误");
                    return;
                }
                // The countdown starts before the request is sent and keeps running whether the
                // request succeeds or fails.
                startCountDown();
                getVerificationCode();
                break;
            case R.id.btn_confirm:
                // The checks run in order: phone, then password, then code. Each reads its field
                // fresh, and the first empty one shows a toast and returns without a request.
                if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast("手机号码不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    showToast("密码不能为空!");
                    return;
                }
                if (TextUtils.isEmpty(et_code.getText().toString().trim())) {
                    showToast("验证码不能为空!");
                    return;
                }
                // Phone, code and password are trimmed, so surrounding spaces are never sent.
                phone = et_phone.getText().toString().trim();
                code = et_code.getText().toString().trim();
                password = et_password.getText().toString().trim();

                // Argument order is api name, phone, password, code, which differs from the order
                // of the checks above.
                ApiHelper.getInstance().forgetPwd(apiName2, phone, password, code)
                        .subscribe(new NetObserver<Object>() {
                                       @Override
                                       protected void onError(ApiException ex) {
                                          showToast(ex.getDisplayMessage());
                                       }

                                       @Override
                                       public void onNext(@NonNull Object bean) {
                                          showToast("恭喜！修改密码成功！");
                                          finish();
                                       }
                                   }
                        );
                break;
            case R.id.tv_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.tv_register:
                startActivity(RegisterActivity.class);
                break;
        }
    }

    /*

    * 获取验证码

    * */
    private void getVerificationCode() {
        // Sends the phone value stored by the code-button branch.
        ApiHelper.getInstance().getVertify(apiName1, phone)
                .subscribe(new NetObserver<GainCodeBean>() {
                    @Override
                    public void onNext(@NonNull GainCodeBean bean) {
                        // Only a toast reacts to success; the GainCodeBean content is not read
                        // here.
                        showToast("获取成功");
                    }

                    @Override
                    protected void onError(ApiException ex) {
                       showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * Creates and runs the background task only when timerTask is null. It returns countTime as it
     * is at call time, which is 60 on the first tap, because the ticks are posted to the UI thread
     * and cannot run until this method returns.
     */
    public int startCountDown() {
        if (timerTask == null) {
            timerTask = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    int mTime = 86400;
                    // Only the first countdown builds the timer; later countdowns restart the same
                    // instance.
                    if (countdownTimer == null) {
                        countdownTimer = new CountdownTimer(mTime, new CountdownTimer.TimerListener() {
                                    @Override
                                    public void onTimerReduce(int time) {
                                        // Ticks arrive off the UI thread, so the button update is
                                        // posted to it.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Lowered before the null check. Starting at 60, the
                                                // sixtieth tick brings it to 0 and ends the
                                                // countdown.
                                                countTime -= 1;
                                                // When btn_code is null the tick is only logged,
                                                // although countTime has already dropped.
                                                if (btn_code == null) {
                                                    LogUtils.e(TAG, "ForgetPwdActivity btn_code == null");
                                                } else {
                                                    btn_code.setText(countTime + "s");
                                                    btn_code.setEnabled(false);
                                                    // At zero the timer stops, and timerTask is cleared
                                                    // so the next tap can start a fresh countdown. The
                                                    // label, count and enabled state are then restored.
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
                                }
                        );
                    }
                    countdownTimer.startTimer(0, INTERVER_TIME);
                    return null;
                }
            };
            // doInBackground runs on a worker thread and only creates or starts the timer, then
            // returns.
            timerTask.execute();
        }
        return countTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared timer and drops it; timerTask is left as it is.
        if (countdownTimer != null) {
            countdownTimer.stopTimer();
            countdownTimer = null;
        }
    }

}
