/*
 * Checks that the tape hub shows the tabs for the signed-in teacher's stage. A bare host activity
 * calls TapeActivity.invoke, and the intent it starts is taken from the host's shadow and
 * launched. The pager is then located with find, a depth-first search of the view tree that
 * TapeJobsTest also uses. The pager must have three pages, with 通知 first.
 */
package com.lanvonix.shangxueyuan.business.tape;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The tape hub's tabs follow the teacher's stages (the app's K12 stage ids of Constants.StageId). */
@RunWith(RobolectricTestRunner.class)
public class TapeHubStageJobsTest {

    /** Jtape-1: a seeded primary-school teacher gets the notice, homework and task tabs. */
    @Test
    public void aPrimarySchoolTeacherGetsNoticeHomeworkAndTaskTabs() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TapeActivity.invoke(host, TapeType.NOTICE);
        Activity tape = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(800);
        ViewPager pager = find(tape.getWindow().getDecorView(), ViewPager.class);
        assertNotNull(pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("通知", String.valueOf(pager.getAdapter().getPageTitle(0)));
    }

    /**
     * Depth-first, checking the view itself before its children. It returns the first match in
     * child index order, or null. A leaf view ends the loop at once because the ViewGroup check
     * sits in the loop condition.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
