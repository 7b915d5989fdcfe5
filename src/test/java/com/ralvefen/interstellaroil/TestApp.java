package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.ralvefen.interstellaroil.backend.BackendServer;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.service.LocationServer;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import io.reactivex.Observable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: one backend replacement for the test run (the app reaches it through the
 * interstellaroil.baseUrl setting), waiting for its replies, and what the user sees.
 */
public final class TestApp {
    private static BackendServer server;
    private static Application bound;
    private static LocationServer location;

    private TestApp() {
    }

    /** The backend replacement, started on a free port and set as the app's base URL. */
    public static synchronized BackendServer backend() {
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("interstellaroil.baseUrl", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        waitFor(condition, 10000);
    }

    /** The same, for up to this many milliseconds (for the app's own timers). */
    public static void waitFor(Callable<Boolean> condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Lets pending replies arrive for a while when there is nothing particular to wait for. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Registers an account of the role through the backend and stores its login as LoginActivity does. */
    public static String loginAs(String mobile, int role) {
        backend();
        final String[] token = new String[1];
        ApiHelper.getInstance().getVertify("sendCode", mobile).subscribe(b -> { }, e -> { });
        waitFor(() -> backend().lastCode(mobile) != null);
        final boolean[] registered = new boolean[1];
        ApiHelper.getInstance().register("register", mobile, backend().lastCode(mobile), "123456", role)
                .subscribe(b -> registered[0] = true, e -> registered[0] = true);
        waitFor(() -> registered[0]);
        ApiHelper.getInstance().login("login", mobile, "123456", "")
                .subscribe(b -> {
                    PrefUtil.getDefault().edit()
                            .putString(Constants.UserInfo.TOKEN, b.data.token)
                            .putString(Constants.UserInfo.VIPID, b.data.vipid)
                            .putString(Constants.UserInfo.PHONE, mobile)
                            .putString(Constants.UserInfo.ROLE_TYPE, String.valueOf(role))
                            .putString(Constants.UserInfo.NICKNAME, b.data.nickname)
                            .putString(Constants.UserInfo.PASSWORD, "123456")
                            .apply();
                    token[0] = b.data.token;
                }, e -> token[0] = "");
        waitFor(() -> token[0] != null);
        ApiHelper.getInstance().reload();
        return token[0];
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        bindLocationServer();
        clicksEnabled();
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /**
     * ButterKnife's click listeners ignore clicks until the main looper runs the re-enable that each
     * click posts; a test that ended right after a click drops that post, so it is redone here.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** As Android would, hands bindService callers the binder of the app's own LocationServer. */
    private static void bindLocationServer() {
        Application app = RuntimeEnvironment.getApplication();
        if (bound != app) {
            LocationServer service = location = Robolectric.setupService(LocationServer.class);
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, LocationServer.class), service.onBind(new Intent(app, LocationServer.class)));
            bound = app;
        }
    }

    /** The activity that this one started last, launched as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return start((Class) cls, intent);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static String allText(Activity activity) {
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** The reply of one app call, as its screen would get it (a failure fails the test). */
    @SuppressWarnings("unchecked")
    public static <T> T call(Observable<T> call) {
        Object[] box = new Object[1];
        call.subscribe(v -> box[0] = v, e -> box[0] = e);
        waitFor(() -> box[0] != null);
        if (box[0] instanceof Throwable) {
            throw new AssertionError("call failed", (Throwable) box[0]);
        }
        return (T) box[0];
    }

    /** The index-th RecyclerView under the view, shown or not, in layout order. */
    public static RecyclerView list(View root, int index) {
        List<RecyclerView> found = new ArrayList<>();
        lists(root, found);
        return found.get(index);
    }

    private static void lists(View v, List<RecyclerView> out) {
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                lists(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The row view of an adapter position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag over the view by dy pixels (positive: down, as to refresh; negative: up, to load more). */
    public static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y + dy / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** As the device would, reports a location fix in this city to the app's LocationServer. */
    public static void locate(String city, String address) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity(city);
        fix.setAddress(address);
        try {
            java.lang.reflect.Field listener = LocationServer.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((AMapLocationListener) listener.get(location)).onLocationChanged(fix);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    static Looper main() {
        return Looper.getMainLooper();
    }
}
