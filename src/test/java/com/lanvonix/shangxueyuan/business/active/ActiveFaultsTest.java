/*
 * Reproduces reported faults in the activity screens against the stub server: listing and
 * filtering the history, the manager and host tabs, the access-code screen and the activity edit.
 * Each test signs in and builds its data through ActiveScreens helpers and direct posts to
 * course-center endpoints. It then opens a screen with ActiveScreens.open and reads back either
 * the shown texts or the server's saved record. Switching between lilaoshi and zhanglaoshi with
 * AppSession.signIn decides who creates, joins or is appointed to each activity.
 */
package com.lanvonix.shangxueyuan.business.active;

import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveCodeActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveEditActivity;
import com.lanvonix.shangxueyuan.business.active.activity.ActiveHistoryActivity;
import com.lanvonix.shangxueyuan.business.active.activity.MyActiveActivity;
import com.lanvonix.shangxueyuan.business.active.adapter.ActiveSquareAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.active_signin.SignInFaultsTest;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Faults found in my activities' history, the access code and the activity edit. */
@RunWith(RobolectricTestRunner.class)
public class ActiveFaultsTest {

    /** Jactive-3: the history lists my ended activities and not those still running. */
    @Test
    public void historyListsOnlyEndedActivities() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Only the first activity is given status end; the second stays as created, so it must be
        // missing from the history.
        String ended = ActiveScreens.createActivity("已经结束的活动");
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + ended + "\",\"status\":\"end\"}");
        ActiveScreens.createActivity("还没结束的活动");
        ActiveHistoryActivity history = ActiveScreens.open(ActiveHistoryActivity::invoke, ActiveHistoryActivity.class);
        String shown = SignInFaultsTest.shows(history, "已经结束的活动");
        assertTrue(shown, shown.contains("已经结束的活动"));
        assertFalse(shown, shown.contains("还没结束的活动"));
    }

    /** Jactive-3: the history's filter 我发布的 lists only my own ended activity, 我参与的 only the one I joined. */
    @Test
    public void historyFilterSeparatesCreatedAndJoined() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // zhanglaoshi creates and ends this activity, and its access code lets lilaoshi join it;
        // lilaoshi then creates and ends one of its own, leaving one ended activity published and
        // one joined.
        String joined = ActiveScreens.createActivity("张老师结束的活动");
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + joined + "\",\"status\":\"end\"}");
        String code = ActiveScreens.activity(joined).get("accessCode").getAsString();
        AppSession.signIn("lilaoshi");
        AppSession.post("/course-center/activity/join", "{\"accessCode\":\"" + code + "\"}");
        String mine = ActiveScreens.createActivity("李老师结束的活动");
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + mine + "\",\"status\":\"end\"}");
        ActiveHistoryActivity history = ActiveScreens.open(ActiveHistoryActivity::invoke, ActiveHistoryActivity.class);
        String shown = SignInFaultsTest.shows(history, "张老师结束的活动");
        assertTrue(shown, shown.contains("张老师结束的活动") && shown.contains("李老师结束的活动"));
        // In the filter dialog, tv_my should leave only the activity lilaoshi published and
        // tv_attended only the joined one; each choice is made in the latest dialog after the
        // filter icon is tapped again.
        AppSession.tap(history.findViewById(R.id.iv_filter));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_my));
        AppSession.await(800);
        shown = ActiveScreens.texts(history);
        assertTrue(shown, shown.contains("李老师结束的活动") && !shown.contains("张老师结束的活动"));
        AppSession.tap(history.findViewById(R.id.iv_filter));
        AppSession.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_attended));
        AppSession.await(800);
        shown = ActiveScreens.texts(history);
        assertTrue(shown, shown.contains("张老师结束的活动") && !shown.contains("李老师结束的活动"));
    }

    /** Jactive-2: 我管理的 lists only the activity I was made manager of, 我主持的 only the one I was made host of. */
    @Test
    public void managerAndHostTabsListOnlyTheirActivities() throws Exception {
        AppSession.signIn("lilaoshi");
        String managed = ActiveScreens.createActivity("任命我管理的活动");
        // lilaoshi's two activities change member 10001 to manager and to lecturer; the third
        // activity, created by zhanglaoshi, must appear in neither tab.
        AppSession.post("/course-center/member/type/change", "{\"courseId\":\"" + managed + "\",\"memberUserId\":10001,\"type\":\"manager\"}");
        String hosted = ActiveScreens.createActivity("任命我主持的活动");
        AppSession.post("/course-center/member/type/change", "{\"courseId\":\"" + hosted + "\",\"memberUserId\":10001,\"type\":\"lecturer\"}");
        AppSession.signIn("zhanglaoshi");
        ActiveScreens.createActivity("我自己建的活动");
        // both tabs need an admin role or job the seed teachers lack: their lists are loaded on their own
        for (String[] tab : new String[][] {{"fragment4", "[任命我管理的活动]"}, {"fragment5", "[任命我主持的活动]"}}) {
            // Each tab gets a fresh MyActiveActivity; its fragment is read from a private field
            // and added with commitNow, so it is attached before the wait.
            MyActiveActivity my = ActiveScreens.open(MyActiveActivity::invoke, MyActiveActivity.class);
            Fragment list = (Fragment) ActiveScreens.field(my, tab[0]);
            my.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
            AppSession.await(1000);
            // as 我的活动 (rb_my_act) reloads every tab with its own scope
            ((RadioButton) my.findViewById(R.id.rb_my_act_history)).setChecked(true);
            ((RadioButton) my.findViewById(R.id.rb_my_act)).setChecked(true);
            // Checking rb_my_act_history first makes the check of rb_my_act a change, since
            // checking an already checked button calls no listener.
            AppSession.await(1000);
            List<String> titles = new ArrayList<>();
            // The titles are read straight from the adapter, and the list's text must equal the
            // one expected title, so any extra row fails.
            for (ActiveBean row : ((ActiveSquareAdapter) ActiveScreens.field(list, "mAdapter")).getData()) {
                titles.add(row.getTitle());
            }
            assertEquals(tab[1], titles.toString());
        }
    }

    /** Jactive-7: an empty code is refused with the app's toast; a wrong one shows the check-your-code tip; neither opens a detail. */
    @Test
    public void emptyOrWrongAccessCodeOpensNothing() throws Exception {
        AppSession.signIn("lilaoshi");
        ActiveCodeActivity screen = ActiveScreens.open(ActiveCodeActivity::invoke, ActiveCodeActivity.class);
        ((EditText) screen.findViewById(R.id.et)).setText("  ");
        // Two spaces count as no code, and the toast is expected at once, with no wait.
        AppSession.tap(screen.findViewById(R.id.iv_go));
        assertTrue(ActiveScreens.texts(screen), ActiveScreens.toasted(screen, "请输入6位活动访问码"));
        ((EditText) screen.findViewById(R.id.et)).setText("000000");
        // Six digits pass the length check but match no activity, so after the request no screen
        // is started and the tips dialog shows.
        AppSession.tap(screen.findViewById(R.id.iv_go));
        AppSession.await(800);
        assertNull(shadowOf(screen).getNextStartedActivity());
        // The tip is a framework DialogFragment, so it is looked up through getFragmentManager,
        // not the support manager.
        android.app.DialogFragment tip = (android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag("tipsDialog");
        assertTrue(ActiveScreens.texts(tip.getDialog().getWindow().getDecorView()).contains("请核对活动访问码是否输入正确"));
    }

    /** Jactive-6: an edit keeps the activity's research period; it is not overwritten by the project's id and name. */
    @Test
    public void editKeepsTheResearchPeriod() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = ActiveScreens.createActivity("教研项目活动");
        // The project (71, 课堂观察项目) and the period (82, 第一期) differ in both id and name, so a save
        // that copied the project into the period fields would fail the assertions.
        ActiveScreens.data("/course-center/activity/update", "{\"courseId\":\"" + id + "\",\"schoolResearchProjectId\":71,"
                + "\"schoolResearchProjectName\":\"课堂观察项目\",\"schoolResearchPeriodId\":82,\"schoolResearchPeriodName\":\"第一期\"}");
        // The edit screen is given the server's own record, parsed into ActDetailBean.DataBean.
        ActDetailBean.DataBean data = HttpUtils.gson.fromJson(ActiveScreens.activity(id), ActDetailBean.DataBean.class);
        ActiveEditActivity edit = ActiveScreens.open(a -> ActiveEditActivity.invoke(a, data), ActiveEditActivity.class);
        ((EditText) edit.findViewById(R.id.et_active_name)).setText("改名的教研项目活动");
        AppSession.tap(edit.findViewById(R.id.tv_create));
        AppSession.await(1000);
        JsonObject saved = ActiveScreens.activity(id);
        // Only the name changed on the form; after the save the period must still be 82 and 第一期.
        assertEquals("改名的教研项目活动", saved.get("title").getAsString());
        assertEquals(82, saved.get("schoolResearchPeriodId").getAsLong());
        assertEquals("第一期", saved.get("schoolResearchPeriodName").getAsString());
    }
}
