/*
 * Tests what the activity square lists under Robolectric. Each test signs in one teacher and
 * creates activities on the server through ActiveScreens, then publishes some of them with
 * publish. All records are set up before ActiveSquareActivity is opened from a plain host
 * activity, so the square's first load sees them. The tests read the screen by text:
 * SignInFaultsTest.shows polls the texts, ActiveScreens.find and tap look up one text, and the
 * filter panels are fetched by reflection. Each filter test first shows that the row to be
 * filtered out appears, so its later absence is due to the filter.
 */
package com.lanvonix.shangxueyuan.business.active;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;
import com.lanvonix.shangxueyuan.business.active_signin.SignInFaultsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The activity square (Jactive-1): its list laid out by itself, and its filters. */
@RunWith(RobolectricTestRunner.class)
public class SquareListTest {

    /** Jactive-1: the square shows an activity published to it (listScope plaza), not one that is not. */
    @Test
    public void squareShowsTheCreatedActivitysRow() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Only the first activity is published; the second stays unpublished, so the same teacher
        // and the same form differ only in being on the square.
        publish(ActiveScreens.createActivity("广场上的新活动"));
        ActiveScreens.createActivity("未发布到广场的活动");
        ActiveSquareActivity square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        // A fixed wait rather than polling, because the check below needs the row laid out, not
        // just its text in the tree.
        AppSession.await(1200);
        TextView row = ActiveScreens.find(square.getWindow().getDecorView(), "广场上的新活动");
        assertNotNull("no row laid out for the new activity", row);
        Rect onScreen = new Rect();
        // isShown, a non-zero height and a visible global rect together prove the row was measured
        // and drawn on screen, not merely inflated.
        assertTrue(row.isShown() && row.getHeight() > 0 && row.getGlobalVisibleRect(onScreen));
        // find skips hidden views, so null here means the unpublished title is not shown anywhere
        // in the window.
        assertNull(ActiveScreens.find(square.getWindow().getDecorView(), "未发布到广场的活动"));
    }

    /** Publishes the activity to the square, as its page's 发布到广场 does. */
    static void publish(String courseId) throws Exception {
        // A publishType of plaza is the only case this helper sends; it is what the square lists.
        ActiveScreens.data("/course-center/activity/publish", "{\"courseId\":\"" + courseId + "\",\"publishType\":\"plaza\"}");
    }

    /** Jactive-1: the 学科学段 filter set to 小学 数学 lists the maths activity and no longer one of another subject. */
    @Test
    public void stageSubjectFilterListsThatSubjectsActivities() throws Exception {
        AppSession.signIn("zhanglaoshi");
        publish(ActiveScreens.createActivity("被筛掉的语文活动"));
        String maths = ActiveScreens.createActivity("筛选出的数学活动");
        // The update replaces the stageSubjects given at creation, so the two published activities
        // differ in subject.
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + maths + "\",\"stageSubjects\":[{\"stage\":1202,"
                + "\"stageName\":\"小学\",\"subjects\":[{\"code\":1002,\"name\":\"数学\"}]}]}");
        publish(maths);
        ActiveSquareActivity square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        String shown = SignInFaultsTest.shows(square, "被筛掉的语文活动");
        assertTrue(shown, shown.contains("被筛掉的语文活动"));
        assertTrue(ActiveScreens.tap(square.getWindow().getDecorView(), "学科学段"));
        AppSession.await(500);
        // The stage and subject panel has no lookup by id here, so the screen's field is read by
        // reflection; the panel's texts become the failure message if the tap finds no shown 数学.
        View picker = (View) ActiveScreens.field(square, "mSelectStageSubjectLinearLayout");
        assertTrue(ActiveScreens.texts(picker), ActiveScreens.tap(picker, "数学"));
        AppSession.tap(picker.findViewById(com.lanvonix.shangxueyuan.R.id.tv_sure));
        shown = SignInFaultsTest.shows(square, "筛选出的数学活动");
        assertTrue(shown, shown.contains("筛选出的数学活动") && !shown.contains("被筛掉的语文活动"));
    }

    /** Jactive-1: the 活动状态 filter set to 已结束 lists the ended activity and no longer the running one. */
    @Test
    public void statusFilterListsEndedActivities() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String ended = ActiveScreens.createActivity("筛选出的已结束活动");
        // The status is set to end before publishing, so the square's record is already ended.
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + ended + "\",\"status\":\"end\"}");
        publish(ended);
        publish(ActiveScreens.createActivity("被筛掉的进行中活动"));
        ActiveSquareActivity square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        String shown = SignInFaultsTest.shows(square, "被筛掉的进行中活动");
        assertTrue(shown, shown.contains("被筛掉的进行中活动"));
        // the filter tabs stand side by side in one row
        Rect first = new Rect(), status = new Rect();
        ActiveScreens.find(square.getWindow().getDecorView(), "学科学段").getGlobalVisibleRect(first);
        ActiveScreens.find(square.getWindow().getDecorView(), "活动状态").getGlobalVisibleRect(status);
        // An equal top and a larger left mean the status tab sits to the right of the first tab in
        // the same row.
        assertTrue(first + " " + status, status.top == first.top && status.left > first.left);
        assertTrue(ActiveScreens.tap(square.getWindow().getDecorView(), "活动状态"));
        AppSession.await(500);
        // Tapping 已结束 in the status panel applies the filter; no confirm button is tapped, unlike
        // the subject panel.
        assertTrue(ActiveScreens.tap((View) ActiveScreens.field(square, "mSelectStatusLinearLayout"), "已结束"));
        shown = SignInFaultsTest.shows(square, "筛选出的已结束活动");
        assertTrue(shown, shown.contains("筛选出的已结束活动") && !shown.contains("被筛掉的进行中活动"));
    }
}
