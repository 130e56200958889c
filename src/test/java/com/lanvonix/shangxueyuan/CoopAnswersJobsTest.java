/*
 * Drives the co-op square, a group's home page and a meeting-plus room against the test server
 * through AppSession. Each case first seeds data with JSON posts and then reads what the screens
 * show. Seeding goes through create and data: create signs a user in and posts the group form, and
 * data checks that the answer's status code is 200 before returning its data element. openHome and
 * pick then open a group's home page or a square filter's dialog. Sign-in is shared state, so
 * every post runs as whoever signed in last, and the waits after taps give screens time to answer
 * before anything is asserted.
 */
package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.square.CoopSquareActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Co-op group and room jobs as the server answers them: the square's subjects, a group's tabs, report types, room shares. */
@RunWith(RobolectricTestRunner.class)
public class CoopAnswersJobsTest {

    /**
     * Jcooperation-2: 全部学段 lists 数学 once; it finds the maths groups of every stage, and with 初中 picked only the
     * 初中数学 ones.
     */
    @Test
    public void squareFindsTheStagesSubjectPickedFromTheAllStageList() throws Exception {
        // Seeds the group the square must list before any filter is picked; the viewer then signs
        // in as a different user, so the group is one the viewer does not lead.
        create("lilaoshi", "初中数学的协作组", 1203, 2002);
        AppSession.signIn("zhanglaoshi");
        // Fetches the stage-to-subject list with the all-stage, all-subject and multiple-stage
        // options and stores it in LocalDataSource before the square starts, so the square has
        // that list in place when it opens.
        String stages = AppSession.post("/user-center/listStageRefSubject?withAllStage=true&withAllSubject=true&withMultipleStage=true", "{}");
        // The anonymous TypeToken keeps the full generic type, so Gson builds StageRefSubjectsBean
        // elements for getData rather than untyped maps.
        LocalDataSource.getInstance().setStageRefSubjects(HttpUtils.gson.<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>fromJson(stages,
                new TypeToken<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>() { }.getType()).getData());
        Activity square = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), CoopSquareActivity.class));
        // Waiting for the seeded group's name also waits for the square's first page to arrive
        // before any filter is touched.
        assertNotNull(AppSession.waitFor(square, "初中数学的协作组"));
        // pick leaves the subject dialog open with 数学 tapped, so its rows can still be counted
        // before confirming.
        Dialog subjects = pick(square, R.id.subject, "数学");
        // While all stages are selected, 数学 must appear as a single row rather than once per
        // stage.
        assertEquals(1, rowsNamed(subjects.findViewById(R.id.listview), "数学"));
        AppSession.tap(subjects.findViewById(R.id.sure_btn));
        // After the subject is confirmed, groups of both stages must show: the primary-school one
        // is waited for, and the 初中 one must still be there.
        assertNotNull(AppSession.waitFor(square, "小学数学协作组"));
        assertNotNull(AppSession.findText(square.getWindow().getDecorView(), "初中数学的协作组"));
        // Picking 初中 in the stage filter and confirming narrows the same subject to that stage
        // only.
        AppSession.tap(pick(square, R.id.stage, "初中").findViewById(R.id.sure_btn));
        assertNotNull(AppSession.waitFor(square, "初中数学的协作组"));
        // The extra wait lets a stale row be dropped before checking it is gone; findText answers
        // null when no shown view holds the text.
        AppSession.await(600);
        assertNull(AppSession.findText(square.getWindow().getDecorView(), "小学数学协作组"));
    }

    /** Jcooperation-12: a new group's 资源 and 课程 show what is shared with it, not every seeded asset and course. */
    @Test
    public void newGroupsTabsListOnlyItsOwnResources() throws Exception {
        // The group id comes back as a string and goes into the publish body unquoted, as a JSON
        // number.
        String groupId = create("zhanglaoshi", "新建的协作组", 1203, 2001);
        // The asset is published with scope groups and this group as its only purview group, so it
        // is the one asset the new group's tab should list.
        AppSession.post("/asset-center/asset/publish", "{\"title\":\"组内共享的课件\",\"assetType\":\"courseware\",\"scope\":\"groups\","
                + "\"purviewGroups\":[{\"groupId\":" + groupId + ",\"groupName\":\"新建的协作组\"}]}");
        Activity home = openHome(groupId);
        assertNotNull(AppSession.waitFor(home, "组内共享的课件"));
        // A further second passes after the shared asset appears, so the absence checks below are
        // not met merely because a tab has not answered yet.
        AppSession.await(1000);
        assertNull(AppSession.findText(home.getWindow().getDecorView(), "初中数学课件：函数"));
        assertNull(AppSession.findText(home.getWindow().getDecorView(), "单元整体教学研修课程"));
    }

    /** Jcooperation-12 and -13: a report sent as the form sends it (its type's key) shows the type's name in the group's row and its detail. */
    @Test
    public void reportShowsItsTypeName() throws Exception {
        String groupId = create("zhanglaoshi", "报送类型协作组", 1203, 2001);
        // reportType is sent as the key "2", as the form sends it; the screen must show the type's
        // name rather than that key, and data fails the test if the publish is refused.
        data(AppSession.post("/site-center/report/publish", "{\"groupId\":\"" + groupId + "\",\"title\":\"期末教研小结\","
                + "\"reportType\":\"2\",\"comment\":\"<p>本学期的教研工作</p>\",\"materialList\":[]}"));
        Activity home = openHome(groupId);
        View title = AppSession.waitFor(home, "期末教研小结");
        assertNotNull(title);
        // Walks up from the title until its parent is the RecyclerView, giving the whole row item
        // so its type-name view can be looked up.
        View row = title;
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        // For key 2, the row must read 研究报告.
        assertEquals("研究报告", ((TextView) row.findViewById(R.id.tv_reportTypeName)).getText().toString());
        AppSession.tap(row);
        // Takes the activity the row tap started without naming its class, and the type name must
        // appear there too.
        Activity detail = AppSession.follow(home, null);
        assertNotNull(AppSession.waitFor(detail, "研究报告"));
    }

    /**
     * Jchatroom-3: a video shared in a meeting-plus room, by the roomId the room holds (its chat room's), is stored with
     * the room; the host entering the room finds it shared and opens it.
     */
    @Test
    public void videoSharedInAMeetingPlusRoomIsOpenedInTheRoom() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Grants camera, audio, storage and phone-state permissions up front, so the meeting
        // screens find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE);
        // Publishes a video material whose URL points at the test server itself; its materialId is
        // what the room share must later record.
        String materialId = data(AppSession.post("/material-center/publish", "{\"materialName\":\"公开课录像\",\"materialFullName\":\"公开课录像.mp4\","
                + "\"materialType\":\"video\",\"materialUrl\":\"" + AppSession.server() + "/oss/video.mp4\"}"))
                .getAsJsonObject().get("materialId").getAsString();
        String courseId = com.lanvonix.shangxueyuan.business.active.ActiveScreens.createActivity("研会议的活动");
        // The meeting-plus segment starts an hour from now (3600_000 ms). Its data is the segment
        // id as a plain string, which the intent needs as a long.
        String segmentId = data(AppSession.post("/course-center/segment/meeting/save", "{\"courseId\":\"" + courseId
                + "\",\"segmentType\":\"meeting-plus\",\"title\":\"期中质量分析会\",\"startTime\":"
                + (System.currentTimeMillis() + 3600_000L) + ",\"expectDuration\":\"1\"}")).getAsString();
        Activity page = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity.class)
                .putExtra("segmentId", Long.parseLong(segmentId)));
        AppSession.await(1200);
        // Tapping 进入会议 only records the room's intent under Robolectric; getNextStartedActivity
        // then hands that intent back unstarted.
        AppSession.clickUp(AppSession.findText(page.getWindow().getDecorView(), "进入会议"));
        AppSession.await(1500);
        Intent enter = shadowOf(page).getNextStartedActivity();
        // The roomId is read from the MeetingData extra the entry screen put on the intent; it is
        // the id the share is stored under and later queried by.
        String roomId = ((com.netease.nim.chatroom.meeting2.model.MeetingData) enter.getSerializableExtra("meeting_data")).getRoomId();
        // Builds the room from that very intent and runs setup, so the room sees the same extras
        // and roomId.
        org.robolectric.android.controller.ActivityController<com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity> room =
                Robolectric.buildActivity(com.netease.nim.chatroom.meeting2.ui.activity.Meeting2Activity.class, enter).setup();
        AppSession.await(1500);
        // Tapping the admin video area comes before its share button, and each pause lets the step
        // settle before the next tap.
        AppSession.tap(room.get().findViewById(R.id.v_admin_video_area));
        AppSession.await(300);
        AppSession.tap(room.get().findViewById(R.id.iv_admin_share_video));
        AppSession.await(1000);
        // The video sheet is taken as the newest dialog shown.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        android.view.View row = AppSession.findText(sheet.findViewById(R.id.rv_videos_list), "公开课录像");
        assertNotNull(row);
        // Climbs from the matched text to the list's direct child, the row that holds its share
        // button.
        while (row.getParent() != sheet.findViewById(R.id.rv_videos_list)) {
            row = (android.view.View) row.getParent();
        }
        AppSession.tap(row.findViewById(R.id.tv_btn_share_video));
        AppSession.await(1000);
        // The server's share detail for this roomId must name the published material, which shows
        // the share was stored under the room's id.
        assertEquals(materialId, data(AppSession.post("/im-center/meeting/material/share/detail", "{\"roomId\":\"" + roomId + "\"}"))
                .getAsJsonObject().get("materialId").getAsString());
        assertNotNull(AppSession.findText(sheet.getWindow().getDecorView(), "共享音视频中"));
        // Pauses, stops and destroys the room so it is wound down before the next test.
        room.pause().stop().destroy();
    }

    /** Creates a group as the form does (stage and subject as codes) as {@code user}, who stays signed in. */
    private static String create(String user, String name, int stage, int subject) throws Exception {
        // The user stays signed in after return, so the caller's later posts run as this user.
        AppSession.signIn(user);
        // Sends an empty introduction and logo with auditing off, and answers the new group's id
        // taken from data.
        return data(AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"" + name + "\",\"introduction\":\"\",\"logo\":\"\","
                + "\"stage\":" + stage + ",\"subjectCode\":" + subject + ",\"ynAudited\":0,\"groupRangeRequest\":{\"groupRange\":4}}"))
                .getAsJsonObject().get("groupId").getAsString();
    }

    /**
     * Fails with the whole body as the message when status.code is not 200; otherwise returns the
     * data element, which may be an object, a string or JSON null.
     */
    private static com.google.gson.JsonElement data(String body) {
        JsonObject answer = new JsonParser().parse(body).getAsJsonObject();
        assertEquals(body, 200, answer.getAsJsonObject("status").get("code").getAsInt());
        return answer.get("data");
    }

    /** The group's home page, opened as a group row opens it, once its tabs had time to load (they answer late on a busy machine). */
    private static Activity openHome(String groupId) throws Exception {
        // A bare Activity stands in as the caller, so invoke starts the home page the way a group
        // row does, and follow hands back the activity that was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(host, groupId, null, false);
        Activity home = AppSession.follow(host, CooperationHomePageActivity.class);
        AppSession.await(2500);
        return home;
    }

    /** Opens the square's filter {@code filter} and taps its row {@code row}; answers the filter's dialog. */
    private static Dialog pick(Activity square, int filter, String row) throws Exception {
        // Taps the filter, waits for its dialog, takes the newest dialog and taps the row showing
        // the given text. The dialog stays open so the caller can inspect or confirm it.
        AppSession.tap(square.findViewById(filter));
        AppSession.await(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppSession.tapListRow(dialog.findViewById(R.id.listview), row);
        return dialog;
    }

    /** How many rows of the list show exactly {@code name}. */
    private static int rowsNamed(ListView list, String name) {
        // Builds each adapter position afresh with a null convert view, so rows off screen are
        // counted too. A row counts only when the TextView that AppSession.find returns for it
        // shows exactly name.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView shown = AppSession.find(row, TextView.class);
            n += shown != null && name.equals(shown.getText().toString()) ? 1 : 0;
        }
        return n;
    }
}
