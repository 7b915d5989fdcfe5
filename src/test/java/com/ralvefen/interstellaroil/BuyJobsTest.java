/*
 * Tests the oil category pages, both on the home screen's spot tab and in BuyGoodOilActivity,
 * along with favourites toggled from product details and listed in MyColectActivity, and orders
 * placed from details through ConfirmOrderActivity. setUp prepares the backend and reloads the
 * ApiHelper singleton, and tests then log in or stay guests, drive the screens, and compare what
 * they show with what the backend returns through ApiHelper. The page helper finds a category
 * page's fragment by its pager tag, while detail, order and submit chain the steps of an order so
 * each test only varies the inputs. Tests that grow the backend's goods list remove their
 * additions in a finally block.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralvefen.interstellaroil.activity.BuyGoodOilActivity;
import com.ralvefen.interstellaroil.activity.ConfirmOrderActivity;
import com.ralvefen.interstellaroil.activity.MyColectActivity;
import com.ralvefen.interstellaroil.activity.ProductDetailsActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.bean.MyCollectBean;
import com.ralvefen.interstellaroil.bean.ProductOrderBean;
import com.ralvefen.interstellaroil.fragment.main.SellFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10 spot oil by category, J12 favourites, J13 placing an order. */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {

    @Before
    public void setUp() {
        TestApp.backend();
        // ApiHelper is reloaded after TestApp.backend() on every test, so the screens and the
        // direct ApiHelper calls below start from a reloaded instance.
        ApiHelper.getInstance().reload();
    }

    /** The list of the category page at this tab of the pager (its pages kept by this manager), once loaded. */
    private static RecyclerView page(FragmentManager pages, ViewPager pager, int tab) {
        // Selects the tab and settles so the adapter creates or reattaches its fragment before the
        // lookup.
        pager.setCurrentItem(tab);
        TestApp.settle();
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so this finds the fragment for this tab.
        Fragment f = pages.findFragmentByTag("android:switcher:" + pager.getId() + ":" + tab);
        // demand_viewpage is used on more than one screen, so the parent check proves the fragment
        // found belongs to this pager.
        assertSame("the page is shown in this pager", pager, f.getView().getParent());
        RecyclerView list = f.getView().findViewById(R.id.mRecyclerView);
        // Waits until the page has loaded at least one row.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Loops over adapter positions and reads each through TestApp.row, so rows not currently
        // attached are included too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) TestApp.row(list, i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    @Test
    public void buyOilShowsCategoryTabsBannerAndListsAndCallsTheStoredServiceNumber() {
        // Opens home, then item 1 of the main pager, the spot tab, whose category pager must reach
        // four tabs before use.
        UserMainActivity main = HomeJobsTest.home();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        ViewPager tabs = main.findViewById(R.id.demand_viewpage);
        TestApp.waitFor(() -> tabs.getAdapter() != null && tabs.getAdapter().getCount() == 4);
        // Tab 1 of the spot tab is diesel, with two seeded products.
        RecyclerView diesel = page(TestApp.fragment(main, SellFragment.class).getChildFragmentManager(), tabs, 1);
        assertEquals("[0#国VI柴油, -10#国VI柴油]", names(diesel).toString());
        View refresh = ((View) diesel.getParent());
        // A load more (false) followed by a refresh (true); with only two diesel products, neither
        // may add rows.
        TestApp.pull(refresh, diesel, false);
        TestApp.pull(refresh, diesel, true);
        assertEquals("no page repeats after load more and refresh", 2, diesel.getAdapter().getItemCount());
        // Row 1 opens product 4.
        assertEquals("4", HomeJobsTest.clicked(main, TestApp.row(diesel, 1)).getStringExtra("buy_good_oil_id"));
        // a fresh install: the tab stores the service number that it is sent
        HomeJobsTest.assertDials("400-820-8820",
                HomeJobsTest.clicked(main, TestApp.row(diesel, 0).findViewById(R.id.tv_call_service)));
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        // Back on the home tab, the buyOil button opens the standalone buy screen.
        main.findViewById(R.id.buyOil).performClick();
        BuyGoodOilActivity buy = (BuyGoodOilActivity) TestApp.next(main);
        ViewPager pager = buy.findViewById(R.id.demand_viewpage);
        TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        View indicator = buy.findViewById(R.id.magic_indicator);
        assertEquals("[汽油, 柴油, 燃料油, 润滑油]", TestApp.texts(indicator).toString());
        // The banner is the first child of buyOilBLayout and has two pages.
        ViewPager banner = (ViewPager) ((ViewGroup) buy.findViewById(R.id.buyOilBLayout)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        // Tapping the indicator's "燃料油" label moves the pager to tab 2, which is checked after the
        // page loads.
        TestApp.clickText(indicator, "燃料油");
        RecyclerView fuel = page(buy.getSupportFragmentManager(), pager, pager.getCurrentItem());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("[180CST燃料油, 380CST燃料油]", names(fuel).toString());
        // Row 1 of the fuel-oil list opens details of product 6, and row 0's call button dials the
        // same service number as on the spot tab.
        Intent open = HomeJobsTest.clicked(buy, TestApp.row(fuel, 1));
        assertEquals(ProductDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6", open.getStringExtra("buy_good_oil_id"));
        HomeJobsTest.assertDials("400-820-8820",
                HomeJobsTest.clicked(buy, TestApp.row(fuel, 0).findViewById(R.id.tv_call_service)));
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainAndAShownAgainTabKeepsOneDivider() {
        // The backend's goods list is shared, so copies are added while holding its store's lock
        // and removed again in the finally block.
        List<JsonObject> goods = TestApp.storeField("goods"), added = new ArrayList<>();
        synchronized (TestApp.backendStore()) {
            for (int i = 0; i < 10; i++) {
                JsonObject g = goods.get(6).deepCopy(); // a lubricant, so that tab has two pages
                g.addProperty("id", String.valueOf(100 + i));
                added.add(g);
            }
            // Ten copies of the lubricant at index 6, with ids 100 to 109, so the lubricant tab's
            // first page fills all ten rows and a further page exists.
            goods.addAll(added);
        }
        try {
            BuyGoodOilActivity buy = TestApp.start(BuyGoodOilActivity.class);
            ViewPager pager = buy.findViewById(R.id.demand_viewpage);
            TestApp.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
            RecyclerView oil = page(buy.getSupportFragmentManager(), pager, 3);
            TestApp.waitFor(() -> oil.getAdapter().getItemCount() == 10);
            // The next goods request fails, so the first load more adds nothing, and the second
            // asks again and brings the remaining row: 10 + 1 = 11.
            TestApp.backend().failNext("goods");
            TestApp.pull((View) oil.getParent(), oil, false);
            TestApp.pull((View) oil.getParent(), oil, false);
            assertEquals(11, oil.getAdapter().getItemCount());

            // Going to tab 0 and back to tab 3 must not stack another divider on the lubricant
            // list.
            page(buy.getSupportFragmentManager(), pager, 0);
            assertEquals(1, page(buy.getSupportFragmentManager(), pager, 3).getItemDecorationCount());
        } finally {
            // Removing the copies restores the seeded goods for the other tests.
            synchronized (TestApp.backendStore()) {
                goods.removeAll(added);
            }
        }
    }

    @Test
    public void spotTabMadeAgainShowsItsCategoriesOnceWithTheirPages() {
        UserMainActivity main = HomeJobsTest.home();
        SellFragment sell = TestApp.fragment(main, SellFragment.class);
        ViewPager before = sell.getView().findViewById(R.id.demand_viewpage);
        TestApp.waitFor(() -> before.getAdapter() != null && before.getAdapter().getCount() == 4);
        // Detaching and attaching the spot fragment rebuilds its view, which must then show the
        // four categories once and load diesel's page again.
        main.getSupportFragmentManager().beginTransaction().detach(sell).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(sell).commitNow();
        ViewPager tabs = sell.getView().findViewById(R.id.demand_viewpage);
        TestApp.waitFor(() -> tabs.getAdapter() != null);
        assertEquals("[汽油, 柴油, 燃料油, 润滑油]", TestApp.texts(sell.getView().findViewById(R.id.magic_indicator)).toString());
        assertEquals("[0#国VI柴油, -10#国VI柴油]", names(page(sell.getChildFragmentManager(), tabs, 1)).toString());
    }

    private static ProductDetailsActivity detail(String id) {
        // Opens details of one product and waits for the recommended list to show rows, taken as
        // the sign that the page has loaded.
        ProductDetailsActivity d = TestApp.start(ProductDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("buy_good_oil_id", id));
        RecyclerView recommended = d.findViewById(R.id.mRecyclerView);
        TestApp.waitFor(() -> recommended.getChildCount() > 0);
        return d;
    }

    private static int starIcon(Activity detail) {
        // Returns the resource id the star's drawable was made from, which tells the plain icon
        // from the selected one.
        return shadowOf(((ImageView) detail.findViewById(R.id.star)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the view and waits for this toast. */
    private static void tap(View v, String toast) {
        // Clears earlier toasts so that a matching toast left over from a previous tap can't end
        // the wait early.
        ShadowToast.reset();
        v.performClick();
        TestApp.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static List<String> favourites(String token) {
        List<String> out = new ArrayList<>();
        // Names of the favourites the server holds for this token.
        for (MyCollectBean.DataBean g : TestApp.call(ApiHelper.getInstance().MyCollect(token)).data) {
            out.add(g.name);
        }
        return out;
    }

    @Test
    public void starredProductsAreListedInMyFavouritesWhichOpenAndRemoveThem() {
        String token = TestApp.loginAs("13923450001", 0);
        // Products 1 and 3 start unstarred and show the selected icon after the success toast.
        for (String id : new String[]{"1", "3"}) {
            ProductDetailsActivity d = detail(id);
            assertEquals(R.mipmap.ic_collection, starIcon(d));
            tap(d.findViewById(R.id.star), "收藏成功");
            assertEquals(R.mipmap.ic_like_select, starIcon(d));
        }
        UserMainActivity main = TestApp.start(UserMainActivity.class);
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        // The favourites entry sits on item 3 of the main pager.
        main.findViewById(R.id.mycolect).performClick();
        MyColectActivity mine = (MyColectActivity) TestApp.next(main);
        RecyclerView rows = mine.findViewById(R.id.rv);
        TestApp.waitFor(() -> rows.getChildCount() == 2);
        // The favourites list is in starring order, and its row 1 opens product 3.
        assertEquals("[92#国VI汽油, 0#国VI柴油]", HomeJobsTest.titles(rows, R.id.product_category).toString());
        assertEquals("3", HomeJobsTest.clicked(mine, rows.getChildAt(1).findViewById(R.id.relative))
                .getStringExtra("buy_good_oil_id"));
        // Removing the first row leaves only the diesel, both on screen and on the server.
        tap(rows.getChildAt(0).findViewById(R.id.removeitem), "取消收藏成功");
        TestApp.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("[0#国VI柴油]", HomeJobsTest.titles(rows, R.id.product_category).toString());
        assertEquals("[0#国VI柴油]", favourites(token).toString());
    }

    @Test
    public void theStarAsksAGuestToLogInAndTogglesTheFavouriteOnTheServer() {
        ProductDetailsActivity guest = detail("2");
        // As a guest, the star asks for login instead of toggling.
        guest.findViewById(R.id.star).performClick();
        TestApp.assertLoginAsked(guest);

        String token = TestApp.loginAs("13923450002", 0);
        ProductDetailsActivity d = detail("2");
        tap(d.findViewById(R.id.star), "收藏成功");
        // Two taps toggle the favourite on and off again, so the server list is empty and the icon
        // is plain.
        tap(d.findViewById(R.id.star), "取消收藏成功");
        assertEquals(R.mipmap.ic_collection, starIcon(d));
        assertTrue(favourites(token).isEmpty());
        tap(d.findViewById(R.id.star), "收藏成功");
        assertEquals("reopened, the star shows the server's state", R.mipmap.ic_like_select, starIcon(detail("2")));
    }

    /** Orders tons of the product from its details and returns the confirm screen. */
    private static ConfirmOrderActivity order(String id, String tons) {
        // Enters the tons, taps order, confirms the dialog and waits for the confirm screen to
        // start; the tons field is cleared once the order goes through.
        ProductDetailsActivity d = detail(id);
        ((EditText) d.findViewById(R.id.edt_count)).setText(tons);
        d.findViewById(R.id.order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        TestApp.waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        assertEquals("", ((EditText) d.findViewById(R.id.edt_count)).getText().toString());
        return (ConfirmOrderActivity) TestApp.next(d);
    }

    private static List<String> orders() {
        List<String> out = new ArrayList<>();
        // Names on the first page, up to ten, of the logged-in user's order list, in the order the
        // server returns them.
        for (ProductOrderBean.ProductOrder o : TestApp.call(ApiHelper.getInstance().getProductOrder("order_list", "0", 1, 10)).data) {
            out.add(o.name);
        }
        return out;
    }

    private static void submit(ConfirmOrderActivity c) {
        c.findViewById(R.id.release_btn).performClick();
        // Waits for a dialog that has tv_order_next, since the latest dialog can still be an
        // earlier one without it.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_order_next) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) done.findViewById(R.id.tv_order_next)).getText().toString().startsWith("下单成功"));
        // Closing the success dialog finishes the confirm screen.
        done.findViewById(R.id.txt_commit).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void ordersPlacedFromDetailsAreConfirmedAndListedForTheUser() {
        TestApp.loginAs("13923450003", 0);
        // Ten tons of product 3 at 7120 per ton is 71200, and with the 150 discount the screen
        // shows 71050.
        ConfirmOrderActivity pickup = order("3", "10");
        String shown = TestApp.allText(pickup);
        for (String s : new String[]{"0#国VI柴油", "7120元/吨", "青岛黄岛油库", "71050", "优惠150元", "用户0003"}) {
            assertTrue(s, shown.contains(s));
        }
        // The phone comes from the login, and the address row stays hidden for pickup.
        assertEquals("13923450003", ((EditText) pickup.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(View.GONE, pickup.findViewById(R.id.rlayout_addr).getVisibility());
        submit(pickup);

        ConfirmOrderActivity delivery = order("5", "2");
        // Choosing delivery shows the address row, which is then filled along with a remark.
        delivery.findViewById(R.id.RB_send).performClick();
        assertEquals(View.VISIBLE, delivery.findViewById(R.id.rlayout_addr).getVisibility());
        ((EditText) delivery.findViewById(R.id.et_user_address)).setText("宁波市镇海区港区路2号");
        ((EditText) delivery.findViewById(R.id.et_remarks)).setText("上午送达");
        submit(delivery);
        // The server lists the newer order first: product 5's fuel oil, then product 3's diesel.
        assertEquals("[180CST燃料油, 0#国VI柴油]", orders().toString());
    }

    @Test
    public void orderingChecksLoginTonnagePhoneFormatAndTheAddressForDeliveryOnly() {
        ProductDetailsActivity guest = detail("1");
        ((EditText) guest.findViewById(R.id.edt_count)).setText("5");
        // A guest's order tap asks for login.
        guest.findViewById(R.id.order).performClick();
        TestApp.assertLoginAsked(guest);

        TestApp.loginAs("13923450004", 0);
        ProductDetailsActivity d = detail("1");
        // With tons left blank, the tap only toasts and nothing is started.
        tap(d.findViewById(R.id.order), "请填写吨数");
        assertEquals(null, shadowOf(d).getNextStartedActivity());

        ConfirmOrderActivity c = order("1", "2");
        EditText phone = c.findViewById(R.id.et_phone);
        // A seven-digit phone fails the format check.
        phone.setText("1380013");
        tap(c.findViewById(R.id.release_btn), "联系方式格式错误");
        phone.setText("13923450004");
        // With delivery chosen and no address, the commit is refused, the screen stays open and no
        // order reaches the server.
        c.findViewById(R.id.RB_send).performClick();
        tap(c.findViewById(R.id.release_btn), "地址不能为空");
        assertFalse(c.isFinishing());
        assertTrue(orders().isEmpty());
    }
}
