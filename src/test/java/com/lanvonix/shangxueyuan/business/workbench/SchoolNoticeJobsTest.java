/*
 * Seeds a school notice for school 501 by posting createPublicNotice, then drives MainActivity,
 * the notice list and the detail. The first test clears the stored chosen school, waits for
 * MainActivity to store one, and then checks the list. It also checks the server's unread count
 * before and after 全部已读, and that a row opens the detail. The second test keeps MainActivity in a
 * controller so it can be paused and resumed around visiting the list and the detail. It checks
 * that the 学校通知 tile's unread badge disappears.
 */
package com.lanvonix.shangxueyuan.business.workbench;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.workbench.schoolnotice.SchoolNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.workbench.schoolnotice.SchoolNoticeListActivity;
import com.lanvonix.shangxueyuan.db.SpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** School notices of the workbench: the chosen school that MainActivity stores, the list and read-all. */
@RunWith(RobolectricTestRunner.class)
public class SchoolNoticeJobsTest {

    /** Jworkbench-3: the list shows the chosen school's notices, 全部已读 marks them read on the server, and a notice opens its detail. */
    @Test
    public void schoolNoticeListShowsTheChosenSchoolsNoticesAndReadsAll() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Cleared so the polling loop below can tell when MainActivity has stored a school.
        SpManager.setChoiceSchoolListBean(null);
        AppSession.post("/toolkits-center/message/createPublicNotice",
                "{\"title\":\"期末考试安排\",\"context\":\"下周一开始期末考试\",\"schoolId\":\"501\",\"messageType\":8,\"spaceType\":2}");
        AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Polls at most 20 × 200 ms = 4 s and stops as soon as a school is stored.
        for (int i = 0; i < 20 && SpManager.getChoiceSchoolListBean() == null; i++) {
            AppSession.await(200);
        }
        assertNotNull(SpManager.getChoiceSchoolListBean());
        // The stored school must be 501, the same schoolId the notice was posted under, or the
        // list would query another school.
        assertEquals("501", SpManager.getChoiceSchoolListBean().getId());

        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), SchoolNoticeListActivity.class));
        assertNotNull(AppSession.waitFor(list, "期末考试安排"));
        // Same school, message type and space type as the posted notice; before reading it, the
        // count should be 1.
        String unread = "/toolkits-center/message/spaceNotReadCount?schoolId=501&messageType=8&spaceType=2";
        assertTrue(AppSession.get(unread), AppSession.get(unread).contains("\"data\":1"));

        AppSession.clickUp(AppSession.findText(list.getWindow().getDecorView(), "全部已读"));
        AppSession.await(800);
        String page = AppSession.get("/toolkits-center/message/pageSpaceList?schoolId=501&messageType=8&spaceType=2");
        assertTrue(page, page.contains("\"hasRead\":1"));
        // After read-all, the page holds a notice with hasRead 1 and the unread count drops to 0.
        assertTrue(AppSession.get(unread), AppSession.get(unread).contains("\"data\":0"));

        // Searched only inside recyclerView, so the title is matched on a list row and not on
        // other text.
        AppSession.clickUp(AppSession.findText(list.findViewById(R.id.recyclerView), "期末考试安排"));
        assertEquals(SchoolNoticeDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jworkbench-4: a notice opened from the list is read: back on the Workbench tab its unread badge no longer counts it. */
    @Test
    public void openingANoticeTakesItOffTheUnreadBadge() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/toolkits-center/message/createPublicNotice",
                "{\"title\":\"教研活动通知\",\"context\":\"周三下午教研\",\"schoolId\":\"501\",\"messageType\":8,\"spaceType\":2}");
        // A controller is kept, not just an activity, so the test can drive pause and resume
        // itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppSession.await(1000);
        // Taps the tab widget's child at INDEX_WORKBENCH to select the workbench.
        AppSession.tap(AppSession.find(main.get().getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_WORKBENCH));
        // Cycles pause and resume with the workbench selected, so whatever the screen reloads on
        // resume runs before the badge is read.
        main.pause().resume();
        AppSession.await(1000);
        TextView tile = AppSession.findText(main.get().getWindow().getDecorView(), "学校通知");
        // The badge is the text2 view in the same parent as the tile's label.
        TextView badge = ((View) tile.getParent()).findViewById(android.R.id.text2);
        // A hidden badge yields null, so a stale text in an invisible view can't pass the check.
        assertEquals("1", badge.isShown() ? badge.getText().toString() : null);
        AppSession.clickUp(tile);
        // Paused as it would be when the list covers it, so `resume` later runs the return path.
        main.pause();
        Activity list = AppSession.start(shadowOf(main.get()).getNextStartedActivity());
        AppSession.clickUp(AppSession.waitFor(list, "教研活动通知"));
        Activity detail = AppSession.start(shadowOf(list).getNextStartedActivity());
        assertNotNull(AppSession.waitFor(detail, "周三下午教研"));
        main.resume();
        AppSession.await(1000);
        // The same badge view read earlier must now be hidden after main resumes.
        assertFalse(badge.isShown());
    }
}
