/*
 * Robolectric tests of the collections screen and the Me tab's collection counter. Each test signs
 * in, saves favourites through the server's favourite endpoint where needed, and opens the screen.
 * They check which rows appear and which activity a tapped row starts. layOut gives the view tree
 * a fixed size after each load, so rows have real bounds before they are searched or clicked. The
 * text lookups use MeJobsTest.findText.
 */
package com.lanvonix.shangxueyuan.business.me;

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
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My collections (MyCollectionActivity): the school-resource tab and the live-programme tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    /**
     * Measures the tree at exactly 720 by 2560 pixels and lays it out at the origin. It is called
     * again after each data load or filter change so new rows also get bounds.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2560);
    }

    /**
     * Starts the screen directly, waits 1200 ms for the list to load, then lays the tree out.
     */
    private static Activity openCollections() throws Exception {
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        AppSession.await(1200);
        layOut(screen.getWindow().getDecorView());
        return screen;
    }

    /** Jme-6: the resources tab lists the teacher's favourites only, and a row opens the resource detail. */
    @Test
    public void collectedResourcesAreListedAndOpenTheirDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Only asset 3101 is saved. The other asset's title must therefore be absent.
        AppSession.post("/asset-center/asset/favorite/save", "{\"assetId\":\"3101\"}");
        Activity screen = openCollections();
        View root = screen.getWindow().getDecorView();
        assertNotNull(MeJobsTest.findText(root, "小学语文教学设计：秋天"));
        assertNull(MeJobsTest.findText(root, "初中数学课件：函数"));
        AppSession.clickUp(MeJobsTest.findText(root, "小学语文教学设计：秋天"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The greedy regex strips everything up to the last dot. Both "a.b.ResourceDetailActivity"
        // and ".ResourceDetailActivity" become "ResourceDetailActivity".
        assertEquals("ResourceDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // The asset id travels to the detail screen in the NOTICE_DETAIL extra.
        assertEquals("3101", detail.getStringExtra("NOTICE_DETAIL"));
    }

    /** Jme-6: when the resources page's view is made again for the same fragment, its rows are shown again. */
    @Test
    public void collectedResourcesShowAgainWhenThePageViewIsRemade() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/asset-center/asset/favorite/save", "{\"assetId\":\"3101\"}");
        Activity screen = openCollections();
        android.support.v4.app.FragmentManager fm = ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager();
        // The first fragment the manager holds is asserted to be the resources page before it is
        // detached.
        android.support.v4.app.Fragment page = fm.getFragments().get(0);
        assertEquals(SchoolCollectionFragment.class, page.getClass());
        // Detach and attach with commitNow destroy the page's view and create it again at once,
        // while the same fragment instance is kept.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        AppSession.await(1200);
        layOut(screen.getWindow().getDecorView());
        assertNotNull(MeJobsTest.findText(screen.getWindow().getDecorView(), "小学语文教学设计：秋天"));
    }

    /** Taps the row of the picker dialog that comes up reading {@code text}; waits for the list. */
    private static void pick(Activity screen, String text) throws Exception {
        // Waits for the picker dialog, taps the row with the given text in its listview, waits for
        // the reload, then lays the tree out again for the new rows.
        AppSession.await(800);
        AppSession.tapListRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), text);
        AppSession.await(1000);
        layOut(screen.getWindow().getDecorView());
    }

    /** Jme-6: MAIN[Me] 收藏 counts the favourites and opens them; the 类别 and 学科 filters keep the rows that match. */
    @Test
    public void meTabCountsFavouritesWhoseFiltersKeepTheMatchingRows() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/asset-center/asset/favorite/save", "{\"assetId\":\"3101\"}");
        AppSession.post("/asset-center/asset/favorite/save", "{\"assetId\":\"3102\"}");
        Activity main = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(800);
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_HOME_PAGE));
        AppSession.await(1200);
        // Two favourites were saved, so the counter reads "2".
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_collectionNum)).getText().toString());
        AppSession.tap(main.findViewById(R.id.LL_collectionNum));
        // Tapping the counter queues the collections screen, which is started from that intent.
        Activity screen = AppSession.start(shadowOf(main).getNextStartedActivity());
        AppSession.await(1200);
        layOut(screen.getWindow().getDecorView());
        // The decor view is captured once and kept, since the same view tree is searched after
        // each filter.
        View root = screen.getWindow().getDecorView();
        AppSession.tap(screen.findViewById(R.id.lL_type));
        // The type filter keeps the courseware row and drops the teaching-design row.
        pick(screen, "课件");
        assertNotNull(MeJobsTest.findText(root, "初中数学课件：函数"));
        assertNull(MeJobsTest.findText(root, "小学语文教学设计：秋天"));
        AppSession.tap(screen.findViewById(R.id.lL_subject));
        pick(screen, "小学语文");
        // With the subject filter set as well, the math courseware row is no longer listed.
        assertNull(MeJobsTest.findText(root, "初中数学课件：函数"));
    }

    /** Jme-7: with the live module the 直播 tab lists the collected programmes, and one opens its detail. */
    @Test
    public void collectedLiveProgrammesAreListedAndOpenTheirDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // No programme is saved here; the live tab lists what the server already holds for this
        // teacher.
        Activity screen = openCollections();
        ViewPager pager = screen.findViewById(R.id.collection_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager has two pages, and the second page is the live tab. The wait and the layOut
        // that follow let its rows load and get bounds.
        pager.setCurrentItem(1);
        AppSession.await(1200);
        View root = screen.getWindow().getDecorView();
        layOut(root);
        AppSession.clickUp(MeJobsTest.findText(root, "名师直播：整本书阅读教学"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(YanZhiBoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
