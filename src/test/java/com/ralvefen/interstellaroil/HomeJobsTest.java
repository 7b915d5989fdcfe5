/*
 * Walks the screens a guest reaches from home: the home content and its buttons, city picking,
 * search with history, product sections and product details. home(), clicked(), assertDials() and
 * titles() are shared with other test classes, and clicked taps a view and returns the intent it
 * started, which tests check for target class and extras. Some tests edit the backend's seeded
 * store through TestApp.storeField (headlines, goods or quotes) and restore it in a finally block
 * so later tests see the seed again. setUp prepares the backend and reloads the ApiHelper
 * singleton before each test.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.ralvefen.interstellaroil.activity.BuyGoodOilActivity;
import com.ralvefen.interstellaroil.activity.CitySelectActivity;
import com.ralvefen.interstellaroil.activity.DemandActivity;
import com.ralvefen.interstellaroil.activity.EnlargeImageActivity;
import com.ralvefen.interstellaroil.activity.HeadlineActivity;
import com.ralvefen.interstellaroil.activity.InformActivity;
import com.ralvefen.interstellaroil.activity.LogisticsActivity;
import com.ralvefen.interstellaroil.activity.MarketDetailActivity;
import com.ralvefen.interstellaroil.activity.ProductActivity;
import com.ralvefen.interstellaroil.activity.ProductDetailsActivity;
import com.ralvefen.interstellaroil.activity.ProductTargetActivity;
import com.ralvefen.interstellaroil.activity.SearchActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.bean.BuyProductDetailBean;
import com.ralvefen.interstellaroil.fragment.main.HomeFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.ralvefen.interstellaroil.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J06 home, J07 city, J08 search, J09 product sections, J11 product details, as a guest. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Before
    public void setUp() {
        TestApp.backend();
        // Reloaded after the backend call so each test's screens and direct ApiHelper calls start
        // from a reloaded API instance.
        ApiHelper.getInstance().reload();
    }

    /** The home screen with its recommended rows shown. */
    static UserMainActivity home() {
        UserMainActivity main = TestApp.start(UserMainActivity.class);
        RecyclerView rec = main.findViewById(R.id.mProductRecyclerView);
        // Waits for both adapter rows and laid-out children, because tests read home rows through
        // getChildAt.
        TestApp.waitFor(() -> rec.getAdapter().getItemCount() > 0 && rec.getChildCount() > 0);
        return main;
    }

    static Intent clicked(Activity from, View v) {
        // Clicks, settles, and returns the next activity intent the screen started; Robolectric
        // removes it from its queue, so each call sees a new start, or null when none happened.
        v.performClick();
        TestApp.settle();
        return shadowOf(from).getNextStartedActivity();
    }

    static void assertDials(String number, Intent intent) {
        // A call button must open the dialler with the number as a "tel:" URI.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + number, intent.getData().toString());
    }

    @Test
    public void homeShowsOffersQuoteHeadlinesAndCityAndItsButtonsGoOn() {
        UserMainActivity main = home();
        String shown = TestApp.allText(main);
        // Seeded offers, the quote's price and two headlines must all appear on home.
        for (String s : new String[]{"92#国VI汽油", "95#国VI汽油", "0#国VI柴油", "380CST燃料油", "82.83",
                "国际油价连续三日上涨，WTI站上80美元", "国内成品油价格迎来年内第五次上调"}) {
            assertTrue(s, shown.contains(s));
        }
        // A location fix for Hangzhou sets the city label.
        TestApp.locate("杭州市", "杭州市西湖区");
        TestApp.settle();
        assertEquals("杭州市", text(main, R.id.address));

        RecyclerView hot = main.findViewById(R.id.mHotRecyclerView);
        // The first hot row's phone button dials the service number.
        assertDials("400-820-8820", clicked(main, hot.getChildAt(0).findViewById(R.id.tv_call_phone)));
        // Pairs of a button id and the activity it must open; two of the buttons lead to
        // HeadlineActivity.
        Object[][] buttons = {{R.id.et_search, SearchActivity.class}, {R.id.setting, InformActivity.class},
                {R.id.headline, HeadlineActivity.class}, {R.id.llayout_news, HeadlineActivity.class},
                {R.id.demand, DemandActivity.class}, {R.id.buyOil, BuyGoodOilActivity.class},
                {R.id.logistics, LogisticsActivity.class}, {R.id.down, CitySelectActivity.class},
                {R.id.mSpecial, ProductActivity.class}, {R.id.llayout_market, MarketDetailActivity.class}};
        for (Object[] b : buttons) {
            Intent next = clicked(main, main.findViewById((Integer) b[0]));
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            // Demand gets the service number as an extra, and the special section opens
            // ProductActivity with product_type "2".
            if (b[1] == DemandActivity.class) {
                assertEquals("400-820-8820", next.getStringExtra("consult_service"));
            }
            if (b[1] == ProductActivity.class) {
                assertEquals("2", next.getStringExtra("product_type"));
            }
        }
    }

    @Test
    public void aSingleHeadlineIsShownAndClosingHomeBeforeAFixLetsTheLocationServiceGo() {
        // Keeps a copy of the seeded headlines, then leaves only the first one of type "1", so
        // home has a single headline to show.
        List<JsonObject> headlines = TestApp.storeField("headlines");
        List<JsonObject> seeded;
        synchronized (TestApp.backendStore()) {
            seeded = new ArrayList<>(headlines);
            headlines.removeIf(h -> !"1".equals(h.get("type").getAsString()));
            headlines.subList(1, headlines.size()).clear();
        }
        try {
            UserMainActivity main = home();
            // The single headline fills news_title1, and news_title2 stays empty.
            TestApp.waitFor(() -> text(main, R.id.news_title1).equals(headlines.get(0).get("title").getAsString()));
            assertEquals("", text(main, R.id.news_title2));
            // Removing HomeFragment before any location fix must unbind its location service
            // connection, found by a class name starting with HomeFragment's.
            main.getSupportFragmentManager().beginTransaction().remove(TestApp.fragment(main, HomeFragment.class)).commitNow();
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().stream()
                    .anyMatch(c -> c.getClass().getName().startsWith(HomeFragment.class.getName())));
        } finally {
            // Puts the seeded headlines back for the other tests.
            synchronized (TestApp.backendStore()) {
                headlines.clear();
                headlines.addAll(seeded);
            }
        }
    }

    @Test
    public void eachHomeRowOpensTheProductThatWasTapped() {
        UserMainActivity main = home();
        RecyclerView rec = main.findViewById(R.id.mProductRecyclerView);
        // Expected title and product id for each home row; the third one sits at adapter position
        // 3, so position 2 is skipped.
        String[][] rows = {{"92#国VI汽油", "1"}, {"0#国VI柴油", "3"}, {"380CST燃料油", "6"}};
        for (int i = 0; i < rows.length; i++) {
            View row = TestApp.row(rec, i == 2 ? 3 : i);
            assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.product_title)).getText().toString());
            assertEquals(rows[i][1], clicked(main, row).getStringExtra("buy_good_oil_id"));
        }
        RecyclerView special = main.findViewById(R.id.mSpecialRecyclerView);
        // The first special row opens product 2.
        assertEquals("2", clicked(main, special.getChildAt(0)).getStringExtra("buy_good_oil_id"));
    }

    /** The quote's change is red with a plus sign on a rise and green on a fall; a pull reloads it. */
    @Test
    public void quoteIsRedOnARiseAndGreenOnAFallAfterAPull() throws Exception {
        UserMainActivity main = home();
        TextView diff = main.findViewById(R.id.tv_diff_num), rate = main.findViewById(R.id.tv_diff_rate);
        int red = ContextCompat.getColor(main, R.color.color_red), green = ContextCompat.getColor(main, R.color.color_green);
        // The seeded quote is a rise of +1.13, so both the change and the rate are red.
        assertEquals("+1.13", diff.getText().toString());
        assertEquals(red, diff.getCurrentTextColor());
        assertEquals(red, rate.getCurrentTextColor());

        JsonArray prices = quotes().getAsJsonObject("intraday").getAsJsonArray("prices");
        JsonPrimitive last = prices.get(prices.size() - 1).getAsJsonPrimitive();
        // Replacing the last intraday price with 80.70 must show -1.00, i.e. against 81.70, and
        // -1.00 / 81.70 gives -1.22%.
        prices.set(prices.size() - 1, new JsonPrimitive(80.70));
        try {
            // Dragging the refresh layout reloads the home data, so the changed price reaches the
            // quote.
            TestApp.drag(main.findViewById(R.id.mRefreshLayout), 400);
            TestApp.waitFor(() -> diff.getText().toString().equals("-1.00"));
        } finally {
            // The seeded price is put back at once, since the asserts after it only read what the
            // screen already shows.
            prices.set(prices.size() - 1, last);
        }
        assertEquals(green, diff.getCurrentTextColor());
        assertEquals("-1.22%", rate.getText().toString());
        assertEquals(green, rate.getCurrentTextColor());
        assertEquals("80.7", text(main, R.id.tv_now_price));
    }

    /** The backend's seeded WTI quotes (its store is private to the replacement). */
    private static JsonObject quotes() {
        return TestApp.<JsonObject>storeField("seed").getAsJsonObject("quotes");
    }

    @Test
    public void aPickedCityShowsOnHomeAndBackingOutChangesNothing() {
        UserMainActivity main = home();
        // Each pick is typed, searched and then chosen from the entry after the letter header,
        // once by Chinese name and once by the pinyin prefix "guangz".
        for (String[] pick : new String[][]{{"上海", "上海"}, {"guangz", "广州"}}) {
            main.findViewById(R.id.address).performClick();
            Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
            CitySelectActivity city = (CitySelectActivity) TestApp.next(main);
            ((EditText) city.findViewById(R.id.et_city)).setText(pick[0]);
            city.findViewById(R.id.btn_search_city).performClick();
            ListView list = city.findViewById(R.id.lv_city);
            assertEquals(2, list.getAdapter().getCount());
            assertFalse("a letter header can't be picked", list.getAdapter().isEnabled(0));
            list.performItemClick(null, 1, 1);
            assertTrue(city.isFinishing());
            // Robolectric doesn't deliver the result on its own, so the picker's result code and
            // intent are handed to home along with the original request.
            shadowOf(main).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
            assertEquals(pick[1], text(main, R.id.address));
        }
        main.findViewById(R.id.down).performClick();
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        CitySelectActivity city = (CitySelectActivity) TestApp.next(main);
        // Backing out of a new picker leaves the city picked last.
        city.onBackPressed();
        shadowOf(main).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广州", text(main, R.id.address));
    }

    private static SearchActivity search() {
        UserMainActivity main = home();
        // The search icon opens the search screen.
        main.findViewById(R.id.img_search).performClick();
        return (SearchActivity) TestApp.next(main);
    }

    @Test
    public void searchListsMatchesAndItsHistoryTagSearchesAgain() {
        SearchActivity search = search();
        EditText box = search.findViewById(R.id.et_city);
        RecyclerView results = search.findViewById(R.id.rv_common);
        // Typing searches without a button press; two diesel products match, and row 1 opens
        // product 4.
        box.setText("柴油");
        TestApp.waitFor(() -> results.getChildCount() == 2);
        assertEquals("[0#国VI柴油, -10#国VI柴油]", titles(results, R.id.tv_title).toString());
        Intent open = clicked(search, results.getChildAt(1));
        assertEquals(ProductDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("4", open.getStringExtra("buy_good_oil_id"));

        // Clearing the box shows the history tags, where the last term appears; tapping it puts
        // the word back and searches again.
        search.findViewById(R.id.imagebtn_clean).performClick();
        View tags = search.findViewById(R.id.id_flowlayout);
        TestApp.waitFor(() -> tags.getVisibility() == View.VISIBLE && TestApp.texts(tags).contains("柴油"));
        View tag = ((ViewGroup) tags).getChildAt(TestApp.texts(tags).indexOf("柴油"));
        tag.performClick();
        assertEquals("柴油", box.getText().toString());
        TestApp.waitFor(() -> results.getVisibility() == View.VISIBLE && results.getChildCount() == 2);
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyTextAndDeletedHistoryIsGone() {
        SearchActivity search = search();
        EditText box = search.findViewById(R.id.et_city);
        View empty = search.findViewById(R.id.tv_search_empty);
        // A term with no match shows the empty text and hides the results list.
        box.setText("航空煤油");
        TestApp.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.findViewById(R.id.rv_common).getVisibility());

        // An emptied box shows the history, including that term.
        box.setText("");
        View tags = search.findViewById(R.id.id_flowlayout);
        TestApp.waitFor(() -> TestApp.texts(tags).contains("航空煤油"));
        // Deleting the history clears both the tags and the server's copy.
        search.findViewById(R.id.iv_delete_search_history).performClick();
        TestApp.waitFor(() -> TestApp.texts(tags).isEmpty());
        assertTrue(TestApp.call(ApiHelper.getInstance().getHomeSearchHistory(null)).data.isEmpty());
    }

    @Test
    public void aHomeSectionListsItsProductsUnderItsTitleAndARowOpensItsProduct() {
        UserMainActivity main = home();
        // The hot section shows its title and three products; row 1 opens product 3, and the
        // request button on row 2 opens product 8.
        main.findViewById(R.id.mHot).performClick();
        ProductActivity hot = (ProductActivity) TestApp.next(main);
        RecyclerView list = hot.findViewById(R.id.mRecyclerView);
        TestApp.waitFor(() -> list.getChildCount() > 0);
        assertTrue(TestApp.allText(hot).contains("今日爆款"));
        assertEquals("[92#国VI汽油, 0#国VI柴油, 98#国VI汽油]", titles(list, R.id.title).toString());
        assertEquals("3", clicked(hot, TestApp.row(list, 1)).getStringExtra("buy_good_oil_id"));
        assertEquals("8", clicked(hot, TestApp.row(list, 2).findViewById(R.id.tv_request)).getStringExtra("buy_good_oil_id"));

        // The all-products section loads all eight seeded goods, and row 6 opens product 7.
        main.findViewById(R.id.mProduct).performClick();
        ProductActivity all = (ProductActivity) TestApp.next(main);
        RecyclerView products = all.findViewById(R.id.mRecyclerView);
        TestApp.waitFor(() -> products.getAdapter().getItemCount() == 8);
        assertTrue(TestApp.allText(all).contains("产品"));
        assertEquals("7", clicked(all, TestApp.row(products, 6)).getStringExtra("buy_good_oil_id"));
        // A load more past the last product and a refresh both leave eight rows.
        TestApp.pull(all.findViewById(R.id.refreshLayout), products, false);
        assertEquals("load more past the end keeps the list", 8, products.getAdapter().getItemCount());
        TestApp.pull(all.findViewById(R.id.refreshLayout), products, true);
        assertEquals("a refresh replaces the pages", 8, products.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreOfProductsIsAskedForAgainByTheNextOne() {
        // Four copies of the first goods, with ids 90 to 93, bring the list to twelve, so page 1
        // shows ten and page 2 shows two.
        List<JsonObject> goods = TestApp.storeField("goods"), added = new ArrayList<>();
        synchronized (TestApp.backendStore()) {
            for (int i = 0; i < 4; i++) {
                JsonObject g = goods.get(i).deepCopy();
                g.addProperty("id", String.valueOf(90 + i));
                added.add(g);
            }
            goods.addAll(added);
        }
        try {
            ProductActivity all = TestApp.start(ProductActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ProductActivity.class).putExtra("product_title", "产品").putExtra("product_type", "3"));
            RecyclerView products = all.findViewById(R.id.mRecyclerView);
            TestApp.waitFor(() -> products.getAdapter().getItemCount() == 10);
            // The next "today" request fails, leaving ten rows, and the load more after it asks
            // for page 2 again and reaches twelve.
            TestApp.backend().failNext("today");
            TestApp.pull(all.findViewById(R.id.refreshLayout), products, false);
            assertEquals(10, products.getAdapter().getItemCount());
            TestApp.pull(all.findViewById(R.id.refreshLayout), products, false);
            assertEquals("the failed page 2 comes on the next try", 12, products.getAdapter().getItemCount());
        } finally {
            // Removes the copies so other tests see the seeded goods.
            synchronized (TestApp.backendStore()) {
                goods.removeAll(added);
            }
        }
    }

    static List<String> titles(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Reads only attached child views, so it covers just the rows laid out on screen, not
        // every adapter position.
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void productDetailsShowTheProductItsImagesRecommendationsAndSeller() {
        UserMainActivity main = home();
        ((RecyclerView) main.findViewById(R.id.mHotRecyclerView)).getChildAt(0).performClick();
        // The first hot row opens product 1, which must show four recommendations.
        ProductDetailsActivity detail = (ProductDetailsActivity) TestApp.next(main);
        RecyclerView recommended = detail.findViewById(R.id.mRecyclerView);
        TestApp.waitFor(() -> recommended.getChildCount() == 4);
        // Product 1's details, read through the API, supply the stock amount, notice and image URL
        // that the screen must show.
        BuyProductDetailBean.DataBean stored = TestApp.call(ApiHelper.getInstance().getGoodOilProductDetail("detail", "1", "0")).data;
        String shown = TestApp.allText(detail);
        for (String s : new String[]{"92#国VI汽油", "7850", "上海外高桥油库", "现货量", "当日提货", stored.xh_num + "吨", stored.notice}) {
            assertTrue(s, shown.contains(s));
        }
        // Recommendation row 0 opens product 2, image row 1 opens the enlarged image at that
        // image's URL, and the spec link opens the spec picture; each target screen is started
        // once to check it opens with its intent.
        assertEquals("2", clicked(detail, recommended.getChildAt(0)).getStringExtra("buy_good_oil_id"));
        Intent image = clicked(detail, ((RecyclerView) detail.findViewById(R.id.rv_detail_product)).getChildAt(1));
        assertEquals(EnlargeImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(stored.goods_img.get(1).imgurl, image.getStringExtra("urlImage"));
        TestApp.start(EnlargeImageActivity.class, image);
        Intent spec = clicked(detail, detail.findViewById(R.id.tv_target));
        assertTrue(spec.getStringExtra("product_target").endsWith("/img/spec1.png"));
        TestApp.start(ProductTargetActivity.class, spec);
        // The seller's phone is dialled.
        assertDials("021-58661234", clicked(detail, detail.findViewById(R.id.iv_call_phone)));

        // For product 6, the call tap only gives the empty-number toast and starts nothing.
        ProductDetailsActivity noPhone = TestApp.start(ProductDetailsActivity.class,
                new Intent(detail, ProductDetailsActivity.class).putExtra("buy_good_oil_id", "6"));
        TestApp.waitFor(() -> TestApp.allText(noPhone).contains("380CST燃料油"));
        noPhone.findViewById(R.id.iv_call_phone).performClick();
        assertEquals("号码为空", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(noPhone).getNextStartedActivity());
    }
}
