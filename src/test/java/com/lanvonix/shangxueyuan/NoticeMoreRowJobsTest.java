/*
 * Publishes a notice with its receipt switch on, opens the detail screen the form launches, and
 * checks that the unconfirmed list shows each of two students exactly once. It checks this on
 * first load and again after going to the other tab and back. The steps must run in order: the
 * fields are filled and the switch checked before publishing, and the detail is started from the
 * intent the form queued.
 */
package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.releasenotice.NoticeDetailJobsTest;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jreleasenotice-2: a receipt notice's class page lists each receiver once. */
@RunWith(RobolectricTestRunner.class)
public class NoticeMoreRowJobsTest {

    @Test
    public void theUnconfirmedPageListsEachStudentOnce() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity form = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ReleaseNoticeActivity.class));
        // Lets the form finish loading before its fields are written.
        AppSession.await(800);
        ((EditText) form.findViewById(R.id.ed_notice_title)).setText("家长会回执");
        ((EditText) form.findViewById(R.id.ed_notice_content)).setText("请确认周六出席");
        View receipt = form.findViewById(R.id.switchButton2);
        // A plain tap alone is not relied on; swipe also sends the down and up touches a finger
        // would.
        swipe(receipt);
        // Checks the switch before publishing, so a failure here points at the toggle rather than
        // at the detail page.
        assertTrue(((android.widget.Checkable) receipt).isChecked());
        NoticeDetailJobsTest.publishToTheFirstClass(form);
        AppSession.tap(ClassManageJobsTest.dialogView(form, "showTip").findViewById(R.id.btn_ok));
        // Robolectric only records the launched intent, so the detail activity is started from it
        // explicitly below.
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(ReleaseNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppSession.start(next);

        // Polls until the unconfirmed tab reads a count of 2; on failure the message is everything
        // the screen shows.
        assertNotNull(Screens.texts(detail), AppSession.waitFor(detail, "未确认(2)"));
        AppSession.await(1000);
        assertListedOnce(detail);
        // the other tab and back: the page loads again; drawn before the server answers, the empty list shows no
        // "more" row (whose showing would ask for page 1 a second time)
        AppSession.tap(AppSession.findText(detail.getWindow().getDecorView(), "已确认(0)"));
        AppSession.await(1000);
        AppSession.tap(AppSession.findText(detail.getWindow().getDecorView(), "未确认(2)"));
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // Measures and lays out right after the tab tap, so the list is drawn before the reloaded
        // page arrives, and then must show no text at all.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals("", Screens.texts(list));
        // After the server answers, the reloaded list must still name each student once.
        AppSession.await(1000);
        assertListedOnce(detail);
    }

    /**
     * Counts each name with split and limit -1, which keeps trailing empty pieces: "小明 小红" split
     * on 小明 gives ["", " 小红"], 2 − 1 = 1, and a duplicate row would give 2.
     */
    private static void assertListedOnce(Activity detail) {
        String rows = Screens.texts(detail.findViewById(R.id.recyclerView));
        for (String student : new String[] {"小明", "小红"}) {
            assertEquals(rows, 1, rows.split(student, -1).length - 1);
        }
    }

    /** Slides a switch as a finger does (a tap, then a touch down and up on it). */
    private static void swipe(View toggle) throws Exception {
        AppSession.tap(toggle);
        // Both events share downTime t, and the up event comes 50 ms later, as in a real gesture.
        long t = SystemClock.uptimeMillis();
        // Uses the centre in the view's own coordinates, which is what dispatchTouchEvent expects.
        float x = toggle.getWidth() / 2f;
        float y = toggle.getHeight() / 2f;
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        toggle.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppSession.await(500);
    }
}
