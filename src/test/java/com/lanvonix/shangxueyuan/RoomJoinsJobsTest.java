package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.netease.nim.chatroom.demo.NimHelper;
import com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper;
import com.netease.nim.chatroom.meeting_single.ui.activity.MeetingSingleRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The single meeting room as its host and a member use it: sharing a video (Jchatroom-4), the room's chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomJoinsJobsTest {

    /** Publishes a video to the library as the signed-in teacher. */
    private static void publishAVideo() throws Exception {
        AppSession.post("/material-center/publish", "{\"materialName\":\"期中复习讲解\",\"materialFullName\":\"期中复习讲解.mp4\","
                + "\"materialType\":\"video\",\"materialUrl\":\"" + AppSession.server() + "/static/v.mp4\",\"transferFileUrl\":\""
                + AppSession.server() + "/static/v.mp4\"}");
    }

    /** Creates a single room as the signed-in teacher; answers its roomId. */
    private static String createRoom(String name) throws Exception {
        String id = Screens.json(AppSession.post("/im-center/meeting/create", "{\"roomName\":\"" + name
                + "\",\"expectDuration\":\"1\",\"meetingStartTime\":" + (System.currentTimeMillis() + 3600_000L) + "}"))
                .get("data").getAsString();
        return Screens.postData("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}").get("roomId").getAsString();
    }

    /** Opens the room's detail as from its scanned code and taps 进入会议. */
    private static Activity enter(String roomId) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSingleDetailActivity.class)
                .putExtra("roomId", roomId));
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(detail, MeetingSingleRoomActivity.class);
        assertTrue(room.getClass().getName(), room instanceof MeetingSingleRoomActivity);
        AppSession.await(1500);
        return room;
    }

    /** The host taps the video area, the share icon and 分享 on a video: the sheet plays it under its title. */
    private static Dialog shareTheVideo(Activity room) throws Exception {
        AppSession.tap(room.findViewById(R.id.v_admin_video_area));
        AppSession.await(300);
        AppSession.tap(room.findViewById(R.id.iv_admin_share_video));
        AppSession.await(1000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View list = sheet.findViewById(R.id.rv_videos_list);
        View row = Screens.findText(list, "期中复习讲解");
        assertNotNull(Screens.texts(sheet.getWindow().getDecorView()), row);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        AppSession.tap(row.findViewById(R.id.tv_btn_share_video));
        AppSession.await(1000);
        return sheet;
    }

    @Test
    public void theHostSharesAVideoAndTheSheetPlaysIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        publishAVideo();
        String roomId = createRoom("物理组周会");
        Activity room = enter(roomId);
        Dialog sheet = shareTheVideo(room);

        assertEquals("期中复习讲解", Screens.postData("/im-center/meeting/material/share/detail",
                "{\"roomId\":\"" + roomId + "\"}").get("materialName").getAsString());
        assertTrue(sheet.isShowing());
        assertEquals(sheet, ShadowDialog.getLatestDialog());
        String shown = Screens.texts(sheet.getWindow().getDecorView());
        assertTrue(shown, shown.contains("共享音视频中") && shown.contains("期中复习讲解"));
        assertFalse(shown, shown.contains("推送"));
        assertTrue(sheet.findViewById(R.id.player_share_video).isShown());

        // 停止共享: a teacher who enters later is offered no stopped video
        AppSession.tap(sheet.findViewById(R.id.tv_share_close));
        AppSession.await(1000);
        assertTrue(Screens.json(AppSession.post("/im-center/meeting/material/share/detail", "{\"roomId\":\"" + roomId + "\"}")).get("data").isJsonNull());
    }

    /**
     * A member in the room (李老师, signed in on another phone: here the same app after the host's logout) sees the
     * host's chat message, and no row for the commands the host's room sends (the start); nor does the host for
     * the member's.
     */
    @Test
    public void aMemberSeesTheHostsChatButNoCommandRows() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String roomId = createRoom("化学组周会");
        Activity host = enter(roomId);
        signInAs("lilaoshi");
        Activity member = enter(roomId);
        signInAs("zhanglaoshi");
        YunxinLoginHelper.loginYunxin(new YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }
        });
        AppSession.await(300);

        EditText input = host.findViewById(R.id.editTextMessage);
        input.setText("请打开第三单元");
        AppSession.tap(host.findViewById(R.id.buttonSendMessage));
        AppSession.await(500);
        AppSession.tap(host.findViewById(R.id.btn_command));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        AppSession.await(1000);

        String memberChat = Screens.texts(member.findViewById(R.id.messageListView));
        assertTrue(memberChat, memberChat.contains(": 请打开第三单元"));
        assertFalse(memberChat, memberChat.contains("[消息]"));
        String hostChat = Screens.texts(host.findViewById(R.id.messageListView));
        assertEquals(hostChat, 1, hostChat.split("请打开第三单元", -1).length - 1);
        assertFalse(hostChat, hostChat.contains("[消息]"));
    }

    /** Logs the app out of IM as its logout does and signs another teacher in. */
    private static void signInAs(String user) throws Exception {
        NimHelper.logout();
        AppSession.signIn(user);
    }
}
