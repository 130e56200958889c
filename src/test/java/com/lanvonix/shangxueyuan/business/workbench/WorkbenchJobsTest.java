/*
 * Robolectric tests that sign in, start MainActivity, switch its tab bar to the workbench tab, and
 * check the workbench tiles along with the screens two of them launch. openWorkbench is the shared
 * setup; it returns the main activity after the tab switch. next reads each launched intent from
 * wherever Robolectric recorded it. The notice test skips the main screen and starts the detail
 * screen directly with a notice id.
 */
package com.lanvonix.shangxueyuan.business.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.home.brand.BrandChangeActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.workbench.notice.NoticeSiteDetailActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Workbench tab and the school and site notices it leads to. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchJobsTest {

    /**
     * Sign-in comes before MainActivity starts, so the screen is built for a signed-in user. The
     * tab widget is found in the window's view tree, and its child at the workbench index is the
     * one tapped.
     */
    private static Activity openWorkbench() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(1000);
        LanvonixTabWidget tabs = find(main.getWindow().getDecorView(), LanvonixTabWidget.class);
        AppSession.tap(tabs.getChildAt(MainFragment.INDEX_WORKBENCH));
        AppSession.await(1000);
        return main;
    }

    /**
     * A start can be recorded on the activity's shadow or, if it was launched through the
     * application context, on the application's shadow. The activity's queue is read first, and
     * the application's only when the first yields null. Each call removes the intent it returns,
     * so a second call gives the next launch.
     */
    private static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void workbenchShowsTheBrandsTilesAndOpensExpertServiceAndBrandSwitch() throws Exception {
        Activity main = openWorkbench();
        View root = main.getWindow().getDecorView();
        for (String tile : new String[]{"活动广场", "资源广场", "课程广场", "专家服务", "学校通知", "切换项目", "扫一扫"}) {
            assertNotNull(tile, findText(root, tile));
        }
        // The expert-service tile must open the web screen. Only the suffix of the URL extra is
        // checked, the hash route of the expert list, so the host part is free to change.
        clickUp(findText(root, "专家服务"));
        Intent web = next(main);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebViewActivity.URL).endsWith("#/school-based/expert/list"));

        // The project-switch tile is checked after a wait. It must launch the brand picker with a
        // data extra whose string contains the quoted brand key demo.
        clickUp(findText(root, "切换项目"));
        AppSession.await(800);
        Intent brands = next(main);
        assertEquals(BrandChangeActivity.class.getName(), brands.getComponent().getClassName());
        assertTrue(brands.getStringExtra("data").contains("\"demo\""));
    }

    @Test
    public void siteNoticeDetailShowsTheServersNotice() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The detail screen gets only the notice id 901 in its id extra. The test asserts just
        // that a view with the source label is present once the screen has loaded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeSiteDetailActivity.class).putExtra("id", "901");
        Activity detail = AppSession.start(intent);
        AppSession.await(1200);
        assertNotNull(findText(detail.getWindow().getDecorView(), "来源：平台公告"));
    }
}
