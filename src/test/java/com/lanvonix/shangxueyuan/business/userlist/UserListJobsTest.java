/*
 * Tests UserListActivity's people lists: "my fans" and a co-op group's member list with its leader
 * actions. Server state is seeded through AppSession calls while switching the signed-in teacher,
 * and results are checked against both the screen and the server. `groupWithMember` builds a
 * two-member group and leaves zhanglaoshi signed in, which `openMembers` and the later server
 * queries depend on. The package-visible helpers (`button`, `followState`, `row`, `confirm`,
 * `manage`) walk the view tree or the latest dialog or popup, and other tests in this package use
 * them too.
 */
package com.lanvonix.shangxueyuan.business.userlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;
import com.lanvonix.shangxueyuan.business.userlist.coop.CoopListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.support.v7.widget.AppCompatButton;

import com.lanvonix.shangxueyuan.business.addmembers.AddMembersJobsTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** People lists of UserListActivity: fans, a co-op group's members. */
@RunWith(RobolectricTestRunner.class)
public class UserListJobsTest {

    /**
     * Depth-first in child order: returns the first visible AppCompatButton that is neither
     * select_status nor submit, or null if there is none. Only the button's own visibility is
     * tested, so a button inside a hidden parent can still be returned.
     */
    static AppCompatButton button(View root) {
        if (root instanceof AppCompatButton && root.getVisibility() == View.VISIBLE
                && root.getId() != R.id.select_status && root.getId() != R.id.submit) {
            return (AppCompatButton) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AppCompatButton b = button(((ViewGroup) root).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Reads `data` from the followRelation answer. A missing or JSON-null `data` counts as 0,
     * otherwise its int value is returned (`"data":1` gives 1); a non-numeric `data` throws.
     */
    static int followState(String herId) throws Exception {
        com.google.gson.JsonElement state = new JsonParser().parse(AppSession.get("/moment-center/follower/followRelation?herId="
                + herId)).getAsJsonObject().get("data");
        return state == null || state.isJsonNull() ? 0 : state.getAsInt();
    }

    @Test
    public void myFansListShowsAFollower() throws Exception {
        AppSession.signIn("lilaoshi");
        AppSession.post("/moment-center/follower/single", "{\"followToId\":\"10001\",\"followToType\":\"user\",\"operateType\":1}");
        AppSession.signIn("zhanglaoshi");
        // Read after the other teacher followed but before any follow back, so the final check
        // expects 0.
        int before = followState("10002");
        // Juserlist-3: MAIN[Me] 粉丝 opens the "my fans" list (UserListActivity.invokeToMyFansList)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
        // The intent is built by hand with the "my fans" type and id 0 instead of going through
        // `invokeToMyFansList`.
        intent.putExtra(UserListActivity.EXTRA_TYPE, PageType.TYPE_FANS_LIST_MY);
        intent.putExtra(UserListActivity.EXTRA_ID, 0L);
        Activity screen = AppSession.start(intent);
        AppSession.await(1500);
        // The title carries the fan count; one follow was posted above, so it should read (1).
        assertEquals("我的粉丝(1)", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertNotNull(button(screen.findViewById(R.id.list_view)));
        assertEquals(0, before);
    }

    /** Creates a co-op group led by zhanglaoshi that lilaoshi joined; zhanglaoshi is left signed in. */
    static long groupWithMember(String name) throws Exception {
        AppSession.signIn("zhanglaoshi");
        // `name` goes into the JSON unescaped, so it must hold no quote or backslash.
        String body = AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"" + name
                + "\",\"managerName\":\"张老师\",\"joinStatus\":4,\"isManager\":true}");
        // The groupId comes back as a string and is parsed to a long at the end, so it must be
        // numeric.
        String id = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        // The join has to be posted as lilaoshi, and signing back in as zhanglaoshi makes the
        // caller the leader again.
        AppSession.signIn("lilaoshi");
        AppSession.post("/user-hub/coopGroup/join", "{\"groupId\":\"" + id + "\"}");
        AppSession.signIn("zhanglaoshi");
        return Long.parseLong(id);
    }

    /** Opens the group's member screen as COOPHOME does (leader: memberType 1), through {@code invoke}. */
    static Activity openMembers(java.util.function.BiConsumer<Activity, Long> invoke, long groupId) throws Exception {
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        invoke.accept(host, groupId);
        Activity screen = AppSession.start(org.robolectric.Shadows.shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        return screen;
    }

    static String groupUsers(long groupId) throws Exception {
        return AppSession.post("/user-hub/coopGroup/listUser/v2", "{\"groupId\":\"" + groupId + "\"}");
    }

    /** The member type (1 组长, 2 副组长, 0 member) the list holds for {@code name}. */
    static int memberType(Activity screen, String name) {
        // `row` returns a direct child of the RecyclerView, so its parent is the list. The
        // adapter's data is then searched by name, and -1 means the name isn't there.
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) row(screen, name).getParent();
        for (com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean u
                : ((com.lanvonix.shangxueyuan.business.userlist.UserListAdapter) list.getAdapter()).getData()) {
            if (name.equals(u.getName())) {
                return u.getMemberType();
            }
        }
        return -1;
    }

    /** Clicks OK on the app's ConfirmDialog shown under {@code tag}. */
    static void confirm(Activity screen, String tag) throws Exception {
        AppSession.await(200);
        // Looked up in the framework (android.app) fragment manager by tag; a missing dialog fails
        // with the tag as the message.
        android.app.DialogFragment dialog = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        AppSession.tap(dialog.getView().findViewById(R.id.btn_ok));
        AppSession.await(800);
    }

    /** Taps the whole list row showing {@code name} (in the check modes the row, not the name, selects). */
    static void tapRow(Activity screen, String name) throws Exception {
        AppSession.tap(row(screen, name));
        AppSession.await(300);
    }

    static View row(Activity screen, String name) {
        // Takes the first text view showing `name` (`get(0)` throws if there is none) and climbs
        // until it reaches a direct child of a RecyclerView. The name must therefore sit inside a
        // list row.
        View row = AddMembersJobsTest.texts(screen.findViewById(R.id.list_view), name, new java.util.ArrayList<>()).get(0);
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the leader's 管理 menu and picks {@code item}. */
    static void manage(Activity screen, String item) throws Exception {
        AddMembersJobsTest.tap(screen, "管理");
        // The menu is the most recent popup window the application shadow recorded, so `manage`
        // must run right after 管理 opens it.
        View menu = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppSession.tap(AddMembersJobsTest.texts(menu, item, new java.util.ArrayList<>()).get(0));
        AppSession.await(300);
    }

    @Test
    public void leaderTransfersLeadership() throws Exception {
        long groupId = groupWithMember("转让组长协作组");
        // Juserlist-2: COOPHOME … › 转让组长权限 › pick 李老师 › 确认转让 › confirm makes him the leader and closes the screen
        Activity screen = openMembers((a, id) -> UserListActivity.invokeToMemberManage(a, id, 1, 0), groupId);
        assertEquals(CoopListFragment.NAME_CHANGE_MANAGER, ((TextView) screen.findViewById(R.id.title)).getText().toString());
        View submit = screen.findViewById(R.id.submit);
        // Submit stays disabled until a member row is picked.
        assertFalse(submit.isEnabled());
        tapRow(screen, "李老师");
        assertTrue(submit.isEnabled());
        AppSession.tap(submit);
        confirm(screen, "click_submit_change_manager");
        // After the confirmed transfer the screen finishes itself.
        assertTrue(screen.isFinishing());
        String group = AppSession.post("/user-hub/coopGroup/info/v2", "{\"groupId\":\"" + groupId + "\"}");
        assertTrue(group, group.contains("\"managerId\":10002"));
        // the member list tags only 李老师 组长 now, and group info tells each caller whether he leads
        screen = openMembers((a, id) -> UserListActivity.invokeToMemberList(a, id, 1, 0), groupId);
        assertEquals(1, memberType(screen, "李老师"));
        assertEquals(0, memberType(screen, "张老师"));
        // `group` was fetched while zhanglaoshi was signed in, so `isManager` false is his view.
        // Signing in as lilaoshi and fetching again must give true.
        assertTrue(group, group.contains("\"isManager\":false"));
        AppSession.signIn("lilaoshi");
        group = AppSession.post("/user-hub/coopGroup/info/v2", "{\"groupId\":\"" + groupId + "\"}");
        assertTrue(group, group.contains("\"isManager\":true"));
    }

    @Test
    public void leaderSetsAndUnsetsAnAssistantThenRemovesTheMember() throws Exception {
        long groupId = groupWithMember("管理成员协作组");
        Activity screen = openMembers((a, id) -> UserListActivity.invokeToMemberList(a, id, 1, 0), groupId);
        // Juserlist-2: 管理 › 副组长管理 › 设置 on 李老师 makes him an assistant; 取消 + confirm takes it back
        manage(screen, "副组长管理");
        // Taps the first visible button in the list; the result is checked on the server's member
        // list, not on the button's label.
        AppSession.tap(button(screen.findViewById(R.id.list_view)));
        AppSession.await(800);
        assertTrue(groupUsers(groupId), groupUsers(groupId).contains("\"isAssistantManager\":true"));
        // A second tap on the same first button now takes the assistant role back, which needs the
        // confirm dialog tagged below.
        AppSession.tap(button(screen.findViewById(R.id.list_view)));
        confirm(screen, "ChangeAssistantManagerTwoVerify");
        assertFalse(groupUsers(groupId), groupUsers(groupId).contains("\"isAssistantManager\":true"));
        // 删除成员 › tick 李老师 › submit + confirm removes him from the group
        screen.onBackPressed();
        manage(screen, "删除成员");
        assertEquals("删除成员", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        tapRow(screen, "李老师");
        assertTrue(screen.findViewById(R.id.submit).isEnabled());
        AppSession.tap(screen.findViewById(R.id.submit));
        confirm(screen, "click_submit_delete_members");
        // userId is matched as a quoted string, as listUser returns it; the leader's id must
        // remain.
        assertFalse(groupUsers(groupId), groupUsers(groupId).contains("\"userId\":\"10002\""));
        assertTrue(groupUsers(groupId).contains("\"userId\":\"10001\""));
    }

    @Test
    public void coopMemberListShowsTheMembers() throws Exception {
        long groupId = groupWithMember("成员列表协作组");
        // Juserlist-1: COOPHOME shows the member count, which opens the list of the group's members
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(host, String.valueOf(groupId), null, false);
        // `follow` takes over the home page that `invoke` queued on the host.
        Activity home = AppSession.follow(host, CooperationHomePageActivity.class);
        AppSession.await(1200);
        // Two members: the leader plus the teacher who joined in `groupWithMember`.
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_memberNum)).getText().toString());
        AppSession.tap(home.findViewById(R.id.tv_memberNum));
        Activity screen = AppSession.start(org.robolectric.Shadows.shadowOf(home).getNextStartedActivity());
        AppSession.await(1500);
        assertEquals("成员(2)", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        View list = screen.findViewById(R.id.list_view);
        assertFalse(AddMembersJobsTest.texts(list, "李老师", new java.util.ArrayList<>()).isEmpty());
        // 关注 on 李老师's row follows him; the list opened again still shows him followed
        assertEquals("关注", button(row(screen, "李老师")).getText().toString());
        AppSession.tap(button(row(screen, "李老师")));
        AppSession.await(800);
        assertEquals(1, followState("10002"));
        // Reopened from scratch, so 已关注 must come from the follow stored on the server.
        screen = openMembers((a, id) -> UserListActivity.invokeToMemberList(a, id, 1, 0), groupId);
        assertEquals("已关注", button(row(screen, "李老师")).getText().toString());
    }
}
