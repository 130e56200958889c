/*
 * Drives the add-members screen against the server's teacher lists in two Robolectric tests. The
 * first signs three teachers in by turn: one creates an activity, two apply to join it, and the
 * creator then opens the manager picker, ticks both, submits and checks both the server's manager
 * list and the reopened screen. The second checks that the school-teacher tab filters by the
 * signed-in teacher's school. The activity creation, screen opening, tapping and text counting all
 * come from AddMembersJobsTest.
 */
package com.lanvonix.shangxueyuan.business.addmembers;

import android.app.Activity;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding activity managers and members from the server's teacher lists. */
@RunWith(RobolectricTestRunner.class)
public class AddMembersServerJobsTest {

    /** Jaddmembers-3: two members appointed together become managers each under their own id, and the list marks both. */
    @Test
    public void twoManagersAppointedTogether() throws Exception {
        AppSession.signIn("lilaoshi");
        String id = AddMembersJobsTest.createActivity("两位管理员的活动");
        // Each applicant must be the signed-in user when its join request is posted, because the
        // request body carries only the course id; the creator signs back in before opening the
        // picker.
        for (String user : new String[] {"zhanglaoshi", "zhaolaoshi"}) {
            AppSession.signIn(user);
            AppSession.post("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        }
        AppSession.signIn("lilaoshi");
        Activity a = AddMembersJobsTest.open(AddMembersType.MANAGER, Long.parseLong(id));
        AddMembersJobsTest.tap(a, "管理员");
        AddMembersJobsTest.tap(a, "张老师  教师");
        AddMembersJobsTest.tap(a, "赵老师  教师");
        AppSession.tap(a.findViewById(R.id.submit));
        // The wait gives the submit request time to finish before the server's manager list is
        // read.
        AppSession.await(1200);
        // Both ids must be among the managers; containsAll leaves room for other managers the
        // activity already has.
        assertTrue(AddMembersJobsTest.memberIds(id, "manager").containsAll(java.util.Arrays.asList("10001", "10004")));
        // The picker is opened a second time so that the 已是管理员 marks come from a fresh load rather
        // than from the ticks made above; two marks means both appointments were kept.
        a = AddMembersJobsTest.open(AddMembersType.MANAGER, Long.parseLong(id));
        AddMembersJobsTest.tap(a, "管理员");
        assertEquals(2, AddMembersJobsTest.texts(a.getWindow().getDecorView(), "已是管理员", new ArrayList<>()).size());
    }

    /** Jaddmembers-1: 本校老师 lists the teachers of the caller's school only. */
    @Test
    public void schoolTeachersAreOfTheCallersSchool() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = AddMembersJobsTest.createActivity("本校老师的活动");
        Activity a = AddMembersJobsTest.open(AddMembersType.ACT, Long.parseLong(id));
        AddMembersJobsTest.tap(a, "本校老师");
        // Exactly one 张老师 row must show, and 李老师, a teacher of another school, must not show at
        // all.
        assertEquals(1, AddMembersJobsTest.texts(a.getWindow().getDecorView(), "张老师  教师", new ArrayList<>()).size());
        assertTrue(AddMembersJobsTest.texts(a.getWindow().getDecorView(), "李老师  教师", new ArrayList<>()).isEmpty());
    }
}
