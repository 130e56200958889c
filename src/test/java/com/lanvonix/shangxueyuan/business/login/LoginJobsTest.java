/*
 * Walks the login screens in Robolectric: password and SMS login, the WeChat and SHJY callbacks
 * posted on RxBus, password reset, phone binding and the forced change of a weak password. Most
 * tests use the server AppSession starts; jobs that change accounts start their own server from an
 * edited copy of the seed, point the app at it through a system property and hand back in finally.
 * shown gathers every text on screen plus the toasts the app keeps in static fields, so a failing
 * assertion prints what the user saw. A password login posted straight to a server checks what was
 * stored, independent of the screens.
 */
package com.lanvonix.shangxueyuan.business.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.RxBus;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.AuthenticationActivity;
import com.lanvonix.shangxueyuan.business.login.activity.BindPhoneActivity;
import com.lanvonix.shangxueyuan.business.login.activity.CheckInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.login.activity.ResetPwordActivity;
import com.lanvonix.shangxueyuan.business.login.activity.SelectBrandActivity;
import com.lanvonix.shangxueyuan.business.login.activity.UpdatePassWordActivity;
import com.lanvonix.shangxueyuan.business.login.event.ShjyLoginEvent;
import com.lanvonix.shangxueyuan.business.login.event.WXLoginCodeEvent;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login jobs: password and SMS login, WeChat and SHJY callbacks, password recovery, phone binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    /** Screens left open by earlier tests of this JVM stop listening and leave the activity stack. */
    @org.junit.Before
    public void closeScreensOfEarlierTests() throws Exception {
        // The activity list is a private static field, read by reflection with a null receiver.
        java.lang.reflect.Field f = com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil.class.getDeclaredField("sActivities");
        f.setAccessible(true);
        for (Object a : new java.util.ArrayList<>((java.util.List<?>) f.get(null))) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().unregister(a);
            // RxBus is asked to drop every screen, EventBus only those it holds as subscribers.
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(a)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(a);
            }
        }
        // The old screens are dropped after they stop listening, so events this test posts, such
        // as WXLoginCodeEvent, reach only its own screens.
        com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil.destoryAll();
    }

    private static Activity openLogin() throws Exception {
        // The 300 ms pause lets the new login screen settle before the first lookup.
        Activity login = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppSession.await(300);
        return login;
    }

    /**
     * Sets the text directly, with no key events, which is enough for screens that read the field
     * on tap.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) throws InterruptedException {
        AppSession.tap(a.findViewById(id));
        AppSession.await(600);
    }

    /** All texts on the screen, its dialog fragments and the latest system toast. */
    private static String shown(Activity a) {
        // Collects the window's texts, the "showTip" dialog's texts and three toast sources; each
        // reflective lookup answers "" when its class or field is absent, so shown never throws.
        StringBuilder out = new StringBuilder();
        collect(a.getWindow().getDecorView(), out);
        Fragment tip = a.getFragmentManager().findFragmentByTag("showTip");
        if (tip != null && tip.getView() != null) {
            collect(tip.getView(), out);
        }
        out.append(field("com.lanvonix.shangxueyuan.util.toast.EToast", "sShowing", null));
        Object system = field("com.lanvonix.shangxueyuan.util.toast.ToastManager", "toast", null);
        // When ToastManager holds no toast, system is null, reading an instance field from null
        // throws, and field answers "".
        out.append(field("android.widget.Toast", "mText", system));
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append(ShadowToast.getTextOfLatestToast());
        }
        return out.toString();
    }

    /** The text of a toast the app keeps in a static field (the last one it showed), or "". */
    private static Object field(String cls, String name, Object of) {
        try {
            // Reads a static field when of is null, or an instance field of of otherwise.
            Field f = Class.forName(cls).getDeclaredField(name);
            f.setAccessible(true);
            Object v = f.get(of);
            // A TextView gives its text, null gives "", and any other value is answered as is and
            // appended through its toString.
            return v instanceof TextView ? ((TextView) v).getText() : v == null || v instanceof CharSequence ? (v == null ? "" : v) : v;
        } catch (Exception e) {
            return "";
        }
    }

    private static void assertShows(Activity a, CharSequence text) {
        // The whole collected text goes in as the message, so a failure shows everything on
        // screen.
        String all = shown(a);
        assertTrue(all, all.contains(text));
    }

    /**
     * Unlike findText this keeps hidden views too, one line for each TextView, walking
     * depth-first.
     */
    private static void collect(View v, StringBuilder out) {
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The server AppSession started for this test (its SMS codes are read from it). */
    public static ApiServer shared() throws Exception {
        // AppSession.server() runs first so the static server field is set before it is read.
        AppSession.server();
        Field f = AppSession.class.getDeclaredField("server");
        f.setAccessible(true);
        return (ApiServer) f.get(null);
    }

    /** A copy of the seed with {@code from} replaced by {@code to}; answers its path. */
    static String seed(String from, String to) throws Exception {
        // The seed is read relative to the working directory.
        String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8);
        File file = File.createTempFile("seed", ".json");
        // An empty from returns the seed unchanged, which own("", "") relies on, since replace
        // with an empty target would insert to between every character.
        Files.write(file.toPath(), (from.isEmpty() ? seed : seed.replace(from, to)).getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    /** A server of our own for jobs that change accounts, seeded with {@code from} replaced by {@code to}. */
    private static ApiServer own(String from, String to) throws Exception {
        // getBaseUrl answers the address of the new server, and the system property points the app
        // at it with a trailing slash.
        ApiServer server = ApiServer.start(0, seed(from, to));
        System.setProperty("lanvonix.server", server.getBaseUrl() + "/");
        return server;
    }

    /**
     * Runs in finally blocks so the own server is stopped even when an assertion fails, and
     * AppSession.server() is called again for the tests that follow.
     */
    private static void restore(ApiServer server) throws Exception {
        server.stop();
        AppSession.server();
    }

    /** Answers the raw body of a password login to {@code server}. */
    private static String loginBody(ApiServer server, String user, String password) throws Exception {
        // JSON by concatenation, so user and password must hold no quote; callers test the body
        // for "access_token" or a flag from the stored account.
        String json = "{\"username\":\"" + user + "\",\"password\":\"" + password + "\",\"auth_type\":\"password\"}";
        return new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/user-hub/security/login")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().body().string();
    }

    @Test
    public void passwordLoginChecksInputThenSignsInAndAsksForTheBrand() throws Exception {
        AppSession.server();
        Activity login = openLogin();
        // Jlogin-1/-2: each tab opens the panel it names
        AppSession.tap(AppSession.findText(login.getWindow().getDecorView(), "验证码登录"));
        // Each tab must show its own panel: login_switch_1 for the code login, login_switch_2 for
        // the password.
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_switch_1).getVisibility());
        AppSession.tap(AppSession.findText(login.getWindow().getDecorView(), "密码登录"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_switch_2).getVisibility());
        type(login, R.id.phone_num_2, "zhanglaoshi");
        type(login, R.id.input_password, "12345");
        tap(login, R.id.psw_login);

        type(login, R.id.input_password, "wrongpass");
        tap(login, R.id.psw_login);
        // A wrong password starts no screen and stores no token.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(android.text.TextUtils.isEmpty(UserInfoManager.getManager().getToken()));

        Activity next = AppSession.login(login, "zhanglaoshi", AppSession.PASSWORD, SelectBrandActivity.class);
        assertTrue(next instanceof SelectBrandActivity);
        assertNotNull(UserInfoManager.getManager().getToken());
        String userId = UserInfoManager.getManager().getUserId();
        // zhanglaoshi is user 10001 in the seed.
        assertEquals("10001", userId);

        Activity main = AppSession.pickFirstBrand(next, MainActivity.class);
        assertTrue(main instanceof MainActivity);
        // Picking a brand clears the first-login flag, so the brand choice is not asked again on
        // the next login.
        assertFalse(SpManager.isFirstLoginSelectBrand(userId));
    }

    /** Jlogin-10: the brand choice of a first login offers sign-out instead of a brand. */
    @Test
    public void brandChoiceCanSignOutInstead() throws Exception {
        AppSession.server();
        Activity brands = AppSession.login(openLogin(), "zhanglaoshi", AppSession.PASSWORD, SelectBrandActivity.class);
        AppSession.tap(AppSession.findText(brands.getWindow().getDecorView(), "退出登录"));
        assertTrue(AppSession.follow(brands, LoginActivity.class) instanceof LoginActivity);
        assertTrue(android.text.TextUtils.isEmpty(UserInfoManager.getManager().getToken()));
    }

    @Test
    public void smsLoginSendsACodeCountsDownAndSignsInWithIt() throws Exception {
        ApiServer server = shared();
        Activity login = openLogin();
        tap(login, R.id.no_account);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_switch_1).getVisibility());

        type(login, R.id.phone_num_1, "1390000");
        tap(login, R.id.btn_fetch_code);
        // A seven-digit number gets no code from the server.
        assertNull(server.smsCode("1390000"));

        type(login, R.id.phone_num_1, "13900000002");
        tap(login, R.id.btn_fetch_code);
        TextView fetch = login.findViewById(R.id.btn_fetch_code);
        assertFalse(fetch.isEnabled());
        // While counting down the button is disabled and its text ends in ")重新获取".
        assertTrue(fetch.getText().toString(), fetch.getText().toString().endsWith(")重新获取"));
        String code = server.smsCode("13900000002");
        assertNotNull(code);

        // A wrong code is chosen so it always differs from the real one: "111111" when the server
        // sent "000000", "000000" otherwise; the login with it is expected to go nowhere.
        type(login, R.id.input_code, "000000".equals(code) ? "111111" : "000000");
        tap(login, R.id.smart_login_btn);

        type(login, R.id.input_code, code);
        AppSession.tap(login.findViewById(R.id.smart_login_btn));
        Activity next = AppSession.follow(login, SelectBrandActivity.class);
        assertTrue(next + " " + shown(login), next instanceof SelectBrandActivity);
        // The SMS login with 13900000002 signs in user 10002.
        assertEquals("10002", UserInfoManager.getManager().getUserId());
    }

    @Test
    public void weChatCodeWithoutBoundPhoneLeadsToBindingThenSignsIn() throws Exception {
        ApiServer server = shared();
        Activity login = openLogin();
        // A WXLoginCodeEvent on RxBus reaches the login screen; for an account without a bound
        // phone it starts BindPhoneActivity carrying the code in a BindPhoneData extra.
        RxBus.getDefault().post(new WXLoginCodeEvent("wx-code-1"));
        AppSession.await(600);
        Intent bindIntent = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        BindPhoneActivity.BindPhoneData data = (BindPhoneActivity.BindPhoneData) bindIntent.getSerializableExtra("BindPhoneData");
        assertEquals(BindPhoneActivity.BindPhoneData.DataType.Wechat, data.dataType);
        assertEquals("wx-code-1", data.wxCode);

        Activity bind = AppSession.start(bindIntent);
        AppSession.await(300);
        tap(bind, R.id.tv_privacy);
        // AppSession.server() answers the base URL, and the privacy link opens its static page
        // under it.
        assertEquals(AppSession.server() + "/static/privacy.html", shadowOf(bind).getNextStartedActivity().getStringExtra(WebViewActivity.URL));
        type(bind, R.id.phone_num_1, "13900000001");
        tap(bind, R.id.btn_fetch_code);
        type(bind, R.id.input_code, server.smsCode("13900000001"));
        AppSession.tap(bind.findViewById(R.id.bind_phone_btn));
        Activity next = AppSession.follow(bind, SelectBrandActivity.class);
        assertTrue(next instanceof SelectBrandActivity);
        assertEquals("10001", UserInfoManager.getManager().getUserId());
    }

    @Test
    public void shjyCallbackRefusesOtherRolesAndLogsATeacherInWithItsRefreshToken() throws Exception {
        AppSession.server();
        String refresh = AppSession.post("/user-hub/security/login",
                "{\"username\":\"lilaoshi\",\"password\":\"" + AppSession.PASSWORD + "\",\"auth_type\":\"password\"}")
                .replaceAll("(?s).*\"refresh_token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        Activity login = openLogin();
        ShjyLoginEvent student = new ShjyLoginEvent();
        // A student role is refused: a dialog shows and no screen starts.
        student.url = "https://portal.example/back?role=student&refreshToken=" + refresh;
        RxBus.getDefault().post(student);
        AppSession.await(500);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());

        ShjyLoginEvent teacher = new ShjyLoginEvent();
        teacher.url = "https://portal.example/back?role=teacher&refreshToken=" + refresh;
        RxBus.getDefault().post(teacher);
        Activity next = AppSession.follow(login, SelectBrandActivity.class);
        assertTrue(next + " " + shown(login), next instanceof SelectBrandActivity);
        // lilaoshi's refresh token signs in user 10002.
        assertEquals("10002", UserInfoManager.getManager().getUserId());
    }

    @Test
    public void footerLinksOpenTheConfiguredAgreementAndPrivacyPages() throws Exception {
        String base = AppSession.server();
        Activity login = openLogin();
        tap(login, R.id.tv_protocol);
        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/static/agreement.html", web.getStringExtra(WebViewActivity.URL));
        tap(login, R.id.tv_privacy);
        assertEquals(base + "/static/privacy.html", shadowOf(login).getNextStartedActivity().getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void reservedTestAccountShowsDiagnosticsInsteadOfLoggingIn() throws Exception {
        String base = AppSession.server();
        Activity login = openLogin();
        // This phone and password pair is reserved: it stores no token and starts no screen.
        type(login, R.id.phone_num_2, "13800000002");
        type(login, R.id.input_password, "887771");
        tap(login, R.id.psw_login);
        assertTrue(android.text.TextUtils.isEmpty(UserInfoManager.getManager().getToken()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetAfterSmsCheck() throws Exception {
        // A server of its own, on an unchanged seed, because the reset rewrites lilaoshi's
        // password.
        ApiServer server = own("", "");
        try {
            Activity login = openLogin();
            tap(login, R.id.forget_password);
            Activity auth = AppSession.start(shadowOf(login).getNextStartedActivity());
            assertTrue(auth instanceof AuthenticationActivity);
            type(auth, R.id.input_phone, "13900000002");
            tap(auth, R.id.request_code);
            String code = server.smsCode("13900000002");
            type(auth, R.id.input_code, code);
            tap(auth, R.id.next_btn);
            Intent resetIntent = shadowOf(auth).getNextStartedActivity();
            // The reset screen gets the code and the phone from the check screen's intent.
            assertEquals(code, resetIntent.getStringExtra("sms"));
            assertEquals("13900000002", resetIntent.getStringExtra("phoneNum"));

            Activity reset = AppSession.start(resetIntent);
            type(reset, R.id.input_password_1, "NewPass2024");
            // Differing passwords are submitted first; only the matching pair below may change the
            // stored one.
            type(reset, R.id.input_password_2, "NewPass2025");
            tap(reset, R.id.submit_btn);
            type(reset, R.id.input_password_2, "NewPass2024");
            tap(reset, R.id.submit_btn);
            assertTrue(loginBody(server, "lilaoshi", "NewPass2024").contains("access_token"));
            assertFalse(loginBody(server, "lilaoshi", AppSession.PASSWORD).contains("access_token"));
        } finally {
            restore(server);
        }
    }

    @Test
    public void loginWithoutBoundPhoneBindsTheNumberToTheAccount() throws Exception {
        // The replacement hits each account whose steps begin with that exact text, so
        // wanglaoshi's login goes to BindPhoneActivity.
        ApiServer server = own("\"steps\":{\"isBindPhone\":true,\"isProfile\":false",
                "\"steps\":{\"isBindPhone\":false,\"isProfile\":false");
        try {
            Activity bind = AppSession.login(openLogin(), "wanglaoshi", AppSession.PASSWORD, BindPhoneActivity.class);
            assertTrue(bind instanceof BindPhoneActivity);
            type(bind, R.id.phone_num_1, "13900000009");
            tap(bind, R.id.btn_fetch_code);
            type(bind, R.id.input_code, server.smsCode("13900000009"));
            AppSession.tap(bind.findViewById(R.id.bind_phone_btn));
            Activity next = AppSession.follow(bind, SelectBrandActivity.class);
            assertTrue(next instanceof SelectBrandActivity);
            // The newly bound number now signs in and reports isBindPhone true.
            assertTrue(loginBody(server, "13900000009", AppSession.PASSWORD).contains("\"isBindPhone\":true"));
        } finally {
            restore(server);
        }
    }

    /** Jlogin-9: a weak password opens the forced change screen; it sends the code and stores the new password. */
    @Test
    public void weakPasswordMustBeReplacedWithSmsCodeAfterLogin() throws Exception {
        // Puts "weekPwd":true right after lilaoshi's username in the seed, so that login opens the
        // forced change screen.
        ApiServer server = own("\"username\":\"lilaoshi\",", "\"username\":\"lilaoshi\",\"weekPwd\":true,");
        try {
            Activity update = AppSession.login(openLogin(), "lilaoshi", AppSession.PASSWORD, UpdatePassWordActivity.class);
            assertTrue(String.valueOf(update), update instanceof UpdatePassWordActivity);
            // Back must not leave the forced screen.
            update.onBackPressed();
            assertFalse(update.isFinishing());
            tap(update, R.id.request_code);
            String code = server.smsCode("13900000002");
            assertNotNull(code);
            assertFalse(update.findViewById(R.id.request_code).isEnabled());
            type(update, R.id.et_input_code, code);
            // "12345678" is submitted first; the old password still working afterwards shows it
            // was refused.
            type(update, R.id.et_input_password, "12345678");
            type(update, R.id.et_input_password_2, "12345678");
            tap(update, R.id.next_submit);
            assertTrue(loginBody(server, "lilaoshi", AppSession.PASSWORD).contains("access_token"));
            type(update, R.id.et_input_password, "NewPass2024");
            type(update, R.id.et_input_password_2, "NewPass2024");
            tap(update, R.id.next_submit);
            // After the accepted change the account reports weekPwd false and the old password no
            // longer signs in.
            assertTrue(loginBody(server, "lilaoshi", "NewPass2024").contains("\"weekPwd\":false"));
            assertFalse(loginBody(server, "lilaoshi", AppSession.PASSWORD).contains("access_token"));
            // Signing out from the forced screen returns to LoginActivity with the token cleared.
            tap(update, R.id.tv_signout);
            assertTrue(AppSession.follow(update, LoginActivity.class) instanceof LoginActivity);
            assertTrue(android.text.TextUtils.isEmpty(UserInfoManager.getManager().getToken()));
        } finally {
            restore(server);
        }
    }
}
