package com.lanvonix.shangxueyuan.business.meeting_3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvonix.live.module.ui.activity.MeetingLiveActivity;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingCreateActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingListActivity_v3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 研会议 3.0: list, create, detail and entering the room (Jmeeting_3-1..4). */
@RunWith(RobolectricTestRunner.class)
public class Meeting3JobsTest {

    /** Creates a meeting as MeetingCreatePresenter_v3 sends it; answers its id. */
    static String createMeeting(String name) throws Exception {
        long start = System.currentTimeMillis() + 3600_000L;
        String body = "{\"meetingName\":\"" + name + "\",\"description\":\"会议简介\",\"startTime\":" + start
                + ",\"expectDuration\":\"2\",\"templateId\":\"5\",\"meetingSource\":1,\"meetingType\":\"2\",\"talkYzb\":0,\"createType\":2}";
        JsonObject data = Screens.postData("/meeting-center/meeting/save", body);
        return data.get("meetingId").getAsString();
    }

    @Test
    public void createFromTheListStoresTheMeetingAndShowsItInMyHostedTab() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingListActivity_v3.class));
        list.findViewById(R.id.fab_create).performClick();
        Intent next = Screens.next(list);
        assertEquals(MeetingCreateActivity_v3.class.getName(), next.getComponent().getClassName());
        Activity create = AppSession.start(next);
        AppSession.await(500);

        // A one-character title is refused before anything is sent.
        ((EditText) create.findViewById(R.id.et_title)).setText("教");
        create.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.toasted(create, "请填写会议标题，至少2个字"));
        ((EditText) create.findViewById(R.id.et_title)).setText("三年级数学教研会");
        create.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.toasted(create, "请设定开始时间"));

        create.findViewById(R.id.ll_start_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        time.findViewById(R.id.sure_btn).performClick();
        assertTrue(((TextView) create.findViewById(R.id.tv_start_time)).getText().toString().contains("年"));
        create.findViewById(R.id.tv_right).performClick();
        assertTrue(Screens.toasted(create, "请设定预计会议时长"));
        create.findViewById(R.id.ll_meeting_time).performClick();
        android.view.ViewGroup content = create.findViewById(android.R.id.content);
        content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_ok).performClick();
        assertEquals("0.5小时", ((TextView) create.findViewById(R.id.tv_end_time)).getText().toString());

        create.findViewById(R.id.tv_right).performClick();
        AppSession.await(1000);
        assertTrue(create.isFinishing());
        JsonArray rows = Screens.postData("/meeting-center/meeting/page", "{\"selectType\":\"1\",\"pageIndex\":1}")
                .getAsJsonArray("rows");
        JsonObject saved = null;
        for (int i = 0; i < rows.size(); i++) {
            if ("三年级数学教研会".equals(rows.get(i).getAsJsonObject().get("meetingName").getAsString())) {
                saved = rows.get(i).getAsJsonObject();
            }
        }
        assertNotNull(saved);
        assertEquals("0.5", saved.get("expectDuration").getAsString());

        // The list's "我主持的" tab reloads on the refresh event and shows it.
        AppSession.await(800);
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv);
        assertTrue(Screens.texts(list) + rv.getAdapter().getItemCount() + "/" + rv.getChildCount() + "/" + rv.getHeight()+"/"+list.findViewById(R.id.viewpager).getHeight()+"/"+list.findViewById(android.R.id.content).getHeight()+"/"+list.findViewById(R.id.indicator).getHeight()+"/"+list.findViewById(R.id.fab_create).getHeight(), Screens.texts(list).contains("三年级数学教研会"));
    }

    @Test
    public void detailShowsTheMeetingAndEnteringLogsInAndOpensTheRoom() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createMeeting("高中物理集体备课");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_v3.class)
                .putExtra("id", id);
        MeetingDetailActivity_v3 detail = (MeetingDetailActivity_v3) AppSession.start(intent);
        AppSession.await(1200);
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("高中物理集体备课"));
        assertTrue(shown, shown.contains("会议简介"));
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.iv_share).getVisibility());

        detail.enterMeetingRoom();
        Activity room = AppSession.follow(detail, MeetingLiveActivity.class);
        assertTrue(room.getClass().getName(), room instanceof MeetingLiveActivity);
    }

    @Test
    public void anEndedMeetingIsNotEntered() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createMeeting("已结束的教研会");
        AppSession.post("/meeting-center/meeting/end", "{\"meetingId\":\"" + id + "\"}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeetingDetailActivity_v3 detail = (MeetingDetailActivity_v3) AppSession.start(
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_v3.class).putExtra("id", id));
        AppSession.await(1000);
        detail.enterMeetingRoom();
        AppSession.await(1000);
        assertEquals("会议已结束!", Screens.toast());
        assertEquals(null, Screens.next(detail));
    }
}
