package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvefen.interstellaroil.backend.BackendServer;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.service.LocationServer;
import com.ralvefen.interstellaroil.utils.PrefUtil;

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
        long end = System.currentTimeMillis() + 10000;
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
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /** As Android would, hands bindService callers the binder of the app's own LocationServer. */
    private static void bindLocationServer() {
        Application app = RuntimeEnvironment.getApplication();
        if (bound != app) {
            LocationServer service = Robolectric.setupService(LocationServer.class);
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

    static Looper main() {
        return Looper.getMainLooper();
    }
}
