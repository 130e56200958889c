package com.lanvonix.shangxueyuan.business.active_signin;

import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveApplySignInActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSignInManageActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailInitiatorActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.CheckInEditActivity;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs of the sign-in segments: edit, organiser and member views, make-up application and its review. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /** A sign-in segment of a new activity of the signed-in teacher, saved as CheckInEditActivity sends it; answers its id. */
    static String signInSegment(String courseId, String title) throws Exception {
        long now = System.currentTimeMillis();
        return ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId + "\",\"title\":\"" + title
                + "\",\"description\":\"请按时签到\",\"startTime\":" + (now - 3600_000L) + ",\"endTime\":" + (now + 7200_000L)
                + ",\"locationSignSwitch\":false,\"segmentType\":\"sign-in\",\"locations\":[]}").get("data").getAsString();
    }

    static ActiveSignInDetailBean detail(String segmentId) throws Exception {
        return HttpUtils.gson.fromJson(ActiveScreens.data("/course-center/segment/sign/in/detail",
                "{\"segmentId\":\"" + segmentId + "\"}").get("data"), ActiveSignInDetailBean.class);
    }

    /** Jactive_signin-2: the organiser's view shows the sign-in's title and description from the server. */
    @Test
    public void organiserSeesSignInDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("签到活动二");
        long segmentId = Long.parseLong(signInSegment(courseId, "组织者看的签到"));
        ActiveSigninDetailInitiatorActivity screen = ActiveScreens.open(a -> ActiveSigninDetailInitiatorActivity.invoke(a, segmentId),
                ActiveSigninDetailInitiatorActivity.class);
        AppSession.await(1000);
        assertTrue(ActiveScreens.texts(screen), ActiveScreens.texts(screen).contains("组织者看的签到"));
    }

    /** Jactive_signin-3: a member's view shows the sign-in from the server. */
    @Test
    public void memberSeesSignInDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("签到活动三");
        String segmentId = signInSegment(courseId, "成员看的签到");
        AppSession.signIn("lilaoshi");
        ActiveSigninDetailJoinedActivity screen = ActiveScreens.open(a -> ActiveSigninDetailJoinedActivity.invoke(a, segmentId),
                ActiveSigninDetailJoinedActivity.class);
        AppSession.await(1000);
        assertTrue(ActiveScreens.texts(screen), ActiveScreens.texts(screen).contains("成员看的签到"));
    }

}
