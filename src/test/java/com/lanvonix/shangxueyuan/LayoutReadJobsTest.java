/*
 * Checks that screens place their parts where a reader expects them. Each test signs in as test
 * users, seeds activities and groups through server posts, opens the screens, and compares the
 * text shown with the on-screen rectangles. Position checks go through rect, which fails unless a
 * view is shown and has a global visible rect; assertApart builds on it to require that two views
 * do not intersect. views and allTexts walk the view tree depth first and skip any branch that is
 * not VISIBLE, so first and texts only return views under visible parents. Sign-in is shared, so
 * each post runs as the last user signed in.
 */
package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveSquareActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActLinkParticipationActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActMemberDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.userlist.UserListActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Screens that must read as drawn: the activity rows, the co-op list and group home, the activity detail's tabs
 * and 成员 tab with the member review, participation and manager screens, and a group's member search.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutReadJobsTest {

    /**
     * Jactive-1 and -4: a row of the activity square and of TA的活动 shows no pick box, and its join count
     * reads with its words (0 人参与).
     */
    @Test
    public void activityRowsShowNoPickBoxAndLabelTheJoinCount() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Creates the activity and publishes it to the plaza in one step, so it appears in the
        // activity square.
        ActiveScreens.data("/course-center/activity/publish", "{\"courseId\":\""
                + ActiveScreens.createActivity("排版检查的活动") + "\",\"publishType\":\"plaza\"}");
        ActiveSquareActivity square = ActiveScreens.open(ActiveSquareActivity::invoke, ActiveSquareActivity.class);
        checkActivityRow(rowOf(square, "排版检查的活动"));

        AppSession.signIn("lilaoshi");
        // Signed in as another user, the TA activity list opened for the teacher id passed must
        // show the same activity row.
        ActiveActivity ta = ActiveScreens.open(a -> ActiveActivity.invoke(a, "10001"), ActiveActivity.class);
        checkActivityRow(rowOf(ta, "排版检查的活动"));
    }

    private static void checkActivityRow(View row) {
        // A row must hide the pick box, show the join count 0, and show 人参与 as the count's next
        // sibling on the same line.
        assertFalse("pick box shown", row.findViewById(R.id.check_view).isShown());
        TextView count = row.findViewById(R.id.tv_active_join_count);
        assertTrue(count.isShown());
        assertEquals("0", count.getText().toString());
        ViewGroup line = (ViewGroup) count.getParent();
        // The label is taken as the sibling right after the count, so a layout that moves it
        // elsewhere fails here or on the cast.
        TextView label = (TextView) line.getChildAt(line.indexOfChild(count) + 1);
        assertTrue(label.isShown());
        assertEquals("人参与", label.getText().toString());
        // The label must start at or right of the count's right edge and overlap it vertically.
        // For example, a count spanning left 100, right 120, top 200, bottom 230 and a label at
        // left 122, top 205, bottom 235 pass, since 122 ≥ 120, 205 < 230 and 200 < 235.
        assertTrue("label not beside the count", rect(label).left >= rect(count).right
                && rect(label).top < rect(count).bottom && rect(count).top < rect(label).bottom);
    }

    /**
     * Jcooperation-1 and -4: a row of my groups shows name, type and 我管理的 as views of their own, apart, and the
     * member count with its words; the group home shows one set of 关注 / 邀请 (the header's) side by side, the bar's
     * copies only once the header is scrolled away, with back and "…" shown either way.
     */
    @Test
    public void coopListRowsAndGroupHomeButtonsRead() throws Exception {
        // The extra range fields give the group the kind its row tags as 校际协作组.
        myGroup("初二语文阅读协作组", ",\"groupRangeRequest\":{\"groupRange\":2,\"limitRange\":1}");
        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), CooperationListActivity.class));
        View row = rowOf(list, "初二语文阅读协作组");
        TextView name = row.findViewById(R.id.group_name);
        TextView tag = row.findViewById(R.id.tag);
        TextView state = row.findViewById(R.id.state_ex);
        assertEquals("初二语文阅读协作组", name.getText().toString());
        assertEquals("校际协作组", tag.getText().toString());
        assertEquals("我管理的", state.getText().toString());
        // Name, tag and state must each be shown, and every pair must be apart, so none is drawn
        // over another.
        assertTrue(tag.isShown() && state.isShown());
        assertApart(name, tag);
        assertApart(name, state);
        assertApart(tag, state);
        TextView count = row.findViewById(R.id.team_number);
        // The count is 1, the creator alone, and the next sibling in its line must read 位成员.
        assertEquals("1", count.getText().toString());
        ViewGroup line = (ViewGroup) count.getParent();
        assertEquals("位成员", ((TextView) line.getChildAt(line.indexOfChild(count) + 1)).getText().toString());

        AppSession.tap(row);
        Activity home = AppSession.follow(list, CooperationHomePageActivity.class);
        AppSession.await(1200);
        // While the header is expanded, the bar's copies of 关注 and 邀请 must be hidden, leaving only
        // the header's set.
        assertFalse("bar's copies shown over the header", home.findViewById(R.id.ll_cooperation_title).isShown());
        View follow = home.findViewById(R.id.rl_attention);
        View invite = home.findViewById(R.id.tv_cooperation_add);
        assertTrue(follow.isShown() && invite.isShown());
        assertApart(follow, invite);
        assertTrue(home.findViewById(R.id.lL_back).isShown() && home.findViewById(R.id.iv_more).isShown());

        ((AppBarLayout) home.findViewById(R.id.discover_appbar_layout)).setExpanded(false, false);
        // Collapsing the app bar without animation scrolls the header away. After the wait, the
        // bar's own copies (the ids ending in s) must show and stay apart.
        AppSession.await(600);
        assertTrue(home.findViewById(R.id.ll_cooperation_title).isShown());
        assertApart(home.findViewById(R.id.rl_attentions), home.findViewById(R.id.tv_cooperation_adds));
        assertTrue(home.findViewById(R.id.lL_back).isShown() && home.findViewById(R.id.iv_more).isShown());
    }

    /**
     * Jactmanage-17, -18 and -19: the detail's tab titles are centred in their tabs with the 成员 count beside its
     * title; the 成员 tab's first row has 所有成员 and 管理 above the member; 管理 leads to a titled review screen
     * whose rows hold the time applied and 拒绝 / 通过 as buttons on one line (通过 passes the applicant); 环节参与情况
     * is titled with its rows spaced; the manager list's add button is a button.
     */
    @Test
    public void activityDetailTabsAndMemberScreensRead() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = ActiveScreens.createActivity("成员排版活动");
        // The activity requires approval to join and is open to all. It is then started without
        // the plaza, so applicants wait in auditing.
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + id + "\",\"applyAuditRequired\":true,\"memberScope\":\"all-public\"}");
        ActiveScreens.data("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        // A discussion topic gives the participation screen one segment, 怎样评课, to list.
        ActiveScreens.data("/course-center/topic/publish", "{\"courseId\":\"" + id
                + "\",\"segmentType\":\"discussion\",\"title\":\"怎样评课\",\"description\":\"说说看\"}");
        AppSession.signIn("lilaoshi");
        AppSession.post("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("zhanglaoshi");
        // The first applicant is passed at once using the memberId of the first auditing member.
        // The second applicant is left pending, so the review screen later shows 待审核(1).
        AppSession.post("/course-center/member/auditing", "{\"courseId\":" + id + ",\"memberId\":"
                + members(id, "auditing").get(0).getAsJsonObject().get("memberId").getAsString() + ",\"type\":\"pass\"}");
        AppSession.signIn("wanglaoshi");
        AppSession.post("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("zhanglaoshi");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class);
        intent.putExtra("ACT_DETAIL", id);
        ActDetailActivity act = (ActDetailActivity) AppSession.start(intent);
        AppSession.await(1500);
        MagicIndicator tabs = act.findViewById(R.id.magic_indicator);
        List<View> titles = views(tabs, R.id.title_text, new ArrayList<>());
        assertFalse(titles.isEmpty());
        for (View title : titles) {
            // Each tab is the title's grandparent; the title sits one layer inside the tab.
            View tab = (View) title.getParent().getParent();
            Rect t = rect(title), b = rect(tab);
            // Passes when the title's centre is within half its width plus 2 px of the tab's
            // centre and the title does not start at the tab's left edge. For example, a 60 px
            // title in a tab spanning 0 to 200 must centre within 32 px of 100.
            assertTrue(((TextView) title).getText() + " not centred: " + t + " in " + b,
                    Math.abs(t.centerX() - b.centerX()) <= t.width() / 2 + 2 && t.left > b.left);
        }
        TextView memberTitle = null;
        // The last title reading exactly 成员 is kept.
        for (View title : titles) {
            if ("成员".contentEquals(((TextView) title).getText())) {
                memberTitle = (TextView) title;
            }
        }
        assertNotNull(memberTitle);
        // The count badge is looked up in the title's own parent; it must be non-empty, start at
        // or right of the title, and overlap it vertically from above.
        TextView badge = ((View) memberTitle.getParent()).findViewById(R.id.title_top);
        assertTrue(badge.getText().length() > 0);
        assertTrue("count not beside 成员", rect(badge).left >= rect(memberTitle).right && rect(badge).top < rect(memberTitle).bottom);

        ViewPager pager = act.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        Fragment memberTab = null;
        // Keeps the pager item that is an ActMemberDetailFragment; the later searches and taps run
        // in its view.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ActMemberDetailFragment) {
                memberTab = adapter.getItem(i);
            }
        }
        AppSession.clickUp(memberTitle);
        AppSession.await(1500);
        // scroll the tab down to its member rows, under the tab's header, once they have come
        RecyclerView rows = AppSession.find(memberTab.getView(), RecyclerView.class);
        List<View> heads = new ArrayList<>();
        // Scrolls by one list height per try, up to 20 tries 200 ms apart, and stops once a
        // visible rl_act_member head appears.
        for (int i = 0; i < 20 && heads.isEmpty(); i++) {
            rows.scrollBy(0, rows.getHeight());
            AppSession.await(200);
            heads = views(memberTab.getView(), R.id.rl_act_member, new ArrayList<>());
        }
        // Exactly one head must show, and its parent is taken as the first row.
        assertEquals(1, heads.size());
        View firstRow = (View) heads.get(0).getParent();
        assertTrue(((TextView) firstRow.findViewById(R.id.tv_member_amounts)).getText().toString().startsWith("所有成员"));
        // 所有成员 and 管理 stand in the row's head, above the member, not under the name
        TextView rowManage = firstRow.findViewById(R.id.act_member_text);
        assertTrue(rowManage.getText().toString().startsWith("管理") && rowManage.getParent() == heads.get(0));
        // The head's bottom must be at or above the top of rl_bottom, so the head sits above the
        // member part of the row.
        assertTrue(heads.get(0).getBottom() <= firstRow.findViewById(R.id.rl_bottom).getTop());

        // 管理 of the tab's header leads to the review screen
        TextView manage = null;
        // The last shown text containing 管理( in the tab wins, taken as the header's link to the
        // review screen.
        for (TextView t : texts(memberTab.getView(), "管理(")) {
            manage = t;
        }
        AppSession.tap(manage);
        Activity review = AppSession.follow(act, ActMemberManageActivity.class);
        AppSession.await(1200);
        View back = review.findViewById(R.id.iv_back);
        View bar = review.findViewById(R.id.indicator);
        // The indicator must overlap the back button vertically and start at or right of it, so
        // both sit on one line.
        assertTrue(rect(bar).top < rect(back).bottom && rect(bar).left >= rect(back).right);
        assertFalse(texts(bar, "待审核(1)").isEmpty());
        TextView passAll = review.findViewById(R.id.title_default_right);
        assertTrue(passAll.isShown());
        assertEquals("全部通过", passAll.getText().toString());
        // first returns the first shown match in tree order, here the first applicant's row.
        View reject = first(review, R.id.tv_reject);
        TextView pass = (TextView) first(review, R.id.tv_via);
        TextView applied = (TextView) first(review, R.id.tv_applyTime);
        assertTrue(applied.getText().toString().endsWith("报名"));
        int screen = review.getWindow().getDecorView().getWidth();
        // 通过 must be narrower than a quarter of the screen and start right of its middle; on a
        // 1080 px screen that is under 270 px wide with left past 540.
        assertTrue(rect(pass).width() < screen / 4 && rect(pass).left > screen / 2);
        // Reject and pass share a top edge and reject ends at or before pass begins, so the two
        // sit side by side on one line.
        assertEquals(rect(reject).top, rect(pass).top);
        assertTrue(rect(reject).right <= rect(pass).left);
        // A background and centred gravity are what make 通过 read as a button.
        assertTrue(pass.getBackground() != null && pass.getGravity() == (android.view.Gravity.CENTER));
        AppSession.tap(pass);
        AppSession.await(800);
        // After the tap, the server's pass list must include the pending applicant, 王老师.
        assertTrue(members(id, "pass").toString().contains("王老师"));

        // 环节参与情况
        AppSession.tap(AppSession.findText(memberTab.getView(), "环节参与情况"));
        Activity participation = AppSession.follow(act, ActLinkParticipationActivity.class);
        AppSession.await(1000);
        assertNotNull(AppSession.findText(participation.getWindow().getDecorView(), "环节参与情况"));
        TextView segmentTitle = AppSession.findText(participation.getWindow().getDecorView(), "怎样评课");
        TextView rate = (TextView) first(participation, R.id.tv_participation);
        assertTrue(rate.getText().toString().startsWith("参与度："));
        // The rate must sit below the segment title, and the title must not touch the screen's
        // left edge.
        assertTrue(rect(rate).top > rect(segmentTitle).bottom && rect(segmentTitle).left > 0);

        // 管理员 of the tab's header: the manager list's add button
        AppSession.tap(memberTab.getView().findViewById(R.id.rl_manager));
        Activity managers = AppSession.follow(act, ManagerListActivity.class);
        AppSession.await(1000);
        // ActiveScreens.tap answers whether a 管理员 tab was found and tapped in the indicator.
        assertTrue(ActiveScreens.tap(managers.findViewById(R.id.indicator), "管理员"));
        AppSession.await(800);
        TextView add = null;
        // The last shown command button starting with 添加管理员 is kept.
        for (View b : views(managers.getWindow().getDecorView(), R.id.tv_command_btn, new ArrayList<>())) {
            if (((TextView) b).getText().toString().startsWith("添加管理员")) {
                add = (TextView) b;
            }
        }
        assertNotNull(add);
        assertEquals(android.view.Gravity.CENTER, add.getGravity());
        // The add button needs a background, must not touch the left edge, and must be at least 40
        // dp tall; at density 3 that means 120 px or more.
        assertTrue(add.getBackground() != null && rect(add).left > 0 && add.getHeight() >= 40 * add.getResources().getDisplayMetrics().density);
    }

    /** Juserlist-1: a group's member list offers its search box with a hint of what it searches. */
    @Test
    public void groupMemberSearchHasAHint() throws Exception {
        String groupId = myGroup("搜索成员协作组", "");
        Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(host, groupId, null, false);
        Activity home = AppSession.follow(host, CooperationHomePageActivity.class);
        AppSession.await(1200);
        // Tapping the member count opens the member list, which is followed as UserListActivity.
        AppSession.tap(home.findViewById(R.id.tv_memberNum));
        Activity members = AppSession.follow(home, UserListActivity.class);
        AppSession.await(1200);
        View box = members.findViewById(R.id.search_box);
        assertTrue(box.isShown());
        EditText field = AppSession.find(box, EditText.class);
        // The field inside the search box must carry the hint 搜索成员.
        assertEquals("搜索成员", field.getHint().toString());
    }

    // ---- helpers

    /** Creates a group led by zhanglaoshi, who is left signed in, with the extra JSON fields; answers its id. */
    private static String myGroup(String name, String extra) throws Exception {
        // Signs in before posting, so the group is created by, and led by, that user.
        AppSession.signIn("zhanglaoshi");
        String body = AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"" + name + "\",\"managerName\":\"张老师\","
                + "\"joinStatus\":4,\"isManager\":true" + extra + "}");
        // Reads data.groupId from the answer without checking its status code.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
    }

    /** The activity's members of {@code searchType} (auditing, pass) on the server. */
    private static com.google.gson.JsonArray members(String courseId, String searchType) throws Exception {
        // Reads one page of up to 50 members and returns the memberList array from the answer's
        // data.
        return ActiveScreens.data("/course-center/member/search", "{\"courseId\":\"" + courseId + "\",\"searchType\":\""
                + searchType + "\",\"pageIndex\":1,\"pageSize\":50}").getAsJsonObject("data").getAsJsonArray("memberList");
    }

    /** The list row (the RecyclerView's child) showing {@code text}, once the list has answered. */
    private static View rowOf(Activity screen, String text) throws Exception {
        // Waits for the text, then climbs until the parent is a RecyclerView; the failure message
        // lists every text on the screen to help find the mismatch.
        TextView shown = AppSession.waitFor(screen, text);
        assertNotNull("no row showing " + text + ": " + ActiveScreens.texts(screen), shown);
        View row = shown;
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * Fails unless the view is shown and getGlobalVisibleRect finds part of it on the screen. It
     * returns that visible part in window coordinates, so every position check compares views on
     * one scale.
     */
    private static Rect rect(View v) {
        Rect r = new Rect();
        assertTrue(v + " not on the screen", v.isShown() && v.getGlobalVisibleRect(r));
        return r;
    }

    /** Both shown, and neither overlaps the other. */
    private static void assertApart(View a, View b) {
        // Rect.intersects treats rectangles that share only an edge as apart.
        Rect ra = rect(a), rb = rect(b);
        assertFalse(ra + " overlaps " + rb, Rect.intersects(ra, rb));
    }

    /**
     * Collects every view with the id under root, in depth-first order, into out, and never
     * descends below a view that is not VISIBLE.
     */
    private static List<View> views(View root, int id, List<View> out) {
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root.getId() == id) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /**
     * Fails with the id's resource name when no shown view has it; otherwise returns the first
     * match in tree order.
     */
    private static View first(Activity a, int id) {
        List<View> found = views(a.getWindow().getDecorView(), id, new ArrayList<>());
        assertFalse("none shown: " + a.getResources().getResourceEntryName(id), found.isEmpty());
        return found.get(0);
    }

    /** The shown TextViews under {@code root} whose text contains {@code text}. */
    private static List<TextView> texts(View root, String text) {
        // Matches on containment, not equality, so a text with a count appended (管理(2)) is still
        // found.
        List<TextView> out = new ArrayList<>();
        for (View v : allTexts(root, new ArrayList<>())) {
            if (((TextView) v).getText().toString().contains(text)) {
                out.add((TextView) v);
            }
        }
        return out;
    }

    /**
     * Gathers every TextView under visible parents depth first, including subclasses such as
     * EditText and Button.
     */
    private static List<View> allTexts(View root, List<View> out) {
        if (root.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (root instanceof TextView) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                allTexts(((ViewGroup) root).getChildAt(i), out);
            }
        }
        return out;
    }
}
