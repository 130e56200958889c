/*
 * Drives MainActivity's Home tab under Robolectric against the test API server that AppSession
 * reaches. Each test calls openHome to sign in, make sure a hot asset exists and start the screen.
 * It then either looks for texts in the view tree or taps a view and reads the next started intent
 * from a Robolectric shadow to see where the tap led. Tests share nothing but the server's data,
 * and openHome adds to that data only when the asset is missing.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.me.MessageActivity;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.lanvonix.shangxueyuan.AppSession.clickUp;
import static com.lanvonix.shangxueyuan.AppSession.find;
import static com.lanvonix.shangxueyuan.AppSession.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Home tab: its feed from the server, the banner, the hot cards and the message bell. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The title is searched for and published when absent, so the hot card always has a known
     * entry to find and tap.
     */
    private static final String HOT_ASSET = "热门资源：课堂观察量表";

    /**
     * Signs in, seeds the hot asset if needed, starts MainActivity and waits 1.5 s so the feed
     * requests can answer before callers inspect the views.
     */
    private static Activity openHome() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The check is a plain substring test on the whole response, so any occurrence of the
        // title skips publishing. Publishing only when it is missing keeps repeated runs against
        // one server from piling up copies.
        if (!AppSession.post("/asset-center/asset/search", "{\"sourceType\":\"asset\"}").contains(HOT_ASSET)) {
            // The asset is published with sourceType asset, the same filter the search above uses,
            // so the next search finds it.
            AppSession.post("/asset-center/asset/publish", "{\"title\":\"" + HOT_ASSET + "\",\"sourceType\":\"asset\",\"hotNum\":9}");
        }
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(1500);
        return main;
    }

    /**
     * Checks the feed's section texts and the hot asset's title under R.id.content. The search
     * box's text must equal 教学设计 exactly.
     */
    @Test
    public void homeFeedShowsTheServersBannerNoticeHotCardsAndSearchHint() throws Exception {
        Activity main = openHome();
        View content = main.findViewById(R.id.content);
        assertNotNull(findText(content, "研修资源"));
        assertNotNull(findText(content, "平台使用说明"));
        assertNotNull(findText(content, HOT_ASSET));
        assertNotNull(findText(content, "单元整体教学研修课程"));
        assertEquals("教学设计", ((TextView) main.findViewById(R.id.search_text)).getText().toString());
    }

    /**
     * Taps four entries in turn and reads the intent each one starts. Robolectric's
     * getNextStartedActivity removes the intent it returns, so each read sees only the tap just
     * made.
     */
    @Test
    public void bannerAndHotItemsOpenTheirScreens() throws Exception {
        Activity main = openHome();
        View content = main.findViewById(R.id.content);
        // The first ViewPager found under the content is taken as the banner, and its first child
        // page is tapped.
        ViewPager banner = find(content, ViewPager.class);
        assertNotNull(banner);
        AppSession.tap(banner.getChildAt(0));
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the URL is checked, so the test holds whatever server base the app was
        // given.
        assertTrue(web.getStringExtra("url").endsWith("/h5/#/notice/801"));
        // Jwebview-1: the banner's page shows its own title once the engine reports it
        Activity page = AppSession.start(web);
        // The page's WebView is found from the decor view, and its chrome client's title callback
        // is called directly with a title, as the engine would call it.
        android.webkit.WebView view = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "平台公告");
        assertEquals("平台公告", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // isShown also needs every ancestor to be visible, so a title that is set but hidden fails
        // here.
        assertTrue(page.findViewById(R.id.tv_title).isShown());

        clickUp(findText(content, HOT_ASSET));
        Intent res = shadowOf(main).getNextStartedActivity();
        assertTrue(res.getComponent().getClassName().endsWith("ResourceDetailActivity"));
        // Only the presence of the NOTICE_DETAIL extra is checked, not its content.
        assertNotNull(res.getStringExtra("NOTICE_DETAIL"));

        clickUp(findText(content, "单元整体教学研修课程"));
        Intent course = shadowOf(main).getNextStartedActivity();
        assertTrue(course.getComponent().getClassName().endsWith("NewCourseDetailActivity"));

        // 試卷 is looked up under the same content view as the cards, and its tap must start
        // SchoolLibActivity.
        clickUp(findText(content, "试卷"));
        Intent library = shadowOf(main).getNextStartedActivity();
        assertTrue(library.getComponent().getClassName().endsWith("SchoolLibActivity"));
    }

    /** The first-run guide over Home says what it points at, and taps move through it until the tabs are free. */
    @Test
    public void firstRunGuideExplainsItselfAndIsTappedAway() throws Exception {
        // The guide's first text must be present right after opening. No taps are made before this
        // check.
        Activity main = openHome();
        View decor = main.getWindow().getDecorView();
        assertNotNull(findText(decor, "切换项目、搜索、扫一扫和消息都在这里"));
        // Taps the continue prompt at most five times, with a short wait after each, until it is
        // gone. The bound ends the loop if the guide never clears, and the assertNull below then
        // fails.
        for (int i = 0; i < 5 && findText(decor, "点击任意处继续") != null; i++) {
            clickUp(findText(decor, "点击任意处继续"));
            AppSession.await(100);
        }
        assertNull(findText(decor, "点击任意处继续"));
        // Reaching the workbench tab and finding its 学校通知 text shows the guide no longer covers
        // the tabs.
        LanvonixTabWidget tabs = find(decor, LanvonixTabWidget.class);
        AppSession.tap(tabs.getChildAt(MainFragment.INDEX_WORKBENCH));
        AppSession.await(1000);
        assertNotNull(findText(decor, "学校通知"));
    }

    /** Jhome-5: the bell shows the unread count MainFragment posts and opens the message centre. */
    @Test
    public void bellShowsUnreadCountAndOpensTheMessageCentre() throws Exception {
        Activity main = openHome();
        View bell = main.findViewById(R.id.msg_center);
        // The unread count must appear as the text 1 somewhere inside the bell view.
        assertNotNull(findText(bell, "1"));
        AppSession.tap(bell);
        // ButterKnife's click guard turns on again in a message posted on the click: let it run
        AppSession.await(100);
        // The message screen may be started from the application context or from the activity, so
        // the application's shadow is read first and the activity's only if that gave nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(MessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void oneBrandHidesTheBrandSwitch() throws Exception {
        Activity main = openHome();
        // The drop_state view must be GONE rather than just hidden, which also removes the space
        // it takes in the layout.
        assertEquals(View.GONE, main.findViewById(R.id.drop_state).getVisibility());
    }
}
