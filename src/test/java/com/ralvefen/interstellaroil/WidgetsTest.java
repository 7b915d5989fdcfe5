/*
 * Robolectric tests that check two things: that the main screen's bottom tab strip and its
 * ViewPager stay in step in both directions, and that the time picker popup of the demand form's
 * NeedCarFragment page writes text the forms can turn into the time they send. Each test opens its
 * screen through TestApp.start after setUp has pointed the app at the backend replacement. The
 * picker test adds the current year to the written text, as the forms do, and parses the result to
 * check month, day, hour and minute.
 */
package com.ralvefen.interstellaroil;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvefen.dateandtimeselectlib.wheelview.WheelView;
import com.ralvefen.interstellaroil.activity.DemandActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.fragment.NeedCarFragment;
import com.ralvefen.interstellaroil.utils.DateTimeUtil;
import com.ralvefen.interstellaroil.widget.alphatabs.AlphaTabsIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own widgets that the jobs rest on: the bottom tabs and the time picker of the forms. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Before
    public void setUp() {
        // The first call starts the backend replacement and sets interstellaroil.baseUrl; later
        // calls reuse the same server, so every test in the run shares one backend.
        TestApp.backend();
    }

    @Test
    public void bottomTabsReportTheTappedTabAndFollowThePager() {
        UserMainActivity main = TestApp.start(UserMainActivity.class);
        AlphaTabsIndicator tabs = main.findViewById(R.id.alphaIndicator);
        ViewPager pager = main.findViewById(R.id.view_pager);
        // A tap on tab 1 must move the pager and leave only that tab selected; setCurrentItem(2)
        // then checks the other direction, where the pager moves the tab selection.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
        pager.setCurrentItem(2);
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(1).isSelected());
        // No dialog may exist yet, so the dialog checked after the Mine tap can only come from
        // that tap.
        assertEquals("no prompt before the Mine tab", null, ShadowDialog.getLatestDialog());
        // The Mine tab asks a guest to log in (UserMainActivity's listener → MineFragment.toLogin).
        tabs.getChildAt(3).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void timePickerWritesTheTextTheFormsParseIntoTheTimeTheySend() throws Exception {
        DemandActivity demand = TestApp.start(DemandActivity.class);
        ((ViewPager) demand.findViewById(R.id.demand_viewpage)).setCurrentItem(2);
        // Lets the pager create its page fragments before they are searched.
        TestApp.settle();
        View page = null;
        // Keeps the last NeedCarFragment found; if there is none, page stays null and the next
        // findViewById throws.
        for (Fragment f : demand.getSupportFragmentManager().getFragments()) {
            if (f instanceof NeedCarFragment) {
                page = f.getView();
            }
        }
        TextView time = page.findViewById(R.id.txt_time);
        // Kept so the test can check that cancel leaves the text as it was.
        String before = time.getText().toString();

        page.findViewById(R.id.rl_time).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_time_cancel).performClick();
        assertEquals("cancel keeps the text", before, time.getText().toString());

        page.findViewById(R.id.rl_time).performClick();
        // The second tap opens a new popup, so its content is fetched again rather than reusing
        // the cancelled one.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wv_month)).setCurrentItem(1);
        ((WheelView) picker.findViewById(R.id.wv_day)).setCurrentItem(4);
        ((WheelView) picker.findViewById(R.id.wv_hour)).setCurrentItem(9);
        ((WheelView) picker.findViewById(R.id.wv_minute)).setCurrentItem(30);
        // Wheel items are set by position; the assertions below expect month item 1 to be
        // February, day item 4 the 5th, hour item 9 to be 9 and minute item 30 to be 30.
        picker.findViewById(R.id.tv_time_sure).performClick();

        // NeedCarFragment.sendRequestCar (and the other forms) send getCurrentYear() + "-" + the text.
        String sent = DateTimeUtil.getCurrentYear() + "-" + time.getText();
        // The text must fit MM-dd HH:mm for the parse to succeed, for example 02-05 09:30 preceded
        // by the current year and a dash.
        Calendar when = Calendar.getInstance();
        when.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(sent));
        assertEquals(Calendar.FEBRUARY, when.get(Calendar.MONTH));
        assertEquals(5, when.get(Calendar.DAY_OF_MONTH));
        assertEquals(9, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
        // Formatting back must give the same string, which fails on unpadded text such as 2-5
        // 9:30: it parses, but it formats as 02-05 09:30.
        assertEquals(sent, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(when.getTime()));
    }
}
