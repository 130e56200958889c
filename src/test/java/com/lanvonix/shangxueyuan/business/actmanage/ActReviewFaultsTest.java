/*
 * Robolectric tests of the join-application review rows: the 通过 and 拒绝 buttons, what passing and
 * rejecting change on the server and on screen, and the memberId the audit request carries. The
 * first two tests create an activity that needs review, have teachers apply, and open
 * ActMemberManageActivity as the creator. They then check member lists through
 * ActMemberJobsTest.members. The last test swaps OkGo's HTTP client for a copy with a recording
 * interceptor, calls the presenter directly, and restores the original client afterwards.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_signin.SignInFaultsTest;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.presenter.ActReviewListViaRejectPresenter;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Fault found in the review of join applications: each row offers 通过 and 拒绝. */
@RunWith(RobolectricTestRunner.class)
public class ActReviewFaultsTest {

    /** Jactmanage-18: a pending applicant's row shows 通过 / 拒绝; 通过 makes the applicant a member. */
    @Test
    public void reviewRowPassesTheApplicant() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // applyAuditRequired makes each join request an application that waits in the review list.
        String id = ActDetailJobsTest.createActivity("审核按钮活动", ",\"applyAuditRequired\":true,\"memberScope\":\"all-public\"");
        ActDetailJobsTest.call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        AppSession.signIn("lilaoshi");
        ActDetailJobsTest.call("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("wanglaoshi");
        ActDetailJobsTest.call("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("zhanglaoshi");
        ActDetailBean.DataBean data = HttpUtils.gson.fromJson(ActiveScreens.activity(id), ActDetailBean.DataBean.class);
        Activity manage = ActiveScreens.open(a -> ActMemberManageActivity.invoke(a, Long.parseLong(id), true, 2, data),
                ActMemberManageActivity.class);
        // Waits until the 拒绝 label shows, so the rows have been loaded before the buttons are
        // looked up.
        SignInFaultsTest.shows(manage, "拒绝");
        // SignInFaultsTest.visible yields the first visible view with the id, or null if none is
        // shown.
        TextView reject = (TextView) SignInFaultsTest.visible(manage.getWindow().getDecorView(), R.id.tv_reject);
        TextView pass = (TextView) SignInFaultsTest.visible(manage.getWindow().getDecorView(), R.id.tv_via);
        assertNotNull(reject);
        assertEquals("拒绝", reject.getText().toString());
        assertEquals("通过", pass.getText().toString());
        AppSession.tap(pass);
        AppSession.await(1000);
        // Passing one of the two applicants leaves exactly one pending.
        assertEquals(1, ActMemberJobsTest.members(id, "auditing").size());
        JsonArray passed = ActMemberJobsTest.members(id, "pass");
        // Two passed members are expected: the creator and the applicant just passed. The passed
        // list's JSON is the failure message.
        assertEquals(passed.toString(), 2, passed.size());
    }

    /** Jactmanage-18: 拒绝 on the last applicant empties the review list (its header and footer rows stay one each). */
    @Test
    public void rejectingTheLastApplicantEmptiesTheList() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Only one teacher applies here, so rejecting that application leaves none pending.
        String id = ActDetailJobsTest.createActivity("拒绝审核活动", ",\"applyAuditRequired\":true,\"memberScope\":\"all-public\"");
        ActDetailJobsTest.call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        AppSession.signIn("lilaoshi");
        ActDetailJobsTest.call("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("zhanglaoshi");
        ActDetailBean.DataBean data = HttpUtils.gson.fromJson(ActiveScreens.activity(id), ActDetailBean.DataBean.class);
        Activity manage = ActiveScreens.open(a -> ActMemberManageActivity.invoke(a, Long.parseLong(id), true, 2, data),
                ActMemberManageActivity.class);
        SignInFaultsTest.shows(manage, "拒绝");
        AppSession.tap(SignInFaultsTest.visible(manage.getWindow().getDecorView(), R.id.tv_reject));
        AppSession.await(1500);
        assertEquals(0, ActMemberJobsTest.members(id, "auditing").size());
        // With no application left, no 拒绝 button is visible in the screen's tree.
        assertNull(SignInFaultsTest.visible(manage.getWindow().getDecorView(), R.id.tv_reject));
    }

    /** Jactmanage-18: 通过 or 拒绝 on one applicant names that applicant's memberId, the first member's (1) too. */
    @Test
    public void auditOfOneApplicantNamesIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Collects the body text of each audit request the interceptor sees.
        List<String> bodies = new ArrayList<>();
        // The current client is kept so it can be put back in finally.
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        // A copy of the client gets an interceptor that copies each /member/auditing request body
        // into an okio Buffer, reads it as UTF-8, and then lets the unchanged request proceed.
        OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/member/auditing")) {
                Buffer body = new Buffer();
                chain.request().body().writeTo(body);
                bodies.add(body.readUtf8());
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            // The presenter is called directly with ids 1000 and 1 and the "pass" status. Whatever
            // the server answers, the body is already captured before the request proceeds.
            new ActReviewListViaRejectPresenter().memberAudit(1000L, 1L, "pass");
            AppSession.await(800);
        } finally {
            // The original client is restored in finally, so later tests do not run through the
            // recording interceptor.
            OkGo.getInstance().setOkHttpClient(client);
        }
        assertEquals(1, bodies.size());
        // The single audit body must carry memberId 1, the id handed to memberAudit.
        assertTrue(bodies.get(0), bodies.get(0).contains("\"memberId\":1"));
    }
}
