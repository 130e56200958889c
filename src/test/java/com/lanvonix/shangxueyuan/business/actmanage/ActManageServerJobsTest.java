/*
 * Robolectric tests that build an activity's data straight on the server, then drive the app's
 * screens over it: share-link copying and scanning, opening 签到管理 after a make-up application, and
 * the participation list. Each test signs in as a named user through AppSession, and
 * AppSession.signIn swaps the current user for every later call. Setup calls therefore run as
 * whoever is signed in: the creator makes things, another teacher applies or replies. Each test
 * signs back in as the creator before it opens a screen, so the screen loads with the creator's
 * view of the activity.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_signin.activity.ActiveSignInManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActLinkParticipationActivity;
import com.lanvonix.shangxueyuan.component.scan_code.activity.ScanCodeActivity;
import com.lanvonix.shangxueyuan.component.scan_code.util.CheckInCaptureManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity page jobs that rest on the server's answers: the share link, 签到管理, the segments' participation. */
@RunWith(RobolectricTestRunner.class)
public class ActManageServerJobsTest {

    /** Jactmanage-7, Jshare-1: 分享 › 复制链接 copies the activity's share address, one the scanner opens as this activity. */
    @Test
    public void copiedShareLinkIsTheActivitysAddress() throws Exception {
        // The activity is created under zhanglaoshi, so later screens opened while she is signed
        // in see her as its creator.
        AppSession.signIn("zhanglaoshi");
        String courseId = ActDetailJobsTest.createActivity("分享链接的活动", "");
        // The activity is started and published to the plaza before the detail page opens, so the
        // page loads it in that state.
        ActDetailJobsTest.call("/course-center/activity/start", "{\"courseId\":\"" + courseId + "\",\"publishPlaza\":true}");
        ActDetailActivity act = ActDetailJobsTest.open(courseId);
        AppSession.tap(act.findViewById(R.id.iv_share_wechat));
        // The wait gives the share dialog time to come up before the test searches its window for
        // the 复制链接 row.
        AppSession.await(300);
        // The row is looked up by its visible text inside the most recently shown dialog, so any
        // other dialog opened in between would make this lookup miss.
        AppSession.clickUp(AppSession.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接"));
        AppSession.await(300);
        ClipboardManager clip = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip is read; if nothing was copied, getPrimaryClip yields
        // nothing and the chain throws, failing the test.
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the prefix is checked (server, share path, course id and "/detail?"), so the query
        // string after it may carry anything; the link itself is the failure message.
        assertTrue(link, link.startsWith(AppSession.server() + "/h5/#/share/activity/" + courseId + "/detail?"));
        // Camera permission is granted on the application first, so opening the scanner does not
        // rest on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The scan result is not produced by a camera: the scanner's private codeCallBack field is
        // read by reflection and handed the copied link as if it were a decoded code.
        ScanCodeActivity scan = ActiveScreens.open(ScanCodeActivity::invoke, ScanCodeActivity.class);
        ((CheckInCaptureManager.CodeCallBack) ActiveScreens.field(scan, "codeCallBack")).callBack(link);
        Activity opened = AppSession.follow(scan, ActDetailActivity.class);
        assertTrue(String.valueOf(opened), opened instanceof ActDetailActivity);
        // The detail page must have been opened with the same course id in its ACT_DETAIL extra,
        // which ties the scanned link back to this activity.
        assertEquals(courseId, opened.getIntent().getStringExtra("ACT_DETAIL"));
    }

    /** Jactive_signin-6: once a sign-in of the activity has started, 签到管理 opens the make-up applications of the whole activity. */
    @Test
    public void signInManageOpensOnceASignInStarted() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActDetailJobsTest.createActivity("签到管理的活动", "");
        // The sign-in window runs from one hour before now (3600_000 ms) to two hours after
        // (7200_000 ms), so it is already under way when lilaoshi applies.
        long now = System.currentTimeMillis();
        // The save call returns the new segment's id as the "data" field, which the make-up
        // application below names.
        String segmentId = ActiveScreens.data("/course-center/segment/sign/in/save", "{\"courseId\":\"" + courseId + "\",\"title\":\"上午签到\","
                + "\"startTime\":" + (now - 3600_000L) + ",\"endTime\":" + (now + 7200_000L) + ",\"locationSignSwitch\":false,"
                + "\"segmentType\":\"sign-in\",\"locations\":[]}").get("data").getAsString();
        // A second teacher files the make-up application, so the creator's 签到管理 list has an entry
        // with a known reason to look for.
        AppSession.signIn("lilaoshi");
        AppSession.post("/course-center/segment/sign/in/apply", "{\"segmentId\":\"" + segmentId + "\",\"signApplyReason\":\"上午堵车\"}");
        AppSession.signIn("zhanglaoshi");
        ActDetailActivity act = ActDetailJobsTest.open(courseId);
        AppSession.tap(act.findViewById(R.id.rl_sign_in_manage));
        // getNextStartedActivity returns the intent the tap launched, or null if the tap launched
        // nothing, which the next assertion catches.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(ActiveSignInManageActivity.class.getName(), next.getComponent().getClassName());
        // The launched intent is started for real, and SignInFaultsTest.shows waits for the reason
        // text and returns the screen's text, which doubles as the failure message.
        String shown = com.lanvonix.shangxueyuan.business.active_signin.SignInFaultsTest.shows(AppSession.start(next), "上午堵车");
        assertTrue(shown, shown.contains("上午堵车"));
    }

    /** Jactmanage-17: 参与度 lists each segment by its place and type with the share of the activity's members who took part in it. */
    @Test
    public void participationShowsEachSegmentsRate() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("看参与度的活动");
        // The access code is what lets lilaoshi join as a member below, rather than applying.
        String code = ActiveScreens.activity(courseId).get("accessCode").getAsString();
        String segmentId = ActiveScreens.data("/course-center/topic/publish", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"discussion\",\"title\":\"怎样评课\",\"description\":\"说说看\"}").get("data").getAsString();
        AppSession.signIn("lilaoshi");
        AppSession.post("/course-center/activity/join", "{\"accessCode\":\"" + code + "\"}");
        // The reply is the only participation in the discussion segment.
        AppSession.post("/course-center/topic/reply", "{\"segmentId\":\"" + segmentId + "\",\"content\":\"先看目标\",\"fileList\":[]}");
        AppSession.signIn("zhanglaoshi");
        // A bare Activity serves as the launcher, so ActLinkParticipationActivity.invoke can be
        // called without any app screen behind it.
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        ActLinkParticipationActivity.invoke(host, courseId);
        Activity screen = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1000);
        // The screen's lists are laid out so their rows bind and their texts become searchable.
        com.lanvonix.shangxueyuan.business.tape.TapeJobsTest.layOutLists(screen.getWindow().getDecorView());
        // With two members (the creator and lilaoshi) and one reply, the rate is 1/2, shown as
        // "参与度：50%"; the screen's texts are the failure message.
        assertNotNull(ActiveScreens.texts(screen), AppSession.findText(screen.getWindow().getDecorView(), "参与度：50%"));
        // "1. 讨论" is the segment's place (first) followed by its type name for a discussion.
        assertNotNull(ActiveScreens.texts(screen), AppSession.findText(screen.getWindow().getDecorView(), "1. 讨论"));
    }
}
