/*
 * Checks two Me screens whose results come from the server. The about screen's three links must
 * open the in-app web view on pages whose served content carries the expected heading. The debug
 * screen must list the server's environments and store the chosen one. Both tests sign in and then
 * start their activity directly.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.HomepageServerJobsTest;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me part's jobs that end on the server's pages and lists: 关于 and the debug server choice. */
@RunWith(RobolectricTestRunner.class)
public class MeServerJobsTest {

    /** Jme-1: 关于, 服务协议 and 隐私条款 open addresses that the server serves as pages. */
    @Test
    public void aboutOpensServedPages() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity about = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), AboutNewActivity.class));
        AppSession.await(800);
        // Each row pairs a view id name, resolved at run time with getIdentifier, with a heading
        // that the page fetched from the started URL must contain.
        String[][] rows = {{"ll_about", "<h1>关于我们</h1>"}, {"ll_protocol", "<h1>用户协议</h1>"}, {"ll_privace", "<h1>隐私政策</h1>"}};
        for (String[] row : rows) {
            AppSession.tap(about.findViewById(about.getResources().getIdentifier(row[0], "id", about.getPackageName())));
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The row's id name is the failure message, so a failure names the link that went
            // wrong.
            assertTrue(row[0], HomepageServerJobsTest.page(web.getStringExtra(WebViewActivity.URL)).contains(row[1]));
        }
    }

    /** Jme-9: the debug screen lists the environments of the server this machine points at; choosing one stores it and signs out. */
    @Test
    public void debugScreenListsAndStoresTheEnvironment() throws Exception {
        // The base is read before anything changes, so the expected labels and the stored URL are
        // built from it with a trailing slash added.
        String base = AppSession.server();
        AppSession.signIn("zhanglaoshi");
        Activity debug = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), DebugSelectServerActivity.class));
        AppSession.await(800);
        ListView list = debug.findViewById(R.id.lL_teacher);
        // Exactly one environment row is expected for the server this run points at.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("环境：local", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("api_server地址：" + base + "/", ((TextView) row.findViewById(R.id.tv_api_server_url)).getText().toString());
        // The reset in finally runs whether or not these assertions pass, so the environment
        // chosen here does not stay stored for later tests.
        try {
            AppSession.tap(row.findViewById(R.id.tv_next));
            assertEquals(base + "/", SpManager.getDebug_api_server_url());
            // An empty token after the choice shows that the session was signed out.
            assertEquals("", UserInfoManager.getManager().getToken());
        } finally {
            SpManager.setDebug_env("");
            SpManager.setDebug_api_server_url("");
            SpManager.setDebug_server_url("");
            SpManager.setDebug_upload_server_url("");
            SpManager.setDebug_h5server_url("");
        }
    }
}
