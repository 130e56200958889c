/*
 * Robolectric tests of the meeting and chat-room screens built on the NetEase IM SDK. They cover
 * the single-room meeting entered from its detail screen, the meeting-plus segment room, the demo
 * create-room form and room list, the segment file list, and the segment meeting room. Tests
 * create meetings and rooms on the test server through AppSession.post and Screens.postData, then
 * start screens with the ids it returns. Where another member is needed, the test logs the
 * process's IM client into a second account to act or observe, then logs it out so that the screen
 * under test signs in with its own account. enterNewSingleRoom and enterAMeetingPlusRoom bundle
 * the repeated setup steps.
 */
package com.netease.nim.chatroom;

import android.app.Activity;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.meeting.bean.ChatRoomDetailBean;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.netease.nim.chatroom.meeting_single.ui.activity.MeetingSingleRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** NetEase meeting rooms: the single-room meeting (Jchatroom-4), the segment meeting room (Jchatroom-1, -2) and the demo room list (Jchatroom-5). */
@RunWith(RobolectricTestRunner.class)
public class ChatroomJobsTest {

    /**
     * Grants, up front, the five runtime permissions the rooms may ask for. Tests about refused
     * permissions grant a smaller set themselves instead of calling this.
     */
    static void grantRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void hostEntersTheSingleRoomFromTheScanAndHisChatMessageIsShown() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        // The meeting starts 3600000 ms, one hour, from now. The create call answers with the
        // meeting id in data, and the detail call maps that id to the roomId the detail screen is
        // opened with.
        String id = Screens.json(AppSession.post("/im-center/meeting/create", "{\"roomName\":\"英语组周会\",\"expectDuration\":\"1\",\"meetingStartTime\":"
                + (System.currentTimeMillis() + 3600_000L) + "}")).get("data").getAsString();
        String roomId = Screens.postData("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}").get("roomId").getAsString();

        // What reaches another member's client (李老师's IM account, in this process): the room's message.
        java.util.List<String> received = new java.util.ArrayList<>();
        // Each received room message is turned into roomId:content, so the later check ties the
        // text to the room it was sent in.
        com.netease.nimlib.sdk.Observer<java.util.List<com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage>> observer = msgs -> {
            for (com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage m : msgs) {
                received.add(m.getSessionId() + ":" + m.getContent());
            }
        };
        // Order matters here. The second account logs in and registers the observer, then logs out
        // before the host's screens start, and the observer stays registered until after the host
        // has sent. This is how a message from the host's room is seen as another member receives
        // it.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo("im10002", "im-token-10002"));
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver.class)
                .observeReceiveMessage(observer, true);
        com.netease.nim.chatroom.demo.NimHelper.logout();

        // The scanned code names the room by roomId (Jmetting_single-1); 进入会议 opens its chat room (Jchatroom-4).
        Activity detail = AppSession.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity.class).putExtra("roomId", roomId));
        AppSession.await(1200);
        assertTrue(Screens.texts(detail), Screens.texts(detail).contains("英语组周会"));
        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(detail, MeetingSingleRoomActivity.class);
        assertTrue(room.getClass().getName(), room instanceof MeetingSingleRoomActivity);
        AppSession.await(1500);
        // The chat room record is fetched by the meeting id to learn its IM room id. The received
        // strings are compared against that id.
        ChatRoomDetailBean chat = HttpUtils.gson.fromJson(
                AppSession.post("/im-center/live/chat/room/get", "{\"id\":\"" + id + "\"}"), ChatRoomDetailBean.class);

        EditText input = room.findViewById(R.id.editTextMessage);
        // If the room did not build its chat panel, the input is null and the message shows the
        // screen's text and the latest toast.
        assertTrue(Screens.texts(room) + " toast:" + Screens.toast(), input != null);
        input.setText("大家好，开始讨论");
        AppSession.tap(room.findViewById(R.id.buttonSendMessage));
        AppSession.await(800);
        String shown = Screens.texts(room);
        assertTrue(shown, shown.contains("大家好，开始讨论"));
        // Three things must hold after sending: the room shows the text, the observer saw it under
        // the chat room's id, and the input box was cleared.
        assertTrue(received.toString(), received.contains(chat.getData().getRoomId() + ":大家好，开始讨论"));
        assertTrue(input.getText().toString().isEmpty());
        // Passing false unregisters the observer, so it stops collecting messages for the rest of
        // this test and later ones.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver.class)
                .observeReceiveMessage(observer, false);

        // The host mutes everyone: the room is found by the roomId the app sends.
        android.widget.TextView forbid = room.findViewById(R.id.tv_forbid);
        assertEquals("全体禁言", forbid.getText().toString());
        // Both the button label and the server's chat room record are checked. A label that flips
        // without the mute request reaching the server therefore fails.
        AppSession.tap(forbid);
        AppSession.await(800);
        assertEquals("取消禁言", forbid.getText().toString());
        assertTrue(HttpUtils.gson.fromJson(AppSession.post("/im-center/live/chat/room/get", "{\"id\":\"" + id + "\"}"),
                ChatRoomDetailBean.class).getData().isMute());

        // 开始 starts the meeting: the room is found by the roomId that the room sends.
        AppSession.tap(room.findViewById(R.id.btn_command));
        // The command button opens a confirm dialog, and its ok button is taken from the latest
        // dialog. Afterwards the meeting's roomStatus on the server must read 1.
        AppSession.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        AppSession.await(800);
        assertEquals(1, Screens.postData("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}").get("roomStatus").getAsInt());
    }

    /** Jchatroom-4: while the host is in the single room, a member who enters it does not leave an entry notice in the chat. */
    @Test
    public void aMemberEnteringTheSingleRoomLeavesNoNoticeInTheHostsChat() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        Activity room = enterNewSingleRoom("数学组周会");
        AppSession.await(1200);
        // The chat room id is read from the MeetingData extra the room was started with, so the
        // second client enters exactly that room.
        String chatRoomId = ((com.netease.nim.chatroom.meeting2.model.MeetingData) room.getIntent()
                .getSerializableExtra("meeting_data")).getRoomId();

        // 李老师's client (his IM account, in this process) enters the room.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo("im10002", "im-token-10002"));
        // The second account enters while the host's room screen stays open. The host's chat must
        // not gain an entry notice, and the input box must exist, which shows the chat panel was
        // built.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                .enterChatRoom(new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(chatRoomId));
        AppSession.await(800);
        String shown = Screens.texts(room);
        assertTrue(shown, room.findViewById(R.id.editTextMessage) != null && !shown.contains("进入了房间"));
        // The second account is logged out at the end, so the IM client is not left signed in as
        // it.
        com.netease.nim.chatroom.demo.NimHelper.logout();
    }

    /** Jchatroom-4: a host who refuses the phone permission asked on entering the single room is taken back out of it. */
    @Test
    public void theSingleRoomClosesWhenThePhonePermissionIsRefused() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // READ_PHONE_STATE is left out of the grant, so entering the room has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        Activity room = enterNewSingleRoom("数学组周会");
        // The last permission request must include READ_PHONE_STATE. String.valueOf prints null in
        // the message if nothing was asked at all.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(room).getLastRequestedPermission();
        assertTrue(String.valueOf(asked), asked != null
                && java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
        // The results array has one entry per requested permission, all set to denied. It is fed
        // straight to the room's callback with the request's own code, as the system would deliver
        // it.
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        room.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused);
        AppSession.await(300);
        assertTrue("the room stays open with nothing in it", room.isFinishing());
    }

    /** Jchatroom-4: a host who cancels the room's storage request can still tap the camera switch; the room stays up. */
    @Test
    public void theHostsCameraSwitchStaysHarmlessAfterTheLivePermissionsAreRefused() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Camera, microphone and phone state are granted, but the storage permissions are not. The
        // rationale flag is set for the write permission, so the room shows an explanation dialog
        // before it asks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE);
        // Storage was refused once before, so the room explains why before asking again.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Activity room = enterNewSingleRoom("物理组周会");
        AppSession.await(1200);
        android.app.AlertDialog why = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(Screens.texts(room), why != null && why.isShowing());
        // The negative button cancels the storage request. The room must then survive a tap on the
        // admin video area followed by its camera switch, and still offer to start the meeting.
        AppSession.tap(why.getButton(android.content.DialogInterface.BUTTON_NEGATIVE));
        AppSession.await(300);

        AppSession.tap(room.findViewById(R.id.v_admin_video_area));
        AppSession.await(200);
        AppSession.tap(room.findViewById(R.id.iv_admin_camera_switch));
        AppSession.await(300);
        assertTrue(!room.isFinishing());
        assertEquals("开始会议", ((android.widget.TextView) room.findViewById(R.id.btn_command)).getText().toString());
    }

    /** Creates a single-room meeting of zhanglaoshi's, opens its detail and taps 进入会议 (Jmetting_single-1). */
    private static Activity enterNewSingleRoom(String name) throws Exception {
        // The start time is an hour ahead of now. The meeting id from create is used only to look
        // up the roomId, which is the detail screen's sole extra; callers set permissions before
        // calling this helper.
        String id = Screens.json(AppSession.post("/im-center/meeting/create", "{\"roomName\":\"" + name + "\",\"expectDuration\":\"1\",\"meetingStartTime\":"
                + (System.currentTimeMillis() + 3600_000L) + "}")).get("data").getAsString();
        String roomId = Screens.postData("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}").get("roomId").getAsString();
        Activity detail = AppSession.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity.class).putExtra("roomId", roomId));
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(detail, MeetingSingleRoomActivity.class);
        assertTrue(room.getClass().getName(), room instanceof MeetingSingleRoomActivity);
        AppSession.await(300);
        return room;
    }

    /** Jchatroom-3: the host enters a meeting-plus segment's room and leaves it through its back button. */
    @Test
    public void theHostLeavesAMeetingPlusRoom() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        // A course is created first because the segment save takes its courseId. The segment is of
        // type meeting-plus and starts an hour ahead. Its id comes back as a string but is passed
        // to the page as a long extra.
        String courseId = com.lanvonix.shangxueyuan.business.active.ActiveScreens.createActivity("研会议的活动");
        String segmentId = Screens.json(AppSession.post("/course-center/segment/meeting/save", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"meeting-plus\",\"title\":\"期中质量分析会\",\"startTime\":"
                + (System.currentTimeMillis() + 3600_000L) + ",\"expectDuration\":\"1\"}")).get("data").getAsString();
        Activity page = AppSession.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity.class)
                .putExtra("segmentId", Long.parseLong(segmentId)));
        AppSession.await(1200);
        AppSession.tap(Screens.findText(page.getWindow().getDecorView(), "进入会议"));
        AppSession.await(1500);
        // The room is built from the intent the segment page started, through a controller, so the
        // test can drive its lifecycle to the end itself.
        org.robolectric.android.controller.ActivityController<com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity> room =
                Robolectric.buildActivity(com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity.class,
                        shadowOf(page).getNextStartedActivity()).setup();
        AppSession.await(1500);
        AppSession.tap(room.get().findViewById(R.id.v_back));
        // The back button only marks the room as finishing. A controller-built activity is not
        // torn down by Robolectric on finish, so pause, stop and destroy are called by hand to
        // release it.
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
        AppSession.await(800);
    }

    /** Opens a new meeting-plus segment's page and taps 进入会议; returns the intent of the room it opens (Jactive_step-14). */
    static android.content.Intent enterAMeetingPlusRoom(String title) throws Exception {
        // Runs the same meeting-plus setup with a chosen title. The segment page is left open and
        // only its next started intent is returned, so the caller builds the room and tears it
        // down.
        String courseId = com.lanvonix.shangxueyuan.business.active.ActiveScreens.createActivity("研会议的活动");
        String segmentId = Screens.json(AppSession.post("/course-center/segment/meeting/save", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"meeting-plus\",\"title\":\"" + title + "\",\"startTime\":"
                + (System.currentTimeMillis() + 3600_000L) + ",\"expectDuration\":\"1\"}")).get("data").getAsString();
        Activity page = AppSession.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity.class)
                .putExtra("segmentId", Long.parseLong(segmentId)));
        AppSession.await(1200);
        AppSession.tap(Screens.findText(page.getWindow().getDecorView(), "进入会议"));
        AppSession.await(1500);
        return shadowOf(page).getNextStartedActivity();
    }

    /** Jchatroom-3: a teacher who refuses the phone permission that the meeting-plus room asks for is taken back out of the room. */
    @Test
    public void refusingThePhonePermissionClosesTheMeetingPlusRoom() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Every room permission except READ_PHONE_STATE is granted, so the room must request that
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        org.robolectric.android.controller.ActivityController<com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity> room =
                Robolectric.buildActivity(com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity.class,
                        enterAMeetingPlusRoom("期中质量分析会")).setup();
        AppSession.await(500);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(room.get()).getLastRequestedPermission();
        assertTrue(asked != null && java.util.Arrays.asList(asked.requestedPermissions).contains(android.Manifest.permission.READ_PHONE_STATE));
        // The callback is answered with a single denied result for the room's own request code.
        // The room must then be finishing, and the controller is taken through pause, stop and
        // destroy.
        room.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {android.content.pm.PackageManager.PERMISSION_DENIED});
        AppSession.await(300);
        assertTrue(room.get().isFinishing());
        room.pause().stop().destroy();
    }

    /** Jchatroom-3: while the network stays down in a meeting-plus room, the connection-failure notice comes up once, however many drops were signalled. */
    @Test
    public void aLongNetworkDropInTheMeetingPlusRoomShowsOneFailureNotice() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        org.robolectric.android.controller.ActivityController<com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity> room =
                Robolectric.buildActivity(com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity.class,
                        enterAMeetingPlusRoom("期末质量分析会")).setup();
        AppSession.await(1500);
        // With the active network set to null, the connectivity manager reports no connection. The
        // connectivity broadcast is then sent three times, with a wait between each, as three
        // separate drops.
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (int i = 0; i < 3; i++) {
            RuntimeEnvironment.getApplication().sendBroadcast(new android.content.Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            AppSession.await(200);
        }
        // Idling the main looper for 31 seconds runs every task posted with a delay of up to that
        // long.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        int notices = 0;
        // Only dialogs still showing whose text carries the connection-failure message are
        // counted. Three broadcasts must still yield exactly one such notice.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Screens.texts(d.getWindow().getDecorView()).contains("网络异常导致视频会议连接失败")) {
                notices++;
            }
        }
        assertEquals(1, notices);
        room.pause().stop().destroy();
    }

    /** Jchatroom-3: the lecturer closes the share sheet before its video list has come, then opens it again and finds the video. */
    @Test
    public void theLecturerClosesTheShareSheetBeforeItsListComesAndOpensItAgain() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        // A video material is published first, so the share sheet has an item to list once its
        // request completes.
        AppSession.post("/material-center/publish", "{\"materialFullName\":\"公开课实录.mp4\",\"materialName\":\"公开课实录\",\"materialType\":\"video\"}");
        org.robolectric.android.controller.ActivityController<com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity> room =
                Robolectric.buildActivity(com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity.class,
                        enterAMeetingPlusRoom("期中质量分析会")).setup();
        AppSession.await(1500);

        // The share sheet opens at once and asks for the videos; on a slow network back closes it before they come.
        okhttp3.OkHttpClient client = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        // OkGo's client is swapped for a copy with one added interceptor. It sleeps 1500 ms on any
        // request whose path ends in the material list route and passes every other call through
        // unchanged. The original client is restored in finally, even if an assertion fails.
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().endsWith("/material-center/list")) {
                try {
                    Thread.sleep(1500);
                } catch (InterruptedException e) {
                    // The interrupt flag is set again so the thread still reports the
                    // interruption; the request then proceeds.
                    Thread.currentThread().interrupt();
                }
            }
            return chain.proceed(chain.request());
        }).build());
        try {
            AppSession.tap(room.get().findViewById(R.id.v_admin_video_area));
            // Idling the main looper runs the work posted by the tap, so the share button is in
            // place before it is tapped and the sheet exists before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AppSession.tap(room.get().findViewById(R.id.iv_admin_share_video));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // A back key-down is dispatched to the sheet, which must already be hidden. The wait
            // after it is longer than the interceptor's 1500 ms sleep, so the slow reply arrives
            // after the sheet has closed.
            sheet.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            assertTrue(!sheet.isShowing());
            AppSession.await(2500);
        } finally {
            com.lzy.okgo.OkGo.getInstance().setOkHttpClient(client);
        }

        // With the normal client back, the sheet is opened again. The newest dialog must be
        // showing and must list the published video, so the late reply to the closed sheet has not
        // left the room broken.
        AppSession.tap(room.get().findViewById(R.id.v_admin_video_area));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppSession.tap(room.get().findViewById(R.id.iv_admin_share_video));
        AppSession.await(800);
        android.app.Dialog again = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        String shown = Screens.texts(again.getWindow().getDecorView());
        assertTrue(shown, shown.contains("公开课实录.mp4"));
        room.pause().stop().destroy();
        AppSession.await(800);
    }

    /** Jchatroom-5: a room made on the create form opens with its messages and input bar; a message sent shows. */
    @Test
    public void aRoomMadeOnTheCreateFormTakesMessages() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        // A bare activity hosts the static start call, and the form is the activity it launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.netease.nim.chatroom.demo.education.activity.EnterRoomActivity.startActivity(host, true);
        Activity form = AppSession.follow(host, com.netease.nim.chatroom.demo.education.activity.EnterRoomActivity.class);
        ((EditText) form.findViewById(R.id.room_edit)).setText("教研交流室");
        // The typed name and the done button must lead on to ChatRoomActivity, where a sent
        // message has to appear in the room's views.
        AppSession.tap(form.findViewById(R.id.done));
        Activity room = AppSession.follow(form, com.netease.nim.chatroom.demo.education.activity.ChatRoomActivity.class);
        AppSession.await(1000);
        EditText input = room.findViewById(R.id.editTextMessage);
        input.setText("欢迎各位老师");
        AppSession.tap(room.findViewById(R.id.buttonSendMessage));
        AppSession.await(500);
        assertTrue(Screens.texts(room), Screens.texts(room).contains("欢迎各位老师"));
    }

    @Test
    public void aCreatedRoomIsListedAsInProgress() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The room is created on the server before the list loads. The status text is looked for
        // in the parent of the row showing the name, so both must sit in the same list item.
        AppSession.post("/im-center/live/chat/room/create", "{\"roomName\":\"教研交流室\"}");
        Activity list = AppSession.start(new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.netease.nim.chatroom.demo.roomlist.RoomListActivity.class));
        AppSession.await(1500);
        android.view.View row = Screens.findText(list.getWindow().getDecorView(), "教研交流室");
        assertTrue(Screens.texts(list), row != null);
        String shown = Screens.texts((android.view.View) row.getParent());
        assertTrue(shown, shown.contains("进行中"));
    }

    @Test
    public void documentsPickedFromTheLibraryAreListedWithTheirDeleteButton() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The id returned by publish is the one later handed back as the picked material.
        String materialId = Screens.postData("/material-center/publish",
                "{\"materialFullName\":\"第三单元课件.pdf\",\"materialType\":\"document\"}").get("materialId").getAsString();
        Activity files = Robolectric.buildActivity(com.netease.nim.chatroom.lanvonix.business.activity.FileListActivity_new.class,
                new android.content.Intent().putExtra("mSegmentId", 7001L)).setup().get();
        AppSession.await(800);
        // The add button must launch the material library. The test then answers that launch
        // itself rather than driving the library.
        AppSession.tap(files.findViewById(R.id.ll_add));
        android.content.Intent pick = shadowOf(files).getNextStartedActivity();
        assertEquals(com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity.class.getName(),
                pick.getComponent().getClassName());

        // The library hands back the picked material; the list then shows it (Jchatroom-2).
        com.lanvonix.shangxueyuan.common.bean.MaterialBean picked =
                new com.lanvonix.shangxueyuan.common.bean.MaterialBean();
        // Only the material id is set on the picked bean. The list still has to show the
        // material's name, so the screen must fill in the rest itself.
        picked.setMaterialId(Long.parseLong(materialId));
        java.util.ArrayList<com.lanvonix.shangxueyuan.common.bean.MaterialBean> list = new java.util.ArrayList<>();
        list.add(picked);
        // receiveResult delivers RESULT_OK to the list screen for the recorded launch, with the
        // picked list under the SELECTED_LIST extra.
        shadowOf(files).receiveResult(pick, Activity.RESULT_OK, new android.content.Intent().putExtra("SELECTED_LIST", list));
        AppSession.await(1200);
        android.view.View rows = files.findViewById(R.id.file_list);
        assertTrue(Screens.texts(rows), Screens.texts(rows).contains("第三单元课件"));
        AppSession.tap(Screens.findText(rows, "删除"));
    }

    /** Jchatroom-2: a document named like one already downloaded is still offered for download, not as ready to use. */
    @Test
    public void aDocumentNamedLikeADownloadedOneIsNotTakenForIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String base = AppSession.server();
        // Two materials share one file name but point to different files. The first is added to
        // the segment and the list screen opened once before the second is added.
        String first = Screens.postData("/material-center/publish", "{\"materialFullName\":\"课堂板书.png\",\"materialType\":\"img\",\"materialUrl\":\""
                + base + "/static/material1.png\"}").get("materialId").getAsString();
        String second = Screens.postData("/material-center/publish", "{\"materialFullName\":\"课堂板书.png\",\"materialType\":\"img\",\"materialUrl\":\""
                + base + "/static/cover1.png\"}").get("materialId").getAsString();
        AppSession.post("/course-center/material/add", "{\"materialFrom\":\"meeting\",\"materialIds\":[" + first + "],\"referenceId\":7004}");
        android.content.Intent open = new android.content.Intent().putExtra("mSegmentId", 7004L);
        Robolectric.buildActivity(com.netease.nim.chatroom.lanvonix.business.activity.FileListActivity_new.class, open).setup();
        AppSession.await(1500);

        AppSession.post("/course-center/material/add", "{\"materialFrom\":\"meeting\",\"materialIds\":[" + second + "],\"referenceId\":7004}");
        // The list is opened again with both items and must show two rows. The second row's button
        // must offer download and use, so the shared name alone does not mark that file as ready.
        Activity files = Robolectric.buildActivity(com.netease.nim.chatroom.lanvonix.business.activity.FileListActivity_new.class, open).setup().get();
        AppSession.await(800);
        android.view.ViewGroup rows = files.findViewById(R.id.file_list);
        assertEquals(Screens.texts(rows), 2, rows.getChildCount());
        assertEquals("下载使用", ((android.widget.TextView) rows.getChildAt(1).findViewById(R.id.operation_btn)).getText().toString());
    }

    @Test
    public void theSegmentMeetingRoomOpensWithItsOnlineList() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        // The chat room is created on the server and read back for its IM room id. The meeting
        // detail is built locally from JSON with a processing status, self true and this chat id.
        String chatId = Screens.postData("/im-center/live/chat/room/create", "{\"roomName\":\"语文组会议\"}").get("id").getAsString();
        ChatRoomDetailBean chat = HttpUtils.gson.fromJson(
                AppSession.post("/im-center/live/chat/room/get", "{\"id\":\"" + chatId + "\"}"), ChatRoomDetailBean.class);
        com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean meeting = HttpUtils.gson.fromJson(
                "{\"data\":{\"segmentId\":7002,\"title\":\"语文组会议\",\"roomStatus\":\"processing\",\"self\":true,\"roomId\":\""
                        + chatId + "\",\"adminUserId\":10001}}", com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean.class);

        // Entered as MeetingIntroductionActivity does once the chat room is entered (Jchatroom-1).
        com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo[] info = new com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo[1];
        // Both login callbacks are empty, so a failed IM login shows up only in the steps that
        // follow.
        com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper.loginYunxin(new com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
            }
        });
        AppSession.await(500);
        // The room info is written into a one-element array because an anonymous class can capture
        // only effectively final locals. It stays null if the callback has not run or if entry
        // returned no result.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                .enterChatRoom(new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(chat.getData().getRoomId()))
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData>() {
                    @Override
                    public void onResult(int code, com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData result, Throwable e) {
                        info[0] = result == null ? null : result.getRoomInfo();
                    }
                });
        AppSession.await(300);
        Activity intro = Robolectric.buildActivity(Activity.class).setup().get();
        // MeetingActivity.start is called with a bare host. The intent it started is taken from
        // the host's shadow and started, and the room must then be open with its refresh layout
        // present.
        com.netease.nim.chatroom.lanvonix.business.activity.MeetingActivity.start(intro, info[0], meeting, chat);
        Activity room = AppSession.start(shadowOf(intro).getNextStartedActivity());
        AppSession.await(1500);
        assertTrue(room.getClass().getName(), !room.isFinishing());
        assertTrue(room.findViewById(R.id.swipe_refresh) != null);
    }

    /** Jchatroom-1: a member's full-screen button hides the navigation bar, and tapping it again shows the bar. */
    @Test
    public void aMembersFullScreenHidesTheNavigationBar() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        // Here self is false, so the meeting is entered as a member. The creator's account logs
        // into IM and enters the room first, then logs out before the member signs in.
        String chatId = Screens.postData("/im-center/live/chat/room/create", "{\"roomName\":\"物理组会议\"}").get("id").getAsString();
        ChatRoomDetailBean chat = HttpUtils.gson.fromJson(
                AppSession.post("/im-center/live/chat/room/get", "{\"id\":\"" + chatId + "\"}"), ChatRoomDetailBean.class);
        com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean meeting = HttpUtils.gson.fromJson(
                "{\"data\":{\"segmentId\":7003,\"title\":\"物理组会议\",\"roomStatus\":\"processing\",\"self\":false,\"roomId\":\""
                        + chatId + "\",\"adminUserId\":10001}}", com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean.class);
        // 张老师's client (his IM account, in this process) is in the room first, as its creator.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo("im10001", "im-token-10001"));
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                .enterChatRoom(new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(chat.getData().getRoomId()));
        com.netease.nim.chatroom.demo.NimHelper.logout();

        // 李老师 enters as MeetingIntroductionActivity does once the chat room is entered.
        AppSession.signIn("lilaoshi");
        com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo[] info = new com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo[1];
        com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper.loginYunxin(new com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
            }
        });
        AppSession.await(500);
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                .enterChatRoom(new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(chat.getData().getRoomId()))
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData>() {
                    @Override
                    public void onResult(int code, com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData result, Throwable e) {
                        info[0] = result == null ? null : result.getRoomInfo();
                    }
                });
        AppSession.await(300);
        Activity intro = Robolectric.buildActivity(Activity.class).setup().get();
        com.netease.nim.chatroom.lanvonix.business.activity.MeetingActivity.start(intro, info[0], meeting, chat);
        Activity room = AppSession.start(shadowOf(intro).getNextStartedActivity());
        AppSession.await(1500);
        android.view.View decor = room.getWindow().getDecorView();
        AppSession.tap(room.findViewById(R.id.fl_doodle)); // the controls hide after 5 s; a tap on the board shows them
        // The full-screen button must set the hide-navigation bit in the decor view's system UI
        // flags, which the message prints in hex. A second tap must clear that bit again.
        AppSession.tap(room.findViewById(R.id.iv_full_screen));
        assertTrue(Integer.toHexString(decor.getSystemUiVisibility()),
                (decor.getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
        AppSession.tap(room.findViewById(R.id.iv_full_screen));
        assertEquals(0, decor.getSystemUiVisibility() & android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        com.netease.nim.chatroom.demo.NimHelper.logout();
    }

    /** Jchatroom-1: for a member who left the room and came back, a change of his raised hand is told to the input screen by the open room only. */
    @Test
    public void aMemberBackInTheRoomHasHisHandChangeReportedOnce() throws Exception {
        AppSession.signIn("zhanglaoshi");
        grantRoomPermissions();
        String chatId = Screens.postData("/im-center/live/chat/room/create", "{\"roomName\":\"化学组会议\"}").get("id").getAsString();
        ChatRoomDetailBean chat = HttpUtils.gson.fromJson(
                AppSession.post("/im-center/live/chat/room/get", "{\"id\":\"" + chatId + "\"}"), ChatRoomDetailBean.class);
        com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean meeting = HttpUtils.gson.fromJson(
                "{\"data\":{\"segmentId\":7005,\"title\":\"化学组会议\",\"roomStatus\":\"processing\",\"self\":false,\"roomId\":\""
                        + chatId + "\",\"adminUserId\":10001}}", com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean.class);
        // 张老师's client (his IM account, in this process) is in the room first, as its creator.
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.auth.AuthService.class)
                .login(new com.netease.nimlib.sdk.auth.LoginInfo("im10001", "im-token-10001"));
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                .enterChatRoom(new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(chat.getData().getRoomId()));
        com.netease.nim.chatroom.demo.NimHelper.logout();
        AppSession.signIn("lilaoshi");
        com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo[] info = new com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo[1];
        com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper.loginYunxin(new com.netease.nim.chatroom.lanvonix.helper.YunxinLoginHelper.LoginCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
            }
        });
        AppSession.await(500);
        // The controller is kept across both visits. On the second pass the first room is torn
        // down with pause, stop and destroy before the room is entered and built again, so two
        // rooms have existed but only one is alive.
        org.robolectric.android.controller.ActivityController<com.netease.nim.chatroom.lanvonix.business.activity.MeetingActivity> room = null;
        for (int visit = 0; visit < 2; visit++) {
            if (room != null) {
                room.pause().stop().destroy(); // 李老师 leaves, then enters again
            }
            com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                    .enterChatRoom(new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(chat.getData().getRoomId()))
                    .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData>() {
                        @Override
                        public void onResult(int code, com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData result, Throwable e) {
                            info[0] = result == null ? null : result.getRoomInfo();
                        }
                    });
            // info[0] is refreshed on each visit, so the second room is started with the room info
            // from the second entry.
            AppSession.await(300);
            Activity intro = Robolectric.buildActivity(Activity.class).setup().get();
            com.netease.nim.chatroom.lanvonix.business.activity.MeetingActivity.start(intro, info[0], meeting, chat);
            room = Robolectric.buildActivity(com.netease.nim.chatroom.lanvonix.business.activity.MeetingActivity.class,
                    shadowOf(intro).getNextStartedActivity()).setup();
            AppSession.await(1500);
        }
        java.util.List<Object> told = new java.util.ArrayList<>();
        // An anonymous RxBus subscriber records the hands-up status of each event sent to the
        // input screen.
        Object inputScreen = new Object() {
            @com.luck.picture.lib.rxbus2.Subscribe
            public void on(com.netease.nim.chatroom.lanvonix.business.event.MeetingHandsUpToInputEvent event) {
                told.add(event.handsUpStatus);
            }
        };
        // It is registered only after both visits, so only events caused by the removal below are
        // counted.
        com.luck.picture.lib.rxbus2.RxBus.getDefault().register(inputScreen);
        // 李老师's raised hand is dropped (as the room does when its creator leaves).
        com.netease.nim.chatroom.lanvonix.helper.MeetingHandsupCache.getInstance().removeMyHandsUp(chat.getData().getRoomId());
        AppSession.await(300);
        com.luck.picture.lib.rxbus2.RxBus.getDefault().unregister(inputScreen);
        // Exactly one event is allowed. A second one would mean the torn-down first room still
        // reacted to the hands-up change.
        assertEquals(told.toString(), 1, told.size());
        com.netease.nim.chatroom.demo.NimHelper.logout();
    }
}
