package com.lanvonix.shangxueyuan.business.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.util.ShareUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's jobs that end on the server: the manual and FAQ pages, and inviting colleagues. */
@RunWith(RobolectricTestRunner.class)
public class HomepageServerJobsTest {

    /** The page at {@code url} as a WebView would load it. */
    public static String page(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /** MainActivity with its drawer opened as a user does: the 我的 tab, then its menu icon. */
    private static Activity openDrawer() throws Exception {
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(1000);
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_HOME_PAGE));
        AppSession.await(500);
        tapDrawerToggle(main);
        return main;
    }

    /** Taps the 我的 tab's menu icon, which opens or closes the drawer, and lets the drawer slide. */
    private static void tapDrawerToggle(Activity main) throws Exception {
        AppSession.tap(main.findViewById(R.id.activity_iv_back));
        slide(main);
    }

    /**
     * Lets the drawer finish opening or closing: Robolectric draws no frames, and a drawer's slide advances only in
     * computeScroll, which each drawn frame calls.
     */
    private static void slide(Activity main) throws Exception {
        DrawerLayout drawer = AppSession.find(main.getWindow().getDecorView(), DrawerLayout.class);
        for (int i = 0; i < 40; i++) {
            drawer.computeScroll();
            AppSession.await(15);
        }
    }

    /** Jhomepage-7: 使用宝典 and 常见问题 open pages that the server serves. */
    @Test
    public void drawerManualAndFaqPagesAreServed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity main = openDrawer();
        // the first tap fetches the configuration, the next one opens the page
        AppSession.tap(main.findViewById(R.id.user_my_question));
        AppSession.await(600);
        AppSession.tap(main.findViewById(R.id.user_my_question));
        AppSession.await(600);
        slide(main);
        Intent manual = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), manual.getComponent().getClassName());
        assertTrue(page(manual.getStringExtra(WebViewActivity.URL)).contains("<h1>使用宝典</h1>"));
        tapDrawerToggle(main);
        AppSession.tap(main.findViewById(R.id.user_account));
        AppSession.await(600);
        assertTrue(page(shadowOf(main).getNextStartedActivity().getStringExtra(WebViewActivity.URL)).contains("<h1>常见问题</h1>"));
    }

    /** Jhomepage-6: 分享 › 微信好友 fetches the app invitation and sends it to a WeChat chat (ShareUtil.shareTo "2"). */
    @Test
    public void drawerShareSendsTheAppInvitation() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ShareUtil.shareTo = null;
        ShareUtil.invitationTypes = null;
        Activity main = openDrawer();
        AppSession.tap(main.findViewById(R.id.user_my_use_dictionary));
        AppSession.await(300);
        java.lang.reflect.Field field = MainActivity.class.getDeclaredField("dialogShare");
        field.setAccessible(true);
        Dialog share = (Dialog) field.get(main);
        AppSession.tap(share.findViewById(R.id.iv_share_weixin));
        AppSession.await(800);
        assertEquals("2", ShareUtil.shareTo);
        assertEquals("2", ShareUtil.invitationTypes);
    }
}
