package com.ralvefen.interstellaroil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.ralvefen.interstellaroil.activity.LoginActivity;
import com.ralvefen.interstellaroil.activity.UserMainActivity;
import com.ralvefen.interstellaroil.backend.BackendServer;
import com.ralvefen.interstellaroil.fragment.main.MineFragment;
import com.ralvefen.interstellaroil.http.api.ApiHelper;
import com.ralvefen.interstellaroil.http.api.Constants;
import com.ralvefen.interstellaroil.service.LocationServer;
import com.ralvefen.interstellaroil.utils.PrefUtil;

import io.reactivex.Observable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

    /** The reply of one app call as its screen would get it: the bean, or the error it failed with. */
    public static Object result(Observable<?> call) {
        Object[] box = new Object[1];
        call.subscribe(v -> box[0] = v, e -> box[0] = e);
        waitFor(() -> box[0] != null);
        return box[0];
    }

    /** The reply of one app call, as its screen would get it (a failure fails the test). */
    @SuppressWarnings("unchecked")
    public static <T> T call(Observable<T> call) {
        Object reply = result(call);
        if (reply instanceof Throwable) {
            throw new AssertionError("call failed", (Throwable) reply);
        }
        return (T) reply;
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

    /** The fragments of this class anywhere under the activity (pages of pages included), in order. */
    public static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> cls) {
        List<T> out = new ArrayList<>();
        collectFragments(activity.getSupportFragmentManager(), cls, out);
        return out;
    }

    private static <T extends Fragment> void collectFragments(FragmentManager manager, Class<T> cls, List<T> out) {
        for (Fragment f : manager.getFragments()) {
            if (cls.isInstance(f) && !out.contains(f)) {
                out.add(cls.cast(f));
            }
            collectFragments(f.getChildFragmentManager(), cls, out);
        }
    }

    /** The first fragment of this class under the activity (fails if there is none). */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        List<T> found = fragments(activity, cls);
        if (found.isEmpty()) {
            throw new AssertionError("no " + cls.getSimpleName());
        }
        return found.get(0);
    }

    /** Logs in a new user, opens the Mine tab of the main screen and taps the entry; returns the screen it opens. */
    public static Activity openFromMine(String mobile, int entry) {
        loginAs(mobile, 0);
        UserMainActivity main = start(UserMainActivity.class);
        fragment(main, MineFragment.class).getView().findViewById(entry).performClick();
        return next(main);
    }

    /** Types the text into the text field of this id under the view. */
    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Types the text into the text field of this id on the activity's screen. */
    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** The text shown by the TextView of this id under the view. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text shown by the TextView of this id on the activity's screen. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A tap; ButterKnife takes the next tap only after the main looper has turned. */
    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the view of this id on the activity's screen (see click(View)). */
    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Taps the first view under root (shown or not) that shows exactly this text; fails if there is none. */
    public static void clickText(View root, String text) {
        View found = withText(root, text);
        if (found == null) {
            throw new AssertionError("no '" + text + "'");
        }
        click(found);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast (null if none was shown). */
    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view of this id on the activity's screen and returns the toast the screen shows for it. */
    public static String clickToast(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Checks that the screen asked a guest to log in, confirms, and that the login screen opened for it. */
    public static void assertLoginAsked(Activity from) {
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(from.getString(R.string.str_to_login),
                ((TextView) login.findViewById(R.id.tv_confirm_order)).getText().toString());
        login.findViewById(R.id.btn_sure).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_login", false));
    }

    /**
     * Pulls the refresh layout around the list: down with the list at its top refreshes, up with the
     * list at its end loads more; checks that a load starts and waits until its spinners are gone.
     */
    public static void pull(View layout, RecyclerView list, boolean down) {
        list.scrollToPosition(down ? 0 : list.getAdapter().getItemCount() - 1);
        settle();
        drag(layout, down ? 400 : -400);
        ViewGroup g = (ViewGroup) layout;
        assertTrue("the pull starts a load", g.getChildAt(1).isShown() || g.getChildAt(2).isShown());
        waitFor(() -> g.getChildAt(1).getVisibility() == View.GONE && g.getChildAt(2).getVisibility() == View.GONE);
    }

    /** A picture file of this name in the app's files folder, holding these bytes. */
    public static File picture(String name, byte[] bytes) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    /** A picture file of this name and size (its bytes all of that value). */
    public static File picture(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        Arrays.fill(bytes, (byte) size);
        return picture(name, bytes);
    }

    /**
     * Taps the "pick photo" item of the sheet on screen and answers the image picker it opens with
     * these files, as the picker stand-in would; returns the picker request it answered.
     */
    public static ShadowActivity.IntentForResult pick(Activity screen, File... files) {
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.pick_photo));
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        ArrayList<ImageItem> items = new ArrayList<>();
        for (File f : files) {
            ImageItem item = new ImageItem();
            item.path = f.getAbsolutePath();
            items.add(item);
        }
        shadowOf(screen).receiveResult(picker.intent, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return picker;
    }

    /** The bytes served at this URL. */
    public static byte[] fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** A field of the backend replacement's private store (for what no app call reads or writes); lock on backendStore(). */
    @SuppressWarnings("unchecked")
    public static <T> T storeField(String name) {
        try {
            Object store = backendStore();
            java.lang.reflect.Field field = store.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(store);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The backend replacement's store. */
    public static Object backendStore() {
        try {
            java.lang.reflect.Field field = BackendServer.class.getDeclaredField("store");
            field.setAccessible(true);
            return field.get(backend());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
