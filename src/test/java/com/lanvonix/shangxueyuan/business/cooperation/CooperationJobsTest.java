/*
 * Tests the co-op group home page, joining, the "…" menu's edit, dissolve and quit actions, my
 * groups list and the square, each against the server through AppSession. createGroup posts a
 * group with a fixed leader name and any extra JSON fields, signs the creator in and leaves that
 * session current, so later signIn calls decide who acts. Screens are opened from a bare host
 * activity and followed, then read through text, find and waitFor, while private views such as
 * mOptionsView are reached by reflection. createGroup, find and waitFor are package-visible
 * statics that the other test classes of this package reuse.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CooperationCreateActivity;
import com.lanvonix.shangxueyuan.business.cooperation_v2.bean.CoopGroupCreateRequestParams;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jobs of the cooperation part: a co-op group's home page, joining, editing and dissolving a group. */
@RunWith(RobolectricTestRunner.class)
public class CooperationJobsTest {

    /** Jcooperation-4 and -5: the home page shows the group; "立即加入" joins the teacher to it. */
    @Test
    public void homePageShowsTheGroupAndJoinsDirectly() throws Exception {
        // The extra fields preset joinStatus 3 and ynAudited 0, so anyone but the leader is
        // offered an immediate join.
        String groupId = createGroup("lilaoshi", "初中语文协作组", "\"joinStatus\":3,\"ynAudited\":0");
        AppSession.signIn("zhanglaoshi");
        Activity home = openHome(groupId);
        assertEquals("初中语文协作组", text(home, R.id.tv_name));
        assertEquals("组长:李老师", text(home, R.id.tv_managerName));
        // The texts under ll_managerName are gathered so that 组长 can be checked to appear once.
        // Equal first and last indexes mean one or zero occurrences, and the exact text check
        // above rules out zero; the gathered text is the failure message.
        String leader = com.lanvonix.shangxueyuan.business.meeting_3.Screens.texts(home.findViewById(R.id.ll_managerName));
        assertEquals(leader, leader.indexOf("组长"), leader.lastIndexOf("组长"));
        assertEquals("立即加入", text(home, R.id.tv_joinStatus));
        // A teacher who has not joined gets no "…" menu.
        assertEquals(View.GONE, home.findViewById(R.id.iv_more).getVisibility());

        AppSession.tap(home.findViewById(R.id.tv_joinStatus));
        AppSession.await(800);
        // The member list is searched for the id these tests check for zhanglaoshi.
        assertTrue(members(groupId).contains("\"userId\":\"10001\""));
    }

    /** Jcooperation-5: a teacher without a completed profile is not joined. */
    @Test
    public void joiningNeedsACompletedProfile() throws Exception {
        String groupId = createGroup("lilaoshi", "高中数学协作组", "\"joinStatus\":3,\"ynAudited\":0");
        // signIn's answer carries wanglaoshi's id, so the check below does not rest on a fixed
        // number.
        String wang = AppSession.signIn("wanglaoshi").userId;
        Activity home = openHome(groupId);
        AppSession.tap(home.findViewById(R.id.tv_joinStatus));
        AppSession.await(600);
        assertFalse(members(groupId).contains("\"userId\":\"" + wang + "\""));
    }

    /**
     * Jcooperation_v2-2 and -4: a group made as the form sends it shows its type, school and member count;
     * "…" › 编辑协作组信息 shows its 创建范围, and 保存 stores the new name.
     */
    @Test
    public void leaderEditsTheGroupInfo() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The group is made by a direct post rather than createGroup, so no managerName is sent
        // and the range comes as the form sends it. limitRange 1 is checked again after the save.
        String groupId = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"旧名称协作组\","
                + "\"logo\":\"http://127.0.0.1/logo.png\",\"stage\":1202,\"subjectCode\":1001,\"ynAudited\":0,"
                + "\"groupRangeRequest\":{\"groupRange\":1,\"limitRange\":1}}")).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        // MainActivity stores the stage and subject list after login; the form looks the group's stage up in it.
        LocalDataSource.getInstance().setStageRefSubjects(HttpUtils.gson.<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>fromJson(
                AppSession.post("/user-center/listStageRefSubject", "{}"),
                new TypeToken<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>() { }.getType()).getData());
        Activity home = openHome(groupId);
        // The line joins the stage and subject names, the type and the school, separated by two
        // spaces each. The school does not come from the create request, so it is the server's
        // data.
        assertEquals("小学语文  校本协作组  海淀实验小学", text(home, R.id.tv_groupRange_school_region));
        // Only the creator belongs to a newly made group, hence 1.
        assertEquals("1", text(home, R.id.tv_memberNum));
        AppSession.tap(home.findViewById(R.id.iv_more));
        AppSession.await(200);
        // The options view is a private field of the home activity, read by reflection after the
        // menu opens.
        AppSession.tap(find((ViewGroup) field(home, "mOptionsView"), "编辑协作组信息"));
        Activity edit = AppSession.follow(home, CooperationCreateActivity.class);
        AppSession.await(300);
        assertNotNull(AppSession.findText(edit.findViewById(R.id.custom_select_range), "校本协作组"));
        ((EditText) edit.findViewById(R.id.et_title)).setText("新名称协作组");
        AppSession.tap(edit.findViewById(R.id.tv_right));
        AppSession.await(800);
        // Both values are read back from info after the save. limitRange must still be 1, so
        // saving must not drop range values that were not edited.
        assertEquals("新名称协作组", group(groupId).get("groupName").getAsString());
        assertEquals(1, group(groupId).get("limitRange").getAsInt());
    }

    /** Jcooperation_v2-4: 保存 on an area group, whose type and region can't be picked again, sends its region again. */
    @Test
    public void leaderEditsAnAreaGroupKeepingItsRegion() throws Exception {
        // groupRange 3 with a province region and limitRange 0; the save has to send this region
        // back although it cannot be picked again.
        String groupId = createGroup("zhanglaoshi", "区域协作组", "\"logo\":\"http://127.0.0.1/logo.png\",\"stage\":1202,\"subjectCode\":1001,"
                + "\"groupRangeRequest\":{\"groupRange\":3,\"limitRange\":0,\"region\":{\"provId\":110000,\"provName\":\"北京市\"}}");
        LocalDataSource.getInstance().setStageRefSubjects(HttpUtils.gson.<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>fromJson(
                AppSession.post("/user-center/listStageRefSubject", "{}"),
                new TypeToken<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>() { }.getType()).getData());
        Activity home = openHome(groupId);
        AppSession.tap(home.findViewById(R.id.iv_more));
        AppSession.await(200);
        AppSession.tap(find((ViewGroup) field(home, "mOptionsView"), "编辑协作组信息"));
        Activity edit = AppSession.follow(home, CooperationCreateActivity.class);
        AppSession.await(300);
        AppSession.tap(edit.findViewById(R.id.tv_right));
        AppSession.await(800);
        // The sent request is read from the private mParams of the first fragment, so the test
        // depends on the form being that fragment and on it keeping the field after sending.
        Object form = ((android.support.v4.app.FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0);
        CoopGroupCreateRequestParams sent = (CoopGroupCreateRequestParams) field(form, "mParams");
        assertEquals("北京市", sent.getGroupRangeRequest().getRegion().getProvName());
        // The edit screen closes after a successful save.
        assertTrue(edit.isFinishing());
    }

    /** Jcooperation-8: the leader's "…" menu dissolves the group after confirmation. */
    @Test
    public void leaderDissolvesTheGroup() throws Exception {
        // joinStatus 4 and isManager true make zhanglaoshi the managing member, whose "…" menu is
        // shown.
        String groupId = createGroup("zhanglaoshi", "要解散的协作组", "\"joinStatus\":4,\"isManager\":true");
        Activity home = openHome(groupId);
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_more).getVisibility());
        AppSession.tap(home.findViewById(R.id.iv_more));
        AppSession.await(200);
        ViewGroup options = (ViewGroup) field(home, "mOptionsView");
        View dissolve = find(options, "解散协作组");
        assertNotNull(dissolve);
        AppSession.tap(dissolve);
        AppSession.await(200);
        // The confirmation is a platform DialogFragment found by its tag confirmDialog, and btn_ok
        // on its view carries out the dissolve.
        android.app.DialogFragment confirm = (android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("confirmDialog");
        AppSession.tap(confirm.getView().findViewById(R.id.btn_ok));
        AppSession.await(800);
        assertTrue(home.isFinishing());
        // Once the group is dissolved, the info answer no longer names it.
        assertFalse(AppSession.post("/user-hub/coopGroup/info/v2", "{\"groupId\":\"" + groupId + "\"}")
                .contains("要解散的协作组"));
    }

    /** Jcooperation-8: a member's "…" menu offers quitting, which removes the membership. */
    @Test
    public void memberQuitsTheGroup() throws Exception {
        // joinStatus 4 is preset on lilaoshi's group. zhanglaoshi then joins through the API
        // before the page opens, so the menu shown is that of a plain member.
        String groupId = createGroup("lilaoshi", "要退出的协作组", "\"joinStatus\":4");
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/user-hub/coopGroup/join", "{\"groupId\":\"" + groupId + "\"}");
        assertTrue(members(groupId).contains("\"userId\":\"10001\""));
        Activity home = openHome(groupId);
        AppSession.tap(home.findViewById(R.id.iv_more));
        AppSession.await(200);
        View quit = find((ViewGroup) field(home, "mOptionsView"), "退出协作组");
        assertNotNull(quit);
        // A plain member's menu must not offer dissolving.
        assertTrue(find((ViewGroup) field(home, "mOptionsView"), "解散协作组") == null);
        AppSession.tap(quit);
        AppSession.await(200);
        android.app.DialogFragment confirm = (android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("confirmDialog");
        AppSession.tap(confirm.getView().findViewById(R.id.btn_ok));
        AppSession.await(800);
        assertFalse(members(groupId).contains("\"userId\":\"10001\""));
    }

    /** Jcooperation-1: my groups list shows the groups I joined, not others, and a row opens the group's home. */
    @Test
    public void myGroupsListShowsJoinedGroupsAndOpensOne() throws Exception {
        createGroup("lilaoshi", "别人的协作组", "\"joinStatus\":3");
        String mine = createGroup("zhanglaoshi", "我的协作组", "\"joinStatus\":4,\"isManager\":true");
        Activity list = AppSession.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListActivity.class));
        // waitFor returns the TextView that holds the name; the view that takes the click is found
        // by climbing its parents below.
        View row = waitFor(list, "我的协作组");
        assertNotNull(row);
        assertTrue(find(list.getWindow().getDecorView(), "别人的协作组") == null);
        // The climb stops at the RecyclerView's direct child, the item view. A view outside any
        // RecyclerView would climb past the root and fail the View cast.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        AppSession.tap(row);
        // Robolectric records the started intent instead of opening the screen, so the intent is
        // checked for the home page class and the groupId extra.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(CooperationHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mine, next.getStringExtra("groupId"));
    }

    /** Jcooperation-2: the square lists every group, joined or not. */
    @Test
    public void squareListsAllGroups() throws Exception {
        createGroup("lilaoshi", "广场协作组甲", "\"joinStatus\":3");
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.cooperation.square.CoopSquareActivity.invoke(host);
        Activity square = AppSession.follow(host, com.lanvonix.shangxueyuan.business.cooperation.square.CoopSquareActivity.class);
        // The group belongs to lilaoshi, and zhanglaoshi has not joined it.
        assertNotNull(waitFor(square, "广场协作组甲"));
    }

    private static Activity openHome(String groupId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(host, groupId, null, false);
        Activity home = AppSession.follow(host, CooperationHomePageActivity.class);
        // Confirms that the followed activity is the home page before the pause.
        assertTrue(home instanceof CooperationHomePageActivity);
        AppSession.await(1200);
        return home;
    }

    /** Creates a group as {@code user} (left signed in) with the extra JSON fields; answers its id. */
    static String createGroup(String user, String name, String extra) throws Exception {
        AppSession.signIn(user);
        // managerName is 李老师 for lilaoshi and 张老师 for every other user, wanglaoshi included. name
        // and extra are placed in the JSON unescaped, and an empty extra would leave a trailing
        // comma.
        String body = AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"" + name
                + "\",\"managerName\":\"" + ("lilaoshi".equals(user) ? "李老师" : "张老师") + "\"," + extra + "}");
        // The new id is read from data.groupId of the create answer.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
    }

    private static JsonObject group(String groupId) throws Exception {
        // Returns the data object of info, read in the current session.
        return new JsonParser().parse(AppSession.post("/user-hub/coopGroup/info/v2", "{\"groupId\":\"" + groupId + "\"}"))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private static String members(String groupId) throws Exception {
        return AppSession.post("/user-hub/coopGroup/listUser/v2", "{\"groupId\":\"" + groupId + "\"}");
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException. setAccessible lets private fields be read.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the looper until a view showing {@code text} is on the screen (at most about 4 s). */
    static View waitFor(Activity a, String text) throws Exception {
        // Twenty rounds of 200 ms bound the wait at about 4 s. After that it returns null, which
        // callers turn into an assertion failure.
        for (int i = 0; i < 20; i++) {
            AppSession.await(200);
            View found = find(a.getWindow().getDecorView(), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View find(View v, String text) {
        // The whole text must match exactly, so a view reading "2位成员" is not found by searching
        // for "位成员".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        // The search is depth-first in child order and returns the first match, so of two equal
        // texts the one earlier in the tree wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

