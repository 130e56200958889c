/*
 * Opens the organiser and member sign-in views after setting server state through the same
 * endpoints SignInJobsTest uses. It then checks text the screens build from the server's answer.
 * The title helper opens the organiser view, waits 800 ms and returns the title text, including
 * the status that follows the title.
 */
package com.lanvonix.shangxueyuan.business.active_signin;

import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailInitiatorActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Sign-in jobs that rest on the server's answers: the sign-in's status in its title, the time of a make-up application. */
@RunWith(RobolectricTestRunner.class)
public class SignInServerJobsTest {

    /** Jactive_signin-2: the organiser's title names the sign-in's status (进行中). */
    @Test
    public void organiserTitleNamesTheStatus() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("看状态的签到活动");
        // The segment's window runs from an hour ago to two hours ahead, so the title is expected
        // to read the segment title, one space, then 【进行中】.
        long segmentId = Long.parseLong(SignInJobsTest.signInSegment(courseId, "状态签到"));
        assertTrue(title(segmentId), title(segmentId).contains("状态签到 【进行中】"));
    }

    /** Jactive_signin-5: a member's make-up application to an ended sign-in shows when it was made. */
    @Test
    public void makeUpApplicationShowsItsTime() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("补签的活动");
        String code = ActiveScreens.activity(courseId).get("accessCode").getAsString();
        long now = System.currentTimeMillis();
        // This window ended an hour ago (start is now minus 2 h, end is now minus 1 h), and status
        // end is sent, so the sign-in is already over when the member applies.
        String segmentId = ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId
                + "\",\"title\":\"昨天的签到\",\"description\":\"d\",\"startTime\":" + (now - 7200_000L) + ",\"endTime\":" + (now - 3600_000L)
                + ",\"status\":\"end\",\"locationSignSwitch\":false,\"segmentType\":\"sign-in\",\"locations\":[]}").get("data").getAsString();
        AppSession.signIn("lilaoshi");
        AppSession.post("/course-center/activity/join", "{\"accessCode\":\"" + code + "\"}");
        // The make-up application is made as the member, after joining, with a reason text.
        AppSession.post("/course-center/segment/sign/in/apply", "{\"segmentId\":\"" + segmentId + "\",\"signApplyReason\":\"路上堵车\"}");
        ActiveSigninDetailJoinedActivity screen = ActiveScreens.open(a -> ActiveSigninDetailJoinedActivity.invoke(a, segmentId),
                ActiveSigninDetailJoinedActivity.class);
        AppSession.await(1000);
        String shown = ((TextView) screen.findViewById(R.id.tv_apply_sign_time)).getText().toString();
        // The expected date is formatted from now, which was taken before the application was
        // made, using the pattern yyyy年MM月dd日.
        assertTrue(shown, shown.contains("申请时间：" + YXDateFormatUtil.timeStampToDate(now, "yyyy年MM月dd日")));
    }

    private static String title(long segmentId) throws Exception {
        ActiveSigninDetailInitiatorActivity screen = ActiveScreens.open(a -> ActiveSigninDetailInitiatorActivity.invoke(a, segmentId),
                ActiveSigninDetailInitiatorActivity.class);
        // The 800 ms wait gives the detail time to load before the title text is read.
        AppSession.await(800);
        return ((TextView) screen.findViewById(R.id.tv_signin_title)).getText().toString();
    }
}
