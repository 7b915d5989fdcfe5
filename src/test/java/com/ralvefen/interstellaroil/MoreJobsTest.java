/*
 * Exercises the screens opened from the Mine tab against the shared test backend. They cover own
 * posts and replies with paging after failures, the share URL and its QR picture, the supplier
 * form's validation order and stored row, the used-car list, the about page, feedback, and the
 * update check plus cache clearing for three roles. Data is usually seeded through ApiHelper calls
 * run by TestApp.call. The screen is then opened with openFromMine, and TestApp.waitFor polls
 * until its asynchronous loads land. Written results are read back from the backend's tables
 * through stored, and row counts are taken before and after because the backend keeps rows across
 * tests.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralvefen.interstellaroil.activity.AboutActivity;
import com.ralvefen.interstellaroil.activity.IdeaActivity;
import com.ralvefen.interstellaroil.activity.ManagerMainActivity;
import com.ralvefen.interstellaroil.activity.MyPostActivity;
import com.ralvefen.interstellaroil.activity.MySharActivity;
import com.ralvefen.interstellaroil.activity.PurchaseMainActivity;
import com.ralvefen.interstellaroil.activity.RuquestBrokerActivity;
import com.ralvefen.interstellaroil.activity.SettingActivity;
import com.ralvefen.interstellaroil.activity.UsedCarListAcivity;
import com.ralvefen.interstellaroil.bean.BuyOilBean;
import com.ralvefen.interstellaroil.fragment.BackPostFragment;
import com.ralvefen.interstellaroil.fragment.MyPostFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;
import com.yyydjk.library.BannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static com.ralvefen.interstellaroil.TestApp.click;
import static com.ralvefen.interstellaroil.TestApp.openFromMine;
import static com.ralvefen.interstellaroil.TestApp.pull;
import static com.ralvefen.interstellaroil.TestApp.toast;
import static com.ralvefen.interstellaroil.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 15: my posts (J32), sharing (J33), supplier application (J34), used cars (J35), about (J36), feedback (J37), updates and cache (J38). */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    /** The rows the backend stored in one of its write-only tables (Store's list of that name). */
    private static List<JsonObject> stored(String table) {
        // The copy is made while holding the store's monitor, so the caller gets a snapshot list
        // that later writes to the table do not change.
        synchronized (TestApp.backendStore()) {
            return new ArrayList<>(TestApp.<List<JsonObject>>storeField(table));
        }
    }

    private static String vipid() {
        // Returns the account id saved by the last login, or an empty string when no login has
        // saved one.
        return PrefUtil.getDefault().getString(Constants.UserInfo.VIPID, "");
    }

    @Test
    public void myPostsAndMyRepliesListWhatThisAccountWrote() {
        TestApp.loginAs("13945670010", 0);
        ApiHelper api = ApiHelper.getInstance();
        // The two posts go straight through the API. The screen lists the newer one first, so row
        // 0 must show the second title.
        for (String title : new String[]{"我的第一帖", "我的第二帖"}) {
            TestApp.call(api.releaseOilCircle("reportCircle", "内容", title, new ArrayList<String>()));
        }
        // Only page 1 of 10 posts is fetched, and each own post found there gets one reply, which
        // gives the replies tab two rows.
        for (BuyOilBean.DataBean p : TestApp.call(api.getOilList("circle", 1, 10)).data) {
            if (p.title.startsWith("我的")) TestApp.call(api.getCommentData(p.id, "顶一下"));
        }
        FragmentActivity posts = (FragmentActivity) openFromMine("13945670010", R.id.mypost);
        assertTrue(posts instanceof MyPostActivity);
        RecyclerView mine = NewsJobsTest.list(TestApp.fragment(posts, MyPostFragment.class), R.id.mRecyclerView);
        RecyclerView replies = NewsJobsTest.list(TestApp.fragment(posts, BackPostFragment.class), R.id.mRecyclerView);
        // Both fragments load on their own, so the wait holds until each list has exactly two
        // rows.
        TestApp.waitFor(() -> NewsJobsTest.data(mine).size() == 2 && NewsJobsTest.data(replies).size() == 2);
        assertTrue(TestApp.texts(TestApp.row(mine, 0)).contains("我的第二帖"));
        assertTrue(TestApp.texts(TestApp.row(mine, 1)).contains("我的第一帖"));
        // In the replies tab, each row shows the replier's display name next to the title of the
        // post it answers. The first post's row also shows the reply text.
        assertTrue(TestApp.texts(TestApp.row(replies, 0)).containsAll(Arrays.asList("用户0010", "我的第一帖", "顶一下")));
        assertTrue(TestApp.texts(TestApp.row(replies, 1)).containsAll(Arrays.asList("用户0010", "我的第二帖")));
    }

    @Test
    public void myPostsLoadAfterAFailedFirstLoadAndAFailedPageIsLoadedAgain() {
        TestApp.loginAs("13945670018", 0);
        // Eleven posts is one more than the page size of 10, so page 2 holds exactly one row and
        // shows whether the right page was fetched.
        for (int i = 1; i <= 11; i++) {
            TestApp.call(ApiHelper.getInstance().releaseOilCircle("reportCircle", "内容", "分页帖" + i, new ArrayList<String>()));
        }
        try {
            myPostPages();
        } finally {
            // The posts are dropped by title prefix even when an assertion fails, so later tests
            // that list circle posts do not see them.
            NewsJobsTest.dropPosts("分页帖");
        }
    }

    private void myPostPages() {
        // The first myCircle request fails, so the screen opens with an empty list, and the
        // pull-down (true) must still load page 1.
        TestApp.backend().failNext("myCircle");
        FragmentActivity posts = (FragmentActivity) openFromMine("13945670018", R.id.mypost);
        MyPostFragment f = TestApp.fragment(posts, MyPostFragment.class);
        RecyclerView mine = NewsJobsTest.list(f, R.id.mRecyclerView);
        View layout = f.getView().findViewById(R.id.refreshLayout);
        // Letting the failed first load finish before pulling keeps its callback from landing on
        // top of the refresh.
        TestApp.settle();
        pull(layout, mine, true);
        TestApp.waitFor(() -> NewsJobsTest.data(mine).size() == 10);
        // The page-2 request fails and leaves 10 rows. The next pull-up must ask for page 2 again
        // rather than page 3, giving 10 + 1 = 11.
        TestApp.backend().failNext("myCircle");
        pull(layout, mine, false);
        assertEquals(10, NewsJobsTest.data(mine).size());
        pull(layout, mine, false);
        assertEquals("the failed page comes next", 11, NewsJobsTest.data(mine).size());
    }

    @Test
    public void aFailedLoadMoreOfMyRepliesBringsItsPageWhenTriedAgain() {
        TestApp.loginAs("13945670011", 0);
        ApiHelper api = ApiHelper.getInstance();
        TestApp.call(api.releaseOilCircle("reportCircle", "内容", "我的帖", new ArrayList<String>()));
        String post = TestApp.call(api.getOilList("circle", 1, 10)).data.get(0).id;
        // Eleven replies to one post fill page 1 with 10 rows and leave 1 for page 2.
        for (int i = 0; i < 11; i++) {
            TestApp.call(api.getCommentData(post, "回复" + i));
        }
        FragmentActivity posts = (FragmentActivity) openFromMine("13945670011", R.id.mypost);
        BackPostFragment f = TestApp.fragment(posts, BackPostFragment.class);
        RecyclerView replies = NewsJobsTest.list(f, R.id.mRecyclerView);
        TestApp.waitFor(() -> NewsJobsTest.data(replies).size() == 10);
        // Same check as for posts: a failed load-more keeps 10 rows, and the retry must bring the
        // missing page, giving 11.
        TestApp.backend().failNext("comment");
        TestApp.pull(f.getView().findViewById(R.id.refreshLayout), replies, false);
        assertEquals(10, NewsJobsTest.data(replies).size());
        TestApp.pull(f.getView().findViewById(R.id.refreshLayout), replies, false);
        assertEquals(11, NewsJobsTest.data(replies).size());
    }

    @Test
    public void shareShowsTheInviteAndSharesToWeChatAndMoments() throws Exception {
        Activity share = openFromMine("13945670011", R.id.myshare);
        assertTrue(share instanceof MySharActivity);
        // shareUrl is private and only set once the share info arrives, so reflection is used to
        // wait for it and read it.
        Field url = MySharActivity.class.getDeclaredField("shareUrl");
        url.setAccessible(true);
        TestApp.waitFor(() -> url.get(share) != null);
        assertTrue(String.valueOf(url.get(share)).endsWith("/share/" + vipid()));
        // The QR picture the server returns is downloaded, converted to RGB pixels and decoded
        // with ZXing. Its text must equal the URL the screen shares.
        BufferedImage qr = ImageIO.read(new ByteArrayInputStream(TestApp.fetch(
                TestApp.call(ApiHelper.getInstance().getShareInfo("share")).data.qrcode)));
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        assertEquals("the invite picture is a QR code of the share URL", url.get(share), new QRCodeReader().decode(new BinaryBitmap(
                new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());
        for (int target : new int[]{R.id.llayout_weixin, R.id.llayouto_pengyouquan}) {
            // Clearing earlier toasts makes toast() report only the toast raised by this click.
            org.robolectric.shadows.ShadowToast.reset();
            click(share, target);
            assertEquals("分享成功", toast());
        }
    }

    @Test
    public void supplierFormChecksEachFieldInOrderThenStoresTheApplicationWithItsLicence() throws IOException {
        Activity form = openFromMine("13945670012", R.id.store);
        assertTrue(form instanceof RuquestBrokerActivity);
        // Each step is a field to type into (0 means none), its text and the toast expected on
        // submit. Filling the fields one at a time walks the checks in order. The contact field
        // first gets "1380", which is too short and fails the format check, and then a full
        // 11-digit number moves the check on to the oil name and then the licence.
        Object[][] steps = {{0, "", "请输入公司名称"}, {R.id.edt_com_name, "星际石化", "请输入姓名"},
                {R.id.edt_name, "王经理", "请输入联系方式"}, {R.id.edt_contacts, "1380", "联系方式格式错误"},
                {R.id.edt_contacts, "13800138000", "请输入油品名称"}, {R.id.edt_oil_name, "0#柴油", "请上传营业执照"}};
        for (Object[] step : steps) {
            if ((int) step[0] != 0) type(form, (int) step[0], (String) step[1]);
            click(form, R.id.txt_commit);
            assertEquals(step[2], toast());
        }
        // The table is shared with other tests, so the row count is taken first and the new row is
        // found by position.
        int before = stored("applications").size();
        click(form, R.id.commit_pic);
        // Tapping the upload area must start an image pick with request code 1002, and the picked
        // licence.jpg is returned to the form.
        assertEquals(1002, TestApp.pick(form, TestApp.picture("licence.jpg", 700)).requestCode);
        click(form, R.id.txt_commit);
        // The form finishes only after a successful submit, so the test waits for that before
        // reading the toast.
        TestApp.waitFor(form::isFinishing);
        assertEquals("提交成功", toast());
        List<JsonObject> rows = stored("applications");
        assertEquals(before + 1, rows.size());
        JsonObject a = rows.get(rows.size() - 1);
        assertEquals(Arrays.asList("星际石化", "王经理", "13800138000", "0#柴油", vipid()), Arrays.asList(a.get("sup_company").getAsString(),
                a.get("sup_name").getAsString(), a.get("mobile").getAsString(), a.get("sup_oil_name").getAsString(), a.get("vipid").getAsString()));
        // The licence is stored as a path or address ending with the picked file name.
        assertTrue(a.get("license").getAsString().endsWith("licence.jpg"));
    }

    @Test
    public void usedCarsListTheDriversAssignedToThisAccountsTruckRequests() {
        // A role-2 login first learns its vipid. Then a role-0 user makes that account its agent
        // and posts two truck requests, whose ids come back in data.
        TestApp.loginAs("13945670013", 2);
        String broker = vipid();
        TestApp.loginAs("13945670014", 0);
        ApiHelper api = ApiHelper.getInstance();
        TestApp.call(api.replaceAgent(broker));
        String first = TestApp.call(api.findCar("1", "上海港", "宁波", 1, "王五", "13800138001", "2024-09-01")).data;
        String second = TestApp.call(api.findCar("1", "上海港", "南京", 2, "王五", "13800138001", "2024-09-02")).data;
        // Back as the agent, each request gets its own driver with a truck type of "1" or "2".
        TestApp.loginAs("13945670013", 2);
        TestApp.call(ApiHelper.getInstance().addDriver("addIn", "张师傅", "沪A12345", "1", "13900000001", "3500", first));
        TestApp.call(ApiHelper.getInstance().addDriver("addIn", "李师傅", "苏B67890", "2", "13900000002", "2800", second));

        // The list is opened as the requesting user. Each row must show its driver's name, plate,
        // phone and truck type as text.
        Activity cars = openFromMine("13945670014", R.id.usedcar);
        assertTrue(cars instanceof UsedCarListAcivity);
        RecyclerView rv = cars.findViewById(R.id.usedcar_rv);
        TestApp.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        List<String> shown = new ArrayList<>(TestApp.texts(TestApp.row(rv, 0)));
        shown.addAll(TestApp.texts(TestApp.row(rv, 1)));
        // The two rows' texts are merged and checked with containsAll, so the test does not depend
        // on row order.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李师傅", "苏B67890", "13900000002", "厢式货车",
                "张师傅", "沪A12345", "13900000001", "油罐车")));
    }

    @Test
    public void aboutShowsTheServersTextAndBanner() {
        Activity about = openFromMine("13945670015", R.id.about);
        assertTrue(about instanceof AboutActivity);
        TextView content = about.findViewById(R.id.content);
        // The text arrives asynchronously, so the test waits until the label is non-empty.
        TestApp.waitFor(() -> content.getText().length() > 0);
        assertTrue(content.getText().toString().startsWith("     我们是一家专注于成品油交易"));
        // The BannerLayout's first child is its ViewPager, and the server sends two banner
        // pictures.
        ViewPager pages = (ViewPager) ((BannerLayout) about.findViewById(R.id.BLayout)).getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndStoredOtherwise() {
        Activity settings = openFromMine("13945670016", R.id.setting);
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.idea);
        Activity idea = TestApp.next(settings);
        assertTrue(idea instanceof IdeaActivity);
        int before = stored("feedback").size();
        click(idea, R.id.btn_commit);
        // An empty submit is refused with a toast.
        assertEquals("内容不能为空", toast());
        // Settling runs any queued work, so a request sent by mistake would already show up in the
        // count below.
        TestApp.settle();
        assertEquals(before, stored("feedback").size());
        type(idea, R.id.editText2, "建议增加夜间模式");
        click(idea, R.id.btn_commit);
        TestApp.waitFor(idea::isFinishing);
        assertEquals("提交成功", toast());
        // The new row sits at index before, right after the rows that existed when the test began.
        JsonObject row = stored("feedback").get(before);
        assertEquals("建议增加夜间模式", row.get("content").getAsString());
        assertEquals(vipid(), row.get("vipid").getAsString());
    }

    /** With 20 KB in the app's cache: the size shown drops to 0K on clearing; the update check answers. */
    private static void updateAndClearCache(Activity screen, int update, int clear, int size) {
        TextView cache = screen.findViewById(size);
        // Before clearing, the label must show a non-zero size in K or MB; the first digit 1–9
        // rules out a zero reading.
        assertTrue(cache.getText().toString(), cache.getText().toString().matches("[1-9][\\d.]*(K|MB)"));
        click(screen, clear);
        assertEquals("0K", cache.getText().toString());
        // Clearing must also delete the file that fillCache wrote, not just reset the label.
        assertFalse(new File(screen.getCacheDir(), "pics/a.bin").exists());
        click(screen, update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's texts are its title, the current version name and the check button, in that
        // order.
        assertEquals("[检查更新, 当前版本：" + AppInfoUtil.getAppVersionName(screen) + ", 检查]",
                TestApp.texts(dialog.getWindow().getDecorView()).toString());
        // Pressing the check button raises the up-to-date toast and closes the dialog.
        dialog.findViewById(R.id.bt_update).performClick();
        assertEquals("已经是最新版本！", toast());
        assertFalse(dialog.isShowing());
    }

    private static void fillCache() throws IOException {
        // Writes a 20 KB file under cache/pics, so the cache label shows a size above zero before
        // it is cleared.
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pics");
        dir.mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(new File(dir, "a.bin"))) {
            out.write(new byte[20 * 1024]);
        }
    }

    @Test
    public void settingsShowTheVersionAnswerTheUpdateCheckAndClearTheCache() throws IOException {
        fillCache();
        Activity settings = openFromMine("13945670017", R.id.setting);
        // The settings row shows the same version name that AppInfoUtil reports.
        assertEquals(AppInfoUtil.getAppVersionName(settings), ((TextView) settings.findViewById(R.id.updata_num)).getText().toString());
        updateAndClearCache(settings, R.id.updata, R.id.rl_clear_cache, R.id.cache);
    }

    @Test
    public void brokerAndPurchaserMineAlsoCheckUpdatesAndClearTheCache() throws IOException {
        // Roles 2 and 3 open different main screens with their own view ids for the update and
        // cache rows. Appending the role digit to the phone number gives each role its own
        // account.
        Object[][] roles = {{2, ManagerMainActivity.class}, {3, PurchaseMainActivity.class}};
        for (Object[] role : roles) {
            // The cache is refilled on each pass, because the previous pass cleared it.
            fillCache();
            TestApp.loginAs("1394567002" + role[0], (int) role[0]);
            @SuppressWarnings("unchecked")
            Activity main = TestApp.start((Class<Activity>) role[1]);
            updateAndClearCache(main, R.id.ll_update, R.id.ll_clearCache, R.id.tv_cache);
        }
    }
}
