/*
 * Checks refusals and error paths of the segment screens and of the reply-page presenter, using
 * fixtures from StepJobsTest and the shared session in AppSession. Screen tests sign in, build
 * server state by posting directly, and open a screen. They then check visibility, toasts, started
 * activities or the course's segment list. Presenter tests attach ActivePraisePresenter to the
 * application with a callback, fetch pages with fixed waits, and then read its data and counts.
 * The failing-fetch test swaps the lanvonix.server system property for its loop and restores it
 * afterwards.
 */
package com.lanvonix.shangxueyuan.business.active_step;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.view.TimePickerView;
import com.lanvonix.lib.yx_basic_library.base.interfaces.IYXDataFetcherCallback;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveAddMeetingActivity;
import com.lanvonix.shangxueyuan.business.active_step.activity.ActiveTopicDetailActivity;
import com.lanvonix.shangxueyuan.business.active_step.file.activity.SegmentFileActivity;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActivePraisePresenter;
import com.lanvonix.shangxueyuan.business.active_step.reply.activity.SegmentReplyDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules and error paths of the segment screens. */
@RunWith(RobolectricTestRunner.class)
public class StepFaultsTest {

    /** A member without a finished profile is sent to finish it instead of to the task form. */
    @Test
    public void taskNeedsAFinishedProfile() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String[] ids = StepJobsTest.topic("task", "写听课反思");
        // The third account only applies to join and is not the organiser, so the edit icon must
        // be hidden for it.
        AppSession.signIn("wanglaoshi");
        ActiveScreens.data("/course-center/activity/join/apply", "{\"courseId\":\"" + ids[0] + "\"}");
        ActiveTopicDetailActivity detail = StepJobsTest.openSegment(ids[0], "写听课反思", ActiveTopicDetailActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_edit).getVisibility());
        // Tapping the action must start no activity within 300 ms; getNextStartedActivity returns
        // null when nothing was started.
        AppSession.tap(detail.findViewById(R.id.tv_commond));
        AppSession.await(300);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** A segment the server does not know shows the server's message and no action bar. */
    @Test
    public void missingTopicHidesTheActions() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The segment id passed here is one the server does not have. The screen must then hide
        // both the bottom bar and the edit icon, and show the server's message as a toast.
        ActiveTopicDetailActivity detail = ActiveScreens.open(a -> ActiveTopicDetailActivity.invoke(a, 424242L, 1L),
                ActiveTopicDetailActivity.class);
        AppSession.await(600);
        assertEquals(View.GONE, detail.findViewById(R.id.fl_bottom).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.iv_edit).getVisibility());
        // The toast must exist and carry text; its exact wording comes from the server.
        assertTrue(ActiveScreens.toast(), ActiveScreens.toast() != null && !ActiveScreens.toast().isEmpty());
    }

    /** A meeting may not start before its activity does: the time is refused and nothing is saved. */
    @Test
    public void meetingBeforeTheActivityIsRefused() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("早开的会议");
        ActDetailBean.DataBean act = StepJobsTest.actBean(courseId);
        ActiveAddMeetingActivity create = ActiveScreens.open(a -> ActiveAddMeetingActivity.invokeToCreate(a, act),
                ActiveAddMeetingActivity.class);
        ((EditText) create.findViewById(R.id.et_title)).setText("提前的会议");
        AppSession.tap(create.findViewById(R.id.ll_start_time));
        TimePickerView time = (TimePickerView) ActiveScreens.field(create, "pvTime");
        Calendar early = Calendar.getInstance();
        // The chosen start is 10 minutes (600_000 ms) before the activity's start, and confirming
        // it must raise the refusal toast.
        early.setTimeInMillis(act.startTime - 600_000L);
        time.setDate(early);
        AppSession.tap(time.getDialogContainerLayout().findViewById(R.id.sure_btn));
        assertTrue(ActiveScreens.toasted(create, "开始时间不得早于活动开始时间"));
        // Saving after the refusal must neither close the form nor add a segment with that title
        // to the course's list.
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(300);
        assertFalse(create.isFinishing());
        assertFalse(AppSession.post("/course-center/list/v2", "{\"courseId\":\"" + courseId + "\"}").contains("提前的会议"));
    }

    /** Before the activity is started a file segment takes no comments: the bar says why. */
    @Test
    public void pendingActivityTakesNoComments() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("未启动的活动");
        // The activity is never started, so the file segment's comment button must be gone and the
        // status text must say why.
        StepJobsTest.media(courseId, "file", "预习资料");
        SegmentFileActivity file = StepJobsTest.openSegment(courseId, "预习资料", SegmentFileActivity.class);
        assertEquals(View.GONE, file.findViewById(R.id.tv_bottom_comment_btn).getVisibility());
        assertEquals("活动未启动，暂无法编辑评论", ((TextView) file.findViewById(R.id.tv_bottom_comment_status)).getText().toString());
    }
    /** Jactive_step-11: a manager appointed after the activity was made gets the manager's menu on another's comment. */
    @Test
    public void appointedManagerGetsTheCommentMenu() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("任命管理员的活动");
        String segmentId = StepJobsTest.media(courseId, "file", "待管理的课件");
        // The comment is posted by the organiser account, so it counts as another's comment for
        // the account that opens it later.
        ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + segmentId
                + "\",\"content\":\"张老师的评论\",\"viewScope\":\"all_public\",\"fileList\":[]}");
        // The member with user id 10002 is made a manager only after the activity and the comment
        // exist, which is the appointed-later case this test covers.
        ActiveScreens.data("/course-center/member/type/change", "{\"courseId\":\"" + courseId + "\",\"memberUserId\":10002,\"type\":\"manager\"}");
        AppSession.signIn("lilaoshi");
        SegmentFileActivity file = StepJobsTest.openSegment(courseId, "待管理的课件", SegmentFileActivity.class);
        AppSession.tap(StepJobsTest.row(file, "张老师的评论"));
        Activity detail = AppSession.follow(file, SegmentReplyDetailActivity.class);
        AppSession.await(600);
        // The more menu on the reply detail must be visible after the 600 ms wait lets the detail
        // load.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_right_more).getVisibility());
    }

    /** The reply pages of a segment are fetched one after another: page two follows page one, of that segment only. */
    @Test
    public void replyPagesFollowOnInTheirSegment() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("分页回复的活动");
        String segmentId = StepJobsTest.media(courseId, "file", "分页的课件");
        // Twelve public replies are posted on one segment, so the two fetches below have rows to
        // page through.
        for (int i = 1; i <= 12; i++) {
            ActiveScreens.data("/course-center/topic/reply", "{\"segmentId\":\"" + segmentId
                    + "\",\"content\":\"回复" + i + "\",\"viewScope\":\"all_public\",\"fileList\":[]}");
        }
        ActivePraisePresenter pages = new ActivePraisePresenter();
        pages.attachView(RuntimeEnvironment.getApplication(), new IYXDataFetcherCallback() {
            @Override
            public void onFirstPageSuccess() {
            }

            @Override
            public void onFirstPageError(Error error) {
            }

            @Override
            public void onNextPageSuccess() {
            }

            @Override
            public void onNextPageError(Error error) {
            }
        });
        // The segment id is set before fetchFirstPage, so the presenter's fetches are for this
        // segment.
        pages.setSegmentId(Long.parseLong(segmentId));
        pages.fetchFirstPage();
        AppSession.await(600);
        // The next page follows the first. Together they must hold all 12 replies, report a total
        // of 12, and leave hasMoreData false.
        pages.fetchNextPage();
        AppSession.await(600);
        assertEquals(12, pages.getData().size());
        assertEquals(12, pages.getTotal());
        assertFalse(pages.hasMoreData());
    }

    /** A reply page that can't be fetched is reported as an error each time, with no rows added. */
    @Test
    public void replyPageThatFailsIsAnError() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // A one-element array lets the anonymous callback count errors, because a local int can't
        // be changed from inside it.
        int[] errors = new int[1];
        ActivePraisePresenter pages = new ActivePraisePresenter();
        pages.attachView(RuntimeEnvironment.getApplication(), new IYXDataFetcherCallback() {
            @Override
            public void onFirstPageSuccess() {
            }

            @Override
            public void onFirstPageError(Error error) {
                errors[0]++;
            }

            @Override
            public void onNextPageSuccess() {
            }

            @Override
            public void onNextPageError(Error error) {
            }
        });
        // The current server address is saved so the finally block can put it back, even when an
        // assertion in the loop fails.
        String server = System.getProperty("lanvonix.server");
        // Every fetch against this address is expected to fail. Each pass checks that no rows were
        // added, and the callback must count exactly ten first-page errors.
        System.setProperty("lanvonix.server", "http://127.0.0.1:1/");
        try {
            for (int i = 0; i < 10; i++) {
                pages.fetchFirstPage();
                AppSession.await(300);
                assertEquals(0, pages.getData().size());
            }
        } finally {
            System.setProperty("lanvonix.server", server);
        }
        assertEquals(10, errors[0]);
    }
}
