/*
 * Robolectric tests of the account flows, driven through the real activities' views against the
 * backend that TestApp provides. Each test first sets up server-side accounts with TestApp
 * helpers. It then types into fields and clicks buttons, and checks the toast shown, the next
 * activity started and what PrefUtil's default preferences hold afterwards. Several tests also
 * call ApiHelper directly to confirm on the server what the screen did, such as the role an
 * account received or which password now logs in.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.ralvefen.interstellaroil.activity.ForgetPwdActivity;
import com.ralvefen.interstellaroil.activity.LoginActivity;
import com.ralvefen.interstellaroil.activity.ManagerMainActivity;
import com.ralvefen.interstellaroil.activity.PurchaseMainActivity;
import com.ralvefen.interstellaroil.activity.RegisterActivity;
import com.ralvefen.interstellaroil.activity.SettingActivity;
import com.ralvefen.interstellaroil.fragment.main.ManagerMineFragment;
import com.ralvefen.interstellaroil.fragment.main.PurchaseMineFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.ralvefen.interstellaroil.TestApp.clickToast;
import static com.ralvefen.interstellaroil.TestApp.fragment;
import static com.ralvefen.interstellaroil.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02–J05: log in, register, reset a forgotten password, log out (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /**
     * Returns the message of the ApiException a login attempt ends with, or null when no
     * ApiException results. The tests read null as an accepted login.
     */
    static String loginError(String mobile, String password) {
        Object r = TestApp.result(ApiHelper.getInstance().login("login", mobile, password, ""));
        return r instanceof ApiException ? ((ApiException) r).getDisplayMessage() : null;
    }

    /** An account that exists on the server while this app has no login stored. */
    private static void account(String mobile, int role) {
        // loginAs sets up the account with the given role. Clearing the preferences then drops the
        // login it stored, and reload makes ApiHelper stop using that login.
        TestApp.loginAs(mobile, role);
        PrefUtil.getDefault().edit().clear().apply();
        ApiHelper.getInstance().reload();
    }

    /**
     * Opens LoginActivity with the is_login extra set from fromPrompt, submits the form, and waits
     * until the activity finishes, so callers can read what it started next.
     */
    private static LoginActivity loginScreen(String mobile, String password, boolean fromPrompt) {
        LoginActivity login = TestApp.start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("is_login", fromPrompt));
        type(login, R.id.et_phone, mobile);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.btn_login).performClick();
        TestApp.waitFor(login::isFinishing);
        return login;
    }

    @Test
    public void loginStoresTheAccountAndOpensTheMainScreenOfItsRole() {
        account("13912340001", 2);
        LoginActivity login = loginScreen("13912340001", "123456", false);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ManagerMainActivity.class.getName(), next.getComponent().getClassName());
        // Both sides of the assertion read the stored VIPID, so the test holds for whatever id the
        // server assigns.
        String vipid = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        assertEquals(vipid, next.getStringExtra("vipId"));
        assertEquals("2", PrefUtil.getDefault().getString(Constants.UserInfo.ROLE_TYPE, ""));
        assertEquals("13912340001", PrefUtil.getDefault().getString(Constants.UserInfo.PHONE, ""));
        assertEquals("用户0001", PrefUtil.getDefault().getString(Constants.UserInfo.NICKNAME, ""));
        assertEquals("123456", PrefUtil.getDefault().getString(Constants.UserInfo.PASSWORD, ""));
        // ApiHelper was reloaded: the next call carries the new token.
        assertEquals(vipid, TestApp.call(ApiHelper.getInstance().getPersonMsg()).data.id);
    }

    @Test
    public void loginFromAPromptRefreshesTheSameRoleAndSwitchesToAnother() {
        // Storing ROLE_TYPE 0 makes the device look logged in as role 0 before the prompt logins
        // below.
        account("13912340002", 0);
        account("13912340003", 3);
        PrefUtil.getDefault().edit().putString(Constants.UserInfo.ROLE_TYPE, "0").apply();
        // Logging in from a prompt with the stored role starts no new screen and sends a refresh
        // broadcast instead. Logging in as role 3 starts PurchaseMainActivity.
        LoginActivity same = loginScreen("13912340002", "123456", true);
        assertEquals(null, shadowOf(same).getNextStartedActivity());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "refresh".equals(i.getAction())));
        LoginActivity other = loginScreen("13912340003", "123456", true);
        assertEquals(PurchaseMainActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginChecksThePhoneAndPasswordAndShowsTheServersRefusal() {
        account("13912340004", 0);
        LoginActivity login = TestApp.start(LoginActivity.class);
        // Each row holds a phone, a password and the expected toast: an empty phone, a five-digit
        // phone, an empty password, and finally a wrong password that only the server can reject.
        String[][] cases = {{"", "123456", login.getString(R.string.str_login_phone)},
                {"12345", "123456", login.getString(R.string.str_phone_format_wrong)},
                {"13912340004", "", login.getString(R.string.str_login_pwd)},
                {"13912340004", "654321", "密码错误"}};
        for (String[] c : cases) {
            type(login, R.id.et_phone, c[0]);
            type(login, R.id.et_password, c[1]);
            assertEquals(c[2], clickToast(login, R.id.btn_login));
        }
        // After all four refusals the screen stays open and no token is stored.
        assertFalse(login.isFinishing());
        assertEquals("", PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""));
        assertEquals("a refused password is not kept", "", PrefUtil.getDefault().getString(Constants.UserInfo.PASSWORD, ""));
    }

    /**
     * Reaches RegisterActivity through the register link on a login screen. That login screen is
     * there for the later check that a successful registration closes it too.
     */
    private static RegisterActivity registerScreen() {
        LoginActivity login = TestApp.start(LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        return (RegisterActivity) TestApp.next(login);
    }

    @Test
    public void registerRequestsACodeCountsDownAndCreatesTheAccountWithItsRole() {
        RegisterActivity register = registerScreen();
        type(register, R.id.et_phone, "13912340010");
        assertEquals("获取验证码成功", clickToast(register, R.id.btn_code));
        Button code = register.findViewById(R.id.btn_code);
        // Waits until the button shows a count ending in "s". The first count read must be at most
        // 59, and a later read must be lower, which shows the count is going down while the button
        // stays disabled.
        TestApp.waitFor(() -> code.getText().toString().endsWith("s"));
        assertFalse(code.isEnabled());
        int first = Integer.parseInt(code.getText().toString().replace("s", ""));
        assertTrue(first <= 59);
        TestApp.waitFor(() -> Integer.parseInt(code.getText().toString().replace("s", "")) < first);

        // lastCode returns the code the backend issued for this number, which a user would read
        // from the SMS.
        type(register, R.id.et_code, TestApp.backend().lastCode("13912340010"));
        type(register, R.id.et_password, "123456");
        // rbt_user registers the account as role 0, which the login below confirms. This
        // registration leaves a token on the device.
        register.findViewById(R.id.rbt_user).performClick();
        assertEquals("恭喜！注册账号成功！", clickToast(register, R.id.btn_register));
        assertTrue(register.isFinishing());
        assertTrue(LoginActivity.instance.isFinishing());
        assertFalse(PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, "").isEmpty());
        assertEquals("0", TestApp.call(ApiHelper.getInstance().login("login", "13912340010", "123456", "")).data.type);
    }

    @Test
    public void leavingTheRegisterScreenStopsItsCodeCountdown() throws InterruptedException {
        // Built with ActivityController so the test itself can take the activity through pause,
        // stop and destroy.
        ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
        Button code = c.get().findViewById(R.id.btn_code);
        type(c.get(), R.id.et_phone, "13912349013");
        c.get().onViewClicked(code);
        assertCountdownStopsWithTheScreen(c, code);
    }

    /** Once the counting screen is destroyed, its code button shows no further tick. */
    private static void assertCountdownStopsWithTheScreen(ActivityController<?> c, Button code) throws InterruptedException {
        // The count is read after the screen is destroyed and pending work has run. After a
        // 2.5-second wait it must be unchanged, which a running countdown would not allow.
        TestApp.waitFor(() -> code.getText().toString().endsWith("s"));
        c.pause().stop().destroy();
        TestApp.settle();
        String left = code.getText().toString();
        Thread.sleep(2500);
        TestApp.settle();
        assertEquals("no tick after the screen is gone", left, code.getText().toString());
    }

    @Test
    public void registerChecksItsFormAndShowsTheServersRefusals() {
        account("13912340011", 0);
        RegisterActivity register = registerScreen();
        // The checks run in a fixed order: empty phone, phone format, password, code, role, then
        // the server's code check and the duplicate number. Each step fills only the field that
        // the previous toast asked for.
        assertEquals("手机号码不能为空!", clickToast(register, R.id.btn_code));
        type(register, R.id.et_phone, "1391234");
        assertEquals("手机号码格式错误", clickToast(register, R.id.btn_code));
        assertEquals("手机号码格式错误", clickToast(register, R.id.btn_register));
        type(register, R.id.et_phone, "13912340012");
        assertEquals("密码不能为空!", clickToast(register, R.id.btn_register));
        type(register, R.id.et_password, "123456");
        assertEquals("验证码不能为空!", clickToast(register, R.id.btn_register));
        // 000000x is never the issued code, so once a role is picked the server rejects it.
        type(register, R.id.et_code, "000000x");
        assertEquals("请您选择相应角色", clickToast(register, R.id.btn_register));
        register.findViewById(R.id.rbt_jingji).performClick();
        assertEquals("验证码错误", clickToast(register, R.id.btn_register));
        // The number that account() registered at the start gives the duplicate refusal, even with
        // a wrong code.
        type(register, R.id.et_phone, "13912340011");
        assertEquals("该手机号已注册", clickToast(register, R.id.btn_register));
        assertFalse(register.isFinishing());

        // A broker's registration keeps no login on the device.
        type(register, R.id.et_phone, "13912340012");
        // A fresh code is requested through ApiHelper, because the form's code button was pressed
        // only with an invalid number.
        TestApp.call(ApiHelper.getInstance().getVertify("sendCode", "13912340012"));
        type(register, R.id.et_code, TestApp.backend().lastCode("13912340012"));
        assertEquals("恭喜！注册账号成功！", clickToast(register, R.id.btn_register));
        assertEquals("", PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""));
        // rbt_jingji, picked earlier on the form, gives role 2.
        assertEquals("2", TestApp.call(ApiHelper.getInstance().login("login", "13912340012", "123456", "")).data.type);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        account("13912340020", 0);
        LoginActivity login = TestApp.start(LoginActivity.class);
        login.findViewById(R.id.tv_forgetPwd).performClick();
        ForgetPwdActivity forget = (ForgetPwdActivity) TestApp.next(login);
        type(forget, R.id.et_phone, "13912340020");
        assertEquals("获取成功", clickToast(forget, R.id.btn_code));
        type(forget, R.id.et_code, TestApp.backend().lastCode("13912340020"));
        type(forget, R.id.et_password, "654321");
        assertEquals("恭喜！修改密码成功！", clickToast(forget, R.id.btn_confirm));
        assertTrue(forget.isFinishing());
        // The new password logs in and the old one is refused, which confirms the reset on the
        // server.
        assertEquals(null, loginError("13912340020", "654321"));
        assertEquals("密码错误", loginError("13912340020", "123456"));
    }

    @Test
    public void forgottenPasswordIsResetForTheNumberOnTheFormWithACodeFromBefore() {
        // The code is requested before the form opens and the form's code button is never pressed.
        // The reset must still apply to the number typed on the form.
        account("13912340022", 0);
        TestApp.call(ApiHelper.getInstance().getVertify("sendCode", "13912340022"));
        ForgetPwdActivity forget = TestApp.start(ForgetPwdActivity.class);
        type(forget, R.id.et_phone, "13912340022");
        type(forget, R.id.et_code, TestApp.backend().lastCode("13912340022"));
        type(forget, R.id.et_password, "654321");
        assertEquals("恭喜！修改密码成功！", clickToast(forget, R.id.btn_confirm));
        assertEquals(null, loginError("13912340022", "654321"));
    }

    @Test
    public void codeCountdownStopsWhenTheForgottenPasswordScreenCloses() throws InterruptedException {
        ActivityController<ForgetPwdActivity> c = Robolectric.buildActivity(ForgetPwdActivity.class).setup();
        Button code = c.get().findViewById(R.id.btn_code);
        // startCountDown is called directly, so the countdown runs without a code request.
        c.get().startCountDown();
        assertCountdownStopsWithTheScreen(c, code);
    }

    @Test
    public void forgottenPasswordFormChecksItsFieldsAndTheCode() {
        account("13912340021", 0);
        ForgetPwdActivity forget = TestApp.start(ForgetPwdActivity.class);
        assertEquals("手机号码不能为空!", clickToast(forget, R.id.btn_code));
        assertEquals("手机号码不能为空!", clickToast(forget, R.id.btn_confirm));
        type(forget, R.id.et_phone, "139123");
        assertEquals("手机号码格式错误", clickToast(forget, R.id.btn_code));
        type(forget, R.id.et_phone, "13912340021");
        assertEquals("获取成功", clickToast(forget, R.id.btn_code));
        assertEquals("密码不能为空!", clickToast(forget, R.id.btn_confirm));
        type(forget, R.id.et_password, "654321");
        assertEquals("验证码不能为空!", clickToast(forget, R.id.btn_confirm));
        // A one-character code is rejected only after the phone, password and code fields are all
        // filled.
        type(forget, R.id.et_code, "x");
        assertEquals("验证码错误", clickToast(forget, R.id.btn_confirm));
        assertFalse(forget.isFinishing());
        // None of the refused attempts changed the password, so the original one still logs in.
        assertEquals(null, loginError("13912340021", "123456"));
    }

    /**
     * Logging out must start LoginActivity with NEW_TASK and CLEAR_TASK and finish the screen it
     * came from. CLEAR_TASK removes the task's earlier activities, so back cannot return to them.
     */
    private static void assertLoginOnAClearedTask(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the two flags ignores any other flags on the intent.
        assertEquals(flags, next.getFlags() & flags);
        assertTrue(from.isFinishing());
    }

    @Test
    public void userLogsOutInSettingsWhichRemovesTheToken() {
        SettingActivity settings = (SettingActivity) TestApp.openFromMine("13912340030", R.id.setting);
        // A user's logout removes the token, unlike the broker and purchaser logouts in the next
        // test.
        settings.findViewById(R.id.button).performClick();
        assertEquals("", PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""));
        assertLoginOnAClearedTask(settings);
    }

    @Test
    public void brokerAndPurchaserLogOutToLoginAndKeepTheToken() {
        // loginAs returns the stored token, which is compared after logout to show that it is
        // kept.
        String token = TestApp.loginAs("13912340031", 2);
        ManagerMainActivity broker = TestApp.start(ManagerMainActivity.class);
        fragment(broker, ManagerMineFragment.class).getView().findViewById(R.id.btn_login_out).performClick();
        assertLoginOnAClearedTask(broker);
        assertEquals(token, PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""));

        token = TestApp.loginAs("13912340032", 3);
        PurchaseMainActivity purchaser = TestApp.start(PurchaseMainActivity.class);
        fragment(purchaser, PurchaseMineFragment.class).getView().findViewById(R.id.btn_login_out).performClick();
        assertLoginOnAClearedTask(purchaser);
        assertEquals(token, PrefUtil.getDefault().getString(Constants.UserInfo.TOKEN, ""));
    }
}
