/*
 * Robolectric tests drive the news, video, oil-circle and market screens against the backend that
 * TestApp.backend() provides, then check what the lists, text views, toasts and started activities
 * show. Lists are read through their BaseQuickAdapter data. Tests that add posts or change seed
 * prices put the backend store back afterwards, so later tests see the data as seeded. Replies
 * arrive asynchronously, so most steps poll with TestApp.waitFor instead of asserting at once; one
 * test holds IO work in a list to choose the order in which two replies land. The market tests
 * read chart points by reflection and count updateData broadcasts to observe ticks.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ralvefen.interstellaroil.activity.EnlargeImageActivity;
import com.ralvefen.interstellaroil.activity.HeadlineActivity;
import com.ralvefen.interstellaroil.activity.HeadlineItemDetailActivity;
import com.ralvefen.interstellaroil.activity.MainListInfoCustomActivity;
import com.ralvefen.interstellaroil.activity.MarketDetailActivity;
import com.ralvefen.interstellaroil.activity.OilRingDetailActivity;
import com.ralvefen.interstellaroil.activity.ReleaseOilRingActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.adapter.KChartAdapter;
import com.ralvefen.interstellaroil.bean.BuyOilBean;
import com.ralvefen.interstellaroil.bean.HeadLineBean;
import com.ralvefen.interstellaroil.bean.MarketHistoryDataBean.DataBean.OnedayBean;
import com.ralvefen.interstellaroil.fragment.InformationFragment;
import com.ralvefen.interstellaroil.fragment.MarketFragment;
import com.ralvefen.interstellaroil.fragment.MarketShowFragment;
import com.ralvefen.interstellaroil.fragment.MarketTimeShareFragment;
import com.ralvefen.interstellaroil.fragment.OilRingFragment;
import com.ralvefen.interstellaroil.fragment.VideoFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.utils.DataHelper;
import com.github.tifezh.kchartlib.chart.formatter.DateFormatter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.yyydjk.library.BannerLayout;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ralvefen.interstellaroil.TestApp.fetch;
import static com.ralvefen.interstellaroil.TestApp.fragment;
import static com.ralvefen.interstellaroil.TestApp.fragments;
import static com.ralvefen.interstellaroil.TestApp.pick;
import static com.ralvefen.interstellaroil.TestApp.picture;
import static com.ralvefen.interstellaroil.TestApp.pull;
import static com.ralvefen.interstellaroil.TestApp.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: news (J18), videos (J19), the oil circle (J20–J22) and the market (J23). */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    @Before
    public void setUp() {
        // Runs before each test so the backend is up; later calls to TestApp.backend() reach it
        // for failNext and baseUrl.
        TestApp.backend();
    }

    // ---- helpers

    static RecyclerView list(Fragment f, int id) {
        // The fragment must already have its view, or getView() is null and this throws.
        return f.getView().findViewById(id);
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(RecyclerView rv) {
        // The row type T is chosen by the caller, as in
        // NewsJobsTest.<HeadLineBean.DataBean>data(rv); the unchecked cast means a wrong T fails
        // only when an element is used.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    /** Drops the backend's posts whose title starts with this, so that later tests find the circle as seeded. */
    static void dropPosts(String prefix) {
        // Holds the store's lock while removing, the same lock setTruckStatus in OrderJobsTest
        // takes, so the list is not changed while another holder of the lock walks it.
        synchronized (TestApp.backendStore()) {
            // Every stored post must have a title, or get("title") returns null and the filter
            // throws.
            TestApp.<List<JsonObject>>storeField("posts").removeIf(p -> p.get("title").getAsString().startsWith(prefix));
        }
    }

    // ---- J18 news

    @Test
    public void newsOpensFromHomeWithBannerListAndAnArticleWhoseHitsTheServerCounts() {
        // Starts from the home screen so the test covers the entry button as well as the news
        // screen.
        Activity home = TestApp.start(UserMainActivity.class);
        home.findViewById(R.id.headline).performClick();
        HeadlineActivity news = (HeadlineActivity) TestApp.next(home);
        BannerLayout banner = news.findViewById(R.id.BLayout);
        // The banner's first child is its ViewPager; two pages means both banner items arrived.
        TestApp.waitFor(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2);
        RecyclerView rv = list(fragment(news, InformationFragment.class), R.id.rv_head);
        // A first page holds 10 rows.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        List<HeadLineBean.DataBean> rows = data(rv);
        // allText joins the screen's texts with "|", so this checks that the first row shows its
        // title, a read label and its hit count right before the second row's title.
        assertTrue(TestApp.allText(news).contains(rows.get(0).title + "|阅读|" + rows.get(0).hits + "|" + rows.get(1).title));

        // Hits come as a string, so they are parsed to predict the counts after each opening.
        int hits = Integer.parseInt(rows.get(1).hits);
        // The article is opened twice to show that each opening is counted by the server: with 5
        // stored hits the first opening shows 6 and the second 7.
        for (int open = 1; open <= 2; open++) {
            TestApp.row(rv, 1).performClick();
            Activity article = TestApp.next(news);
            assertTrue(article instanceof HeadlineItemDetailActivity);
            TextView hitsTv = article.findViewById(R.id.tv_hits);
            TestApp.waitFor(() -> hitsTv.getText().length() > 0);
            assertEquals((hits + open) + "人浏览", hitsTv.getText().toString());
            assertEquals(rows.get(1).title, ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
            // The body reaches the WebView through loadDataWithBaseURL; the check wants a style
            // block placed before the HTML paragraphs.
            String html = shadowOf((WebView) article.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
            assertTrue(html, html.startsWith("<style>") && html.contains("<p>"));
        }
    }

    @Test
    public void newsOpenedForTheOilCircleShowsItsTab() {
        // The releaseOil extra makes the screen open on pager page 1 instead of page 0.
        HeadlineActivity news = TestApp.start(HeadlineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HeadlineActivity.class).putExtra("releaseOil", true));
        assertEquals(1, ((ViewPager) news.findViewById(R.id.vp_head)).getCurrentItem());
        // The pages' replies are let in, so none reaches the next test.
        TestApp.waitFor(() -> list(fragment(news, OilRingFragment.class), R.id.rv_head).getAdapter().getItemCount() > 0
                && list(fragment(news, InformationFragment.class), R.id.rv_head).getAdapter().getItemCount() > 0
                && TestApp.text(fragment(news, MarketFragment.class).getView(), R.id.tv_now_price).length() > 0);
        // Runs what is still queued so that nothing is left over for the next test.
        TestApp.settle();
    }

    @Test
    public void newsSearchFiltersAsYouTypeAndPagingAppendsOrReplaces() {
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        InformationFragment f = fragment(news, InformationFragment.class);
        RecyclerView rv = list(f, R.id.rv_head);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);

        ((EditText) f.getView().findViewById(R.id.et_search)).setText(" 油价");
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        for (HeadLineBean.DataBean b : NewsJobsTest.<HeadLineBean.DataBean>data(rv)) assertTrue(b.title.contains("油价"));
        // pull with false drags up to load more; with true it pulls down to refresh.
        pull(f.getView().findViewById(R.id.swipeRefreshLayout_headline), rv, false);
        TestApp.settle();
        // Load-more must search with the same word; with only three matches the count stays at 3.
        assertEquals("load more keeps the search word", 3, rv.getAdapter().getItemCount());

        f.getView().findViewById(R.id.iv_search_clear).performClick();
        // Clearing the word brings back the unfiltered first page of 10.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        pull(f.getView().findViewById(R.id.swipeRefreshLayout_headline), rv, false);
        // The second page adds 2 rows, so 12 headlines exist in all.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 12);
        pull(f.getView().findViewById(R.id.swipeRefreshLayout_headline), rv, true);
        // A refresh replaces the list with the first page instead of appending to it.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void newsLoadMoreAsksAgainForAFailedPageAndAnAnswerOvertakenByASearchIsDropped() {
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        InformationFragment f = fragment(news, InformationFragment.class);
        RecyclerView rv = list(f, R.id.rv_head);
        View layout = f.getView().findViewById(R.id.swipeRefreshLayout_headline);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Only the next headline call fails: the first load-more gets the error and the second
        // must ask for page 2 again, giving 10 + 2 = 12.
        TestApp.backend().failNext("headline");
        pull(layout, rv, false);
        pull(layout, rv, false);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 12);

        // a load-more still on its way when a word is typed, answered after the search
        List<Runnable> held = new ArrayList<>();
        // The IO scheduler now stores each task in held without running it, so the test decides
        // when each request completes.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.from(held::add));
        try {
            // Scrolling to the last row lets the upward drag start a load-more.
            rv.scrollToPosition(11);
            TestApp.settle();
            TestApp.drag(layout, -400);
            // The one held task is the load-more request.
            TestApp.waitFor(() -> held.size() == 1);
            ((EditText) f.getView().findViewById(R.id.et_search)).setText("油价");
            // Typing queued the search as the second task; running it before the load-more makes
            // the page answer arrive after the search result, and that page must not be appended.
            held.get(1).run();
            held.get(0).run();
        } finally {
            // Resetting in finally gives later code the normal IO scheduler even if a step above
            // throws.
            RxJavaPlugins.reset();
        }
        // The list must settle on the three search matches and keep them after everything queued
        // has run.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        TestApp.settle();
        assertEquals(3, rv.getAdapter().getItemCount());
    }

    @Test
    public void recreatedNewsScreenKeepsTheNewsCategory() {
        ActivityController<HeadlineActivity> c = Robolectric.buildActivity(HeadlineActivity.class).setup();
        TestApp.waitFor(() -> list(fragment(c.get(), InformationFragment.class), R.id.rv_head).getAdapter().getItemCount() == 10);
        // Recreating the activity must rebuild the news page with the same category, so the first
        // page of 10 loads again.
        c.recreate();
        RecyclerView rv = list(fragment(c.get(), InformationFragment.class), R.id.rv_head);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        // Takes the controller down so the screen's work ends with this test.
        c.pause().stop().destroy();
    }

    // ---- J19 videos

    @Test
    public void videoOpensThePlayerWithItsAddressAndAnEmptyAddressGivesTheMessage() {
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        VideoFragment f = fragment(news, VideoFragment.class);
        RecyclerView rv = list(f, R.id.rv_head);
        // At least two videos are needed: one with an address and the one found by the search
        // below.
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        HeadLineBean.DataBean first = NewsJobsTest.<HeadLineBean.DataBean>data(rv).get(0);
        TestApp.row(rv, 0).performClick();
        Activity player = TestApp.next(news);
        assertTrue(player instanceof MainListInfoCustomActivity);
        TestApp.waitFor(() -> TestApp.allText(player).contains(first.title));
        // The player shows an address built from the backend base URL with "App/" removed and the
        // media path added.
        assertTrue(TestApp.allText(player), TestApp.allText(player).contains(TestApp.backend().baseUrl().replace("App/", "") + "media/video1.mp4"));
        player.onBackPressed();
        // Leaving the player with back sets RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        ((EditText) f.getView().findViewById(R.id.et_search)).setText("直播");
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        TestApp.row(rv, 0).performClick();
        // Takes the started activity off the queue so it is not mistaken for a later one.
        TestApp.next(news);
        TestApp.waitFor(() -> "播放的视频地址为空".equals(toast()));
    }

    @Test
    public void videoSearchWordStaysWhenTheListIsPulledToRefresh() {
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        VideoFragment f = fragment(news, VideoFragment.class);
        RecyclerView rv = list(f, R.id.rv_head);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        ((EditText) f.getView().findViewById(R.id.et_search)).setText("直播");
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // A pull-down refresh must search with the word still typed, so the single match stays.
        pull(f.getView().findViewById(R.id.swipeRefreshLayout_headline), rv, true);
        TestApp.settle();
        assertEquals("the refresh keeps the search word", 1, rv.getAdapter().getItemCount());
    }

    // ---- J20–J22 the oil circle

    @Test
    public void oilCircleLoadsAFailedPageAgainAndItsRefreshBroadcastShowsTheNewPostFirst() {
        // A logged-in user is needed before posts can be released.
        TestApp.loginAs("13945670003", 0);
        ApiHelper api = ApiHelper.getInstance();
        // Eleven posts on top of the seed make sure the circle has more than one page of 10.
        for (int i = 1; i <= 11; i++) {
            TestApp.call(api.releaseOilCircle("reportCircle", "内容", "翻页帖" + i, new ArrayList<String>()));
        }
        try {
            oilCirclePages(api);
        } finally {
            // Runs even when the checks fail, so the page posts never reach later tests.
            dropPosts("翻页");
        }
    }

    private void oilCirclePages(ApiHelper api) {
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        OilRingFragment f = fragment(news, OilRingFragment.class);
        RecyclerView rv = list(f, R.id.rv_head);
        View layout = f.getView().findViewById(R.id.refreshLayout_oil_list);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 10);
        TestApp.backend().failNext("circle");
        // The failed call leaves the list at its first 10 rows.
        pull(layout, rv, false); // the spinner stops after the failure
        assertEquals(10, rv.getAdapter().getItemCount());
        pull(layout, rv, false);
        // Row 10 is the first row of page 2; comparing it with page 2 fetched straight from the
        // API shows the retry asked for the page that failed, not page 3.
        assertEquals("the failed page comes next", TestApp.call(api.getOilList("circle", 2, 10)).data.get(0).id,
                NewsJobsTest.<BuyOilBean.DataBean>data(rv).get(10).id);

        TestApp.call(api.releaseOilCircle("reportCircle", "内容", "翻页后的新帖", new ArrayList<String>()));
        // The refresh_oil broadcast reloads the circle from page 1, so the new post comes first
        // and the list shrinks back to 10 rows.
        news.sendBroadcast(new Intent("refresh_oil"));
        TestApp.waitFor(() -> "翻页后的新帖".equals(NewsJobsTest.<BuyOilBean.DataBean>data(rv).get(0).title));
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void oilCircleShowsPostsWhosePictureOpensFullScreenAndWhoseDetailHasTheReplies() {
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        OilRingFragment f = fragment(news, OilRingFragment.class);
        RecyclerView rv = list(f, R.id.rv_head);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() >= 2);
        List<BuyOilBean.DataBean> posts = data(rv);
        int at = 0;
        while (!"今天柴油价格怎么样？".equals(posts.get(at).title)) at++;
        View post = TestApp.row(rv, at);
        assertTrue(TestApp.texts(post).containsAll(Arrays.asList("老张", "今天柴油价格怎么样？", "回复(1)")));
        RecyclerView pics = post.findViewById(R.id.rv_oil_item);
        // The seeded post has two pictures, shown in a nested list inside its row.
        assertEquals(2, pics.getAdapter().getItemCount());
        TestApp.row(pics, 1).performClick();
        Activity big = TestApp.next(news);
        assertTrue(big instanceof EnlargeImageActivity);
        // Tapping the second picture passes that picture's address as the urlImage extra.
        assertTrue(big.getIntent().getStringExtra("urlImage").endsWith("/img/post1-b.png"));

        // Tapping the row outside the pictures opens the post's detail.
        post.performClick();
        Activity detail = TestApp.next(news);
        assertTrue(detail instanceof OilRingDetailActivity);
        TestApp.waitFor(() -> TestApp.allText(detail).contains("全部回复(1)"));
        RecyclerView replies = detail.findViewById(R.id.rv_reply);
        assertEquals(1, replies.getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_oil_item)).getAdapter().getItemCount());
    }

    /**
     * Opens the circle, finds the post by title, taps it and waits until the detail shows that
     * title; the post must already be in the first page.
     */
    private OilRingDetailActivity openPost(String title) {
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        RecyclerView rv = list(fragment(news, OilRingFragment.class), R.id.rv_head);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        List<BuyOilBean.DataBean> posts = data(rv);
        int at = 0;
        while (!title.equals(posts.get(at).title)) at++;
        TestApp.row(rv, at).performClick();
        OilRingDetailActivity detail = (OilRingDetailActivity) TestApp.next(news);
        TestApp.waitFor(() -> TestApp.allText(detail).contains(title));
        return detail;
    }

    @Test
    public void commentIsStoredAndShownUnderThePost() {
        TestApp.loginAs("13945670001", 0);
        TestApp.call(ApiHelper.getInstance().releaseOilCircle("reportCircle", "有货的联系", "求购柴油", new ArrayList<String>()));
        // The post is released just before, so the detail starts with no replies.
        OilRingDetailActivity detail = openPost("求购柴油");
        EditText box = detail.findViewById(R.id.edt_comment);
        box.setText("好");
        detail.findViewById(R.id.btn_send).performClick();
        TestApp.waitFor(() -> TestApp.allText(detail).contains("全部回复(1)"));
        assertEquals("评论成功", toast());
        // The input box is emptied once the comment is sent.
        assertEquals("", box.getText().toString());
        RecyclerView replies = detail.findViewById(R.id.rv_reply);
        assertTrue(TestApp.texts(TestApp.row(replies, 0)).contains("好"));
    }

    @Test
    public void commentWhenLoggedOutAsksToLogInAndStoresNothing() {
        // setUp logs nobody in, so sending has to ask for a login.
        OilRingDetailActivity detail = openPost("燃料油库存充足");
        ((EditText) detail.findViewById(R.id.edt_comment)).setText("好");
        detail.findViewById(R.id.btn_send).performClick();
        TestApp.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestApp.assertLoginAsked(detail);
        assertTrue(TestApp.allText(detail).contains("全部回复(0)"));
        // The post id arrives as a string extra; the backend is asked directly to confirm no
        // comment was stored.
        int id = Integer.parseInt(detail.getIntent().getStringExtra("oilRing_id"));
        assertEquals(0, TestApp.call(ApiHelper.getInstance().getOilListDetail("circleDetail", id)).data.comments.size());
    }

    @Test
    public void publishedPostWithTwoPhotosIsStoredAndTheCircleShowsIt() throws IOException {
        TestApp.loginAs("13945670002", 0);
        HeadlineActivity news = TestApp.start(HeadlineActivity.class);
        RecyclerView rv = list(fragment(news, OilRingFragment.class), R.id.rv_head);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        news.findViewById(R.id.iv_release_oil).performClick();
        ReleaseOilRingActivity release = (ReleaseOilRingActivity) TestApp.next(news);
        ((EditText) release.findViewById(R.id.title_et)).setText("求购 95#汽油");
        ((EditText) release.findViewById(R.id.release_content_et)).setText("上海港，20吨，价格面议");
        RecyclerView photos = release.findViewById(R.id.select_photo_rv);
        TestApp.row(photos, 0).performClick();
        // The files get distinct byte sizes, 300 and 500, so the stored images can be matched back
        // to them by length.
        File a = picture("a.jpg", 300), b = picture("b.jpg", 500);
        // pick answers the picker request the screen started, whose request code must be 1002.
        assertEquals(1002, pick(release, a, b).requestCode);
        TestApp.settle();
        // The photo list shows the picked photos followed by one cell for adding more.
        assertEquals("two photos and the add cell", 3, photos.getAdapter().getItemCount());

        release.findViewById(R.id.release_btn).performClick();
        // The screen finishes once the release has been accepted.
        TestApp.waitFor(release::isFinishing);
        assertEquals("发布成功", toast());
        // The new post is shown first in the circle.
        TestApp.waitFor(() -> "求购 95#汽油".equals(NewsJobsTest.<BuyOilBean.DataBean>data(rv).get(0).title));
        BuyOilBean.DataBean shown = NewsJobsTest.<BuyOilBean.DataBean>data(rv).get(0);
        assertEquals("上海港，20吨，价格面议", shown.content);
        assertEquals(2, shown.pic.size());
        assertEquals(300, fetch(shown.pic.get(0).imgurl).length);
        assertEquals(500, fetch(shown.pic.get(1).imgurl).length);
    }

    @Test
    public void aPostKeepsAtMostThreePhotosWhenMoreArePickedAgain() throws IOException {
        TestApp.loginAs("13945670003", 0);
        ReleaseOilRingActivity release = TestApp.start(ReleaseOilRingActivity.class);
        ((EditText) release.findViewById(R.id.title_et)).setText("求购 0#柴油");
        RecyclerView photos = release.findViewById(R.id.select_photo_rv);
        // Position 0 is the add cell while no photo is picked.
        TestApp.row(photos, 0).performClick();
        pick(release, picture("c.jpg", 100), picture("d.jpg", 200));
        TestApp.settle();
        // After two photos the add cell is at position 2.
        TestApp.row(photos, 2).performClick();
        pick(release, picture("e.jpg", 400), picture("f.jpg", 600));
        TestApp.settle();
        release.findViewById(R.id.release_btn).performClick();
        TestApp.waitFor(release::isFinishing);
        BuyOilBean.DataBean posted = TestApp.call(ApiHelper.getInstance().getOilList("circle", 1, 10)).data.get(0);
        assertEquals("求购 0#柴油", posted.title);
        // Four photos were picked in two rounds; three are kept, and the third stored one is the
        // 400-byte file, so the 600-byte one is left out.
        assertEquals(3, posted.pic.size());
        assertEquals(400, fetch(posted.pic.get(2).imgurl).length);
    }

    // ---- J23 the market

    /** The points a chart page shows. */
    private static KChartAdapter chart(Fragment page) {
        // Reads the private mAdapter field of the chart page; a missing field or failed access
        // becomes an AssertionError that fails the test.
        try {
            Field f = page.getClass().getDeclaredField("mAdapter");
            f.setAccessible(true);
            return (KChartAdapter) f.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Points shown per chart type: 分时 1, 30分钟 6, 日K 9, 周K 7, 月K 8. */
    private static int[] charts(FragmentActivity market) {
        // A type with no page keeps 0 in its slot, so the callers' checks for "every count above
        // 0" also catch a missing page.
        int[] types = {1, 6, 9, 7, 8}, out = new int[5];
        List<Fragment> all = new ArrayList<>(fragments(market, MarketTimeShareFragment.class));
        all.addAll(fragments(market, MarketShowFragment.class));
        for (Fragment f : all) {
            // Each page learns its chart type from the market_type argument.
            int type = f.getArguments().getInt("market_type");
            for (int i = 0; i < 5; i++) if (types[i] == type) out[i] = chart(f).getCount();
        }
        return out;
    }

    /**
     * Expected point counts in the slot order of charts(): types 1, 6, 9, 7 and 8.
     */
    private static final int[] CHART_POINTS = {72, 12, 161, 33, 8};

    @Test
    public void marketOpensFromHomeWithTheQuoteAndEveryChartTypeComputed() {
        Activity home = TestApp.start(UserMainActivity.class);
        home.findViewById(R.id.llayout_market).performClick();
        // Builds a controller from the intent home started, so the test can take the screen
        // through its lifecycle and shut it down at the end.
        ActivityController<MarketDetailActivity> c = Robolectric.buildActivity(MarketDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        MarketDetailActivity market = c.get();
        TextView price = market.findViewById(R.id.tv_now_price);
        TestApp.waitFor(() -> price.getText().length() > 0 && Arrays.stream(charts(market)).allMatch(n -> n > 0));
        String all = TestApp.allText(market);
        // The change is worked from the previous close: 82.83 - 81.70 = +1.13, and 1.13 / 81.70 is
        // about 1.38%.
        assertTrue(all, all.contains("82.83|+1.13|+1.38%|更新于 05:55:00|今开|82.02|昨收|81.70|最高|83.26|最低|82.02"));
        assertArrayEquals(CHART_POINTS, charts(market));
        for (MarketShowFragment k : fragments(market, MarketShowFragment.class)) {
            KChartAdapter points = chart(k);
            int n = points.getCount();
            float sum = 0;
            // Adds the close prices of the last five points to check the stored MA5 of the last
            // point.
            for (int i = n - 5; i < n; i++) sum += ((OnedayBean) points.getItem(i)).getClosePrice();
            assertEquals("MA5 of the last K", sum / 5, ((OnedayBean) points.getItem(n - 1)).MA5Price, 1e-4);
            DateFormatter axis = new DateFormatter();
            assertEquals("2024/01/02", axis.format(points.getDate(0)));
            // The first point's date is checked exactly; the last only by its month prefix.
            assertTrue(axis.format(points.getDate(n - 1)).startsWith("2024/08/"));
        }
        c.pause().stop().destroy();
    }

    private static long updates() {
        // Counts every updateData broadcast the application has sent so far, as recorded by
        // Robolectric; a tick shows as the count going up.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "updateData".equals(i.getAction())).count();
    }

    @Test
    public void marketRefreshesTheQuoteAndChartsEveryTickWithoutAddingPoints() {
        ActivityController<MarketDetailActivity> c = Robolectric.buildActivity(MarketDetailActivity.class).setup();
        MarketDetailActivity market = c.get();
        TextView price = market.findViewById(R.id.tv_now_price);
        TestApp.waitFor(() -> Arrays.equals(CHART_POINTS, charts(market)));
        // Five receivers means each of the five chart pages listens once.
        assertEquals(5, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("updateData")).size());
        // Clearing the price lets the wait see it filled in again by a tick.
        price.setText("");
        long ticks = updates();
        // Waits up to 20000 ms for a tick to arrive.
        TestApp.waitFor(() -> updates() > ticks && price.getText().length() > 0, 20000);
        TestApp.settle();
        // After a tick the counts equal the full history, not the history plus new points.
        assertArrayEquals("the whole history replaces the points", CHART_POINTS, charts(market));
        c.pause().stop().destroy();
    }

    @Test
    public void marketTabShowsAFallWithASingleMinusSign() {
        // Reads the seeded intraday prices straight from the store to change the last quote.
        JsonArray prices = TestApp.<JsonObject>storeField("seed").getAsJsonObject("quotes").getAsJsonObject("intraday").getAsJsonArray("prices");
        JsonPrimitive last = prices.get(prices.size() - 1).getAsJsonPrimitive();
        // With the previous close of 81.70 this gives 80.70 - 81.70 = -1.00, and -1.00 / 81.70 is
        // about -1.22%.
        prices.set(prices.size() - 1, new JsonPrimitive(80.70));
        try {
            HeadlineActivity news = TestApp.start(HeadlineActivity.class);
            View market = fragment(news, MarketFragment.class).getView();
            TestApp.waitFor(() -> TestApp.text(market, R.id.tv_diff_rate).length() > 0);
            // The sign must appear once, as "-1.00" and not "--1.00".
            assertEquals("-1.00|-1.22%", TestApp.text(market, R.id.tv_diff_num) + "|" + TestApp.text(market, R.id.tv_diff_rate));
        } finally {
            // Puts the seed price back even if the checks fail.
            prices.set(prices.size() - 1, last);
        }
    }

    @Test
    public void marketStopsTickingWhilePausedAndTicksOnceAfterResuming() throws InterruptedException {
        ActivityController<MarketDetailActivity> c = Robolectric.buildActivity(MarketDetailActivity.class).setup();
        // Ends in a paused state after a full resume, so a timer started on resume must be stopped
        // by pause.
        c.pause().resume().pause();
        long ticks = updates();
        // Real sleeping is used because ticks are counted in real time.
        Thread.sleep(2500);
        assertEquals("no tick while paused", ticks, updates());
        c.resume();
        Thread.sleep(2500);
        // Within 2.5 s of resuming, exactly one updateData broadcast is expected.
        assertEquals(ticks + 1, updates());
        c.pause().stop().destroy();
    }

    @Test
    public void aChartPageWhoseViewIsMadeAgainListensForUpdatesOnce() {
        ActivityController<MarketDetailActivity> c = Robolectric.buildActivity(MarketDetailActivity.class).setup();
        MarketDetailActivity market = c.get();
        TestApp.waitFor(() -> Arrays.equals(CHART_POINTS, charts(market)));
        MarketShowFragment k = fragments(market, MarketShowFragment.class).get(0);
        // Detaching and attaching again destroys and remakes the page's view.
        market.getSupportFragmentManager().beginTransaction().detach(k).commitNow();
        market.getSupportFragmentManager().beginTransaction().attach(k).commitNow();
        // The receiver count stays at five, so making the view again does not register a second
        // receiver.
        assertEquals(5, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("updateData")).size());
        c.pause().stop().destroy();
    }

    @Test
    public void dataHelperComputesTheIndicatorsFromClosePricesOrNowPrices() {
        // Each point's high and low are its close ± 1, and nowPrice is twice the close, so the
        // second pass can be checked against the first.
        float[] closes = {10, 12, 11, 13, 15, 14};
        List<OnedayBean> quotes = new ArrayList<>();
        for (float p : closes) {
            OnedayBean q = new OnedayBean();
            q.closePrice = p;
            q.nowPrice = p * 2;
            q.highPrice = p + 1;
            q.lowPrice = p - 1;
            quotes.add(q);
        }
        DataHelper.calculate(quotes);
        OnedayBean last = quotes.get(5), second = quotes.get(1), third = quotes.get(2);
        assertEquals(13f, last.MA5Price, 1e-5);            // (12+11+13+15+14)/5
        assertEquals(12.5f, last.MA10Price, 1e-5);         // fewer than 10: all six
        // These MACD values use EMA weights 2/13, 2/27 and 2/10: EMA12 = 10 + 2/13 × 2, EMA26 = 10
        // + 2/27 × 2, dea = 0.15954 × 0.2 = 0.03191, macd = 2 × (0.15954 - 0.03191) = 0.25527.
        assertEquals(0.15954f, second.dif, 1e-4);          // EMA12 10.30769 - EMA26 10.14815
        assertEquals(0.03191f, second.dea, 1e-4);
        assertEquals(0.25527f, second.macd, 1e-4);
        assertEquals(11f, second.mb, 1e-5);                // BOLL middle = MA20 of 10, 12
        // The band width uses the sample deviation: for 10 and 12 the squared deviations add up to
        // 2, and dividing by n - 1 = 1 gives sqrt(2).
        assertEquals(11 + 2 * (float) Math.sqrt(2), second.up, 1e-4);
        assertEquals(11 - 2 * (float) Math.sqrt(2), second.dn, 1e-4);
        // With a single point n - 1 is 0, so the band is NaN.
        assertTrue(Float.isNaN(quotes.get(0).up));
        assertEquals(100f, second.rsi1, 1e-3);             // one rise only
        assertEquals(62.5f, third.rsi1, 1e-3);             // rise 2 then fall 1, N = 6
        assertEquals(0f, quotes.get(0).rsi1, 0);
        // Worked values: the first RSV is (10-9)/(11-9) = 50 and K starts there; the second RSV is
        // (12-9)/(13-9) = 75, so K = 2/3 × 50 + 1/3 × 75 = 58.333 and D = 2/3 × 50 + 1/3 × 58.333
        // = 52.778.
        assertEquals(58.333f, second.k, 1e-3);             // RSV 50 then 75, K and D over 3
        assertEquals(52.778f, second.d, 1e-3);
        assertEquals(69.444f, second.j, 1e-3);             // 3K - 2D

        DataHelper.calculate2(quotes);
        assertEquals(26f, last.MA5Price, 1e-5);             // the same from nowPrice = 2 × close
        assertEquals(2 * 0.15954f, second.dif, 1e-4);
        assertEquals(62.5f, third.rsi1, 1e-3);
        // RSV from nowPrice: (20-9)/(11-9) = 550, then (24-9)/(13-9) = 375; K starts at 550, so K
        // = 2/3 × 550 + 1/3 × 375 = 491.667.
        assertEquals(491.667f, second.k, 1e-3);            // RSV of nowPrice: 550 then 375
    }
}
