/*
 * Exercises the broker's order, demand, driver-assignment, introduction and statistics screens and
 * the purchaser's offer list under Robolectric, each test starting from TestApp.backend(). A test
 * seeds accounts and records through OrderJobsTest helpers or direct api() calls, logs in with
 * TestApp.loginAs, starts a screen, taps views and polls with TestApp.waitFor until the
 * asynchronous loads show. It then checks screen text, toasts, the next started activity or the
 * record read back through the API. Several tests switch login partway through, and from then on
 * both the screens started and the api() calls act as the new account.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralvefen.interstellaroil.activity.EnlargeImageActivity;
import com.ralvefen.interstellaroil.activity.ManagerIntroduceActivity;
import com.ralvefen.interstellaroil.activity.ManagerMainActivity;
import com.ralvefen.interstellaroil.activity.MyOilBrokerActivity;
import com.ralvefen.interstellaroil.activity.ProductDoneOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.ProductOnGoningOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.PurchaseMainActivity;
import com.ralvefen.interstellaroil.activity.RequestCarDetailActivity;
import com.ralvefen.interstellaroil.activity.RequestDetailActivity;
import com.ralvefen.interstellaroil.activity.StatisticalActivity;
import com.ralvefen.interstellaroil.activity.UseCarOnGoingOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.UsedCarListAcivity;
import com.ralvefen.interstellaroil.bean.GainUseCarOrderDetailBean;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static com.ralvefen.interstellaroil.OrderJobsTest.api;
import static com.ralvefen.interstellaroil.TestApp.text;
import static com.ralvefen.interstellaroil.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39–J44 and the broker's and purchaser's main screens. */
@RunWith(RobolectricTestRunner.class)
public class BrokerJobsTest {

    @Before
    public void setUp() {
        // Every test needs the backend that TestApp.backend() sets up, since the seeding calls and
        // the screens below all talk to it.
        TestApp.backend();
    }

    /**
     * Builds an explicit intent for cls on the Robolectric application with one string extra, for
     * screens that read an id such as "oid" or "vipId" from their intent.
     */
    private static <T extends Activity> T start(Class<T> cls, String extra, String value) {
        return TestApp.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra(extra, value));
    }

    /** The broker's main screen, logged in as launch leaves it. */
    private static ManagerMainActivity brokerMain(String broker) {
        // Login must come before the next line, which reads VIPID from the default preferences and
        // passes "" when none is stored.
        TestApp.loginAs(broker, 2);
        return start(ManagerMainActivity.class, "vipId", PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, ""));
    }

    /** Taps one of the order buttons (btn_product / btn_car / btn_oil) and returns the page it shows. */
    private static View ordersPage(Activity main, int button) {
        main.findViewById(button).performClick();
        // The click swaps the page inside main_frame_layout, and settling lets that change finish
        // before the page is looked up.
        TestApp.settle();
        return OrderJobsTest.page(main, R.id.main_frame_layout);
    }

    /**
     * Child 1 of alphaIndicator is the tab whose views (tv_name, tv_number, ll_introduce and the
     * statistics entries) the tests read next.
     */
    private static void mineTab(Activity main) {
        ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(1).performClick();
        TestApp.settle();
    }

    /** Taps the form's commit button and returns the toast it gives. */
    private static String commit(Activity form) {
        // Runs work queued on the main looper first, so whatever earlier typing or taps posted is
        // handled before the button is clicked and the toast is read.
        ShadowLooper.idleMainLooper();
        return TestApp.clickToast(form, R.id.btn_commit);
    }

    @Test
    public void brokerMainShowsClientsOrdersDemandsAndProfile() {
        // One client and broker pair with one product order, one truck request and one demand, so
        // each broker list below should hold exactly one row.
        OrderJobsTest.clientOf("13956781001", "13956781002");
        OrderJobsTest.order(1, "13956781001");
        OrderJobsTest.truck("1", "13956781001");
        TestApp.call(api().needBuyOil("0#柴油", "30", "1", "1", "上海市", "0", "2", "30", ""));
        ManagerMainActivity main = brokerMain("13956781002");
        // As used here, tab(page, index, count) checks that tab index of the page shows count
        // rows, and tab 0 of both the product and the truck orders expects the one seeded record.
        OrderJobsTest.tab(ordersPage(main, R.id.btn_product), 0, 1);
        OrderJobsTest.tab(ordersPage(main, R.id.btn_car), 0, 1);
        RecyclerView demands = TestApp.list(ordersPage(main, R.id.btn_oil), 0);
        // The demand list fills asynchronously, so its count is polled rather than read once.
        TestApp.waitFor(() -> demands.getAdapter().getItemCount() == 1);
        mineTab(main);
        TestApp.waitFor(() -> text(main, R.id.tv_name).equals("用户1002"));
        // The number shown on the mine tab is the vipId the screen was started with.
        assertEquals(main.vipId, text(main, R.id.tv_number));
    }

    @Test
    public void completingAnOngoingOrderMovesItToDone() {
        OrderJobsTest.clientOf("13956781011", "13956781012");
        OrderJobsTest.order(1, "13956781011");
        ManagerMainActivity main = brokerMain("13956781012");
        View page = ordersPage(main, R.id.btn_product);
        // Tab 1 must hold the single order, and its row 0 opens a detail screen expected to show
        // "张三".
        Activity detail = OrderJobsTest.open(main, OrderJobsTest.tab(page, 1, 1), 0, "张三");
        TestApp.clickText(detail.getWindow().getDecorView(), "完成");
        // Each pass idles the main looper for 100 ms so delayed work, including the finish after a
        // successful completion, gets to run before isFinishing is checked again.
        TestApp.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return detail.isFinishing();
        });
        assertEquals("订单已完成", ShadowToast.getTextOfLatestToast());
        // After completion the order sits on tab 2 and tab 1 is empty, so it moved rather than
        // being copied.
        OrderJobsTest.tab(page, 2, 1);
        OrderJobsTest.tab(page, 1, 0);
    }

    @Test
    public void assigningADriverChecksTheFormAndStoresTheDriverOnTheOrder() {
        OrderJobsTest.clientOf("13956781021", "13956781022");
        String oid = OrderJobsTest.order(2, "13956781021");
        TestApp.loginAs("13956781022", 2);
        ProductOnGoningOrderDetailActivity detail = start(ProductOnGoningOrderDetailActivity.class, "oid", oid);
        View reply = detail.findViewById(R.id.btn_reply);
        // The reply button is clicked only once the order has loaded, which its "送货上门" text shows.
        TestApp.waitFor(() -> TestApp.allText(detail).contains("送货上门"));
        reply.performClick();
        Activity form = TestApp.next(detail);
        assertTrue(form instanceof RequestDetailActivity);
        // The form fills its default car type asynchronously, so the checks below start only once
        // it shows "油罐车".
        TestApp.waitFor(() -> text(form, R.id.txt_cartype).equals("油罐车"));

        // Each commit returns the toast of the first check that fails, so filling one field at a
        // time walks the checks in order: driver name, plate, phone present, then phone format,
        // which rejects the four-digit "1380".
        assertEquals("司机姓名不能为空", commit(form));
        type(form, R.id.et_dirverName, "李四");
        assertEquals("车牌号不能为空", commit(form));
        type(form, R.id.et_carNumber, "沪A12345");
        assertEquals("电话不能为空", commit(form));
        type(form, R.id.et_phone, "1380");
        assertEquals("电话号码格式错误", commit(form));
        type(form, R.id.et_phone, "13800138000");

        // Picking cartype1 in the popup closes it and replaces the default car type with "厢式货车".
        form.findViewById(R.id.rl_select_cartype).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.cartype1).performClick();
        assertFalse(pop.isShowing());
        assertEquals("厢式货车", text(form, R.id.txt_cartype));

        // A valid form gives the success toast and closes the form.
        assertEquals("分配司机成功！", commit(form));
        assertTrue(form.isFinishing());
        TestApp.settle();
        // The reply button on the still-open detail screen is disabled once the assignment has
        // been broadcast.
        assertFalse("the assign broadcast greys the reply button", reply.isEnabled());

        // As the client, the done-order detail must list the driver, plate, chosen car type and
        // phone in this order, matched against allText with "|" between texts.
        TestApp.loginAs("13956781021", 0);
        Activity done = start(ProductDoneOrderDetailActivity.class, "oid", oid);
        TestApp.waitFor(() -> TestApp.allText(done).contains("李四|车牌号|沪A12345|车辆类型|厢式货车|司机电话|13800138000"));
        // The plate also shows in the used-truck list.
        Activity used = TestApp.start(UsedCarListAcivity.class);
        TestApp.waitFor(() -> TestApp.allText(used).contains("沪A12345"));
    }

    @Test
    public void answeringATruckOrderChecksTheFormAndStoresDriverAndPrice() {
        OrderJobsTest.clientOf("13956781031", "13956781032");
        String id = OrderJobsTest.truck("1", "13956781031");
        TestApp.loginAs("13956781032", 2);
        UseCarOnGoingOrderDetailActivity detail = start(UseCarOnGoingOrderDetailActivity.class, "oid", id);
        TestApp.waitFor(() -> TestApp.allText(detail).contains("张三"));
        View reply = detail.findViewById(R.id.btn_reply);
        reply.performClick();
        Activity form = TestApp.next(detail);
        assertTrue(form instanceof RequestCarDetailActivity);
        // The phone field starts out holding the logged-in broker's number.
        assertEquals("13956781032", text(form, R.id.et_phone));
        TestApp.waitFor(() -> text(form, R.id.txt_cartype).equals("油罐车"));

        assertEquals("司机姓名不能为空", commit(form));
        type(form, R.id.et_dirverName, "王五");
        assertEquals("车牌号不能为空", commit(form));
        type(form, R.id.et_carNumber, "沪B54321");
        // A phone made of a single space still fails the empty check.
        type(form, R.id.et_phone, " ");
        assertEquals("电话不能为空", commit(form));
        type(form, R.id.et_phone, "13700137000");
        // The truck form also needs a price, checked after the phone.
        assertEquals("价格不能为空", commit(form));
        type(form, R.id.et_price, "3500");
        assertEquals("分配司机成功！", commit(form));
        assertTrue(form.isFinishing());
        // No car-type popup was opened on this form, so none is left over it as it closes.
        assertNull("no car-type popup over the closing form", shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        TestApp.settle();
        assertFalse(reply.isEnabled());

        // The stored truck order is read back through the API: status "2" plus the driver, phone,
        // plate, default car type and price typed above.
        GainUseCarOrderDetailBean.DataBean stored = TestApp.call(api().getUseCarOrderDetail("getinterflow", id)).data;
        assertEquals("2|王五|13700137000|沪B54321|油罐车|3500", String.join("|", stored.status, stored.name,
                stored.mobile, stored.car_no, stored.car_type_name, stored.price));
    }

    @Test
    public void theIntroductionIsLoadedEditedAndShownToClients() {
        OrderJobsTest.clientOf("13956781041", "13956781042");
        ManagerMainActivity main = brokerMain("13956781042");
        // The broker's existing introduction is seeded through the API before the edit screen
        // opens, so the screen must load it rather than start empty.
        TestApp.call(api().editIntroduce(6, "油品经纪十年"));
        mineTab(main);
        main.findViewById(R.id.ll_introduce).performClick();
        Activity edit = TestApp.next(main);
        assertTrue(edit instanceof ManagerIntroduceActivity);
        TestApp.waitFor(() -> text(edit, R.id.edt_introduce).equals("油品经纪十年"));
        type(edit, R.id.edt_introduce, "专注华东柴油批发");
        assertEquals("提交成功", commit(edit));
        assertTrue(edit.isFinishing());

        // As the client, the broker list shows the broker's number and the broker's card shows the
        // edited introduction.
        TestApp.loginAs("13956781041", 0);
        Activity brokers = TestApp.start(MyOilBrokerActivity.class);
        TestApp.waitFor(() -> text(brokers, R.id.brokernumber).equals("13956781042"));
        brokers.findViewById(R.id.my_oil_broker).performClick();
        Activity card = TestApp.next(brokers);
        TestApp.waitFor(() -> TestApp.allText(card).contains("专注华东柴油批发"));
    }

    private static String count(Activity main, int entry) {
        // Opens the statistics screen from this entry and returns its label followed by its count,
        // e.g. the buy-oil label followed by "1" for one seeded demand.
        main.findViewById(entry).performClick();
        Activity stat = TestApp.next(main);
        assertTrue(stat instanceof StatisticalActivity);
        // The layout shows 0 until the count arrives; every count taken here is above 0.
        TestApp.waitFor(() -> !text(stat, R.id.tv_oilNumber).equals(stat.getString(R.string.zero)));
        return text(stat, R.id.tv_num) + text(stat, R.id.tv_oilNumber);
    }

    @Test
    public void statisticsCountTheClientsDemandsAndTruckRequests() {
        OrderJobsTest.clientOf("13956781051", "13956781052");
        // One demand and two truck requests, so the buy count is expected to be 1 and the truck
        // count 2.
        TestApp.call(api().needBuyOil("0#柴油", "30", "1", "1", "上海市", "0", "2", "30", ""));
        OrderJobsTest.truck("1", "13956781051");
        OrderJobsTest.truck("2", "13956781051");
        ManagerMainActivity main = brokerMain("13956781052");
        mineTab(main);
        String buy = main.getString(R.string.buy_oil_number), car = main.getString(R.string.car_use_number);
        assertEquals(buy + "1", count(main, R.id.llayout_buy_statistical));
        assertEquals(car + "2", count(main, R.id.llayout_sell_statistical));

        // A second demand is added as the client, then the test logs back in as the broker, and
        // the same main screen's entry opens a new statistics screen that must show 2.
        TestApp.loginAs("13956781051", 0);
        TestApp.call(api().needBuyOil("92#汽油", "12", "1", "2", "杭州市", "1", "1", "12", ""));
        TestApp.loginAs("13956781052", 2);
        assertEquals(buy + "2", count(main, R.id.llayout_buy_statistical));
    }

    private static void offer(String name, String futures, String img) {
        // Every offer shares city, price, quantity 200, date and contact, and only the name, the
        // futures flag and the image path vary.
        TestApp.call(api().needSellOil(name, "舟山市", "4500", "0", "200", futures, "2030-06-01", "赵六", "13956781061", "2", img));
    }

    @Test
    public void purchaserPagesThroughOffersAndOpensOneInFull() throws Exception {
        TestApp.loginAs("13956781061", 0);
        // The file holds only the start of a PNG signature, enough to be uploaded as the offer's
        // image.
        File photo = TestApp.picture("label.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // The first offer is a futures offer with an image and the other ten are spot offers
        // without one, eleven in all.
        offer("燃料油A", "2", photo.getPath());
        for (int i = 1; i <= 10; i++) {
            offer("燃料油" + i, "1", null);
        }
        TestApp.loginAs("13956781062", 3);
        PurchaseMainActivity main = TestApp.start(PurchaseMainActivity.class);
        RecyclerView offers = main.findViewById(R.id.rcl);
        // The first page holds ten offers, newest first, so row 0 is "燃料油10" and the oldest offer
        // "燃料油A" is left for the next page.
        TestApp.waitFor(() -> offers.getAdapter().getItemCount() == 10);
        assertTrue(TestApp.texts(TestApp.row(offers, 0)).containsAll(Arrays.asList("燃料油10", "数量：200")));
        // Row 9, the last of page one, is fetched before the list's parent is dragged by -400 to
        // ask for more.
        TestApp.row(offers, 9);
        TestApp.drag((View) offers.getParent(), -400);
        TestApp.waitFor(() -> offers.getAdapter().getItemCount() > 10);
        // The eleventh row, brought in by the load more, is the futures offer.
        assertTrue(TestApp.texts(TestApp.row(offers, 10)).contains("燃料油A"));

        // The futures offer's detail shows the futures label, its pickup date and the pickup row,
        // and tapping its image opens the enlarged image at the uploaded URL.
        TestApp.row(offers, 10).performClick();
        Activity futures = TestApp.next(main);
        TestApp.waitFor(() -> TestApp.allText(futures).contains("燃料油A"));
        assertTrue(TestApp.allText(futures).contains("期货"));
        assertEquals("2030-06-01", text(futures, R.id.tv_tihuo_time));
        assertTrue(futures.findViewById(R.id.rlayout_tihuo).isShown());
        futures.findViewById(R.id.iv_youbiao_img).performClick();
        Activity photoScreen = TestApp.next(futures);
        assertTrue(photoScreen instanceof EnlargeImageActivity);
        assertTrue(photoScreen.getIntent().getStringExtra("urlImage").contains("/uploads/"));

        // A spot offer hides the pickup row, and since it has no image, its image tap only toasts.
        TestApp.row(offers, 0).performClick();
        Activity spot = TestApp.next(main);
        TestApp.waitFor(() -> TestApp.allText(spot).contains("现货"));
        assertFalse(spot.findViewById(R.id.rlayout_tihuo).isShown());
        spot.findViewById(R.id.iv_youbiao_img).performClick();
        assertEquals("油标图片为空", ShadowToast.getTextOfLatestToast());

        // The purchaser's mine tab shows the purchaser's name.
        mineTab(main);
        TestApp.waitFor(() -> text(main, R.id.tv_name).equals("用户1062"));
    }
}
