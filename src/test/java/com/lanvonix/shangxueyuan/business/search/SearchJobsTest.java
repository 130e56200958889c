/*
 * Robolectric tests for the search input screen and the search result screen, run through
 * AppSession. Each test signs in a seeded user, starts an activity with intent extras, waits for
 * it to load, then inspects its views. The first test covers the input page: the hot-word grid,
 * suggestions for typed text, the jump to ResultActivity carrying the keyword, and 取消 finishing
 * the page. The second creates an activity as one user through the backend, reads its access code,
 * then searches for that code as another user. The third starts ResultActivity directly and checks
 * its tab titles.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ListView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.search.bean.AssociationItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jsearch-1 (search input page) and Jsearch-2 (result tabs). */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Puts the type in the "search_type" extra and starts SearchActivity through AppSession, then
     * waits 800 ms so callers only inspect the page after that pause.
     */
    private static Activity openSearch(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("search_type", type);
        Activity search = AppSession.start(intent);
        AppSession.await(800);
        return search;
    }

    @Test
    public void globalSearchShowsHotWordsSuggestsAndOpensResults() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity search = openSearch(0);
        GridLayout hot = search.findViewById(R.id.list_search_hot);
        assertEquals(View.VISIBLE, hot.getVisibility());
        // five seeded hot words, padded to an even grid
        assertEquals(6, hot.getChildCount());

        EditText input = search.findViewById(R.id.editText);
        // The wait after setting the text gives the suggestion list time to fill before its
        // visibility and contents are checked.
        input.setText("教学");
        AppSession.await(800);
        ListView suggestions = search.findViewById(R.id.association_list);
        assertEquals(View.VISIBLE, search.findViewById(R.id.content_association).getVisibility());
        assertTrue(suggestions.getAdapter().getCount() > 0);
        // The order matters: for "教学" the first adapter row must be the keyword "教学设计".
        assertEquals("教学设计", ((AssociationItemBean) suggestions.getAdapter().getItem(0)).getKeyword());

        AppSession.tap(search.findViewById(R.id.search_text));
        // Under Robolectric the tap only records the started intent on the shadow.
        // getNextStartedActivity hands that intent back, or null if nothing was started.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("教学", next.getStringExtra(ResultActivity.SEARCH_KEYWORD));
        AppSession.await(200);
        // Finds the view whose text is 取消 anywhere in the window and taps it; the page must then
        // be finishing.
        AppSession.tap(AppSession.findText(search.getWindow().getDecorView(), "取消"));
        assertTrue(search.isFinishing());
    }

    @Test
    public void anActivityAccessCodeIsOfferedAsJoinSuggestion() throws Exception {
        AppSession.signIn("lilaoshi");
        // The activity is created as lilaoshi, so the access code belongs to a different user from
        // the one who searches for it.
        String created = AppSession.post("/course-center/activity/create",
                "{\"title\":\"访问码活动\",\"description\":\"d\"}");
        String courseId = new com.google.gson.JsonParser().parse(created).getAsJsonObject().get("data").getAsString();
        String detail = AppSession.post("/course-center/activity/detail/get", "{\"courseId\":\"" + courseId + "\"}");
        String code = new com.google.gson.JsonParser().parse(detail).getAsJsonObject()
                .getAsJsonObject("data").get("accessCode").getAsString();

        AppSession.signIn("zhanglaoshi");
        Activity search = openSearch(0);
        ((EditText) search.findViewById(R.id.editText)).setText(code);
        AppSession.await(1000);
        ListView suggestions = search.findViewById(R.id.association_list);
        boolean offered = false;
        for (int i = 0; i < suggestions.getAdapter().getCount(); i++) {
            AssociationItemBean item = (AssociationItemBean) suggestions.getAdapter().getItem(i);
            // With |=, offered stays true once any row matches. A row counts only when its type is
            // 3001 and its keyword equals the code exactly.
            offered |= item.getType() == 3001 && code.equals(item.getKeyword());
        }
        assertTrue("access code offered as activity suggestion", offered);
    }

    @Test
    public void resultsComeInTypeTabsWithTheServersMatches() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Skips the input page and opens ResultActivity with the SEARCH_ALL type, the keyword 秋天
        // and the uuid "u1".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        intent.putExtra(ResultActivity.SEARCH_TYPE, ResultActivity.SEARCH_ALL);
        intent.putExtra(ResultActivity.SEARCH_KEYWORD, "秋天");
        intent.putExtra(ResultActivity.SEARCH_UUID, "u1");
        Activity result = AppSession.start(intent);
        AppSession.await(1500);
        ViewPager pager = result.findViewById(R.id.view_pager);
        assertNotNull(pager.getAdapter());
        boolean resTab = false;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // String.valueOf turns a null page title into "null", so the comparison does not
            // throw.
            resTab |= "资源".contentEquals(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        assertTrue("a resource tab", resTab);
    }
}
