package com.netease.nim.chatroom;

import android.app.Activity;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.chatroom.meeting_single.ui.activity.MeetingSingleRoomActivity;
import com.netease.nim.chatroom.meeting_single.util.MeetingSingleInvokeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NetEase single-room meeting (Jchatroom-4): the host enters the room and chats. */
@RunWith(RobolectricTestRunner.class)
public class ChatroomJobsTest {

    @Test
    public void hostEntersTheSingleRoomAndHisChatMessageIsShown() throws Exception {
        AppSession.signIn("zhanglaoshi");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        String id = Screens.json(AppSession.post("/im-center/meeting/create", "{\"roomName\":\"英语组周会\",\"expectDuration\":\"1\",\"meetingStartTime\":"
                + (System.currentTimeMillis() + 3600_000L) + "}")).get("data").getAsString();
        MeetingSingleBean meeting = HttpUtils.gson.<ABaseResponse<MeetingSingleBean>>fromJson(
                AppSession.post("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}"),
                new TypeToken<ABaseResponse<MeetingSingleBean>>() { }.getType()).getData();
        String roomId = Screens.json(AppSession.post("/im-center/live/chat/room/create",
                "{\"roomName\":\"英语组周会\",\"roomCreatorAccId\":\"im10001\"}")).getAsJsonObject("data").get("id").getAsString();
        ChatRoomDetailBean chat = HttpUtils.gson.fromJson(
                AppSession.post("/im-center/live/chat/room/get", "{\"id\":\"" + roomId + "\"}"), ChatRoomDetailBean.class);

        // Entered from the meeting's detail screen, as MeetingSingleDetailActivity does with the chat room it fetched.
        Activity detail = AppSession.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity.class).putExtra("id", id));
        MeetingSingleInvokeHelper.invoke(detail, meeting, chat);
        Activity room = AppSession.start(Screens.next(detail));
        assertTrue(room instanceof MeetingSingleRoomActivity);
        AppSession.await(1500);

        // What reaches the room's observers (every screen in the room), not only this screen's echo.
        java.util.List<String> received = new java.util.ArrayList<>();
        com.netease.nimlib.sdk.Observer<java.util.List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage>> observer = msgs -> {
            for (com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage m : msgs) {
                received.add(m.getSessionId() + ":" + m.getContent());
            }
        };
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver.class)
                .observeReceiveMessage(observer, true);
        EditText input = room.findViewById(R.id.editTextMessage);
        assertTrue(Screens.texts(room) + " toast:" + Screens.toast(), input != null);
        input.setText("大家好，开始讨论");
        room.findViewById(R.id.buttonSendMessage).performClick();
        AppSession.await(800);
        String shown = Screens.texts(room);
        assertTrue(shown, shown.contains("大家好，开始讨论"));
        assertTrue(received.toString(), received.contains(chat.getData().getRoomId() + ":大家好，开始讨论"));
        assertTrue(input.getText().toString().isEmpty());
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver.class)
                .observeReceiveMessage(observer, false);
    }
}
