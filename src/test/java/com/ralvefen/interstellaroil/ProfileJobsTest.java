/*
 * Robolectric tests that drive the notification, profile, phone-number, password and broker
 * screens the way a user would, against the backend replacement that setUp starts. Each test logs
 * in its own account with TestApp.loginAs, or reaches a screen through the Mine tab. It opens each
 * following screen by launching the intent the previous screen started, then idles the main looper
 * until replies change what is shown. Results are checked on screen (texts, toasts, dialogs) and
 * also straight at the backend through ApiHelper or loginError, so a change must be stored and not
 * only displayed.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralvefen.interstellaroil.activity.BrokerDetailsActivity;
import com.ralvefen.interstellaroil.activity.EditPhoneActivity;
import com.ralvefen.interstellaroil.activity.EditPwdActivity;
import com.ralvefen.interstellaroil.activity.InformActivity;
import com.ralvefen.interstellaroil.activity.InformDetailActivity;
import com.ralvefen.interstellaroil.activity.ManagerMainActivity;
import com.ralvefen.interstellaroil.activity.MyOilBrokerActivity;
import com.ralvefen.interstellaroil.activity.PasswordresetActivity;
import com.ralvefen.interstellaroil.activity.PersonActivity;
import com.ralvefen.interstellaroil.activity.SettingActivity;
import com.ralvefen.interstellaroil.bean.PersonBean;
import com.ralvefen.interstellaroil.fragment.main.ManagerMineFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.ralvefen.interstellaroil.AccountJobsTest.loginError;
import static com.ralvefen.interstellaroil.TestApp.clickToast;
import static com.ralvefen.interstellaroil.TestApp.fetch;
import static com.ralvefen.interstellaroil.TestApp.fragment;
import static com.ralvefen.interstellaroil.TestApp.text;
import static com.ralvefen.interstellaroil.TestApp.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24–J28: notifications, my profile, phone, password, my oil broker (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    @Before
    public void setUp() {
        // backend() starts the server only once per run and sets the base URL property before any
        // ApiHelper call. Accounts therefore outlive a test, which is why every test registers
        // different phone numbers.
        TestApp.backend();
    }

    /** The item of the bottom sheet on screen that shows this text. */
    private static View sheetItem(String label) {
        // Only direct children of ll_content are searched, and the match is on the exact text. For
        // example, "女" matches the female row but not a row reading "女士".
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            View v = items.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        // Failing here rather than returning null makes a renamed sheet item show up as a clear
        // assertion error instead of a NullPointerException.
        throw new AssertionError("no sheet item " + label);
    }

    /** Picks a new picture for the row through the image picker; returns the picture's bytes. */
    private static byte[] pickPicture(PersonActivity person, int row) throws Exception {
        // The bytes start with the PNG signature prefix, and the fifth byte is the low byte of the
        // row id. The avatar and the QR card uploads therefore differ, and fetch() can prove which
        // file the backend stored.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', (byte) row, 1, 2, 3};
        File file = TestApp.picture("pick" + row + ".png", bytes);
        // Clicking the row opens the photo sheet. Toasts are cleared afterwards so the caller's
        // waitFor can only match the toast from the upload.
        person.findViewById(row).performClick();
        ShadowToast.reset();
        // TestApp.pick taps the pick-photo sheet item and answers the picker request with the
        // file. The assertion confirms that the request went to the library's image grid.
        assertEquals(ImageGridActivity.class.getName(), TestApp.pick(person, file).intent.getComponent().getClassName());
        return bytes;
    }

    @Test
    public void notificationsAreListedRefreshedAndOpened() {
        InformActivity inform = (InformActivity) TestApp.openFromMine("13912341001", R.id.iv_notification);
        RecyclerView list = inform.findViewById(R.id.rcl);
        // The count comes from the backend itself, so the list must match whatever a new account
        // is given. At least two entries are required so the list is not trivially empty.
        int before = TestApp.call(ApiHelper.getInstance().getNotification()).data.size();
        assertTrue(before >= 2);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == before);

        // An order brings a new message, which a pull to refresh shows first.
        TestApp.call(ApiHelper.getInstance().confirmOrder(1, 1, 1, "", "张三", "13912341001", ""));
        // A 400-pixel downward drag on the refresh layout triggers a reload. The order confirmed
        // just before must then appear as one extra row, at the top.
        TestApp.drag(inform.findViewById(R.id.refreshLayout_notify), 400);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        View first = TestApp.row(list, 0);
        assertTrue(TestApp.texts(first).get(0).startsWith("您购买的"));
        // Tapping the row starts the detail screen; TestApp.next launches the intent that click
        // produced.
        first.performClick();
        InformDetailActivity detail = (InformDetailActivity) TestApp.next(inform);
        TestApp.waitFor(() -> "订单已提交".equals(text(detail, R.id.tv_state)));
        assertTrue(text(detail, R.id.tv_content).startsWith("您购买的"));
        assertFalse(text(detail, R.id.tv_time).isEmpty());
    }

    @Test
    public void notificationsAskAGuestToLogInFirst() {
        // No login happens in this test, so the screen treats the user as a guest. It asks for a
        // login and never attaches an adapter to the list.
        InformActivity inform = TestApp.start(InformActivity.class);
        TestApp.assertLoginAsked(inform);
        assertEquals(null, ((RecyclerView) inform.findViewById(R.id.rcl)).getAdapter());
    }

    @Test
    public void profileChangesAreStoredAndShownOnReload() throws Exception {
        PersonActivity person = (PersonActivity) TestApp.openFromMine("13912341010", R.id.headImage);
        // Waiting for the phone number makes sure the profile reply has arrived before the default
        // name and gender are read.
        TestApp.waitFor(() -> "13912341010".equals(text(person, R.id.tv_phone)));
        assertEquals("用户1010", text(person, R.id.tv_name));
        assertEquals("男", text(person, R.id.tv_gender));
        // The QR-card row stays hidden for role 0; the broker test checks that it is shown for
        // role 2.
        assertEquals(View.GONE, person.findViewById(R.id.rl_code).getVisibility());

        person.findViewById(R.id.rl_editName).performClick();
        // The name dialog is the latest one shown. Its confirm button sends the new name, and the
        // waitFor below succeeds only after the reply updates the row.
        Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.et_name)).setText("星油小王");
        name.findViewById(R.id.bt_sure).performClick();
        TestApp.waitFor(() -> "星油小王".equals(text(person, R.id.tv_name)));

        person.findViewById(R.id.rl_gender).performClick();
        // The gender row opens a bottom sheet, and sheetItem finds the entry by its visible text.
        sheetItem("女").performClick();
        TestApp.waitFor(() -> "女".equals(text(person, R.id.tv_gender)));

        byte[] avatar = pickPicture(person, R.id.ll_face);
        TestApp.waitFor(() -> "头像更新成功".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh PersonActivity loads from the backend again. Matching values prove the changes
        // were stored and not just kept in the old screen's views.
        PersonActivity reopened = TestApp.start(PersonActivity.class);
        TestApp.waitFor(() -> "星油小王".equals(text(reopened, R.id.tv_name)));
        assertEquals("女", text(reopened, R.id.tv_gender));
        PersonBean.DataBean me = TestApp.call(ApiHelper.getInstance().getPersonMsg()).data;
        // The profile's headimg URL must serve exactly the bytes that were picked.
        assertArrayEquals(avatar, fetch(me.headimg));
    }

    @Test
    public void onlyABrokersProfileHasTheQrCardRow() throws Exception {
        // Role 2 registers a broker, whose Mine tab sits in ManagerMainActivity and reaches the
        // profile through iv_face.
        TestApp.loginAs("13912341011", 2);
        ManagerMainActivity main = TestApp.start(ManagerMainActivity.class);
        fragment(main, ManagerMineFragment.class).getView().findViewById(R.id.iv_face).performClick();
        PersonActivity person = (PersonActivity) TestApp.next(main);
        assertEquals(View.VISIBLE, person.findViewById(R.id.rl_code).getVisibility());
        byte[] card = pickPicture(person, R.id.rl_code);
        TestApp.waitFor(() -> "二维码名片更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored qrcode URL must serve the card's bytes, which differ from an avatar's in the
        // row byte.
        assertArrayEquals(card, fetch(TestApp.call(ApiHelper.getInstance().getPersonMsg()).data.qrcode));
    }

    @Test
    public void phoneChangeNeedsANumberAndMovesTheLogin() {
        TestApp.loginAs("13912341020", 0);
        PersonActivity person = TestApp.start(PersonActivity.class);
        TestApp.waitFor(() -> "13912341020".equals(text(person, R.id.tv_phone)));
        person.findViewById(R.id.rl_phone).performClick();
        EditPhoneActivity edit = (EditPhoneActivity) TestApp.next(person);
        assertEquals("13912341020", text(edit, R.id.tv_phone));
        // An empty new number is refused with a toast before anything is sent.
        assertEquals("新手机号码不能为空", clickToast(edit, R.id.btn_confirm));
        type(edit, R.id.et_new_phone, "13912341021");
        assertEquals("修改手机号码成功", clickToast(edit, R.id.btn_confirm));
        assertTrue(edit.isFinishing());
        // After the change, the new number logs in with the old password and the old number counts
        // as unregistered. This shows the account itself moved.
        assertEquals(null, loginError("13912341021", "123456"));
        assertEquals("该手机号未注册", loginError("13912341020", "123456"));
    }

    /**
     * Types values[i] into ids[i] in array order and returns the toast from confirm. values needs
     * at least ids.length entries, and every call retypes all three fields, so earlier calls leave
     * nothing behind.
     */
    private static String changePassword(Activity screen, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
        return clickToast(screen, R.id.btn_confirm);
    }

    /**
     * Field ids, in the order old, new, confirm, for PasswordresetActivity; EditPwdActivity uses
     * different ids in the same order.
     */
    private static final int[] RESET = {R.id.edt_old_pwd, R.id.edt_new_pwd, R.id.edt_confirm_pwd};
    private static final int[] EDIT = {R.id.et_old_pwd, R.id.et_new_pwd, R.id.et_confirm_pwd};

    @Test
    public void userChangesThePasswordFromSettings() {
        TestApp.loginAs("13912341030", 0);
        SettingActivity settings = TestApp.start(SettingActivity.class);
        settings.findViewById(R.id.password).performClick();
        PasswordresetActivity reset = (PasswordresetActivity) TestApp.next(settings);
        // 123456 is the password loginAs registers every account with.
        assertEquals("修改密码成功", changePassword(reset, RESET, "123456", "654321", "654321"));
        assertTrue(reset.isFinishing());
        assertEquals(null, loginError("13912341030", "654321"));
        assertEquals("密码错误", loginError("13912341030", "123456"));
        // A second change succeeds with 654321 as the old password only if the screen now treats
        // the changed password as current.
        PasswordresetActivity again = TestApp.start(PasswordresetActivity.class);
        assertEquals("修改密码成功", changePassword(again, RESET, "654321", "111111", "111111"));
    }

    @Test
    public void brokerChangesThePasswordAndTheServerChecksTheOldOne() {
        TestApp.loginAs("13912341031", 2);
        ManagerMainActivity main = TestApp.start(ManagerMainActivity.class);
        fragment(main, ManagerMineFragment.class).getView().findViewById(R.id.ll_editPwd).performClick();
        EditPwdActivity edit = (EditPwdActivity) TestApp.next(main);
        // The same screen stays usable after a rejected old password. The retry with the right one
        // then succeeds and closes it.
        assertEquals("原密码错误", changePassword(edit, EDIT, "111111", "654321", "654321"));
        assertEquals("修改密码成功", changePassword(edit, EDIT, "123456", "654321", "654321"));
        assertTrue(edit.isFinishing());
        assertEquals(null, loginError("13912341031", "654321"));
    }

    @Test
    public void passwordFormsCheckTheirFieldsBeforeSending() {
        TestApp.loginAs("13912341032", 0);
        // Each row holds old, new, confirm and the expected toast. All rows run on one screen,
        // which must stay open because each case fails.
        String[][] resetCases = {{"", "654321", "654321", "旧密码不能为空"},
                {"111111", "654321", "654321", "对不起，您输入的旧密码与原密码不同"},
                {"123456", "", "654321", "新密码不能为空"},
                {"123456", "654321", "", "确认密码不能为空"},
                {"123456", "654321", "654320", "新密码与确认密码不同"},
                {"123456", "123456", "123456", "新密码与旧密码相同，请重新输入"}};
        PasswordresetActivity reset = TestApp.start(PasswordresetActivity.class);
        for (String[] c : resetCases) {
            assertEquals(c[3], changePassword(reset, RESET, c[0], c[1], c[2]));
        }
        EditPwdActivity edit = TestApp.start(EditPwdActivity.class);
        assertEquals("新密码与确认密码不同", changePassword(edit, EDIT, "123456", "654321", "654320"));
        assertEquals("新密码与旧密码相同，请重新输入", changePassword(edit, EDIT, "123456", "123456", "123456"));
        assertFalse(reset.isFinishing() || edit.isFinishing());
        // The password is still 123456, so none of the refused attempts reached the backend.
        assertEquals(null, loginError("13912341032", "123456"));
    }

    @Test
    public void userSearchesTheBrokersOpensOneAndMakesItMine() {
        String[] brokers = {"13912341040", "13912341041"};
        for (int i = 0; i < brokers.length; i++) {
            TestApp.loginAs(brokers[i], 2);
            // Each broker renames itself while logged in, becoming 星油经纪甲 and 星油经纪乙. Searching for
            // the shared prefix then returns exactly these two.
            TestApp.call(ApiHelper.getInstance().editName("edit", "2", "星油经纪" + "甲乙".charAt(i)));
        }
        // The user's login overwrites the broker's stored login, so the calls from here on run as
        // the user.
        MyOilBrokerActivity mine = (MyOilBrokerActivity) TestApp.openFromMine("13912341042", R.id.myoilbroker);
        RecyclerView list = mine.findViewById(R.id.myoilbroker_rv);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Before any broker is added there is no number to dial, so the call icon only shows a
        // toast.
        assertEquals("电话号码不能为空", clickToast(mine, R.id.callphone_iv));

        type(mine, R.id.edt_search, "星油经纪");
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first two texts of a row are its name and then its number; the list is sorted so
        // that 甲 comes first.
        assertEquals("[星油经纪甲, 13912341040]", TestApp.texts(TestApp.row(list, 0)).subList(0, 2).toString());
        TestApp.row(list, 0).performClick();
        BrokerDetailsActivity detail = (BrokerDetailsActivity) TestApp.next(mine);
        TestApp.waitFor(() -> "星油经纪甲".equals(text(detail, R.id.brokername)));
        assertEquals("13912341040", text(detail, R.id.brokernumber));
        assertEquals(mine.getString(R.string.str_agent_detail), ((TitleBar) detail.findViewById(R.id.titleBar)).rightText.getText().toString());

        ShadowToast.reset();
        TestApp.row(list, 1).findViewById(R.id.addbutton).performClick();
        // Adding takes a confirmation dialog. The header then shows the chosen broker, and a later
        // search marks that broker's row as added and disables its button.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt).performClick();
        TestApp.waitFor(() -> "13912341041".equals(text(mine, R.id.brokernumber)));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("星油经纪乙", text(mine, R.id.brokername));
        mine.findViewById(R.id.callphone_iv).performClick();
        Intent dial = shadowOf(mine).getNextStartedActivity();
        // The call icon starts a dial intent for the added broker's number.
        assertEquals(Intent.ACTION_DIAL + " tel:13912341041", dial.getAction() + " " + dial.getData());
        type(mine, R.id.edt_search, "星油经纪");
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2 && !TestApp.row(list, 1).findViewById(R.id.addbutton).isEnabled());
        assertEquals("已添加", ((TextView) TestApp.row(list, 1).findViewById(R.id.addbutton)).getText().toString());
        assertTrue(TestApp.row(list, 0).findViewById(R.id.addbutton).isEnabled());

        // Switching back: the row that showed "已添加" offers "添加" again.
        TestApp.row(list, 0).findViewById(R.id.addbutton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_bt).performClick();
        TestApp.waitFor(() -> "13912341040".equals(text(mine, R.id.brokernumber)));
        type(mine, R.id.edt_search, "星油经纪");
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2 && TestApp.row(list, 1).findViewById(R.id.addbutton).isEnabled());
        assertEquals("已添加", ((TextView) TestApp.row(list, 0).findViewById(R.id.addbutton)).getText().toString());
        assertEquals(mine.getString(R.string.add), ((TextView) TestApp.row(list, 1).findViewById(R.id.addbutton)).getText().toString());
    }

    @Test
    public void brokerDetailsLeftBeforeTheirReplyAreNotFilledIn() {
        TestApp.loginAs("13912349040", 2);
        // The broker's vipid must be read now, because the following login overwrites the stored
        // preferences.
        String broker = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        TestApp.loginAs("13912349041", 0);
        ActivityController<BrokerDetailsActivity> c;
        // Holding the store's lock keeps the backend from answering. The screen is therefore
        // created and destroyed before its detail reply can arrive.
        synchronized (TestApp.backendStore()) { // the backend answers only once the screen is gone
            c = Robolectric.buildActivity(BrokerDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    BrokerDetailsActivity.class).putExtra("my_agent_id", broker)).setup();
            c.pause().stop().destroy();
        }
        String before = text(c.get(), R.id.brokername);
        // After the lock is released, another detail call plus settle gives the pending reply time
        // to be delivered. The destroyed screen must still show the name it had before.
        TestApp.call(ApiHelper.getInstance().getAgentInfoDetail(broker));
        TestApp.settle();
        assertEquals(before, text(c.get(), R.id.brokername));
    }
}
