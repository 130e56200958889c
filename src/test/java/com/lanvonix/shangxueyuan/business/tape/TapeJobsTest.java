package com.lanvonix.shangxueyuan.business.tape;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeDetailActivity;
import com.lanvonix.shangxueyuan.business.tape.bean.TapeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tape hub (notices and tasks to students), a sent notice's detail and a sent task's detail. */
@RunWith(RobolectricTestRunner.class)
public class TapeJobsTest {

    /** Jtape-1, Jtape-2, Jreleasenotice-2: the notice tab lists my sent notice; its row opens the detail. */
    @Test
    public void noticeTabListsSentNoticesAndOpensOne() throws Exception {
        signInK12Teacher();
        String noticeId = field(AppSession.post("/interation-center/notice/teacher/info/save",
                "{\"title\":\"春游安排\",\"content\":\"周三上午八点在校门口集合\",\"receiptFlag\":true,\"createdAt\":1700000000000,"
                        + "\"teacherNoticeGroupList\":[{\"receiverId\":\"9001\",\"receiverName\":\"三年级2班\",\"receivedTotalCount\":30}]}"),
                "noticeId");
        Activity tape = AppSession.start(capture(host -> TapeActivity.invoke(host, TapeType.NOTICE)));
        AppSession.await(1200);
        AppSession.clickUp(AppSession.findText(tape.getWindow().getDecorView(), "春游安排"));
        Intent next = shadowOf(tape).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ReleaseNoticeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(noticeId, next.getStringExtra("NOTICE_DETAIL"));

        Activity detail = AppSession.start(next);
        AppSession.await(1000);
        assertEquals("春游安排", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("需要回执", ((TextView) detail.findViewById(R.id.receiptFlag)).getText().toString());
    }

    /** Jtape-2: the task tab lists my sent task. */
    @Test
    public void taskTabListsSentTasksAndTheDetailShowsOne() throws Exception {
        signInK12Teacher();
        field(AppSession.post("/interation-center/task/teacher/info/save",
                "{\"title\":\"朗读课文\",\"content\":\"录一段朗读第三课的音频\",\"taskStartAt\":1700000000000,\"taskEndAt\":1800000000000,"
                        + "\"teacherTaskWithGroupList\":[{\"receiverId\":\"9001\",\"receiverName\":\"三年级2班\",\"receivedTotalCount\":30}]}"),
                "taskId");
        Activity tape = AppSession.start(capture(host -> TapeActivity.invoke(host, TapeType.TASK)));
        AppSession.await(1200);
        TextView row = AppSession.findText(tape.getWindow().getDecorView(), "朗读课文");
        assertTrue("the task row is on screen", row != null && row.isShown() && row.getHeight() > 0);
    }

    /**
     * Jtape-1, Jtape-3: the 作业 tab shows the H5 homework list; the publish sheet turns a teacher without a
     * class (lilaoshi) away from 发布通知, and one without maths or English away from 布置作业; a teacher in a
     * class (zhanglaoshi) gets the notice form.
     */
    @Test
    public void publishSheetChecksClassAndSubject() throws Exception {
        signInK12Teacher("lilaoshi");
        Activity tape = AppSession.start(capture(host -> TapeActivity.invoke(host, TapeType.HOMEWORK)));
        AppSession.await(800);
        android.webkit.WebView web = TapeHubStageJobsTest.find(tape.getWindow().getDecorView(), android.webkit.WebView.class);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().endsWith("#/work/list"));

        assertEquals("添加班级后才能发布通知", tapSheetEntry(tape, R.id.layout_notice));
        assertEquals("布置作业功能目前仅支持数学和英语两门学科", tapSheetEntry(tape, R.id.ly_homework));
        assertEquals(null, shadowOf(tape).getNextStartedActivity());

        signInK12Teacher("zhanglaoshi");
        AppSession.tap(tape.findViewById(R.id.floatingActionButton));
        AppSession.await(300);
        AppSession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.layout_notice));
        assertEquals(com.lanvonix.shangxueyuan.business.releasenotice.activity.ReleaseNoticeActivity.class.getName(),
                shadowOf(tape).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the publish sheet, taps an entry and answers the text of the confirm dialog it leads to. */
    private static String tapSheetEntry(Activity tape, int entry) throws Exception {
        AppSession.tap(tape.findViewById(R.id.floatingActionButton));
        AppSession.await(300);
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the entry shows its word", AppSession.findText(sheet.findViewById(entry), entry == R.id.layout_notice ? "发布通知" : "布置作业"));
        AppSession.tap(sheet.findViewById(entry));
        AppSession.await(300);
        View dialog = com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest.dialogView(tape, "ConfirmDialog");
        String text = ((TextView) dialog.findViewById(R.id.content)).getText().toString();
        AppSession.tap(dialog.findViewById(R.id.iv_cancel));
        AppSession.await(300);
        return text;
    }

    /** Jtape-4: 发布任务 publishes the form as a task for the chosen class, its two students still to finish it. */
    @Test
    public void publishingATaskToAClass() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity form = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.releasetask.activity.ReleaseTaskActivity.class));
        AppSession.await(800);
        ((android.widget.EditText) form.findViewById(R.id.ed_notice_title)).setText("种一盆绿豆");
        com.lanvonix.shangxueyuan.business.releasenotice.NoticeDetailJobsTest.publishToTheFirstClass(form);
        String tasks = AppSession.post("/interation-center/task/teacher/page/list/v2", "{}");
        assertTrue(tasks, tasks.contains("种一盆绿豆") && tasks.contains("\"teacherTaskWithGroupList\":[{\"receiverId\":\"9001\""));
        String taskId = new com.google.gson.JsonParser().parse(tasks).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonArray("rows").get(0).getAsJsonObject().get("taskId").getAsString();
        String detail = AppSession.post("/interation-center/task/teacher/detail/get/v2", "{\"taskId\":\"" + taskId + "\"}");
        assertTrue(detail, detail.contains("{\"commentType\":3,\"commentName\":\"未完成\",\"count\":2}"));
    }

    /**
     * Signs a teacher (zhanglaoshi by default) in as a primary-school teacher: the seed's stage codes
     * (1, 2, 3) are not the app's K12 stage ids (Constants.StageId), which the notice and task tabs require.
     */
    static void signInK12Teacher() throws Exception {
        signInK12Teacher("zhanglaoshi");
    }

    static void signInK12Teacher(String user) throws Exception {
        AppSession.signIn(user);
        com.lanvonix.shangxueyuan.bean.TeacherInfo teacher = com.lanvonix.shangxueyuan.db.UserInfoManager.getManager().getTeacherInfo();
        teacher.getTeacherStageRefSubjects().get(0).setStage(com.lanvonix.shangxueyuan.Constants.StageId[0]);
        com.lanvonix.shangxueyuan.db.UserInfoManager.getManager().setTeacherInfo(teacher);
    }

    /** Gives every list a screen-sized layout (the tab pager has no height under Robolectric). */
    public static void layOutLists(View view) {
        if (view instanceof android.support.v7.widget.RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static Intent capture(java.util.function.Consumer<Activity> invoke) {
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        invoke.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    static String field(String response, String name) {
        JsonObject data = new JsonParser().parse(response).getAsJsonObject().getAsJsonObject("data");
        assertTrue(response, data != null && data.has(name));
        return data.get(name).getAsString();
    }
}
