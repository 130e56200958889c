/*
 * Runs Robolectric regression tests for sign-in segments, and provides screen-reading helpers that
 * other test classes also use. Each test creates an activity and a sign-in segment on the server
 * as the organiser. It uses AppSession.signIn to switch teachers, because each later post is sent
 * as whoever signed in last, so applications must follow their applicant's signIn. It then drives
 * the organiser's or member's screens opened through ActiveScreens.open. Results are checked on
 * the server with SignInJobsTest.detail and detailOf or a raw page query, not only on screen.
 * shows polls a screen's texts, visible finds the first shown view with an id, and row climbs from
 * a text to its list row.
 */
package com.lanvonix.shangxueyuan.business.active_signin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveApplySignInActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSignInManageActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailInitiatorActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSigninDetailJoinedActivity;
import com.lanvonix.shangxueyuan.business.active_signin.activity.CheckInEditActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Faults found in the sign-in segments: the edit from the organiser's view, the make-up applications under review. */
@RunWith(RobolectricTestRunner.class)
public class SignInFaultsTest {

    /** Jactive_signin-1: the organiser's 修改 opens the edit form; a new title submitted is stored on the server. */
    @Test
    public void signInEditedFromOrganiserViewIsSaved() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("签到编辑活动");
        long now = System.currentTimeMillis();
        // The segment started an hour ago and ends two hours from now, so it is running; location
        // signing is on with one place. The new segment id is read from the response's data.
        String segmentId = ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId
                + "\",\"title\":\"旧的签到名\",\"description\":\"d\",\"startTime\":" + (now - 3600_000L) + ",\"endTime\":" + (now + 7200_000L)
                + ",\"locationSignSwitch\":true,\"segmentType\":\"sign-in\",\"locations\":[{\"lat\":30.1,\"lng\":120.1,"
                + "\"locationName\":\"三楼\",\"locationScope\":500}]}").get("data").getAsString();
        // The activity record from the server is converted to the bean that the organiser's detail
        // screen takes.
        ActDetailBean.DataBean act = HttpUtils.gson.fromJson(ActiveScreens.activity(courseId), ActDetailBean.DataBean.class);
        ActiveSigninDetailInitiatorActivity detail = ActiveScreens.open(a -> ActiveSigninDetailInitiatorActivity.invoke(a,
                Long.parseLong(segmentId), act), ActiveSigninDetailInitiatorActivity.class);
        // This wait lets the detail load before its edit button is tapped.
        AppSession.await(800);
        AppSession.tap(detail.findViewById(R.id.iv_edit));
        // follow picks up the screen the detail started, so the edit form is reached the way a
        // user reaches it.
        CheckInEditActivity edit = (CheckInEditActivity) AppSession.follow(detail, CheckInEditActivity.class);
        assertEquals("旧的签到名", ((EditText) edit.findViewById(R.id.et_active_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_active_name)).setText("新的签到名");
        AppSession.tap(edit.findViewById(R.id.tv_create));
        AppSession.await(800);
        // The title is read back from the server, which proves the submit stored it rather than
        // only showing it.
        assertEquals("新的签到名", SignInJobsTest.detail(segmentId).getTitle());
    }

    /**
     * Jactive_signin-5/6: the organiser's view counts a make-up application and opens it for review with its reason; 通过
     * moves it to the reviewed list.
     */
    @Test
    public void makeUpApplicationIsReviewed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("补签活动");
        String segmentId = SignInJobsTest.signInSegment(courseId, "补签的签到");
        // The make-up application is made as another teacher, so the identity must switch before
        // the apply screen opens.
        AppSession.signIn("lilaoshi");
        ActiveApplySignInActivity apply = ActiveScreens.open(a -> ActiveApplySignInActivity.invoke(a, Long.parseLong(segmentId)),
                ActiveApplySignInActivity.class);
        ((EditText) apply.findViewById(R.id.ed_content)).setText("路上堵车来晚了");
        AppSession.tap(apply.findViewById(R.id.title_default_right));
        AppSession.await(800);
        // The detail is read while still signed in as the applicant, whose application now waits
        // for review.
        assertEquals("to-audit", SignInJobsTest.detail(segmentId).getAuditStatus());

        AppSession.signIn("zhanglaoshi");
        // The server's count is checked before opening the screen, separating a count error from a
        // display error.
        assertEquals(1, ActiveScreens.activity(courseId).get("signInApplyCount").getAsInt());
        ActiveSigninDetailInitiatorActivity detail = ActiveScreens.open(a -> ActiveSigninDetailInitiatorActivity.invoke(a,
                Long.parseLong(segmentId)), ActiveSigninDetailInitiatorActivity.class);
        // waitFor answers the TextView once the count text appears, or null; the screen's texts
        // become the failure message.
        TextView applies = AppSession.waitFor(detail, "1名补签到申请");
        assertTrue(ActiveScreens.texts(detail), applies != null);
        AppSession.tap(applies);
        ActiveSignInManageActivity manage = (ActiveSignInManageActivity) AppSession.follow(detail, ActiveSignInManageActivity.class);
        String shown = shows(manage, "路上堵车来晚了");
        assertTrue(shown, shown.contains("路上堵车来晚了"));
        // visible skips views that are not shown, so the first shown tv_via is the pass button of
        // the one pending row.
        TextView pass = (TextView) visible(manage.getWindow().getDecorView(), R.id.tv_via);
        assertEquals("通过", pass.getText().toString());
        AppSession.tap(pass);
        AppSession.await(800);
        // hasAudited true asks for the reviewed list; a total of 1 with status pass proves the
        // application moved there.
        JsonObject page = ActiveScreens.data("/course-center/segment/sign/in/apply/page/list", "{\"courseId\":" + courseId
                + ",\"segmentId\":" + segmentId + ",\"hasAudited\":true,\"pageIndex\":1}").getAsJsonObject("data");
        assertEquals(1, page.get("total").getAsInt());
        assertEquals("pass", page.getAsJsonArray("rows").get(0).getAsJsonObject().get("auditStatus").getAsString());
    }

    /** Jactive_signin-6: one application 驳回 and the rest 全部通过; the rejected member is offered 重新申请. */
    @Test
    public void rejectOneAndPassTheRest() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("驳回补签活动");
        long now = System.currentTimeMillis();
        // Both start and end lie in the past and the status is end, so the segment is over and
        // only make-up applications apply; no locations are needed.
        String segmentId = ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId
                + "\",\"title\":\"已结束的签到\",\"description\":\"d\",\"startTime\":" + (now - 7200_000L) + ",\"endTime\":" + (now - 3600_000L)
                + ",\"status\":\"end\",\"locationSignSwitch\":false,\"segmentType\":\"sign-in\",\"locations\":[]}").get("data").getAsString();
        // Each teacher applies with a reason that names that teacher, so each row can later be
        // found by its text.
        for (String user : new String[] {"lilaoshi", "wanglaoshi"}) {
            AppSession.signIn(user);
            AppSession.post("/course-center/segment/sign/in/apply", "{\"segmentId\":\"" + segmentId + "\",\"signApplyReason\":\"" + user + "的理由\"}");
        }
        AppSession.signIn("zhanglaoshi");
        ActiveSignInManageActivity manage = ActiveScreens.open(a -> ActiveSignInManageActivity.invoke(a, Long.parseLong(courseId),
                Long.parseLong(segmentId)), ActiveSignInManageActivity.class);
        // The wait continues until the row of the second applicant appears, so both rows are on
        // screen.
        shows(manage, "wanglaoshi的理由");
        View row = ActiveScreens.find(manage.getWindow().getDecorView(), "lilaoshi的理由");
        // The climb goes up from the reason text until a view contains tv_reject; that view is the
        // reason's own row. It relies on the reason sitting inside a row that has a reject button.
        while (row.findViewById(R.id.tv_reject) == null) {
            row = (View) row.getParent();
        }
        AppSession.tap(row.findViewById(R.id.tv_reject));
        AppSession.await(800);
        // 全部通过 is tapped after one rejection, so it must pass only the remaining application.
        AppSession.tap(visible(manage.getWindow().getDecorView(), R.id.tv_all_pass));
        AppSession.await(800);
        assertEquals("pass", SignInJobsTest.detailOf("wanglaoshi", segmentId).getAuditStatus());
        assertEquals("reject", SignInJobsTest.detailOf("lilaoshi", segmentId).getAuditStatus());
        ActiveSigninDetailJoinedActivity mine = ActiveScreens.open(a -> ActiveSigninDetailJoinedActivity.invoke(a, segmentId),
                ActiveSigninDetailJoinedActivity.class);
        assertTrue(shows(mine, "重新申请").contains("重新申请"));
    }

    /** Jactive_signin-6: once the top application is passed, 通过 on the next one takes that one off the list, not another. */
    @Test
    public void passAfterTheRowAboveIsGone() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("逐条补签活动");
        long now = System.currentTimeMillis();
        String segmentId = ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId
                + "\",\"title\":\"逐条的签到\",\"description\":\"d\",\"startTime\":" + (now - 7200_000L) + ",\"endTime\":" + (now - 3600_000L)
                + ",\"status\":\"end\",\"locationSignSwitch\":false,\"segmentType\":\"sign-in\",\"locations\":[]}").get("data").getAsString();
        String[] users = {"lilaoshi", "wanglaoshi", "zhaolaoshi"};
        for (String user : users) {
            AppSession.signIn(user);
            AppSession.post("/course-center/segment/sign/in/apply", "{\"segmentId\":\"" + segmentId + "\",\"signApplyReason\":\"" + user + "的理由\"}");
        }
        AppSession.signIn("zhanglaoshi");
        ActiveSignInManageActivity manage = ActiveScreens.open(a -> ActiveSignInManageActivity.invoke(a, Long.parseLong(courseId),
                Long.parseLong(segmentId)), ActiveSignInManageActivity.class);
        shows(manage, "zhaolaoshi的理由");
        // The row's parent is the RecyclerView, kept so that the final check reads only the list
        // and not the rest of the screen.
        RecyclerView list = (RecyclerView) row(manage, "zhaolaoshi的理由").getParent();
        String[] listed = users.clone();
        // The users are sorted by the top of their rows, so listed follows screen order whatever
        // order the server returned. For example, tops of 0, 120 and 240 give that order.
        Arrays.sort(listed, (a, b) -> row(manage, a + "的理由").getTop() - row(manage, b + "的理由").getTop());
        AppSession.tap(row(manage, listed[0] + "的理由").findViewById(R.id.tv_via));
        AppSession.await(800);
        // The row is looked up again by its text after the top row is gone. A stale position would
        // make the tap hit another row.
        AppSession.tap(row(manage, listed[1] + "的理由").findViewById(R.id.tv_via));
        AppSession.await(800);
        assertEquals("pass", SignInJobsTest.detailOf(listed[1], segmentId).getAuditStatus());
        String shown = ActiveScreens.texts(list);
        // The second applicant's row is gone and the third remains, so the tap removed exactly the
        // row it was made on.
        assertFalse(shown, shown.contains(listed[1] + "的理由"));
        assertTrue(shown, shown.contains(listed[2] + "的理由"));
    }

    /** The list row that shows {@code text}. */
    private static View row(Activity screen, String text) {
        View row = ActiveScreens.find(screen.getWindow().getDecorView(), text);
        // The climb stops at the child of the RecyclerView. The text must be shown inside such a
        // list, or the climb runs out of parents.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The screen's texts once they contain {@code text}, or after about 3 s. */
    public static String shows(Activity screen, String text) throws Exception {
        String shown = "";
        // This allows at most ten rounds of 300 ms, about 3 s. If the text never appears, the last
        // texts are returned anyway, so callers assert contains themselves. For example, text that
        // shows up after the second wait returns at about 600 ms.
        for (int i = 0; i < 10 && !shown.contains(text); i++) {
            AppSession.await(300);
            shown = ActiveScreens.texts(screen);
        }
        return shown;
    }

    /** The first shown view with the id {@code id} under {@code root}, or null. */
    public static View visible(View root, int id) {
        // isShown also requires every ancestor to be visible. The search is depth-first in child
        // order, so the first match in layout order wins.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = visible(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
