/*
 * Robolectric tests that drive the class-member and class-notice screens and then check both the
 * views and the server's answers through AppSession. Each test signs a teacher in first, then
 * builds the screen's intent with capture and starts it. It waits with AppSession.await so the
 * screen's requests can answer before it asserts. createClass and capture are package-level
 * helpers that other tests can call; createClass needs a signed-in teacher because it posts as
 * that session.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.classmanage.notice.activity.ClassNoticeActivity;
import com.lanvonix.shangxueyuan.business.tape.TapeJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Class members by role, and a class's notices marked read all at once. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberJobsTest {

    /** Jclassmanage-6: the teacher tab counts the class's teachers and offers 管理 to the manager; no students shows the empty view. */
    @Test
    public void memberTabsShowTheClassesTeachersAndEmptyStudents() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A new class gives the student tab below a class known to have no students.
        String classId = createClass("二年级5班");
        // Role 2 opens the teacher list; the signed-in teacher made the class, so the count is 1
        // and 管理 is visible.
        Activity teachers = AppSession.start(capture(host -> MemberRoleListActivity.invoke(host, 2, classId, "二年级5班", "")));
        AppSession.await(800);
        assertEquals("共1位老师", ((TextView) teachers.findViewById(R.id.tv_num)).getText().toString());
        assertEquals(View.VISIBLE, teachers.findViewById(R.id.tv_manage).getVisibility());

        // Role 0 opens the student list of the same new class, which has nobody in it, so only the
        // empty view should show.
        Activity students = AppSession.start(capture(host -> MemberRoleListActivity.invoke(host, 0, classId, "二年级5班", "")));
        AppSession.await(800);
        assertEquals(View.VISIBLE, students.findViewById(R.id.lL_empty).getVisibility());
    }

    /** Jclassmanage-6: the teacher tab still lists its teachers after its view is built again. */
    @Test
    public void teacherTabListsTeachersAfterItsViewIsRebuilt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity teachers = AppSession.start(capture(host -> MemberRoleListActivity.invoke(host, 2, "9001", "三年级2班", "")));
        AppSession.await(800);
        // Detaching and then attaching the teacher fragment with commitNow tears down and rebuilds
        // its view straight away, so the later lookup checks the rebuilt list and not the first
        // one.
        FragmentManager fm = ((FragmentActivity) teachers).getSupportFragmentManager();
        Fragment tab = fm.findFragmentByTag("teacher");
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        AppSession.await(800);
        // Lists are laid out first so their rows exist as views before the text is searched for.
        TapeJobsTest.layOutLists(teachers.getWindow().getDecorView());
        assertNotNull(AppSession.findText(teachers.getWindow().getDecorView(), "张老师 | 语文老师"));
    }

    /** Jclassmanage-7: removing needs a selection; a row, then select-all, then 移除 removes the class's students on the server. */
    @Test
    public void manageRemovesTheSelectedStudents() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A set-up host activity lets invoke call startActivity, and its shadow then hands back
        // the intent that was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MemberManageActivity.invoke(host, "9001", 1, 0);
        Activity manage = AppSession.start(Shadows.shadowOf(host).getNextStartedActivity());
        AppSession.await(800);
        // This request body lists the class's role-1 members; it is used before and after removing
        // to compare the server's answers.
        String students = "{\"classId\":\"9001\",\"roleCode\":1}";
        // Tapping 移除 with nothing selected happens first, and the next check shows the server
        // still lists 小明.
        AppSession.tap(manage.findViewById(R.id.tv_move));
        AppSession.await(300);
        assertTrue(AppSession.post("/user-center/list/class/user", students).contains("小明"));
        // a student's row picks him; 全选 picks them all
        View row = AppSession.findText(manage.getWindow().getDecorView(), "小明");
        // The name is a child TextView, so the loop climbs to the vg_item row whose tap toggles
        // the selection.
        while (row.getId() != R.id.vg_item) {
            row = (View) row.getParent();
        }
        AppSession.tap(row);
        assertEquals("已选1位学生", ((TextView) manage.findViewById(R.id.tv_count)).getText().toString());
        AppSession.tap(manage.findViewById(R.id.lL_all));
        assertEquals("已选2位学生", ((TextView) manage.findViewById(R.id.tv_count)).getText().toString());
        AppSession.tap(manage.findViewById(R.id.tv_move));
        AppSession.await(800);
        String left = AppSession.post("/user-center/list/class/user", students);
        // The server's answer is the failure message, so a failing run shows which students were
        // left.
        assertTrue(left, !left.contains("小明") && !left.contains("小红"));
    }

    /** Jclassmanage-9: 全部已读 marks the class's notices read on the server. */
    @Test
    public void readAllMarksTheClassesNoticesRead() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String classId = createClass("二年级6班");
        // The notice is posted straight to the server as message type 8 in space 1 of the new
        // class, the same filter the list query below uses.
        AppSession.post("/toolkits-center/message/createPublicNotice", "{\"title\":\"运动会\",\"context\":\"周四运动会\",\"clazzId\":\""
                + classId + "\",\"messageType\":8,\"spaceType\":1}");
        String list = "/toolkits-center/message/pageSpaceList?messageType=8&spaceType=1&clazzId=" + classId;
        // This precondition confirms the notice is unread before the screen is opened.
        assertTrue(AppSession.get(list), AppSession.get(list).contains("运动会") && AppSession.get(list).contains("\"hasRead\":0"));
        Activity notices = AppSession.start(capture(host -> ClassNoticeActivity.invoke(host, classId)));
        AppSession.tap(notices.findViewById(R.id.tv_read_all));
        AppSession.await(800);
        assertTrue(AppSession.get(list), AppSession.get(list).contains("\"hasRead\":1"));
    }

    /** Creates a class at the teacher's school by hand (the caller becomes its manager); answers its id. */
    static String createClass(String name) throws Exception {
        String body = "{\"className\":\"" + name + "\",\"schoolId\":\"501\"}";
        // The class id is read from data.classId in the server's JSON answer.
        return new JsonParser().parse(AppSession.post("/user-hub/teacher/manual/join/class", body)).getAsJsonObject()
                .getAsJsonObject("data").get("classId").getAsString();
    }

    /** The intent a static invoke(...) starts. */
    static Intent capture(java.util.function.Consumer<Activity> invoke) {
        // Each call builds its own host, so the started intent it returns can only come from this
        // invoke; if invoke starts nothing, the result is null.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        invoke.accept(host);
        return Shadows.shadowOf(host).getNextStartedActivity();
    }
}
