/*
 * Tests start routing, deep links, the drawer, settings, logout, profile editing, real-name
 * editing and phone rebinding under Robolectric against the test server. Before each test,
 * closeScreensOfEarlierTests reads the activity manager's private list by reflection, unregisters
 * every listed screen from the event buses and destroys them all, so screens left by earlier tests
 * in the same JVM do not react to this test's events. The helpers open and tap wait after each
 * step so server replies land, while openDrawer and drawFrames move the drawer by drawing frames
 * by hand, and texts gathers a dialog's words. Most tests end by checking a started intent, or by
 * reading the server's state back through AppSession.post or a direct HTTP call.
 */
package com.lanvonix.shangxueyuan.business.homepage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.activity.MyActiveActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.AccountPasswordActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.ChangePhoneActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.ChangePhoneTwoActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.PersonalInfoActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.UserNickNameActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.login.activity.CheckInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectCityActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Homepage jobs: start routing, deep links, drawer, settings, logout, names and following. */
@RunWith(RobolectricTestRunner.class)
public class HomepageJobsTest {

    /** Screens left open by earlier tests of this JVM stop listening and leave the activity stack. */
    @org.junit.Before
    public void closeScreensOfEarlierTests() throws Exception {
        // The activity list is a private static field, so reflection with setAccessible is needed
        // to read it.
        java.lang.reflect.Field f = com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil.class.getDeclaredField("sActivities");
        f.setAccessible(true);
        // Loops over a copy of the list, so changes to the live list while screens are
        // unregistered do not disturb the loop.
        for (Object a : new java.util.ArrayList<>((java.util.List<?>) f.get(null))) {
            com.luck.picture.lib.rxbus2.RxBus.getDefault().unregister(a);
            // EventBus unregister is called only for screens it reports as registered. RxBus
            // unregister is called for every screen.
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(a)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(a);
            }
        }
        // Destroying all screens comes after the loop, so each one has stopped listening before it
        // is torn down.
        com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil.destoryAll();
    }

    /**
     * Starts the screen and waits 800 ms so its first requests can answer before the test reads
     * views.
     */
    private static Activity open(Class<? extends Activity> cls) throws Exception {
        Activity a = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), cls));
        AppSession.await(800);
        return a;
    }

    /**
     * Every tap is followed by 600 ms of waiting so posted work and network replies land before
     * the next step.
     */
    private static void tap(View v) throws InterruptedException {
        AppSession.tap(v);
        AppSession.await(600);
    }

    /** Opens MainActivity's drawer as a user does: the Me tab, then the icon at its top left. */
    private static void openDrawer(Activity main) throws Exception {
        com.lanvonix.infrastructure.widget.LanvonixTabWidget tabs = AppSession.find(main.getWindow().getDecorView(),
                com.lanvonix.infrastructure.widget.LanvonixTabWidget.class);
        // Frames are drawn after each tap so the tab switch, and then the drawer slide, finish
        // before the next step.
        tap(tabs.getChildAt(com.lanvonix.shangxueyuan.business.homepage.main.MainFragment.INDEX_HOME_PAGE));
        drawFrames(main);
        tap(main.findViewById(R.id.activity_iv_back));
        drawFrames(main);
    }

    /** The drawer slides as frames are drawn, which Robolectric does not do by itself: draw a second of them. */
    private static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view. A zero width or height would make createBitmap
        // throw, so the activity must already be laid out.
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms move the main looper on by 960 ms, drawing the decor once after each
        // step.
        for (int i = 0; i < 60; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            decor.draw(canvas);
        }
    }

    /**
     * Collects the text of every TextView in the tree, depth-first with one text per line, so a
     * dialog's words can be checked with contains.
     */
    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void startSendsASignedInTeacherToMain() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The stored app version code is set to the running one before launching. The test relies
        // on this to go straight from the launch to MainActivity.
        SpManager.setAppVersionCode(YXSystemUtil.getVersionCode());
        assertTrue(AppSession.follow(AppSession.launch(), MainActivity.class) instanceof MainActivity);
    }

    @Test
    public void maintenanceAddressFromTheServerIsShownInsteadOfStarting() throws Exception {
        // Swaps the seed's empty maintenance object for one carrying a URL. This only works if the
        // seed file spells it exactly as in the search string.
        String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"maintenance\": {}", "\"maintenance\": {\"url\":\"http://maintenance.example/notice\"}");
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        // A separate server runs on the edited seed, and the app is pointed at it only for this
        // launch.
        ApiServer server = ApiServer.start(0, file.getPath());
        try {
            System.setProperty("lanvonix.server", server.getBaseUrl() + "/");
            Activity web = AppSession.follow(AppSession.launch(), WebViewActivity.class);
            assertTrue(web instanceof WebViewActivity);
            // The start screen must open WebViewActivity with the maintenance URL as its URL extra
            // instead of going on to MainActivity.
            assertEquals("http://maintenance.example/notice", web.getIntent().getStringExtra(WebViewActivity.URL));
        } finally {
            // finally stops the edited-seed server even when an assertion fails.
            server.stop();
            AppSession.server();
        }
    }

    @Test
    public void deepLinkIsCarriedToMainAndOpensItsTarget() throws Exception {
        AppSession.signIn("zhanglaoshi");
        SpManager.setAppVersionCode(YXSystemUtil.getVersionCode());
        // Storage permissions are granted before the launch, so the deep-link route runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // func names the target screen and params is a URL-encoded empty JSON object. The link
        // must arrive on MainActivity unchanged as the jumpUrl extra, and MainActivity must then
        // open MyActiveActivity.
        String link = "srt3rendeeplink://sanrenxing.com?func=activitySelfList&params=%7B%7D";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        Activity main = AppSession.follow(AppSession.start(intent), MainActivity.class);
        assertTrue(main instanceof MainActivity);
        assertEquals(link, main.getIntent().getStringExtra("jumpUrl"));
        assertTrue(AppSession.follow(main, MyActiveActivity.class) instanceof MyActiveActivity);
    }

    /** Jhomepage-7: the drawer's manual and FAQ entries open the server's pages. */
    @Test
    public void drawerOpensTheManualAndFaqPages() throws Exception {
        // base is read before sign-in so the expected page addresses name the same server the app
        // talks to.
        String base = AppSession.server();
        AppSession.signIn("zhanglaoshi");
        Activity main = open(MainActivity.class);
        openDrawer(main);
        // the first tap fetches the configuration and leaves the drawer open, the next one opens the page
        tap(main.findViewById(R.id.user_my_question));
        tap(main.findViewById(R.id.user_my_question));
        Intent manual = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), manual.getComponent().getClassName());
        // The manual is expected at the server's /static/manual.html.
        assertEquals(base + "/static/manual.html", manual.getStringExtra(WebViewActivity.URL));
        // The drawer is opened again from the Me tab before the FAQ entry is tapped.
        openDrawer(main);
        tap(main.findViewById(R.id.user_account));
        // The FAQ is expected at the server's /static/faq.html.
        assertEquals(base + "/static/faq.html", shadowOf(main).getNextStartedActivity().getStringExtra(WebViewActivity.URL));
    }

    @Test
    public void settingsMaskThePhoneAndSaveTheShareToMomentsSwitch() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Reads the stored share-to-moments flag first, so the test works whichever value earlier
        // tests left behind.
        boolean before = AppSession.post("/cms-center/userConfig/getUserConfig", "{}").contains("\"shareToMoment\":true");
        Activity settings = open(AccountPasswordActivity.class);
        // The bound phone is shown masked, with its middle four digits as asterisks.
        assertEquals("139****0001", ((TextView) settings.findViewById(R.id.phonenumber)).getText().toString());
        com.suke.widget.SwitchButton share = settings.findViewById(R.id.switchButton1);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertNotNull(AppSession.findText(settings.getWindow().getDecorView(), "分享到动态"));
        assertEquals(before, share.isChecked());
        // Flipping the switch must save at once: after 800 ms the server's config must hold the
        // opposite of the value read before.
        share.setChecked(!before);
        AppSession.await(800);
        assertEquals(!before, AppSession.post("/cms-center/userConfig/getUserConfig", "{}").contains("\"shareToMoment\":true"));
    }

    @Test
    public void logoutEndsTheServerSessionAndReturnsToLogin() throws Exception {
        String base = AppSession.server();
        AppSession.signIn("lilaoshi");
        // The token is captured before logout so it can be replayed against the server afterwards.
        String token = UserInfoManager.getManager().getToken();
        Activity settings = open(AccountPasswordActivity.class);
        AppSession.clickUp(AppSession.findText(settings.getWindow().getDecorView(), "退出登录"));
        AppSession.await(600);
        // The logout result dialog is a fragment tagged requestUserLogout. Its text must contain
        // 已退出 before its OK button is tapped.
        Fragment done = settings.getFragmentManager().findFragmentByTag("requestUserLogout");
        assertNotNull(done);
        assertTrue(texts(done.getView()).contains("已退出"));
        tap(done.getView().findViewById(R.id.btn_ok));
        // Login is started from the application context, so the application's shadow holds the
        // intent.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Calls the profile endpoint directly with the old token. If the body still carried the
        // account's name, the server session would still be live.
        String body = new OkHttpClient().newCall(new Request.Builder().url(base + "/user-center/teacherPage/info/v2")
                .header(ApiServer.TOKEN_HEADER, token)
                .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().body().string();
        // The body is passed as the assertion message, so a failure shows what the server sent.
        assertFalse(body, body.contains("李老师"));
    }

    /** Jhomepage-8: DRAWER 个人信息 shows the server's profile; a one-letter name is refused, an edited signature is saved. */
    @Test
    public void profileEditsAreCheckedThenSaved() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity main = open(MainActivity.class);
        openDrawer(main);
        tap(main.findViewById(R.id.rl_user_info));
        // The drawer's profile row must start PersonalInfoActivity, and that intent is then
        // started by hand.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity info = AppSession.start(next);
        AppSession.await(800);
        EditText name = info.findViewById(R.id.et_name);
        // The name and job type shown must come from the server's profile for the signed-in
        // account.
        assertEquals("张老师", name.getText().toString());
        assertEquals("教师", ((TextView) info.findViewById(R.id.tv_job_type)).getText().toString());
        // the 学校 row opens the city-then-school picker
        tap(info.findViewById(R.id.ll_school));
        assertEquals(MineSelectCityActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // forgetLastClick is called between taps that follow closely on one another, so the next
        // tap is not taken as a repeat.
        AppSession.forgetLastClick();
        // the sex row opens its dialog, whose 女 is shown on the row; the birthday and job rows open their pickers
        tap(info.findViewById(R.id.ll_sex));
        android.app.DialogFragment sex = (android.app.DialogFragment) info.getFragmentManager().findFragmentByTag("sexDialog");
        // Picking 女 in the sex dialog must update the row's text on the info screen.
        tap(sex.getView().findViewById(R.id.tv_woman));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
        assertNotNull(AppSession.findText(info.getWindow().getDecorView(), "出生日期"));
        tap(info.findViewById(R.id.ll_birthday));
        tap(info.findViewById(R.id.ll_job_type));
        ((EditText) info.findViewById(R.id.et_sign)).setText("热爱教研");
        // A one-character name must block the save. The server profile must still lack the
        // signature that was typed, and the name is then restored.
        name.setText("张");
        AppSession.forgetLastClick();
        AppSession.clickUp(AppSession.findText(info.getWindow().getDecorView(), "保存"));
        assertFalse(AppSession.post("/user-center/teacherPage/info/v2", "{}").contains("热爱教研"));
        name.setText("张老师");
        // avatar from the picture library: the sheet's third entry, a picture, 确定
        AppSession.forgetLastClick();
        tap(info.findViewById(R.id.ll_use_head_image));
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment)
                ((android.support.v4.app.FragmentActivity) info).getSupportFragmentManager().findFragmentByTag("selectDialog");
        // The sheet's entry list and the picture grid are found and laid out with
        // PersonalPageJobsTest's helpers, because their children exist only after layout. Child 2
        // is the sheet's third entry.
        android.support.v7.widget.RecyclerView entries = PersonalPageJobsTest.find(sheet.getDialog().getWindow().getDecorView(),
                android.support.v7.widget.RecyclerView.class);
        PersonalPageJobsTest.layOut(entries);
        AppSession.tap(entries.getChildAt(2));
        Activity library = AppSession.start(shadowOf(info).getNextStartedActivity());
        AppSession.await(800);
        android.support.v7.widget.RecyclerView pictures = library.findViewById(R.id.recyclerView);
        PersonalPageJobsTest.layOut(pictures);
        // Child 1 of the picture grid is tapped, then title_default_right confirms the pick and
        // must finish the library screen.
        AppSession.tap(pictures.getChildAt(1));
        tap(library.findViewById(R.id.title_default_right));
        assertTrue(library.isFinishing());
        AppSession.forgetLastClick();
        tap(info.findViewById(R.id.btn_save));
        // Saving with a valid name must store both the signature and an avatar path containing
        // /static/icon2.png.
        String saved = AppSession.post("/user-center/teacherPage/info/v2", "{}");
        assertTrue(saved, saved.contains("\"selfSignature\":\"热爱教研\""));
        assertTrue(saved, saved.contains("/static/icon2.png"));
    }

    /** Jhomepage-11: settings › 手机号: the old number is verified by SMS, then the new number is verified and bound. */
    @Test
    public void boundPhoneIsChangedAfterBothSmsChecks() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The shared test server records the SMS codes it sends, so the test reads the code for a
        // number instead of receiving a message.
        ApiServer server = com.lanvonix.shangxueyuan.business.login.LoginJobsTest.shared();
        Activity settings = open(AccountPasswordActivity.class);
        tap(settings.findViewById(R.id.ry_phonenumber));
        Intent change = shadowOf(settings).getNextStartedActivity();
        assertEquals(ChangePhoneActivity.class.getName(), change.getComponent().getClassName());
        Activity first = AppSession.start(change);
        AppSession.await(800);
        // The first step shows the current number masked, after the 当前账号 label.
        assertEquals("当前账号：139****0001", ((TextView) first.findViewById(R.id.user_phone)).getText().toString());
        tap(first.findViewById(R.id.btn_fetch_code));
        // Tapping send must have made the server record a code for the current number before that
        // code is typed in.
        assertNotNull(server.smsCode("13900000001"));
        ((EditText) first.findViewById(R.id.verify_code)).setText(server.smsCode("13900000001"));
        tap(first.findViewById(R.id.submit_btn));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(ChangePhoneTwoActivity.class.getName(), next.getComponent().getClassName());

        Activity second = AppSession.start(next);
        ((EditText) second.findViewById(R.id.verify_code)).setText("1390000009");
        tap(second.findViewById(R.id.btn_fetch_code));
        assertFalse(second.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) second.findViewById(R.id.verify_code)).setText("13900000099");
        tap(second.findViewById(R.id.btn_fetch_code));
        ((EditText) second.findViewById(R.id.input_password_1)).setText(server.smsCode("13900000099"));
        tap(second.findViewById(R.id.submit_btn));
        // Success returns to AccountPasswordActivity, and the server profile must then show the
        // new mobile.
        assertEquals(AccountPasswordActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppSession.post("/user-center/teacherPage/info/v2", "{}").contains("\"mobile\":\"13900000099\""));
    }

    /** Jhomepage-11: a number typed after the code was sent, and refused, is not the one bound. */
    @Test
    public void phoneTheCodeWasSentToIsBound() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ApiServer server = com.lanvonix.shangxueyuan.business.login.LoginJobsTest.shared();
        // Uses the account's stored mobile, so the first SMS check works whichever number earlier
        // tests bound.
        String mobile = UserInfoManager.getManager().getTeacherInfo().getMobile();
        Activity settings = open(AccountPasswordActivity.class);
        tap(settings.findViewById(R.id.ry_phonenumber));
        Activity first = AppSession.start(shadowOf(settings).getNextStartedActivity());
        AppSession.await(800);
        tap(first.findViewById(R.id.btn_fetch_code));
        ((EditText) first.findViewById(R.id.verify_code)).setText(server.smsCode(mobile));
        tap(first.findViewById(R.id.submit_btn));

        Activity second = AppSession.start(shadowOf(first).getNextStartedActivity());
        ((EditText) second.findViewById(R.id.verify_code)).setText("13900000088");
        tap(second.findViewById(R.id.btn_fetch_code));
        // Moves the main looper on 61 seconds after the code is sent to the eleven-digit number. A
        // ten-digit number is then typed and refused, and the code sent to the first number must
        // still bind that first number.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        ((EditText) second.findViewById(R.id.verify_code)).setText("1390000008");
        tap(second.findViewById(R.id.btn_fetch_code));
        ((EditText) second.findViewById(R.id.input_password_1)).setText(server.smsCode("13900000088"));
        tap(second.findViewById(R.id.submit_btn));
        assertTrue(AppSession.post("/user-center/teacherPage/info/v2", "{}").contains("\"mobile\":\"13900000088\""));
    }

    @Test
    public void realNameIsCheckedThenSaved() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity edit = open(UserNickNameActivity.class);
        ((EditText) edit.findViewById(R.id.classNickName)).setText("   ");
        tap(edit.findViewById(R.id.title_default_right));
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.classNickName)).setText(" 张三丰 ");
        tap(edit.findViewById(R.id.title_default_right));
        assertTrue(edit.isFinishing());
        // The response is parsed with Gson and written back out, so the contains check runs on
        // Gson's compact form of the JSON.
        String info = new com.google.gson.JsonParser().parse(AppSession.post("/user-center/teacherPage/info/v2", "{}")).toString();
        assertTrue(info, info.contains("张三丰"));
    }

}
