/*
 * Exercises the 研会议 3.0 screens from list to live room, switching accounts with AppSession.signIn
 * to play host and participant. Meetings are made either through the create form, to check its
 * validation, or directly on the server with createMeeting. Most tests use createMeeting to get an
 * id for the detail screen's "id" extra. The detail screen's tv_go leads either to
 * MeetingLiveActivity, followed with AppSession.follow, or to an outcome with no new activity: a
 * toast or the live-stream offer. Results are read on screen through Screens.texts and
 * Screens.toast, and on the server through the meeting-center endpoints.
 */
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 研会议 3.0: list, create, detail and entering the room (Jmeeting_3-1..4). */
@RunWith(RobolectricTestRunner.class)
public class Meeting3JobsTest {

    /** Creates a meeting as MeetingCreatePresenter_v3 sends it; answers its id. */
    static String createMeeting(String name) throws Exception {
        // Template "1" is the roomy one, so entering a meeting made here does not take the
        // full-room path.
        return createMeeting(name, "1");
    }

    /** Creates a meeting of the seed's template {@code templateId} (1: 50 people, 2: one person). */
    static String createMeeting(String name, String templateId) throws Exception {
        // Starts an hour from now by adding 3,600,000 ms, so a clock reading of 1,000,000 gives
        // 4,600,000 and the meeting is not yet due when it is created.
        long start = System.currentTimeMillis() + 3600_000L;
        // The fields follow the create screen's request: expectDuration is hours as a string, and
        // the name goes into the JSON as given.
        String body = "{\"meetingName\":\"" + name + "\",\"description\":\"会议简介\",\"startTime\":" + start
                + ",\"expectDuration\":\"2\",\"templateId\":\"" + templateId + "\",\"meetingSource\":1,\"meetingType\":\"2\",\"talkYzb\":0,\"createType\":2}";
        JsonObject data = Screens.postData("/meeting-center/meeting/save", body);
        // Only the new meeting's id is returned, read as a string whether the server sends it as a
        // number or as text.
        return data.get("meetingId").getAsString();
    }

    @Test
    public void createFromTheListStoresTheMeetingAndShowsItInMyHostedTab() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingListActivity_v3.class));
        // The floating create button must fire the create screen's intent; Screens.next returns
        // that intent, and it is then started by hand.
        AppSession.tap(list.findViewById(R.id.fab_create));
        Intent next = Screens.next(list);
        assertEquals(MeetingCreateActivity_v3.class.getName(), next.getComponent().getClassName());
        Activity create = AppSession.start(next);
        AppSession.await(500);

        // A one-character title is refused before anything is sent.
        ((EditText) create.findViewById(R.id.et_title)).setText("教");
        // Each tap of tv_right tries to save. The refusals come in the order title, start time,
        // duration, so each step fills one field and expects the next refusal.
        AppSession.tap(create.findViewById(R.id.tv_right));
        assertTrue(Screens.toasted(create, "请填写会议标题，至少2个字"));
        ((EditText) create.findViewById(R.id.et_title)).setText("三年级数学教研会");
        AppSession.tap(create.findViewById(R.id.tv_right));
        assertTrue(Screens.toasted(create, "请设定开始时间"));

        AppSession.tap(create.findViewById(R.id.ll_start_time));
        Dialog time = ShadowDialog.getLatestDialog();
        AppSession.tap(time.findViewById(R.id.sure_btn));
        // The chosen start time is shown as a date with the year in it.
        assertTrue(((TextView) create.findViewById(R.id.tv_start_time)).getText().toString().contains("年"));
        AppSession.tap(create.findViewById(R.id.tv_right));
        assertTrue(Screens.toasted(create, "请设定预计会议时长"));
        AppSession.tap(create.findViewById(R.id.ll_meeting_time));
        android.view.ViewGroup content = create.findViewById(android.R.id.content);
        // The duration picker is the newest view in the content frame; accepting its preset gives
        // 0.5 hours, which the form shows and later saves.
        AppSession.tap(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_ok));
        assertEquals("0.5小时", ((TextView) create.findViewById(R.id.tv_end_time)).getText().toString());

        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(1000);
        assertTrue(create.isFinishing());
        // Reads page 1 of the hosted list (selectType "1") from the server. The loop keeps the
        // last row with the title, so a title saved twice still passes.
        JsonArray rows = Screens.postData("/meeting-center/meeting/page", "{\"selectType\":\"1\",\"pageIndex\":1}")
                .getAsJsonArray("rows");
        JsonObject saved = null;
        for (int i = 0; i < rows.size(); i++) {
            if ("三年级数学教研会".equals(rows.get(i).getAsJsonObject().get("meetingName").getAsString())) {
                saved = rows.get(i).getAsJsonObject();
            }
        }
        assertNotNull(saved);
        // The duration picked on screen must reach the server as "0.5".
        assertEquals("0.5", saved.get("expectDuration").getAsString());

        // The list's "我主持的" tab reloads on the refresh event and shows it.
        AppSession.await(800);
        android.support.v7.widget.RecyclerView rv = list.findViewById(R.id.rv);
        // All the screen's texts make up the failure message, to show what was listed instead.
        assertTrue(Screens.texts(list), shownPage(list).contains("三年级数学教研会"));
        // A row fills no more than its content, so the next one fits on the screen too.
        assertTrue(rv.getChildAt(0).getHeight() < rv.getHeight() / 2);

        // "我参与的" lists the meetings of others that one entered, not one's own.
        AppSession.clickUp(AppSession.findText(list.getWindow().getDecorView(), "我参与的"));
        AppSession.await(800);
        // No one has entered the new meeting, so the joined tab must not list it.
        assertTrue(shownPage(list), !shownPage(list).contains("三年级数学教研会"));
    }

    /** The texts of the list page the pager shows (or scrolls to). */
    static String shownPage(Activity list) {
        android.support.v4.view.ViewPager pager = list.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A ViewPager lays its pages side by side one width apart, so the page at position p
            // has its left edge at p × width; with a width of 720 and current item 1, the child at
            // 720 is chosen.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return Screens.texts(pager.getChildAt(i));
            }
        }
        // When no page sits at that offset, the text returned holds nothing. A contains check then
        // fails, while a not-contains check passes.
        return "";
    }

    @Test
    public void aMeetingOneEnteredIsListedUnderJoinedNotHosted() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createMeeting("初中英语听课会");
        // The host starts the meeting on the server, so the participant joins a running meeting.
        AppSession.post("/meeting-center/meeting/start", "{\"meetingId\":\"" + id + "\"}");
        // From here on the steps are a participant's, under the second account.
        AppSession.signIn("lilaoshi");
        grantRoomPermissions();
        MeetingDetailActivity_v3 detail = (MeetingDetailActivity_v3) AppSession.start(
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_v3.class).putExtra("id", id));
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(detail, MeetingLiveActivity.class);
        assertTrue(room instanceof MeetingLiveActivity);
        AppSession.await(1000);
        // The meeting the host started a moment ago has run for seconds (Jlive_module-1).
        String clock = ((TextView) room.findViewById(R.id.tv_duration)).getText().toString();
        // The clock counts from the host's start a moment ago, so it must read under one minute.
        assertTrue(clock, clock.startsWith("00:00:"));
        // A participant raises a hand: the audience's operations allow it (Jlive_module-1).
        AppSession.tap(room.findViewById(R.id.btn_hand_up));
        AppSession.await(500);
        // The toast may be absent; String.valueOf keeps the failure message printable when it is
        // null.
        assertTrue(String.valueOf(Screens.toast()), Screens.toast() == null || !Screens.toast().contains("没有此权限"));
        // The hand icon's selected state shows that the raise was accepted.
        assertTrue(room.findViewById(R.id.iv_hand_up).isSelected());

        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingListActivity_v3.class));
        AppSession.await(1000);
        // The list opens on the hosted tab, which must not hold a meeting this account only
        // entered.
        assertTrue(shownPage(list), !shownPage(list).contains("初中英语听课会"));
        AppSession.clickUp(AppSession.findText(list.getWindow().getDecorView(), "我参与的"));
        AppSession.await(1000);
        assertTrue(shownPage(list), shownPage(list).contains("初中英语听课会"));
    }

    /**
     * Grants camera, microphone and storage on the Robolectric application, so the tests reach the
     * room with these permissions already held.
     */
    static void grantRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void detailShowsTheMeetingAndEnteringLogsInAndOpensTheRoom() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createMeeting("高中物理集体备课");
        grantRoomPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_v3.class)
                .putExtra("id", id);
        MeetingDetailActivity_v3 detail = (MeetingDetailActivity_v3) AppSession.start(intent);
        AppSession.await(1200);
        // The description checked next comes from the body that createMeeting sends.
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("高中物理集体备课"));
        assertTrue(shown, shown.contains("会议简介"));
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.iv_share).getVisibility());
        // The texts take room on the screen (the detail used to draw blank).
        assertTrue(detail.findViewById(R.id.tv_name).getHeight() > 0);

        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(detail, MeetingLiveActivity.class);
        assertTrue(room.getClass().getName(), room instanceof MeetingLiveActivity);
        AppSession.await(1000);

        // The host starts the meeting: the role's operations allow it (Jlive_module-3).
        AppSession.tap(room.findViewById(R.id.btn_start));
        // Starting asks for confirmation in a dialog, taken as the latest one shown.
        Dialog start = ShadowDialog.getLatestDialog();
        AppSession.tap(start.findViewById(R.id.btn_ok));
        AppSession.await(1000);
        assertTrue(String.valueOf(Screens.toast()), Screens.toast() == null || !Screens.toast().contains("没有此权限"));
        // After the confirmation, the server's meetingStatus for this id must read 1, and the end
        // button must be visible.
        assertEquals(1, Screens.json(AppSession.get("/meeting-center/meeting/info?meetingId=" + id))
                .getAsJsonObject("data").get("meetingStatus").getAsInt());
        assertEquals(android.view.View.VISIBLE, room.findViewById(R.id.btn_end).getVisibility());

        // ... and chats: the message shows in the chat list, which takes room on the screen (Jlive_module-2).
        EditText say = room.findViewById(R.id.edit_content);
        say.setText("请大家打开课件");
        AppSession.tap(room.findViewById(R.id.tv_send));
        AppSession.await(800);
        android.support.v7.widget.RecyclerView chat = room.findViewById(R.id.rcv_msg);
        // A chat list of zero height could hold the message without showing it, so the height is
        // checked before the text.
        assertTrue(chat.getHeight() > 0);
        assertTrue(Screens.texts(chat), Screens.texts(chat).contains("请大家打开课件"));

        // One's own row of the member list opens the member sheet: its rows are labelled (Jlive_module-4).
        AppSession.tap(room.findViewById(R.id.btn_online_members));
        AppSession.await(500);
        // The member list is itself a dialog. Clicking the account's own name row in it opens a
        // newer dialog, the member sheet.
        AppSession.clickUp(ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_name));
        AppSession.await(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.View nick = sheet.findViewById(R.id.changeNicknameLayout);
        // The nickname row must be shown, take up room and carry its label.
        assertTrue(Screens.texts(nick), nick.isShown() && nick.getHeight() > 0 && Screens.texts(nick).contains("修改昵称"));
        AppSession.tap(sheet.findViewById(R.id.tv_close));
        // tv_close must dismiss the sheet.
        assertFalse(sheet.isShowing());
    }

    /** Jlive_module-1: a participant's long press on the video area while no one is on video (主讲人在路上…) leaves the room open. */
    @Test
    public void aLongPressOnTheEmptyVideoAreaKeepsTheRoomOpen() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createMeeting("等主讲人的教研会");
        // The meeting is started on the server, but no one is on video, so the room shows its
        // waiting status.
        AppSession.post("/meeting-center/meeting/start", "{\"meetingId\":\"" + id + "\"}");
        AppSession.signIn("lilaoshi");
        grantRoomPermissions();
        MeetingDetailActivity_v3 detail = (MeetingDetailActivity_v3) AppSession.start(
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_v3.class).putExtra("id", id));
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.tv_go));
        Activity room = AppSession.follow(detail, MeetingLiveActivity.class);
        assertTrue(room instanceof MeetingLiveActivity);
        AppSession.await(1000);
        assertTrue(room.findViewById(R.id.v_meeting_status).isShown());
        assertEquals("主讲人在路上…", ((TextView) room.findViewById(R.id.tv_meeting_status)).getText().toString());
        android.view.View videos = room.findViewById(R.id.rl_controller);
        assertTrue(videos.isShown() && videos.getHeight() > 0);
        // The long press goes straight to the view rather than through AppSession's tap helpers.
        videos.performLongClick();
        AppSession.await(300);
        // The room must still be open after the long press.
        assertFalse(room.isFinishing());
    }

    @Test
    public void aFullRoomOffersTheLiveStreamInstead() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Template "2" lets only one person in.
        String id = createMeeting("一人会议室", "2");
        grantRoomPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_v3.class).putExtra("id", id);
        MeetingDetailActivity_v3 host = (MeetingDetailActivity_v3) AppSession.start(intent);
        AppSession.await(1200);
        AppSession.tap(host.findViewById(R.id.tv_go));
        // The host's entry takes the only place.
        assertTrue(AppSession.follow(host, MeetingLiveActivity.class) instanceof MeetingLiveActivity);

        // The template lets one person in: the next one is offered the live stream (Jmeeting_3-4).
        AppSession.signIn("lilaoshi");
        // The same intent is reused, now under the second account.
        MeetingDetailActivity_v3 detail = (MeetingDetailActivity_v3) AppSession.start(intent);
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.tv_go));
        AppSession.await(1500);
        // No activity may start: the full room is answered inside the detail screen.
        assertEquals(null, Screens.next(detail));
        // The offer is a fragment tagged "link" on the framework fragment manager, holding the
        // 进入直播 text.
        TextView live = AppSession.findText(detail.getFragmentManager()
                .findFragmentByTag("link").getView(), "进入直播");
        AppSession.tap(live);
        Intent next = Screens.next(detail);
        assertEquals(com.lanvonix.shangxueyuan.business.yanzhibo.activity.YanZhiBoDetailActivity.class.getName(),
                next.getComponent().getClassName());
        // The live-stream URL must carry the meeting id in its path, followed by a query string.
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").contains("/applive/meeting/" + id + "?"));
    }

    @Test
    public void aMeetingEndedWhileItsDetailIsOpenIsNotEntered() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createMeeting("已结束的教研会");
        grantRoomPermissions();
        MeetingDetailActivity_v3 detail = (MeetingDetailActivity_v3) AppSession.start(
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity_v3.class).putExtra("id", id));
        AppSession.await(1000);
        // The meeting is ended on the server after the detail has loaded, so the screen still
        // holds the state from before the end.
        AppSession.post("/meeting-center/meeting/end", "{\"meetingId\":\"" + id + "\"}");
        AppSession.tap(detail.findViewById(R.id.tv_go));
        AppSession.await(1000);
        // Entering is refused with the ended toast, and no room is started.
        assertEquals("会议已结束!", Screens.toast());
        assertEquals(null, Screens.next(detail));
    }
}
