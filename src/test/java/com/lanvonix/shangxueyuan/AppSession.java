package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.response.LoginResponse;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.login.activity.SelectBrandActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the API replacement on loopback with the app's server setting pointed at it, a
 * signed-in teacher, and the running of screens (starting the activities they start, waiting for the
 * server's answers on the main looper).
 */
public final class AppSession {
    public static final String PASSWORD = "teacher123";
    private static ApiServer server;
    private static Object serverApp;

    private AppSession() {
    }

    /**
     * Starts a server from the seed for each test (each test has an application of its own), so that
     * what one test stores is not seen by another, and points the app at it; returns its base URL (no
     * trailing slash).
     */
    public static synchronized String server() throws IOException {
        Object app = RuntimeEnvironment.getApplication();
        if (server == null || serverApp != app) {
            if (server != null) {
                server.stop();
            }
            server = ApiServer.start(0);
            serverApp = app;
            forgetLastClick();
            forgetSubscribers();
        }
        System.setProperty("lanvonix.server", server.getBaseUrl() + "/");
        // the app's data source keeps its service until the domain changes: have it read it again
        RemoteDataSource.getInstance().refreshService();
        return server.getBaseUrl();
    }

    /**
     * Signs a seeded teacher in as LoginActivity and SelectBrandActivity leave the app: the login stored
     * with its token header, the brand chosen, the teacher's info loaded.
     */
    public static LoginInfo signIn(String user) throws Exception {
        String body = "{\"username\":\"" + user + "\",\"password\":\"" + PASSWORD + "\",\"auth_type\":\"password\"}";
        LoginInfo login = HttpUtils.gson.fromJson(post("/user-hub/security/login", body), LoginResponse.class).data;
        UserInfoManager.getManager().saveLoginInfo(login);
        HttpUtils.refreshHttpHeaders();
        BrandInfo brand = HttpUtils.gson.<ABaseResponse<BrandInfo>>fromJson(get("/tenant-center/brand/getLatestBrand?brand=demo"),
                new TypeToken<ABaseResponse<BrandInfo>>() { }.getType()).getData();
        LocalDataSource.getInstance().setBrandInfo(brand);
        SpManager.setFirstLoginSelectBrand(login.userId);
        TeacherInfo teacher = HttpUtils.gson.<ABaseResponse<TeacherInfo>>fromJson(post("/user-center/teacherPage/info/v2", "{}"),
                new TypeToken<ABaseResponse<TeacherInfo>>() { }.getType()).getData();
        UserInfoManager.getManager().setTeacherInfo(teacher);
        return login;
    }

    /**
     * The app's double-tap guard keeps the time of the last tap in a static field, which outlives a test's
     * application while the clock starts again with each test; ButterKnife's click debounce is a static flag
     * that a task posted on the main looper sets again, and a test that ends before that task runs leaves
     * every bound click off: a new test starts as a new process would.
     */
    public static void forgetLastClick() {
        try {
            java.lang.reflect.Field last = NoFastClickUtils.class.getDeclaredField("sLastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MAX_VALUE);
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The event buses are process-wide singletons: screens of an earlier test stay subscribed and would
     * answer this test's events, so each test starts with new buses.
     */
    private static void forgetSubscribers() {
        try {
            for (Class<?> bus : new Class<?>[] {com.luck.picture.lib.rxbus2.RxBus.class, org.greenrobot.eventbus.EventBus.class}) {
                java.lang.reflect.Field instance = bus.getDeclaredField("defaultInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request to the server as the signed-in teacher; answers the body. */
    public static String post(String path, String json) throws IOException {
        return call(new Request.Builder().url(server() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)));
    }

    public static String get(String path) throws IOException {
        return call(new Request.Builder().url(server() + path));
    }

    private static String call(Request.Builder request) throws IOException {
        String token = UserInfoManager.getManager().getToken();
        if (token != null) {
            request.header(ApiServer.TOKEN_HEADER, token);
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** The first visible TextView under {@code view} whose text contains {@code text}, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the row of a dialog's list that shows {@code text}, as a user does. */
    public static void tapListRow(ListView list, String text) {
        View row = findText(list, text);
        assertNotNull(text, row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        tap(row);
        list.performItemClick(row, list.getFirstVisiblePosition() + list.indexOfChild(row), 0);
    }

    /** Runs the looper until a TextView showing {@code text} is on {@code a}'s screen (at most about 4 s); answers it, or null. */
    public static TextView waitFor(Activity a, String text) throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            await(200);
            TextView found = findText(a.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view of {@code type} under {@code view} (itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view or its nearest clickable parent, as a user taps it (see {@link #tap}). */
    public static void clickUp(View view) {
        assertNotNull(view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Taps {@code view} as a user would: it fails when the view is not shown on the screen or takes no
     * room (0 px wide or high), which a user could not tap.
     */
    public static void tap(View view) {
        assertNotNull("no view to tap", view);
        if (view.isLayoutRequested() || !view.isLaidOut()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        String name = view.toString();
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException noName) {
            // a view without an id, or with one made in code
        }
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
    }

    /** Starts the activity that the manifest's launcher intent resolves to, storage permission granted. */
    public static Activity launch() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
    }

    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper for about {@code millis} while the app's requests are answered. */
    public static void await(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper while the app's requests go to the server, and starts each activity the
     * current one starts, until {@code target} is reached or nothing new starts for a few seconds.
     */
    public static Activity follow(Activity current, Class<? extends Activity> target) throws Exception {
        long quietUntil = System.currentTimeMillis() + 4000;
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                Thread.sleep(50);
                continue;
            }
            current = start(next);
            if (target != null && target.isInstance(current)) {
                return current;
            }
            quietUntil = System.currentTimeMillis() + 4000;
        }
        return current;
    }

    /** Fills LoginActivity's account and password fields, taps its login button and follows on. */
    public static Activity login(Activity loginActivity, String user, String password,
                                 Class<? extends Activity> target) throws Exception {
        ((EditText) loginActivity.findViewById(R.id.phone_num_2)).setText(user);
        ((EditText) loginActivity.findViewById(R.id.input_password)).setText(password);
        tap(loginActivity.findViewById(R.id.psw_login));
        return follow(loginActivity, target);
    }

    /**
     * Taps the first brand of SelectBrandActivity's list (shown on a teacher's first login) once the list has
     * come, and follows on.
     */
    public static Activity pickFirstBrand(Activity selectBrand, Class<? extends Activity> target) throws Exception {
        android.view.ViewGroup brands = selectBrand.findViewById(R.id.rv);
        for (int i = 0; i < 50 && brands.getChildCount() == 0; i++) {
            await(100);
        }
        tap(brands.getChildAt(0));
        return follow(selectBrand, target);
    }

    /** From the launcher: logs {@code user} in (a first login: the brand picked) and lets the brand's answer show 首页. */
    public static Activity mainAs(String user) throws Exception {
        server();
        Activity brands = login(follow(launch(), LoginActivity.class), user,
                PASSWORD, SelectBrandActivity.class);
        Activity main = pickFirstBrand(brands, MainActivity.class);
        awaitHome(main);
        return main;
    }

    /** Runs the looper until 首页's title names the brand: the brand's answer adds 首页 and turns to it, so a tab is tapped after it. */
    public static void awaitHome(Activity main) throws InterruptedException {
        assertNotNull(waitFor(main, BrandInfo.getInstance().getBrandName()));
    }
}
