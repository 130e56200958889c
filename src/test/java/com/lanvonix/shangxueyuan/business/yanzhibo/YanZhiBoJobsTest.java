/*
 * Robolectric tests of the live-lecture section's entry points. Submitting a keyword on the search
 * screen must launch the result screen with an H5 URL carrying that keyword, and that intent is
 * then started as a real activity to check that the keyword is rendered. On the main screen's live
 * tab, the history icon must open the web screen and the search label must open the search screen.
 * Screens.next reads each launched intent.
 */
package com.lanvonix.shangxueyuan.business.yanzhibo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoSearchActivity;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoSearchResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 研直播: the live tab's footprints and search (Jyanzhibo-1, -2); the keyword leads to the H5 result page. */
@RunWith(RobolectricTestRunner.class)
public class YanZhiBoJobsTest {

    @Test
    public void searchOpensTheResultPageForTheKeyword() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity search = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), YanZhiBoSearchActivity.class));
        EditText box = search.findViewById(R.id.et_search);
        // The keyword contains a space. The later query-parameter check therefore also shows that
        // the text survives URL encoding and decoding unchanged.
        box.setText("数学 公开课");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the same editor-action path that the
        // keyboard's search key triggers.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = Screens.next(search);
        assertEquals(YanZhiBoSearchResultActivity.class.getName(), next.getComponent().getClassName());
        // The URL is parsed with Uri so that the path and query parameters are compared in decoded
        // form. The path must end in the search-list route, keyword must equal the typed text
        // exactly, and from must be the fixed source tag.
        Uri url = Uri.parse(next.getStringExtra("URL_KEY"));
        assertTrue(url.toString(), url.getPath().endsWith("/applive/searchList"));
        assertEquals("数学 公开课", url.getQueryParameter("keyword"));
        assertEquals("sanrenxing", url.getQueryParameter("from"));
        // Starting the launched intent checks the result page end to end. The assertion message is
        // the screen's full text, so a failure shows what was actually rendered.
        Activity result = AppSession.start(next);
        AppSession.await(300);
        assertTrue(Screens.texts(result), Screens.texts(result).contains("数学 公开课"));
    }

    /** Jyanzhibo-1, -2: the live tab's footprints icon opens 我的足迹, its search box the search page. */
    @Test
    public void liveTabOpensFootprintsAndSearch() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.homepage.MainActivity.class));
        AppSession.await(800);
        com.lanvonix.infrastructure.widget.LanvonixTabWidget tabs = AppSession.find(main.getWindow().getDecorView(),
                com.lanvonix.infrastructure.widget.LanvonixTabWidget.class);
        AppSession.tap(tabs.getChildAt(com.lanvonix.shangxueyuan.business.homepage.main.MainFragment.INDEX_RESEARCH_LIVE));
        AppSession.await(500);
        AppSession.tap(main.findViewById(R.id.iv_history));
        Intent next = Screens.next(main);
        assertEquals(com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The extras are matched as one string because no particular key is assumed to hold the
        // URL. Only the footprints route has to appear somewhere in them.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains("/applive/feets"));
        AppSession.forgetLastClick();
        AppSession.tap(main.findViewById(R.id.tv_serch));
        assertEquals(YanZhiBoSearchActivity.class.getName(), Screens.next(main).getComponent().getClassName());
    }
}
