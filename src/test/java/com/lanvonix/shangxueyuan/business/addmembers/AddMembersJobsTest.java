/*
 * Robolectric tests of AddMembersActivity in its ACT, COOP and MANAGER modes, and of its search
 * page. texts walks a view tree for visible TextViews with an exact text, and tap uses it to find
 * the row or clickable parent to press. createActivity, memberIds and open set up server data and
 * launch the screen with its type and target id extras. Each test picks people through the UI and
 * submits. It then checks the server lists and the 已添加 or 已是管理员 markers shown when the screen is
 * opened again.
 */
package com.lanvonix.shangxueyuan.business.addmembers;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** AddMembersActivity: adding activity members and managers, group members. */
@RunWith(RobolectricTestRunner.class)
public class AddMembersJobsTest {

    /**
     * The walk is depth-first and pre-order, so out lists matches in screen tree order. A match
     * needs the whole text to be equal, and isShown drops views that are hidden or sit under a
     * hidden ancestor. The same list is returned, so callers pass a new one and read its size.
     */
    public static List<TextView> texts(View root, String text, List<TextView> out) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            out.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts(((ViewGroup) root).getChildAt(i), text, out);
            }
        }
        return out;
    }

    /** Taps the row (list item, or clickable parent) showing {@code text}. */
    public static void tap(Activity a, String text) throws Exception {
        // The search starts at the decor view, so it covers the whole window, including any
        // content the activity placed there.
        List<TextView> found = texts(a.getWindow().getDecorView(), text, new ArrayList<>());
        assertFalse("no text " + text, found.isEmpty());
        // Only the first match in tree order is used. When a name appears twice, the upper or
        // earlier row wins.
        View r = found.get(0);
        // The loop climbs parents until r is a direct child of a RecyclerView, which is a list
        // item, or r has its own click listener.
        while (!(r.getParent() instanceof RecyclerView) && !r.hasOnClickListeners()) {
            r = (View) r.getParent();
        }
        AppSession.tap(r);
        // One second is allowed for whatever the tap loads or opens.
        AppSession.await(1000);
    }

    static String createActivity(String title) throws Exception {
        // The activity runs from now until seven days later, 86400000 ms × 7 = 604800000 ms, so it
        // is open during the test.
        long now = System.currentTimeMillis();
        String body = "{\"title\":\"" + title + "\",\"startTime\":" + now + ",\"endTime\":" + (now + 86400000L * 7)
                + ",\"description\":\"desc\",\"authorType\":\"person\"}";
        // The response's data field is the new activity's courseId, returned here as a string.
        return new JsonParser().parse(AppSession.post("/course-center/activity/create", body)).getAsJsonObject()
                .get("data").getAsString();
    }

    static List<String> memberIds(String courseId, String searchType) throws Exception {
        // Only the first page of up to 50 people of the given searchType, such as "member" or
        // "manager", is read. The result holds their userIds.
        JsonObject data = new JsonParser().parse(AppSession.post("/course-center/member/search", "{\"courseId\":\""
                + courseId + "\",\"searchType\":\"" + searchType + "\",\"pageIndex\":1,\"pageSize\":50}"))
                .getAsJsonObject().getAsJsonObject("data");
        List<String> ids = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("memberList")) {
            ids.add(e.getAsJsonObject().get("userId").getAsString());
        }
        return ids;
    }

    static Activity open(AddMembersType type, long id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddMembersActivity.class);
        // The screen reads its mode from the TYPE extra and the activity or group id, as a long,
        // from ADD_MEMBERS_ID.
        intent.putExtra(AddMembersActivity.TYPE, type);
        intent.putExtra(AddMembersActivity.ADD_MEMBERS_ID, id);
        Activity a = AppSession.start(intent);
        // The wait lets the first page of the screen load before the caller inspects it.
        AppSession.await(800);
        return a;
    }

    @Test
    public void creatorAddsATeacherFromAllPeopleToTheActivity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("添加成员活动");
        // Jaddmembers-1: 所有人 › pick 李老师 › submit adds him as a member
        Activity a = open(AddMembersType.ACT, Long.parseLong(id));
        View submit = a.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        tap(a, "所有人");
        // the creator is a member already: the only row marked 已添加
        assertEquals(1, texts(a.getWindow().getDecorView(), "已添加", new ArrayList<>()).size());
        // rows show job and school, but for the one teacher (王老师) without a profile
        assertEquals(1, texts(a.getWindow().getDecorView(), a.getString(R.string.no_school_info), new ArrayList<>()).size());
        // Rows read as the name, two spaces, then the job, so the tap text must match that format
        // exactly.
        tap(a, "李老师  教师");
        assertTrue(submit.isEnabled());
        AppSession.tap(submit);
        AppSession.await(1200);
        assertTrue(memberIds(id, "member").contains("10002"));
        a = open(AddMembersType.ACT, Long.parseLong(id));
        tap(a, "所有人");
        assertEquals(2, texts(a.getWindow().getDecorView(), "已添加", new ArrayList<>()).size());
    }

    @Test
    public void leaderAddsATeacherToTheCoopGroup() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String groupId = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/create/v2",
                "{\"groupName\":\"添加成员协作组\",\"managerName\":\"张老师\",\"joinStatus\":4,\"isManager\":true}"))
                .getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        // Jaddmembers-2: COOPHOME 查找成员 › 从所有人中选择 › pick 李老师 › submit joins him to the group
        Activity a = open(AddMembersType.COOP, Long.parseLong(groupId));
        tap(a, "从所有人中选择");
        // the leader is in the group already: the only row marked 已添加, and tapping it picks nothing
        assertEquals(1, texts(a.getWindow().getDecorView(), "已添加", new ArrayList<>()).size());
        tap(a, "张老师  教师");
        assertFalse(a.findViewById(R.id.submit).isEnabled());
        // the co-op list shows the name with the job after it
        tap(a, "李老师  教师");
        AppSession.tap(a.findViewById(R.id.submit));
        AppSession.await(1200);
        assertTrue(a.isFinishing());
        JsonArray users = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/listUser/v2",
                "{\"groupId\":\"" + groupId + "\"}")).getAsJsonObject().getAsJsonArray("data");
        List<String> names = new ArrayList<>();
        for (JsonElement u : users) {
            names.add(u.getAsJsonObject().get("userId").getAsString() + u.getAsJsonObject().get("name").getAsString());
        }
        // Each entry joins userId and name, so the group must hold exactly 张老师 (10001) and then
        // 李老师 (10002), in the server's order.
        assertEquals("[10001张老师, 10002李老师]", names.toString());
    }

    @Test
    public void creatorSearchesATeacherByNameAddsHimAndTheSearchIsKept() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("搜索添加成员活动");
        // Jaddmembers-4: the source page's search box › "李" › pick 李老师 › submit adds him; the keyword is kept in the history
        Activity source = open(AddMembersType.ACT, Long.parseLong(id));
        AppSession.tap(source.findViewById(R.id.search));
        Intent next = org.robolectric.Shadows.shadowOf(source).getNextStartedActivity();
        Activity search = AppSession.start(next);
        android.widget.EditText box = search.findViewById(R.id.editText);
        box.setText("李");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppSession.await(1000);
        tap(search, "李老师  教师");
        AppSession.tap(search.findViewById(R.id.submit));
        AppSession.await(1200);
        assertTrue(search.isFinishing());
        assertTrue(memberIds(id, "member").contains("10002"));
        // The same intent is started again, so a new search page shows the stored history, with
        // "李" as its first item.
        Activity again = AppSession.start(next);
        android.widget.ListView history = again.findViewById(R.id.history_list_view);
        assertEquals("李", history.getAdapter().getItem(0));
    }

    /** Jaddmembers-4 after Jhomepage-10: the teacher who signs in after another one's logout sees no search of the other's. */
    @Test
    public void searchHistoryOfALoggedOutTeacherIsNotShownToTheNext() throws Exception {
        // 张老师 searches "李" and then logs out through the account page. 李老师 then signs in, and his
        // search page must show no history.
        AppSession.signIn("zhanglaoshi");
        Activity source = open(AddMembersType.ACT, Long.parseLong(createActivity("搜索历史活动")));
        AppSession.tap(source.findViewById(R.id.search));
        Activity search = AppSession.start(org.robolectric.Shadows.shadowOf(source).getNextStartedActivity());
        android.widget.EditText box = search.findViewById(R.id.editText);
        box.setText("李");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppSession.await(1000);
        // DRAWER › 设置 › 退出登录, confirmed
        Activity settings = AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                com.lanvonix.shangxueyuan.business.homepage.personalinfo.AccountPasswordActivity.class));
        AppSession.clickUp(AppSession.findText(settings.getWindow().getDecorView(), "退出登录"));
        AppSession.await(600);
        // Logging out asks for confirmation in a fragment tagged requestUserLogout, and its btn_ok
        // confirms.
        AppSession.tap(settings.getFragmentManager().findFragmentByTag("requestUserLogout").getView().findViewById(R.id.btn_ok));
        AppSession.signIn("lilaoshi");
        source = open(AddMembersType.ACT, Long.parseLong(createActivity("李老师的活动")));
        AppSession.tap(source.findViewById(R.id.search));
        search = AppSession.start(org.robolectric.Shadows.shadowOf(source).getNextStartedActivity());
        android.widget.ListView history = search.findViewById(R.id.history_list_view);
        // A history list with no adapter counts as empty, the same as an adapter with no items.
        assertEquals(0, history.getAdapter() == null ? 0 : history.getAdapter().getCount());
    }

    @Test
    public void creatorAppointsAManager() throws Exception {
        AppSession.signIn("lilaoshi");
        String id = createActivity("设管理员活动");
        AppSession.signIn("zhanglaoshi");
        // This post runs under 张老师's session, since signIn switches the account the API calls are
        // made as.
        AppSession.post("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("lilaoshi");
        // Jaddmembers-3: 管理员 › pick 张老师 › 设为管理员 changes his member type
        Activity a = open(AddMembersType.MANAGER, Long.parseLong(id));
        tap(a, "管理员");
        // members who are no managers yet are not marked
        assertTrue(texts(a.getWindow().getDecorView(), "已是管理员", new ArrayList<>()).isEmpty());
        tap(a, "张老师  教师");
        AppSession.tap(a.findViewById(R.id.submit));
        AppSession.await(1200);
        assertTrue(memberIds(id, "manager").contains("10001"));
        a = open(AddMembersType.MANAGER, Long.parseLong(id));
        tap(a, "管理员");
        assertEquals(1, texts(a.getWindow().getDecorView(), "已是管理员", new ArrayList<>()).size());
    }
}
