/*
 * Robolectric tests that fill in the sell-offer and buy-demand forms through their real views,
 * submit them, and then read back what the backend stored through ApiHelper. Before each test,
 * setUp calls TestApp.backend() and reloads ApiHelper, and a test that needs a user logs in with
 * TestApp.loginAs. The static helpers pickOnMap and confirmTime finish the map and date-time
 * pickers that the forms open, and TradeLogisticsTest imports them too. successDialog waits for
 * the dialog that appears once a submit has gone through. The validation tests tap submit again
 * after each fix, which pins the order in which each form checks its fields.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralvefen.interstellaroil.activity.DemandActivity;
import com.ralvefen.interstellaroil.activity.LoginActivity;
import com.ralvefen.interstellaroil.activity.MapLocationActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.bean.GainBuyOilOrderBean;
import com.ralvefen.interstellaroil.bean.GainDemandOrderBean;
import com.ralvefen.interstellaroil.bean.GainDemandOrderDetailBean;
import com.ralvefen.interstellaroil.fragment.BuyGasolineFragment;
import com.ralvefen.interstellaroil.fragment.SellGasolineFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static com.ralvefen.interstellaroil.TestApp.click;
import static com.ralvefen.interstellaroil.TestApp.fragment;
import static com.ralvefen.interstellaroil.TestApp.text;
import static com.ralvefen.interstellaroil.TestApp.toast;
import static com.ralvefen.interstellaroil.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14 sell offers and J15 buy demands, from the screens the user starts them on. */
@RunWith(RobolectricTestRunner.class)
public class TradeJobsTest {

    /**
     * Runs before every test method, so no test depends on a backend or ApiHelper state left
     * behind by another test.
     */
    @Before
    public void setUp() {
        TestApp.backend();
        ApiHelper.getInstance().reload(); // no login left over from an earlier test
    }

    /** Runs the map screen the host just opened, types the place there and hands its result back. */
    static void pickOnMap(Activity host, String place) {
        // The shadow hands out started intents in order, so this call must come right after the
        // click that opened the map, or it returns some other intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        // The map screen is started with the very intent the host sent, so the result below can be
        // matched to that request.
        MapLocationActivity map = TestApp.start(MapLocationActivity.class, started);
        ((EditText) map.findViewById(R.id.et_location)).setText(place);
        click(map.findViewById(R.id.btn_location_sure));
        // Confirming must close the map screen, because otherwise it has no result to hand back.
        assertTrue(map.isFinishing());
        // Robolectric does not route results by itself, so the map's result code and intent go to
        // the host's onActivityResult here, keyed by the original intent, and that is how the
        // form's address field gets filled.
        shadowOf(host).receiveResult(started, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
    }

    /** Confirms the shown date-time picker at its starting point (now). */
    static void confirmTime() {
        // Takes the application's most recent popup, so the caller must have just opened the
        // picker; an older popup or none would give the wrong view or a NullPointerException.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_time_sure));
    }

    private static Dialog successDialog() {
        // Polls until the showing dialog contains tv_order_next, so an earlier dialog such as the
        // login prompt is not taken for the success dialog; the submit finishes asynchronously.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_next) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static Intent demand(String phone) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), DemandActivity.class);
        // The consult_service extra is the number the consult button dials, and passing null
        // leaves it out so the empty-number case can be reached.
        return phone == null ? i : i.putExtra("consult_service", phone);
    }

    @Test
    public void sellOfferFromTheUserTabReachesThePurchasersWithPhotoAndResetsTheForm() throws Exception {
        TestApp.loginAs("13934560001", 0);
        UserMainActivity main = TestApp.start(UserMainActivity.class);
        View v = fragment(main, SellGasolineFragment.class).getView();
        // The contact phone and name are prefilled from the logged-in user.
        assertEquals("13934560001", text(v, R.id.et_contacts_type));
        assertEquals("用户0001", text(v, R.id.et_contacts));
        type(v, R.id.tv_good_name, "0# 柴油");
        // Choosing futures is what makes the delivery-time row usable before it is clicked.
        click(v.findViewById(R.id.rb_futures));
        click(v.findViewById(R.id.mv_get_futures_time));
        confirmTime();
        String picked = text(v, R.id.txt_right2);
        // The picker shows only month, day and time, such as 05-06 14:30, and the stored value
        // below gets the current year in front of it.
        assertTrue(picked, picked.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        click(v.findViewById(R.id.mv_good_address));
        pickOnMap(main, "宁波市镇海区港区路1号");
        type(v, R.id.et_want_price, "6800");
        click(v.findViewById(R.id.rb_dollar));
        // The count starts at 1, as the check after the reset confirms, so four taps give 5, which
        // is stored as sell_weight.
        for (int i = 0; i < 4; i++) {
            click(v.findViewById(R.id.iv_add));
        }
        assertEquals("5", text(v, R.id.et_num));
        click(v.findViewById(R.id.rlayout_img));
        // A tiny file named label.png is enough because only the upload and the stored URL's
        // extension are checked.
        File img = TestApp.picture("label.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        assertEquals(ImageGridActivity.class.getName(), TestApp.pick(main, img).intent.getComponent().getClassName());

        // On the user tab the submit action is the title bar's right text, while on the demand
        // screen the title bar is hidden and txt_commit is used.
        click(((TitleBar) v.findViewById(R.id.titleBar)).rightText);
        Dialog ok = successDialog();
        assertEquals("采购会联系您的！", text(ok.getWindow().getDecorView(), R.id.tv_order_next));
        click(ok.findViewById(R.id.txt_commit));
        // Closing the success dialog keeps the user tab open but clears the form: the name is
        // emptied and the count goes back to 1.
        assertFalse(main.isFinishing());
        assertEquals("", text(v, R.id.tv_good_name));
        assertEquals("1", text(v, R.id.et_num));
        // imgPath is private, so reflection is the only way to check that the chosen photo was
        // dropped along with the form.
        java.lang.reflect.Field photo = SellGasolineFragment.class.getDeclaredField("imgPath");
        photo.setAccessible(true);
        assertNull("the next offer is not sent with this photo", photo.get(fragment(main, SellGasolineFragment.class)));

        // Switching to another account shows that the offer is visible beyond the user who posted
        // it.
        TestApp.loginAs("13934560002", 3);
        // Takes row 0 of the first page of 10 and expects it to be the offer just posted, so the
        // list must be ordered with the newest first.
        GainDemandOrderBean.DemandOrder row = TestApp.call(ApiHelper.getInstance().getDemandOrder("getdemandlist", 1, 10, "", 0)).data.get(0);
        assertEquals("0# 柴油", row.oname);
        GainDemandOrderDetailBean.DataBean d = TestApp.call(ApiHelper.getInstance().getDemandOrderDetail("getdemand", row.id)).data;
        // A sell offer is stored as type 2, while the buy demands below are stored as type 1.
        assertEquals("2", d.type);
        // In order, the fields hold the picked address, price 6800, is_dollar 1 from rb_dollar,
        // weight 5 from the counter, and goods_type 2.
        assertEquals("宁波市镇海区港区路1号|6800|1|5|2", d.addr + "|" + d.price + "|" + d.is_dollar + "|" + d.sell_weight + "|" + d.goods_type);
        assertEquals(DateTimeUtil.getCurrentYear() + "-" + picked, d.jiaohuo_time);
        assertEquals("13934560001", d.vmobile);
        // The stored image is an http URL ending in .png, which shows the file was uploaded and
        // not just referenced.
        assertTrue(d.img, d.img.startsWith("http://") && d.img.endsWith(".png"));
    }

    @Test
    public void sellFormOnTheDemandScreenStopsAtItsFirstFailingCheck() {
        // No one is logged in, so every field check runs before the login prompt.
        DemandActivity demand = TestApp.start(DemandActivity.class, demand(null));
        View v = fragment(demand, SellGasolineFragment.class).getView();
        assertEquals(View.GONE, v.findViewById(R.id.titleBar).getVisibility());
        View commit = v.findViewById(R.id.txt_commit);
        click(commit);
        // The checks come in this order: contact, price, address, goods name, phone present, phone
        // format, and only then the login toast.
        assertEquals("联系人不能为空", toast());
        type(v, R.id.et_contacts, "王经理");
        click(commit);
        assertEquals("价格不能为空", toast());
        type(v, R.id.et_want_price, "6800");
        click(commit);
        assertEquals("交货地址不能为空", toast());
        click(v.findViewById(R.id.mv_good_address));
        pickOnMap(demand, "上海市嘉定区安亭镇");
        click(commit);
        assertEquals("货物名称不能为空", toast());
        type(v, R.id.tv_good_name, "0# 柴油");
        click(commit);
        assertEquals("请填写联系方式", toast());
        type(v, R.id.et_contacts_type, "1380013800");
        click(commit);
        // The 10-digit number fails the format check and the 11-digit one below passes.
        assertEquals("联系方式格式错误", toast());
        type(v, R.id.et_contacts_type, "13800138000");
        click(commit);
        // The login toast is polled for because it may not appear as soon as the click returns.
        TestApp.waitFor(() -> "请先登录".equals(toast()));
        assertFalse(demand.isFinishing());
    }

    @Test
    public void goodsTypeRowOfTheSellFormPicksATypeFromTheList() {
        DemandActivity demand = TestApp.start(DemandActivity.class, demand(null));
        View v = fragment(demand, SellGasolineFragment.class).getView();
        click(v.findViewById(R.id.rl_select_goodtype));
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(types != null && types.isShowing());
        android.support.v7.widget.RecyclerView list = types.getContentView().findViewById(R.id.rv_car_type);
        // The type list loads asynchronously, so the test waits for all 4 rows before tapping the
        // one at index 1.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 4);
        click(TestApp.row(list, 1));
        assertEquals("柴油", text(v, R.id.tv_good_name));
        // Picking a row fills the goods name and dismisses the popup.
        assertFalse(types.isShowing());
    }

    @Test
    public void buyDemandIsStoredAsTypeOneAndClosesTheDemandScreen() {
        TestApp.loginAs("13934560003", 0);
        DemandActivity demand = TestApp.start(DemandActivity.class, demand("400-820-8820"));
        View v = fragment(demand, BuyGasolineFragment.class).getView();
        type(v, R.id.edt_good_name, "92# 汽油");
        type(v, R.id.et_gasoline_number, "3");
        type(v, R.id.et_gasoline_weight, "30");
        type(v, R.id.et_gasoline_location, "上海");
        // Turning on the invoice switch is what gives is_bill 1 in the stored row.
        click(v.findViewById(R.id.switch_invoice));
        click(v.findViewById(R.id.txt_commit));
        Dialog ok = successDialog();
        click(ok.findViewById(R.id.txt_commit));
        // On the demand screen, unlike the user tab, closing the success dialog finishes the
        // activity.
        assertTrue(demand.isFinishing());

        GainBuyOilOrderBean.OilOrder row = TestApp.call(ApiHelper.getInstance().getBuyOilOrder("getdemandlist", 1, 10, "", "", "")).data.get(0);
        // Expected values: quantity 3, weight 30, type 1 for a buy demand, get_type 1, area 上海,
        // is_bill 1 and goods_type 2.
        assertEquals("92# 汽油|3|30|1|1|上海|1|2", row.oname + "|" + row.num + "|" + row.buy_weight + "|" + row.type
                + "|" + row.get_type + "|" + row.addr + "|" + row.is_bill + "|" + row.goods_type);
    }

    @Test
    public void selfPickupChosenAgainHidesTheAreaAndTheDemandIsSentWithoutIt() {
        TestApp.loginAs("13934560009", 0);
        DemandActivity demand = TestApp.start(DemandActivity.class, demand("400-820-8820"));
        View v = fragment(demand, BuyGasolineFragment.class).getView();
        type(v, R.id.edt_good_name, "0# 柴油");
        type(v, R.id.et_gasoline_number, "2");
        type(v, R.id.et_gasoline_weight, "20");
        click(v.findViewById(R.id.RB_send));
        click(v.findViewById(R.id.RB_lift));
        // Tapping delivery and then self pickup hides the area field again.
        assertFalse(v.findViewById(R.id.et_gasoline_location).isShown());
        click(v.findViewById(R.id.txt_commit));
        click(successDialog().findViewById(R.id.txt_commit));
        assertTrue(demand.isFinishing());
        GainBuyOilOrderBean.OilOrder row = TestApp.call(ApiHelper.getInstance().getBuyOilOrder("getdemandlist", 1, 10, "", "", "")).data.get(0);
        // The area is stored empty while get_type stays 1.
        assertEquals("0# 柴油|1|", row.oname + "|" + row.get_type + "|" + row.addr);
    }

    @Test
    public void buyFormChecksComeBeforeTheLoginPrompt() {
        DemandActivity demand = TestApp.start(DemandActivity.class, demand(null));
        View v = fragment(demand, BuyGasolineFragment.class).getView();
        View commit = v.findViewById(R.id.txt_commit);
        click(commit);
        // The buy form checks name, weight and area for being present, then checks that the
        // quantity and weight are numeric.
        assertEquals("您未填写油品名称", toast());
        type(v, R.id.edt_good_name, "92# 汽油");
        click(commit);
        assertEquals("您未填写重量", toast());
        type(v, R.id.et_gasoline_weight, "30");
        assertTrue("the area shows for the default self pickup", v.findViewById(R.id.et_gasoline_location).isShown());
        click(commit);
        assertEquals("您未填写区域", toast());
        type(v, R.id.et_gasoline_location, "上海");
        type(v, R.id.et_gasoline_number, "abc");
        click(commit);
        assertEquals("数量需填写数字", toast());
        type(v, R.id.et_gasoline_number, "3");
        // The letter O in 3O makes the weight non-numeric.
        type(v, R.id.et_gasoline_weight, "3O");
        click(commit);
        assertEquals("重量需填写数字", toast());
        type(v, R.id.et_gasoline_weight, "30");
        click(commit);
        // When every check passes without a login, a confirm dialog asks the user to log in, and
        // its sure button opens LoginActivity.
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(demand.getString(R.string.str_to_login), text(login.getWindow().getDecorView(), R.id.tv_confirm_order));
        click(login.findViewById(R.id.btn_sure));
        assertEquals(LoginActivity.class.getName(), shadowOf(demand).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void consultButtonDialsTheNumberTheDemandScreenWasGivenOrSaysThereIsNone() {
        DemandActivity demand = TestApp.start(DemandActivity.class, demand("400-820-8820"));
        click(demand.findViewById(R.id.tv_consult_service));
        Intent dial = shadowOf(demand).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the extra's number as a tel: URI and does not place the call
        // itself.
        assertEquals("tel:400-820-8820", dial.getDataString());

        DemandActivity noNumber = TestApp.start(DemandActivity.class, demand(null));
        click(noNumber.findViewById(R.id.tv_consult_service));
        assertEquals("对不起，您要拨打的号码为空", toast());
        // When there is no number, a toast replaces the dial and no activity is started.
        assertNull(shadowOf(noNumber).getNextStartedActivity());
    }
}
