/*
 * Robolectric tests create product orders, truck requests and buy-oil demands through ApiHelper
 * calls, then open my orders from the main screen and check each segment's status tabs, rows and
 * detail screens. Some tests switch login between a client and its broker so the broker can add a
 * driver or finish an order before the client looks. A truck request's status is written straight
 * into the backend store when no app call sets it. The load-more helper arms one failure on a
 * named backend call and checks that the retry brings the page the failed call asked for.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvefen.interstellaroil.activity.ProductDoneOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.ProductOnGoningOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.ProductOrderActivity;
import com.ralvefen.interstellaroil.activity.UseCarDoneOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.UseCarOnGoingOrderDetailActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J29–J31: a client's product orders, truck orders and buy-oil demands, by status, with their details. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    @Before
    public void setUp() {
        // Runs before each test so the backend is up for the API calls and for failNext.
        TestApp.backend();
    }

    static ApiHelper api() {
        return ApiHelper.getInstance();
    }

    /** Logs in a new broker, then a new client of it (save_agent), and stays logged in as the client. */
    static void clientOf(String client, String broker) {
        // The broker's VIPID is read right after its login, before the client's login replaces the
        // stored user.
        TestApp.loginAs(broker, 2);
        String brokerId = PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
        TestApp.loginAs(client, 0);
        // Ties the logged-in client to the broker whose id was saved above.
        TestApp.call(api().replaceAgent(brokerId));
    }

    static String order(int dc, String mobile) {
        // Only dc 2 sends an address (delivery); other values send an empty one. Returns the new
        // order's id.
        return TestApp.call(api().confirmOrder(4, 3, dc, dc == 2 ? "上海市浦东新区世纪大道1号" : "", "张三", mobile, "")).data.id;
    }

    static String truck(String type, String mobile) {
        // Returns the id the backend gives the new truck request.
        return TestApp.call(api().findCar(type, "上海市浦东新区", "杭州市西湖区", 1, "张三", mobile, "2030-05-06 14:30")).data;
    }

    /** Mine → my orders, on the chosen segment (0 products, 1 trucks, 2 buy-oil demands). */
    static ProductOrderActivity myOrders(int segment) {
        UserMainActivity main = TestApp.start(UserMainActivity.class);
        main.findViewById(R.id.myorder).performClick();
        ProductOrderActivity orders = (ProductOrderActivity) TestApp.next(main);
        // The segment index picks one of the three buttons; any value outside 0 to 2 throws.
        orders.findViewById(new int[]{R.id.left_btn, R.id.right_btn2, R.id.right_btn3}[segment]).performClick();
        TestApp.settle();
        return orders;
    }

    /** The order page shown last in this frame (each segment's page is added on its first visit). */
    static View page(Activity screen, int frame) {
        ViewGroup pages = screen.findViewById(frame);
        // Each segment's page is added on its first visit, so the most recently visited one is the
        // last child.
        return pages.getChildAt(pages.getChildCount() - 1);
    }

    /** Taps the status tab (全部 / 进行中 / 已完成) of an order page and returns that tab's list once loaded. */
    static RecyclerView tab(View page, int index, int rows) {
        // Tabs are found by their shown title, read from the same string array the screen uses.
        String title = page.getResources().getStringArray(R.array.process_array)[index];
        TestApp.clickText(page.findViewById(R.id.magic_indicator), title);
        RecyclerView list = TestApp.list(page, index);
        // Waits for an exact row count, so the tab's first load has finished before the list is
        // returned.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    static Activity open(Activity from, RecyclerView list, int position, String shown) {
        TestApp.row(list, position).performClick();
        Activity detail = TestApp.next(from);
        TestApp.waitFor(() -> TestApp.allText(detail).contains(shown));
        return detail;
    }

    @Test
    public void productOrdersShowByStatusTabAndOpenTheDetailOfTheirStatus() {
        clientOf("13956780001", "13956780002");
        order(1, "13956780001");
        String delivery = order(2, "13956780001");
        TestApp.loginAs("13956780002", 2);
        // The broker gives the delivery order a driver and then finishes it, so the client has one
        // finished and one ongoing order.
        TestApp.call(api().addGoingOrderDriver("add_in", "李四", "13800138000", "2", "沪A12345", delivery));
        TestApp.call(api().finishOrder(delivery, 2));
        TestApp.loginAs("13956780001", 0);

        ProductOrderActivity orders = myOrders(0);
        View page = page(orders, R.id.product_FrameLayout);
        // Two rows with the newest first: the finished delivery order, then the ongoing
        // self-pickup one.
        RecyclerView all = tab(page, 0, 2);
        assertTrue(TestApp.texts(TestApp.row(all, 0)).contains("已完成"));
        assertTrue(TestApp.texts(TestApp.row(all, 1)).containsAll(Arrays.asList("-10#国VI柴油", "进行中", "7380元/吨")));
        Activity ongoing = open(orders, all, 1, "仓库自提");
        assertTrue(ongoing instanceof ProductOnGoningOrderDetailActivity);
        Activity done = open(orders, all, 0, "李四");
        assertTrue(done instanceof ProductDoneOrderDetailActivity);
        assertTrue(TestApp.allText(done).contains("沪A12345|车辆类型|厢式货车|司机电话|13800138000"));

        assertEquals("进行中", ((TextView) TestApp.row(tab(page, 1, 1), 0).findViewById(R.id.tv_oilState)).getText());
        RecyclerView doneTab = tab(page, 2, 1);
        assertTrue(open(orders, doneTab, 0, "送货上门") instanceof ProductDoneOrderDetailActivity);
    }

    @Test
    public void loadMoreAppendsTheNextPageAndRowsKeepOpeningTheirOwnOrder() {
        TestApp.loginAs("13956780003", 0);
        for (int i = 0; i < 11; i++) {
            // Each order gets its own mobile number, so a detail can tell which order it belongs
            // to.
            order(1, "139567800" + (10 + i));
        }
        ProductOrderActivity orders = myOrders(0);
        View page = page(orders, R.id.product_FrameLayout);
        RecyclerView ongoing = tab(page, 1, 10);
        TestApp.row(ongoing, 9);
        // Dragging the list's parent upward starts a load-more for the eleventh order.
        TestApp.drag((View) ongoing.getParent(), -400);
        TestApp.waitFor(() -> ongoing.getAdapter().getItemCount() == 11);
        // Row 0 is the order created last and row 10 the one created first, so each row must open
        // its own order.
        assertTrue(TestApp.allText(open(orders, ongoing, 0, "张三")).contains("13956780020"));
        assertTrue(TestApp.allText(open(orders, ongoing, 10, "张三")).contains("13956780010"));
        loadMoreAfterAFailure(tab(page, 0, 10), "order_list", 11);
    }

    private static long shownPages(Activity screen) {
        ViewGroup pages = screen.findViewById(R.id.product_FrameLayout);
        // Counts the pages in the frame that are visible at the moment.
        return IntStream.range(0, pages.getChildCount()).filter(i -> pages.getChildAt(i).getVisibility() == View.VISIBLE).count();
    }

    @Test
    public void ordersShowOneSegmentAfterTheScreenIsRecreated() {
        TestApp.loginAs("13956780007", 0);
        ActivityController<ProductOrderActivity> c = Robolectric.buildActivity(ProductOrderActivity.class).setup();
        c.get().findViewById(R.id.right_btn2).performClick();
        TestApp.settle();
        c.recreate();
        TestApp.settle();
        // After recreation only the segment that was chosen is shown, not every restored page.
        assertEquals(1, shownPages(c.get()));
        c.get().findViewById(R.id.right_btn3).performClick();
        TestApp.settle();
        assertEquals(1, shownPages(c.get()));
        // Visiting three segments leaves one fragment per segment.
        assertEquals(3, c.get().getSupportFragmentManager().getFragments().size());
    }

    /** Loads more with its call failing once, then again: the failed page is the one that comes. */
    private static void loadMoreAfterAFailure(RecyclerView list, String apiName, int rows) {
        ViewGroup layout = (ViewGroup) list.getParent();
        // Waits until the layout's second child is hidden, so the first page's load has finished
        // before a failure is armed.
        TestApp.waitFor(() -> layout.getChildAt(1).getVisibility() == View.GONE);
        TestApp.backend().failNext(apiName);
        TestApp.pull((View) list.getParent(), list, false);
        // The failed call adds no rows.
        assertEquals(10, list.getAdapter().getItemCount());
        TestApp.pull((View) list.getParent(), list, false);
        // The second try must bring the page that failed, giving rows in all.
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreBringsItsPageWhenTriedAgain() {
        TestApp.loginAs("13956780030", 0);
        String[] trucks = new String[11];
        for (int i = 0; i < 11; i++) {
            // Each round makes one demand and one truck request, so both lists get 11 entries, one
            // more than a page.
            TestApp.call(api().needBuyOil("0#柴油", "30", "1", "1", "上海市", "0", "2", "30", ""));
            trucks[i] = truck("1", "13956780030");
        }
        ProductOrderActivity orders = myOrders(2);
        RecyclerView demands = TestApp.list(page(orders, R.id.product_FrameLayout), 0);
        TestApp.waitFor(() -> demands.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailure(demands, "getdemandlist", 11);

        orders.findViewById(R.id.right_btn2).performClick();
        TestApp.settle();
        View page = page(orders, R.id.product_FrameLayout);
        loadMoreAfterAFailure(tab(page, 0, 10), "getinterflowlist", 11);
        loadMoreAfterAFailure(tab(page, 1, 10), "getinterflowlist", 11);
        for (String id : trucks) {
            // Status "2" puts every request under the finished tab checked next.
            setTruckStatus(id, "2");
        }
        loadMoreAfterAFailure(tab(page, 2, 10), "getinterflowlist", 11);
    }

    /** The backend holds a truck request in status "0"; no app call makes one. */
    static void setTruckStatus(String id, String status) {
        synchronized (TestApp.backendStore()) {
            for (JsonObject i : TestApp.<List<JsonObject>>storeField("interflows")) {
                if (id.equals(i.get("id").getAsString())) {
                    i.addProperty("status", status);
                }
            }
        }
    }

    @Test
    public void truckOrdersLeaveOutStatusZeroAndShowDriverCarAndPrice() throws Exception {
        clientOf("13956780004", "13956780005");
        String answered = truck("1", "13956780004");
        truck("2", "13956780004");
        // The third request is set to status "0", which the lists leave out, so the all tab shows
        // two rows.
        setTruckStatus(truck("1", "13956780004"), "0");
        TestApp.loginAs("13956780005", 2);
        // The broker answers the first request with a driver and a price of 3500, which the
        // finished detail shows as "3500.00元".
        TestApp.call(api().addDriver("addIn", "王五", "沪B54321", "3", "13700137000", "3500", answered));
        TestApp.loginAs("13956780004", 0);

        ProductOrderActivity orders = myOrders(1);
        View page = page(orders, R.id.product_FrameLayout);
        RecyclerView all = tab(page, 0, 2);
        // Row 0 is the newer type-2 request, still ongoing and without a driver.
        assertEquals("[【回程车】, 进行中, 上海市浦东新区, 杭州市西湖区]", TestApp.texts(TestApp.row(all, 0)).toString());
        assertEquals("已完成", ((TextView) TestApp.row(all, 1).findViewById(R.id.tv_orderProcess)).getText());
        Activity ongoing = open(orders, all, 0, "张三");
        assertTrue(ongoing instanceof UseCarOnGoingOrderDetailActivity);
        assertTrue(TestApp.allText(ongoing).contains("2030-05-06"));
        Activity done = open(orders, all, 1, "王五");
        assertTrue(done instanceof UseCarDoneOrderDetailActivity);
        assertTrue(TestApp.allText(done).contains("3500.00元"));
        assertTrue(TestApp.allText(done).contains("沪B54321"));

        tab(page, 1, 1);
        assertTrue(open(orders, tab(page, 2, 1), 0, "王五") instanceof UseCarDoneOrderDetailActivity);
    }

    @Test
    public void buyOilDemandsListWhatThisAccountPosted() {
        TestApp.loginAs("13956780006", 0);
        TestApp.call(api().needBuyOil("0#柴油", "30", "1", "1", "上海市", "0", "2", "30", ""));
        TestApp.call(api().needBuyOil("92#汽油", "12", "1", "2", "杭州市", "1", "1", "12", ""));
        RecyclerView list = TestApp.list(page(myOrders(2), R.id.product_FrameLayout), 0);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The demand posted last is listed first.
        assertTrue(TestApp.texts(TestApp.row(list, 0)).containsAll(Arrays.asList("92#汽油", "数量：12")));
        assertTrue(TestApp.texts(TestApp.row(list, 1)).containsAll(Arrays.asList("0#柴油", "数量：30")));
    }
}
