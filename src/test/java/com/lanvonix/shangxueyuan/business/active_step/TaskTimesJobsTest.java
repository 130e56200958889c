/*
 * Checks that a task page shows the start and end times the server stored for each 开放时间 choice.
 * The test publishes two tasks through the real create screen, one per choice, with the private
 * publish helper. It then opens each task's page and compares its time labels with the expected
 * text. For the activity-period task, that text is built from the activity's own end time.
 */
package com.lanvonix.shangxueyuan.business.active_step;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveCreatAndUpdateTaskActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.ActSegmentJobsTest;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jactive_step-1: a task's page shows the times the server gave it by its 开放时间 choice. */
@RunWith(RobolectricTestRunner.class)
public class TaskTimesJobsTest {

    @Test
    public void taskTimesFollowTheirOpenTimeChoice() throws Exception {
        // Every task is created under this account, so it owns the activity the tasks are
        // published into.
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("任务时间的活动");
        publish(courseId, "始终开放的任务", "始终开放");
        publish(courseId, "活动期间的任务", "仅活动进行期间");
        ActiveTopicDetailActivity always = StepJobsTest.openSegment(courseId, "始终开放的任务", ActiveTopicDetailActivity.class);
        // A start time formatted from a zero timestamp would read as a 1970 date, so any "1970" in
        // the label means no start time came back; the label text is the failure message.
        assertFalse(text(always, R.id.tv_start_time), text(always, R.id.tv_start_time).contains("1970"));
        assertEquals("截止时间: 未设定，始终开放", text(always, R.id.tv_end_time));
        ActiveTopicDetailActivity during = StepJobsTest.openSegment(courseId, "活动期间的任务", ActiveTopicDetailActivity.class);
        // Reads the activity's end time from the server, because a task open only during the
        // activity takes that value as its deadline.
        long end = ActiveScreens.activity(courseId).get("endTime").getAsLong();
        // Formats that end time with the app's own date helper, so the expected label matches the
        // page's format exactly.
        assertEquals("截止时间: " + YXDateFormatUtil.getActiveTime(end), text(during, R.id.tv_end_time));
    }

    /**
     * Fills and saves the task-create screen as a user would. It sets the title and content, opens
     * the time sheet, picks the row whose text is the given open-time choice, and taps save.
     */
    private static void publish(String courseId, String title, String open) throws Exception {
        ActiveCreatAndUpdateTaskActivity create = ActiveScreens.open(a -> ActiveCreatAndUpdateTaskActivity.invokeToCreate(a,
                Long.parseLong(courseId)), ActiveCreatAndUpdateTaskActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText(title);
        ((EditText) create.findViewById(R.id.ed_content)).setText("按时完成");
        // Tapping the time row opens a sheet dialog; the next line takes it as the latest dialog
        // shown.
        AppSession.tap(create.findViewById(R.id.ll_time));
        ActSegmentJobsTest.tapSheetRow(ShadowDialog.getLatestDialog(), open);
        AppSession.tap(create.findViewById(R.id.tv_right));
        // Waits 800 ms for the save request to answer; the screen finishes only after that.
        AppSession.await(800);
        // The create screen finishing is the only sign checked that the task was saved.
        assertTrue(create.isFinishing());
    }

    /**
     * Reads a TextView's text by id; it assumes the view exists and is a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
