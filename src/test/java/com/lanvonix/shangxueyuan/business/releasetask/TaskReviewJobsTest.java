/*
 * Checks the teacher's side of a student's task submission. The data is seeded: submission 862
 * belongs to student 20001 on task 861, and SUBMISSION reads it back. Screens are opened the way
 * the app opens them, with the activities' static invoke methods called on a blank host activity
 * and the started intent taken from that host. Once a comment is sent, it is checked on the server
 * through the submission and task detail endpoints.
 */
package com.lanvonix.shangxueyuan.business.releasetask;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest;
import com.lanvonix.shangxueyuan.business.releasetask.activity.TaskDetailActivity;
import com.lanvonix.shangxueyuan.business.releasetask.activity.TaskReviewActivity;
import com.lanvonix.shangxueyuan.business.releasetasknew.activity.ReleaseTaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A student's task submission (seeded: students submit from their own app) and the teacher's comment on it. */
@RunWith(RobolectricTestRunner.class)
public class TaskReviewJobsTest {
    /**
     * Student and task ids that address the seeded submission 862 on the submission endpoint.
     */
    private static final String SUBMISSION = "{\"studentId\":\"20001\",\"taskId\":\"861\"}";

    /** Jreleasetask-1: the 待点评 row of the task's class opens the student's submission, whose 去点评 opens the comment form. */
    @Test
    public void pendingRowOpensTheStudentsSubmission() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseTaskDetailActivity.invoke(host, "861");
        Activity task = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        // The row is found by the submission's text, not by its position in the list.
        View row = ClassManageJobsTest.findText(task.getWindow().getDecorView(), "我画了三晚的月亮");
        // Climbs from the text to the view held directly by the RecyclerView, which is the row
        // itself, so the tap reaches the row's own click handling.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AppSession.tap(row);
        Activity detail = AppSession.follow(task, TaskDetailActivity.class);
        assertTrue(detail instanceof TaskDetailActivity);
        AppSession.await(1000);
        assertEquals("小明", ((TextView) detail.findViewById(R.id.userName)).getText().toString());
        assertEquals("去点评", ((TextView) detail.findViewById(R.id.tv_task_review)).getText().toString());
        AppSession.tap(detail.findViewById(R.id.ly_task_review));
        assertEquals(TaskReviewActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jreleasetask-2: a comment needs a grade (四星 of the five); sent, it is stored on the submission, which moves to 已点评. */
    @Test
    public void commentNeedsAGradeAndIsStored() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 862 is the submission's id, the same taskSubmitId that the comment endpoint takes.
        TaskReviewActivity.invoke(host, "862");
        Activity review = AppSession.start(shadowOf(host).getNextStartedActivity());
        ((EditText) review.findViewById(R.id.ed_task_content)).setText("观察很仔细");
        AppSession.tap(review.findViewById(R.id.title_default_right));
        AppSession.await(300);
        // A comment with text but no grade must not reach the confirm dialog.
        assertNull(review.getFragmentManager().findFragmentByTag("showTip"));

        AppSession.tap(AppSession.findText(review.getWindow().getDecorView(), "四星"));
        AppSession.tap(review.findViewById(R.id.title_default_right));
        AppSession.await(300);
        AppSession.tap(ClassManageJobsTest.dialogView(review, "showTip").findViewById(R.id.btn_ok));
        AppSession.await(800);
        assertTrue(review.isFinishing());
        // The comment is checked on the submission through student 20001 and task 861, not through
        // id 862.
        String stored = AppSession.post("/interation-center/task/teacher/submit/get", SUBMISSION);
        assertTrue(stored, stored.contains("\"commentContent\":\"观察很仔细\"") && stored.contains("\"commentUserName\":\"张老师\""));
        String task = AppSession.post("/interation-center/task/teacher/detail/get/v2", "{\"taskId\":\"861\"}");
        // The task summary must count one submission under commentType 2, 已点评.
        assertTrue(task, task.contains("{\"commentType\":2,\"commentName\":\"已点评\",\"count\":1}"));
    }

    /** A submission already commented on: its 点评 entry does not open a second comment form. */
    @Test
    public void commentedSubmissionOpensNoSecondCommentForm() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The comment is posted straight to the server with rate 4, so the submission is already
        // commented on before any screen opens.
        AppSession.post("/interation-center/task/teacher/comment/task", "{\"commentRate\":\"4\",\"content\":\"观察很仔细\",\"taskSubmitId\":\"862\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseTaskDetailActivity.invoke(host, "861");
        Activity task = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        // The prefix 已点评( matches the tab whatever its count.
        AppSession.tap(AppSession.findText(task.getWindow().getDecorView(), "已点评("));
        AppSession.await(1000);
        View row = ClassManageJobsTest.findText(task.getWindow().getDecorView(), "我画了三晚的月亮");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AppSession.tap(row);
        Activity detail = AppSession.follow(task, TaskDetailActivity.class);
        AppSession.await(1000);
        assertEquals("已点评", ((TextView) detail.findViewById(R.id.tv_task_review)).getText().toString());
        AppSession.tap(detail.findViewById(R.id.taskEndAt));
        // Tapping the 点评 entry on a commented submission must start no activity at all.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
