/*
 * Drives LauncherActivity under Robolectric and checks which screen it hands over to.
 * launchAndHandOver starts the launcher and checks the version label. It asserts that nothing
 * starts until the main looper is advanced by 2 seconds, then expects the launcher to finish and
 * returns the activity it started. The first test keeps the default preferences and so lands on
 * the guide. The second writes the current version code and a role into PrefUtil's default
 * preferences before each launch, and each role selects its own main screen.
 */
package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralvefen.interstellaroil.activity.GuideActivity;
import com.ralvefen.interstellaroil.activity.LauncherActivity;
import com.ralvefen.interstellaroil.activity.ManagerMainActivity;
import com.ralvefen.interstellaroil.activity.PurchaseMainActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.utils.AppInfoUtil;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: the start, the guide on a first start, and the main screen of the saved role afterwards. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    private Activity launchAndHandOver() {
        LauncherActivity launcher = TestApp.start(LauncherActivity.class);
        assertEquals(AppInfoUtil.getAppVersionName(launcher),
                ((TextView) launcher.findViewById(R.id.tv_version)).getText().toString());
        // The hand-over is delayed, so a start that is already queued here would mean the launcher
        // skipped its wait.
        assertNull("nothing opens before the 2 seconds", shadowOf(launcher).getNextStartedActivity());
        // Advancing the paused main looper by exactly 2 seconds runs the delayed task that opens
        // the next screen and finishes the launcher.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(launcher.isFinishing());
        return TestApp.next(launcher);
    }

    @Test
    public void firstStartShowsTheGuideWhoseLastButtonOpensTheMainScreen() {
        Activity guide = launchAndHandOver();
        assertTrue(guide instanceof GuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // The guide has three pages, and the start button sits on the last one, index 2, so the
        // pager is moved there before the click.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        pager.findViewById(R.id.btn_tiyan).performClick();
        Activity main = TestApp.next(guide);
        assertTrue(main instanceof UserMainActivity);
    }

    @Test
    public void laterStartsOpenTheMainScreenOfTheSavedRole() {
        // Saving the current version code under sp_code_key marks this version as already started,
        // which makes the launcher skip the guide.
        String code = AppInfoUtil.getAppVersionCode(RuntimeEnvironment.getApplication());
        // Each case pairs a saved role with the expected screen: an empty role and "0" both open
        // the user screen, "2" opens the manager screen and "3" opens the purchase screen.
        Object[][] cases = {{"", UserMainActivity.class}, {"0", UserMainActivity.class},
                {"2", ManagerMainActivity.class}, {"3", PurchaseMainActivity.class}};
        for (Object[] c : cases) {
            // apply() updates the in-memory preferences at once, so the launcher started next
            // reads these values even though the disk write is asynchronous.
            PrefUtil.getDefault().edit().putString("sp_code_key", code)
                    .putString(Constants.UserInfo.ROLE_TYPE, (String) c[0])
                    .putString(Constants.UserInfo.VIPID, "7").apply();
            Activity main = launchAndHandOver();
            assertEquals("role '" + c[0] + "'", c[1], main.getClass());
            // Only the manager screen is checked for the vipId extra, which must carry the saved
            // VIPID "7".
            if ("2".equals(c[0])) {
                assertEquals("7", main.getIntent().getStringExtra("vipId"));
            }
        }
    }
}
