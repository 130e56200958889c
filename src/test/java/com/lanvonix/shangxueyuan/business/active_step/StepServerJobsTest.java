/*
 * Checks one server-backed segment job: entering the room of a meeting-plus segment. The test
 * grants permissions, signs in, creates an activity and saves a meeting-plus segment for it
 * through the server. It then opens that segment's page, taps its enter button and follows the
 * screen it starts. The test passes when that screen is a Meeting2Activity.
 */
package com.lanvonix.shangxueyuan.business.active_step;

import android.Manifest;
import android.app.Activity;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity;
import com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Segment jobs that rest on the server's answers: entering a meeting-plus segment's room. */
@RunWith(RobolectricTestRunner.class)
public class StepServerJobsTest {

    /** Jactive_step-14, Jchatroom-3: 进入会议 of a meeting-plus segment opens its chat room (Meeting2Activity). */
    @Test
    public void meetingPlusSegmentEntersItsRoom() throws Exception {
        // Grants camera and audio recording to the test application before any page opens, so a
        // permission check on the way into the room finds both already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppSession.signIn("zhanglaoshi");
        String courseId = ActiveScreens.createActivity("进会议的活动");
        // Saves the segment straight through the server with a start time of now, so the segment
        // page shows a meeting that can be entered at once.
        ActiveScreens.data("/course-center/segment/meeting/save", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"meeting-plus\",\"title\":\"教研例会\",\"description\":\"议课\",\"startTime\":"
                + System.currentTimeMillis() + ",\"expectDuration\":\"1\",\"allowReply\":true,\"talkYzb\":false}");
        SegmentMeetingActivity page = StepJobsTest.openSegment(courseId, "教研例会", SegmentMeetingActivity.class);
        // Gives the page 800 ms to load the segment's answer from the server before its enter
        // button is tapped.
        AppSession.await(800);
        AppSession.tap(page.findViewById(com.lanvonix.shangxueyuan.R.id.tv_go));
        Activity room = AppSession.follow(page, Meeting2Activity.class);
        // The failure message joins the latest toast with the screen that was reached, so a
        // refusal shows the app's own reason.
        assertTrue(ActiveScreens.toast() + " " + room, room instanceof Meeting2Activity);
    }
}
