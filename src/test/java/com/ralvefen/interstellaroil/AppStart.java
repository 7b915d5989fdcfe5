package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.ralvefen.interstellaroil.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the app under Robolectric as its host against the backend
 * replacement on this machine, as a user would on a first start, and prints each screen it
 * reaches with the texts on it. Left out of the test run; `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("backend replacement: " + TestApp.backend().baseUrl());
        Activity screen = TestApp.start(LauncherActivity.class);
        print(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen = TestApp.next(screen);
        print(screen);
        ViewPager guide = screen.findViewById(R.id.vp_guide);
        if (guide != null) {
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            guide.findViewById(R.id.btn_tiyan).performClick();
            screen = TestApp.next(screen);
        }
        TestApp.settle();
        print(screen);
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        for (String text : TestApp.texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }
}
