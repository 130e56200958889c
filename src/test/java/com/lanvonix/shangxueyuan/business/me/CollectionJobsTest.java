package com.lanvonix.shangxueyuan.business.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** My collections (MyCollectionActivity): the school-resource tab and the live-programme tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionJobsTest {

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2560);
    }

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
        AppSession.post("/asset-center/asset/favorite/save", "{\"assetId\":\"3101\"}");
        Activity screen = openCollections();
        View root = screen.getWindow().getDecorView();
        assertNotNull(MeJobsTest.findText(root, "小学语文教学设计：秋天"));
        assertNull(MeJobsTest.findText(root, "初中数学课件：函数"));
        AppSession.clickUp(MeJobsTest.findText(root, "小学语文教学设计：秋天"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals("ResourceDetailActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("3101", detail.getStringExtra("NOTICE_DETAIL"));
    }

    /** Jme-7: with the live module the 直播 tab lists the collected programmes, and one opens its detail. */
    @Test
    public void collectedLiveProgrammesAreListedAndOpenTheirDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity screen = openCollections();
        ViewPager pager = screen.findViewById(R.id.collection_pager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        AppSession.await(1200);
        View root = screen.getWindow().getDecorView();
        layOut(root);
        AppSession.clickUp(MeJobsTest.findText(root, "名师直播：整本书阅读教学"));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(YanZhiBoDetailActivity.class.getName(), detail.getComponent().getClassName());
    }
}
