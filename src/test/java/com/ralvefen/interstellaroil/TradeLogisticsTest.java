/*
 * Robolectric tests for truck requests made from the demand screen's third page and from the
 * logistics screen's forms, for the address search screen's paging, and for the freight estimate
 * and booking. Each test logs in, drives a form through its pickers with the shared pickOnMap and
 * confirmTime, and the local helpers pickRow, pickOnSearch and confirmShown. It then reads the
 * stored request back through newestRequest, which takes the first row of the user's car order
 * list. Any form whose tonnage and car type load asynchronously is first awaited with loaded. The
 * validation tests show the order of each form's checks by fixing one field at a time.
 */
package com.ralvefen.interstellaroil;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ralvefen.interstellaroil.activity.DemandActivity;
import com.ralvefen.interstellaroil.activity.LogisticsActivity;
import com.ralvefen.interstellaroil.activity.SearchLocationActivity;
import com.ralvefen.interstellaroil.bean.GainUserCarOrderBean;
import com.ralvefen.interstellaroil.fragment.BackBusFragment;
import com.ralvefen.interstellaroil.fragment.NeedCarFragment;
import com.ralvefen.interstellaroil.fragment.PriceFragment;
import com.ralvefen.interstellaroil.fragment.SpecialBusFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static com.ralvefen.interstellaroil.TestApp.click;
import static com.ralvefen.interstellaroil.TestApp.fragment;
import static com.ralvefen.interstellaroil.TestApp.text;
import static com.ralvefen.interstellaroil.TestApp.toast;
import static com.ralvefen.interstellaroil.TestApp.type;
import static com.ralvefen.interstellaroil.TradeJobsTest.confirmTime;
import static com.ralvefen.interstellaroil.TradeJobsTest.pickOnMap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 truck requests (demand and logistics forms) and J17 freight estimate and booking. */
@RunWith(RobolectricTestRunner.class)
public class TradeLogisticsTest {

    /**
     * Sets up the backend and ApiHelper in the same way as TradeJobsTest before every test.
     */
    @Before
    public void setUp() {
        TestApp.backend();
        ApiHelper.getInstance().reload();
    }

    private static PopupWindow popup() {
        // Returns the application-wide latest popup, which can still be an old one; confirmShown
        // relies on comparing popups by identity for this reason.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the row of the shown list popup that reads name. */
    private static void pickRow(String name) {
        View content = popup().getContentView();
        // The popup's content is either the list itself or a view that holds the car type list,
        // with the tonnage list used when the car type list is absent.
        RecyclerView list = content instanceof RecyclerView ? (RecyclerView) content
                : content.findViewById(R.id.rv_car_type) != null ? content.findViewById(R.id.rv_car_type)
                : content.findViewById(R.id.rv_car_weight);
        // Rows are laid out only after the adapter gets its data, so the test waits for at least
        // one child.
        TestApp.waitFor(() -> list.getChildCount() > 0);
        // Only rows that are laid out are searched, so a row that is scrolled out of view counts
        // as missing and the test fails.
        View row = shownRow(list, name);
        if (row == null) {
            throw new AssertionError("no row " + name);
        }
        click(row);
    }

    private static View shownRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // contains is called on a collection of strings, so a row matches only when one of its
            // texts equals name exactly.
            if (TestApp.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the address search the host just opened, searches the word and taps the hit among its matches. */
    private static void pickOnSearch(android.app.Activity host, String word, String hit) {
        Intent started = shadowOf(host).getNextStartedActivity();
        SearchLocationActivity search = TestApp.start(SearchLocationActivity.class, started);
        RecyclerView rows = search.findViewById(R.id.rv_location);
        // Waiting here keeps the typed word from racing with the load of the opening list.
        TestApp.waitFor(() -> rows.getChildCount() > 0); // the list it opens with, before the user types
        ((EditText) search.findViewById(R.id.et_city)).setText(word);
        // Both conditions are needed, because a row left over from the opening list could
        // otherwise be tapped before the search results replace it.
        TestApp.waitFor(() -> shownRow(rows, hit) != null && TestApp.texts(rows).stream().allMatch(t -> t.contains(word)));
        click(shownRow(rows, hit));
        assertTrue(search.isFinishing());
        shadowOf(host).receiveResult(started, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    @Test
    public void addressSearchRetriesAFailedPageAndStartsANewWordFromItsFirstPage() {
        TestApp.loginAs("13934560030", 0);
        // Creates 21 requests starting at 测试路 addresses, then one at 人民路, so the newest request
        // does not match the search word.
        for (int i = 1; i <= 22; i++) {
            String start = i <= 21 ? "上海市测试路" + i + "号" : "上海市人民路1号"; // the newest heads the list shown before typing
            TestApp.call(ApiHelper.getInstance().findCar("1", start, "杭州市西湖区", 1, "张三", "13934560030", "2030-05-06 14:30"));
        }
        SearchLocationActivity search = TestApp.start(SearchLocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class).putExtra("type", 1));
        RecyclerView rows = search.findViewById(R.id.rv_location);
        View layout = search.findViewById(R.id.refreshLayout);
        TestApp.waitFor(() -> rows.getChildCount() > 0);
        type(search, R.id.et_city, "测试路");
        // Twenty-one matches exist but the first page holds 20, so the 21st can only come from
        // loading more.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 20 && TestApp.texts(rows).stream().allMatch(t -> t.contains("测试路")));
        // Makes the next getStart call fail, which is the load-more call made by the pull below.
        TestApp.backend().failNext("getStart");
        TestApp.pull(layout, rows, false);
        // After the failed page the list keeps its 20 rows and does not duplicate or drop any.
        assertEquals(20, rows.getAdapter().getItemCount());
        TestApp.pull(layout, rows, false);
        assertEquals("the failed page comes on the next try", 21, rows.getAdapter().getItemCount());
        type(search, R.id.et_city, "测试路2");
        // A new word restarts paging. 测试路2 matches 2, 20 and 21, so a count of 3 and not 24 shows
        // the old rows were replaced.
        TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 3);
        // The rows are listed newest first: 21, then 20, then 2.
        assertEquals("[上海市测试路21号, 上海市测试路20号, 上海市测试路2号]", TestApp.texts(rows).toString());
    }

    private static void loaded(View form) {
        // These forms fill the tonnage and car type labels asynchronously, so tests wait for both
        // before they interact.
        TestApp.waitFor(() -> text(form, R.id.txt_ton).length() > 0 && text(form, R.id.txt_cartype).length() > 0);
    }

    private static GainUserCarOrderBean.UserCarOrder newestRequest() {
        // Relies on the list putting the newest first, so row 0 of the first page of 10 is the
        // request just made.
        return TestApp.call(ApiHelper.getInstance().getUseCarOrder("getinterflowlist", 1, 10, "", "", "", "0")).data.get(0);
    }

    @Test
    public void truckRequestFromTheDemandScreenIsStoredForTheUserAndClosesIt() {
        TestApp.loginAs("13934560011", 0);
        DemandActivity demand = TestApp.start(DemandActivity.class);
        ((ViewPager) demand.findViewById(R.id.demand_viewpage)).setCurrentItem(2);
        TestApp.settle();
        View v = fragment(demand, NeedCarFragment.class).getView();
        loaded(v);
        assertEquals("13934560011", text(v, R.id.et_tele));
        assertEquals("用户0011", text(v, R.id.et_username));
        click(v.findViewById(R.id.txt_commit));
        // The first check is the start address, then the end address.
        assertEquals(demand.getString(R.string.str_start_address), toast());
        click(v.findViewById(R.id.init_location));
        pickOnMap(demand, "上海市浦东新区外高桥港区");
        click(v.findViewById(R.id.txt_commit));
        assertEquals(demand.getString(R.string.str_end_address), toast());
        click(v.findViewById(R.id.rl_end_point));
        pickOnMap(demand, "杭州市萧山区经济技术开发区");
        click(v.findViewById(R.id.rl_time));
        confirmTime();
        String time = text(v, R.id.txt_time);
        click(v.findViewById(R.id.rl_select_cartype));
        pickRow("平板车");
        // Choosing 平板车 gives car_type_id 3 in the stored request.
        assertEquals("平板车", text(v, R.id.txt_cartype));
        click(v.findViewById(R.id.txt_commit));
        // Submitting opens a confirm popup, and the request is only sent once txt_enter is tapped.
        click(popup().getContentView().findViewById(R.id.txt_enter));
        TestApp.waitFor(() -> demand.getString(R.string.str_find_car_success).equals(toast()));
        // The screen is not closed at once but after a delay on the main looper, which the
        // two-second idle lets run.
        assertFalse(demand.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(demand.isFinishing());

        GainUserCarOrderBean.UserCarOrder r = newestRequest();
        // Expected values: type 1, the two map addresses, car type 3, the prefilled name and
        // phone, and status 1.
        assertEquals("1|上海市浦东新区外高桥港区|杭州市萧山区经济技术开发区|3|用户0011|13934560011|1",
                r.type + "|" + r.start_address + "|" + r.end_address + "|" + r.car_type_id + "|" + r.name + "|" + r.mobile + "|" + r.status);
        // The picked time has no year, so the stored stime is the current year plus the shown
        // text.
        assertEquals(DateTimeUtil.getCurrentYear() + "-" + time, r.stime);
    }

    @Test
    public void leavingTheDemandScreenRightAfterATruckRequestDoesNotCrash() {
        TestApp.loginAs("13934560017", 0);
        // A controller is kept so the activity can be destroyed before the delayed close runs.
        ActivityController<DemandActivity> c = Robolectric.buildActivity(DemandActivity.class).setup();
        DemandActivity demand = c.get();
        ((ViewPager) demand.findViewById(R.id.demand_viewpage)).setCurrentItem(2);
        TestApp.settle();
        View v = fragment(demand, NeedCarFragment.class).getView();
        loaded(v);
        click(v.findViewById(R.id.init_location));
        pickOnMap(demand, "上海市浦东新区外高桥港区");
        click(v.findViewById(R.id.rl_end_point));
        pickOnMap(demand, "杭州市萧山区经济技术开发区");
        click(v.findViewById(R.id.txt_commit));
        click(popup().getContentView().findViewById(R.id.txt_enter));
        TestApp.waitFor(() -> demand.getString(R.string.str_find_car_success).equals(toast()));
        // The activity is torn down while its close is still pending, and the idle then runs that
        // close against a destroyed activity; the test passes if nothing throws.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void logisticsTruckFormAsksForATimeBeforeTheAddresses() {
        TestApp.loginAs("13934560012", 0);
        LogisticsActivity logistics = TestApp.start(LogisticsActivity.class);
        View v = fragment(logistics, SpecialBusFragment.class).getView();
        loaded(v);
        // The start field is emptied so that all three checks are reached; the time check still
        // comes first.
        type(v, R.id.specialbus_init_edit, "");
        click(v.findViewById(R.id.txt_commit));
        assertEquals(logistics.getString(R.string.str_no_choose_time), toast());
        click(v.findViewById(R.id.rl_time));
        confirmTime();
        click(v.findViewById(R.id.txt_commit));
        assertEquals(logistics.getString(R.string.str_start_address), toast());
        click(v.findViewById(R.id.init_location));
        pickOnMap(logistics, "南京市栖霞区龙潭港");
        click(v.findViewById(R.id.txt_commit));
        assertEquals(logistics.getString(R.string.str_end_address), toast());
    }

    @Test
    public void returnTripRequestIsStoredAsTypeTwoAndTheFormStartsOver() {
        TestApp.loginAs("13934560013", 0);
        LogisticsActivity logistics = TestApp.start(LogisticsActivity.class);
        View v = fragment(logistics, BackBusFragment.class).getView();
        loaded(v);
        // TestApp.locate supplies a city and a street address as the current location.
        TestApp.locate("青岛市", "青岛市黄岛区前湾港路");
        // The start field shows the current-location label, while the stored start_address below
        // is the located street address.
        assertEquals(logistics.getString(R.string.str_current_location), text(v, R.id.specialbus_init_edit));
        click(v.findViewById(R.id.rv_end_location));
        pickOnMap(logistics, "天津市滨海新区南疆港区");
        click(v.findViewById(R.id.rl_time));
        confirmTime();
        click(v.findViewById(R.id.txt_commit));
        click(popup().getContentView().findViewById(R.id.txt_enter));
        TestApp.waitFor(() -> logistics.getString(R.string.str_find_car_success).equals(toast()));
        // After a booking the time row goes back to its arrange label and the end address is
        // cleared, so the form starts over.
        assertEquals(logistics.getString(R.string.str_arrange), text(v, R.id.txt_time));
        assertEquals("", text(v, R.id.specialbus_end_edit));

        GainUserCarOrderBean.UserCarOrder r = newestRequest();
        // A return trip is stored as type 2, and with no car type picked it is stored as 1.
        assertEquals("2|青岛市黄岛区前湾港路|天津市滨海新区南疆港区|1", r.type + "|" + r.start_address + "|" + r.end_address + "|" + r.car_type_id);
    }

    /** Taps submit until the estimate has arrived and the confirm popup shows; returns its price. */
    private static String confirmShown(View form) {
        // The popup showing before submit is recorded so that an old popup still on screen is not
        // taken for the estimate.
        PopupWindow before = popup();
        TestApp.waitFor(() -> {
            // Each poll taps submit again, because a tap made before the estimate arrives opens no
            // popup.
            click(form.findViewById(R.id.txt_commit));
            return popup() != before && popup().isShowing();
        });
        return text(popup().getContentView(), R.id.tv_money);
    }

    @Test
    public void freightEstimateIsShownAndTheBookingStored() {
        TestApp.loginAs("13934560014", 0);
        LogisticsActivity logistics = TestApp.start(LogisticsActivity.class);
        View v = fragment(logistics, PriceFragment.class).getView();
        loaded(v);
        TestApp.locate("上海市", "上海市浦东新区外高桥港区");
        click(v.findViewById(R.id.txt_commit));
        assertEquals(logistics.getString(R.string.str_end_address), toast());
        click(v.findViewById(R.id.rv_end_location));
        pickOnSearch(logistics, "宁波", "宁波市镇海区港区路1号");
        String price = confirmShown(v);
        // The price is whole digits followed by 元, so the comparison below can parse it as an
        // integer.
        assertTrue(price, price.matches("\\d+元"));
        View pop = popup().getContentView();
        assertEquals("来电号码：400-820-8820", text(pop, R.id.tv_phone));
        // On the label the start is the located city, not the street address.
        assertEquals("the located city stands for the label", "上海市->宁波市镇海区港区路1号", text(pop, R.id.tv_distance));
        assertEquals("油罐车", text(pop, R.id.tv_car));
        click(pop.findViewById(R.id.txt_enter));
        // Confirming without a time gives the no-time toast and leaves the popup open, so it is
        // cancelled by hand.
        assertEquals(logistics.getString(R.string.str_no_choose_time), toast());
        click(pop.findViewById(R.id.txt_cancel));

        click(v.findViewById(R.id.rl_time));
        confirmTime();
        click(v.findViewById(R.id.rl_select_ton));
        pickRow("30T-40T");
        String dearer = confirmShown(v);
        // Choosing 30T-40T must make the second estimate strictly higher than the first one.
        assertTrue(price + " -> " + dearer, Integer.parseInt(dearer.replace("元", "")) > Integer.parseInt(price.replace("元", "")));
        click(popup().getContentView().findViewById(R.id.txt_enter));
        TestApp.waitFor(() -> logistics.getString(R.string.str_find_car_success).equals(toast()));
        // After booking, the start field is cleared.
        assertEquals("", text(v, R.id.specialbus_init_edit));

        GainUserCarOrderBean.UserCarOrder r = newestRequest();
        // The stored start_address is the city 上海市, unlike the return trip, which stored the
        // street address.
        assertEquals("1|上海市|宁波市镇海区港区路1号|1", r.type + "|" + r.start_address + "|" + r.end_address + "|" + r.car_type_id);
    }

    @Test
    public void anAddressTheEstimateCannotPlaceBlocksTheBooking() {
        TestApp.loginAs("13934560015", 0);
        LogisticsActivity logistics = TestApp.start(LogisticsActivity.class);
        View v = fragment(logistics, PriceFragment.class).getView();
        loaded(v);
        type(v, R.id.specialbus_init_edit, "火星基地");
        click(v.findViewById(R.id.rv_end_location));
        pickOnSearch(logistics, "宁波", "宁波市镇海区港区路1号");
        // The estimate is attempted once both ends are set, and an unknown start gives this toast.
        TestApp.waitFor(() -> "无法识别的地址：火星基地".equals(toast()));
        click(v.findViewById(R.id.txt_commit));
        // Without an estimate, submitting is refused with a toast instead of a popup.
        assertEquals("预估失败，无法找车", toast());
    }

    @Test
    public void theEstimateFollowsTheAddressesCarTypeAndTonnage() {
        TestApp.loginAs("13934560016", 0);
        // Each row after the first changes one input from the first row: the destination, the
        // third argument, or the fourth argument.
        String[][] inputs = {
                {"上海市浦东新区外高桥港区", "宁波市镇海区港区路1号", "1", "1"},
                {"上海市浦东新区外高桥港区", "北京市大兴区物流园", "1", "1"},
                {"上海市浦东新区外高桥港区", "宁波市镇海区港区路1号", "4", "1"},
                {"上海市浦东新区外高桥港区", "宁波市镇海区港区路1号", "1", "3"}};
        Set<String> prices = new HashSet<>();
        for (String[] in : inputs) {
            prices.add(TestApp.call(ApiHelper.getInstance().getFrightData(in[0], in[1], in[2], in[3])).data.price);
        }
        // The set drops equal prices, so a size of 4 shows that every changed input gave a price
        // of its own.
        assertEquals(prices.toString(), 4, prices.size());
    }
}
