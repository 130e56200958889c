package com.lanvonix.shangxueyuan.business.tape;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.NoticeDetailJobsTest;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity;
import com.lanvonix.shangxueyuan.business.releasetask.activity.ReleaseTaskActivity;
import com.lanvonix.shangxueyuan.business.releasetasknew.activity.ReleaseTaskDetailActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tape jobs that rest on the server's answers: the times of sent notices and tasks, 布置作业, the seeded task's students. */
@RunWith(RobolectricTestRunner.class)
public class TapeServerJobsTest {

    /** Jreleasenotice-1, -2, Jtape-2: a notice published from the form is listed with the time it was sent. */
    @Test
    public void publishedNoticeShowsWhenItWasSent() throws Exception {
        TapeJobsTest.signInK12Teacher();
        JsonObject notice = publish(ReleaseNoticeActivity.class, "秋游通知", "/interation-center/notice/teacher/page/list/v2");
        long sent = notice.get("createdAt").getAsLong();
        assertTrue(Math.abs(System.currentTimeMillis() - sent) < 60_000);
        assertNotNull(row(TapeType.NOTICE, YXDateFormatUtil.formatDateTime(sent)));
    }

    /** Jtape-4, Jtape-2: a task published from the form starts now and is listed with its deadline. */
    @Test
    public void publishedTaskShowsItsStartAndDeadline() throws Exception {
        TapeJobsTest.signInK12Teacher();
        JsonObject task = publish(ReleaseTaskActivity.class, "收集落叶", "/interation-center/task/teacher/page/list/v2");
        long start = task.get("taskStartAt").getAsLong();
        long end = task.get("taskEndAt").getAsLong();
        assertTrue(Math.abs(System.currentTimeMillis() - start) < 60_000 && end > start);
        assertNotNull(row(TapeType.TASK, "截止时间：" + YXDateFormatUtil.formatDateTime(end)));
        assertNotNull(row(TapeType.TASK, YXDateFormatUtil.formatDateTime(start)));
    }

    /** Jtape-3: 布置作业 opens the H5 assignment page for a maths and English teacher. */
    @Test
    public void homeworkIsAssignedByAMathsTeacher() throws Exception {
        TapeJobsTest.signInK12Teacher("zhaolaoshi");
        Activity tape = AppSession.start(TapeJobsTest.capture(host -> TapeActivity.invoke(host, TapeType.HOMEWORK)));
        AppSession.await(800);
        shadowOf(tape).getNextStartedActivity();
        AppSession.tap(tape.findViewById(R.id.floatingActionButton));
        AppSession.await(300);
        AppSession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ly_homework));
        AppSession.await(300);
        Intent web = shadowOf(tape).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebViewActivity.URL).endsWith("#/work/assign"));
    }

    /** Jreleasetasknew-1: the seeded task's class tab counts the student who has not finished it. */
    @Test
    public void seededTaskCountsItsUnfinishedStudent() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseTaskDetailActivity.invoke(host, "861");
        Activity detail = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        assertEquals("未完成(1)", ((TextView) detail.findViewById(R.id.commentType3)).getText().toString());
    }

    /** Fills the form's title, publishes it to the first class and answers the stored record of that title. */
    private static JsonObject publish(Class<? extends Activity> form, String title, String list) throws Exception {
        Activity screen = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), form));
        AppSession.await(800);
        ((EditText) screen.findViewById(R.id.ed_notice_title)).setText(title);
        NoticeDetailJobsTest.publishToTheFirstClass(screen);
        for (com.google.gson.JsonElement row : new JsonParser().parse(AppSession.post(list, "{}")).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("rows")) {
            if (title.equals(row.getAsJsonObject().get("title").getAsString())) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError("not stored: " + title);
    }

    /** The text of the tape tab that contains {@code text}, or null. */
    private static TextView row(TapeType type, String text) throws Exception {
        Activity tape = AppSession.start(TapeJobsTest.capture(host -> TapeActivity.invoke(host, type)));
        AppSession.await(1200);
        TapeJobsTest.layOutLists(tape.getWindow().getDecorView());
        return AppSession.findText(tape.getWindow().getDecorView(), text);
    }
}
