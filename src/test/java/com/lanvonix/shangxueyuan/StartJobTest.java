/*
 * Drives the app from its launcher through LoginActivity and SelectBrandActivity into
 * MainActivity, then checks which bottom tabs the chosen brand's modules leave visible. The first
 * test uses the seed served by AppSession.server(). The second serves a copy of stubs/seed.json
 * without the LIVE_MODULE entry from its own ApiServer and points the app at it through the
 * lanvonix.server property. Both tests reach the tab widget through mainTabs.
 */
package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.login.activity.SelectBrandActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import apiserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: launcher, login, brand choice, and the main tabs that the brand's modules switch on. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

    /**
     * With the default seed, zhanglaoshi's first brand shows the cooperation and live tabs and
     * hides the research-community tab, and all three are asserted.
     */
    @Test
    public void launcherLeadsThroughLoginToMainWithTheBrandsTabs() throws Exception {
        AppSession.server();
        Activity screen = AppSession.follow(AppSession.launch(), LoginActivity.class);
        assertTrue(screen instanceof LoginActivity);
        screen = AppSession.login(screen, "zhanglaoshi", AppSession.PASSWORD, SelectBrandActivity.class);
        screen = AppSession.pickFirstBrand(screen, MainActivity.class);
        assertTrue(screen instanceof MainActivity);
        LanvonixTabWidget tabs = mainTabs(screen);
        assertEquals(View.GONE, tabs.getChildAt(MainFragment.INDEX_RESEARCH_COMMUNITY).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(MainFragment.INDEX_COOP).getVisibility());
        assertEquals(View.VISIBLE, tabs.getChildAt(MainFragment.INDEX_RESEARCH_LIVE).getVisibility());
    }

    @Test
    public void aBrandWithoutTheLiveModuleHidesTheLiveTab() throws Exception {
        // The removed text must match the seed file character for character, leading comma
        // included; if it does not, replace changes nothing, the live tab stays and the last
        // assertion fails.
        String seed = new String(Files.readAllBytes(new File("stubs/seed.json").toPath()), StandardCharsets.UTF_8)
                .replace(",{\"moduleKey\":\"LIVE_MODULE\",\"moduleType\":\"MODULE\",\"moduleName\":\"研直播\","
                        + "\"subModuleConfigList\":[],\"moduleRuleConfigList\":[]}", "");
        File file = File.createTempFile("seed", ".json");
        Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
        ApiServer server = ApiServer.start(0, file.getPath());
        try {
            // The server setting is changed and RemoteDataSource refreshed before the launcher
            // starts, so the login and brand choice below are answered from the trimmed seed.
            System.setProperty("lanvonix.server", server.getBaseUrl() + "/");
            com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource.getInstance().refreshService();
            Activity screen = AppSession.follow(AppSession.launch(), LoginActivity.class);
            screen = AppSession.login(screen, "lilaoshi", AppSession.PASSWORD, SelectBrandActivity.class);
            screen = AppSession.pickFirstBrand(screen, MainActivity.class);
            LanvonixTabWidget tabs = mainTabs(screen);
            assertEquals(View.VISIBLE, tabs.getChildAt(MainFragment.INDEX_COOP).getVisibility());
            assertEquals(View.GONE, tabs.getChildAt(MainFragment.INDEX_RESEARCH_LIVE).getVisibility());
        } finally {
            // The lanvonix.server property still names this server after it stops, so
            // AppSession.server() is called again for the tests that follow.
            server.stop();
            AppSession.server();
        }
    }

    /**
     * Waits a second for MainActivity to build its tabs, then searches the window; a null result
     * makes the callers' getChildAt throw.
     */
    private static LanvonixTabWidget mainTabs(Activity main) throws Exception {
        AppSession.await(1000);
        return find(main.getWindow().getDecorView());
    }

    /**
     * Depth-first search in child order that returns the first LanvonixTabWidget, the view itself
     * included, or null when the tree holds none.
     */
    private static LanvonixTabWidget find(View view) {
        if (view instanceof LanvonixTabWidget) {
            return (LanvonixTabWidget) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                LanvonixTabWidget found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
