/*
 * Drives the single-room meeting screens under Robolectric against the app's server. One test
 * fills in the create form and then reads the stored room back from the list endpoint. The others
 * create rooms by posting JSON straight to the create endpoint and open the detail screen with the
 * returned id. Every test signs a teacher in first, because the later server reads and writes go
 * out as that teacher. The pick helper confirms whichever picker the last tap showed, and
 * storedRoom looks a room up by name.
 */
package com.lanvonix.shangxueyuan.business.metting_single;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleCreateActivity;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 研会议 single room: list and create, detail, edit (Jmetting_single-1..3). */
@RunWith(RobolectricTestRunner.class)
public class MeetingSingleJobsTest {

    /** Clicks the view {@code id} of the picker just shown (in its dialog, or laid over the screen). */
    static void pick(Activity screen, int id) {
        // The picker may come up as a Dialog or as a view added to the activity's content, so the
        // showing dialog is tried first.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        // No showing dialog, or no such id in it: the picker is taken to be the last child of the
        // content frame, the one added most recently.
        if (ok == null) {
            ViewGroup content = screen.findViewById(android.R.id.content);
            ok = content.getChildAt(content.getChildCount() - 1).findViewById(id);
        }
        AppSession.tap(ok);
    }

    static JsonObject storedRoom(String name) throws Exception {
        // Only page 1 of the list is read, so a room that falls on a later page counts as not
        // stored.
        JsonArray rows = Screens.postData("/im-center/meeting/list", "{\"pageIndex\":1}").getAsJsonArray("rows");
        for (int i = 0; i < rows.size(); i++) {
            // The first row whose roomName equals name exactly wins; later rows with the same name
            // are ignored.
            if (name.equals(rows.get(i).getAsJsonObject().get("roomName").getAsString())) {
                return rows.get(i).getAsJsonObject();
            }
        }
        // Thrown as an AssertionError so a missing room fails the test rather than erroring it.
        throw new AssertionError("not stored: " + name);
    }

    @Test
    public void createFromTheListStoresTheRoomAndListsIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSingleListActivity.class));
        // The list keeps its create button hidden: the create screen is opened as its own.
        assertEquals(View.GONE, list.findViewById(R.id.fab_create).getVisibility());
        Activity create = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSingleCreateActivity.class));
        ((EditText) create.findViewById(R.id.et_title)).setText("语文组周会");
        ((EditText) create.findViewById(R.id.ed_content)).setText("讨论单元测验");
        // Saving before any start time is picked must be refused with the start-time message,
        // which Screens.toasted accepts from a toast or from the screen's own text.
        AppSession.tap(create.findViewById(R.id.tv_right));
        assertTrue(Screens.toasted(create, "请设定开始时间"));
        AppSession.tap(create.findViewById(R.id.ll_start_time));
        // Each picker is confirmed with its defaults; the stored duration of "0.5" checked below
        // is what the duration picker's default gives.
        pick(create, R.id.sure_btn);
        AppSession.tap(create.findViewById(R.id.ll_meeting_time));
        pick(create, R.id.tv_ok);
        AppSession.tap(create.findViewById(R.id.tv_right));
        // The save is sent on tap, and the wait lets its answer arrive before finishing is
        // checked.
        AppSession.await(1000);
        assertTrue(create.isFinishing());

        // The form only closes, so the stored room is checked through the server's list rather
        // than through the screen.
        JsonObject room = storedRoom("语文组周会");
        assertEquals("讨论单元测验", room.get("description").getAsString());
        assertEquals("0.5", room.get("expectDuration").getAsString());
        AppSession.await(600);
        AppSession.signIn("zhanglaoshi");
        list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSingleListActivity.class));
        AppSession.await(1000);
        // The full screen text is the failure message, so a miss shows what the list did show.
        assertTrue(Screens.texts(list), Screens.texts(list).contains("语文组周会"));
    }

    /** On a screen tall enough for the room's material list under its details. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp")
    public void detailShowsTheRoomAndItsOwnerEditsIt() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The start time is one hour after now (3600_000 ms), so the room is still upcoming when
        // the detail opens. The material list holds one item, which the detail must show.
        String body = "{\"roomName\":\"数学组周会\",\"description\":\"期中复习\",\"expectDuration\":\"1\",\"meetingStartTime\":"
                + (System.currentTimeMillis() + 3600_000L) + ",\"materialList\":[{\"materialId\":702,\"materialName\":\"教学设计\"}]}";
        // The create endpoint answers the new room's id as a plain string under data, not as an
        // object.
        String id = Screens.json(AppSession.post("/im-center/meeting/create", body)).get("data").getAsString();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingSingleDetailActivity.class).putExtra("id", id);
        Activity detail = AppSession.start(intent);
        AppSession.await(1200);
        String shown = Screens.texts(detail);
        assertTrue(shown, shown.contains("数学组周会"));
        assertTrue(shown, shown.contains("期中复习"));
        // the room's own materials only, not the whole library (Jmetting_single-1)
        assertTrue(shown, shown.contains("教学设计") && !shown.contains("教研活动照片"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_edit).getVisibility());

        AppSession.tap(detail.findViewById(R.id.iv_edit));
        // The edit screen is whatever activity the edit tap started, started here by hand.
        Activity edit = AppSession.start(Screens.next(detail));
        EditText title = edit.findViewById(R.id.et_title);
        assertEquals("数学组周会", title.getText().toString());
        title.setText("数学组周会（改）");
        AppSession.tap(edit.findViewById(R.id.tv_right));
        AppSession.await(1000);
        assertTrue(edit.isFinishing());
        // The rename is checked in the stored detail, not on screen.
        JsonObject stored = Screens.postData("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}");
        assertEquals("数学组周会（改）", stored.get("roomName").getAsString());

        // Another teacher sees the detail without the edit button.
        AppSession.signIn("lilaoshi");
        // The same intent is reused, so the second teacher opens the same room id.
        Activity other = AppSession.start(intent);
        AppSession.await(1200);
        assertTrue(Screens.texts(other).contains("数学组周会（改）"));
        assertEquals(View.GONE, other.findViewById(R.id.iv_edit).getVisibility());
    }

    @Test
    public void aRoomEndedWhileItsDetailIsOpenIsNotEntered() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String body = "{\"roomName\":\"已结束的周会\",\"expectDuration\":\"1\",\"meetingStartTime\":"
                + (System.currentTimeMillis() + 3600_000L) + "}";
        String id = Screens.json(AppSession.post("/im-center/meeting/create", body)).get("data").getAsString();
        // The end endpoint takes the roomId from the stored detail, not the id that create
        // answered.
        String roomId = Screens.postData("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}").get("roomId").getAsString();
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        MeetingSingleDetailActivity detail = (MeetingSingleDetailActivity) AppSession.start(
                new Intent(RuntimeEnvironment.getApplication(), MeetingSingleDetailActivity.class).putExtra("id", id));
        // The detail has loaded while the room is still open; the room is ended only after that.
        AppSession.await(1000);
        AppSession.post("/im-center/meeting/end", "{\"roomId\":\"" + roomId + "\"}");
        // The screen's data still shows an open room, so the toast and the missing next activity
        // below show that the enter tap checks the room's state again.
        AppSession.tap(detail.findViewById(R.id.tv_go));
        AppSession.await(1000);
        assertEquals("会议已结束!", Screens.toast());
        assertEquals(null, Screens.next(detail));
    }

    /** A room that ended with no recording shows 已结束, not the enter button of a room not yet started. */
    @Test
    public void anEndedRoomWithoutRecordingShowsEnded() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String body = "{\"roomName\":\"开完的周会\",\"expectDuration\":\"1\",\"meetingStartTime\":"
                + (System.currentTimeMillis() + 3600_000L) + "}";
        String id = Screens.json(AppSession.post("/im-center/meeting/create", body)).get("data").getAsString();
        String roomId = Screens.postData("/im-center/meeting/detail", "{\"id\":\"" + id + "\"}").get("roomId").getAsString();
        // Here the room is ended before the detail opens, so the first load already sees it ended.
        AppSession.post("/im-center/meeting/end", "{\"roomId\":\"" + roomId + "\"}");
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MeetingSingleDetailActivity.class).putExtra("id", id));
        AppSession.await(1200);
        // Only the status view's text is read, so an 进入会议 elsewhere on the screen does not affect
        // the check.
        String status = Screens.texts(detail.findViewById(R.id.status_view));
        assertTrue(status, status.contains("已结束") && !status.contains("进入会议"));
    }
}
