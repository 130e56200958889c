/*
 * Robolectric tests that drive an activity's settings, sharing, results and manager screens as a
 * signed-in teacher against the app server. Each test creates an activity through the API using
 * helpers from ActDetailJobsTest and ActManageMoreJobsTest, then opens a screen and taps views. It
 * waits with AppSession.await so asynchronous loads can land, then checks both the visible text
 * and the server state read back through detail or member search. startedWithFile supplies an
 * activity that already holds one file, and flip toggles SwitchButton views, which ignore plain
 * clicks.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActAdvancedSettingActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActSendSchoolActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActiveShareToCircleActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.AchievementFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerSettingActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerSettingListActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actresouce.activity.CheckBulletinActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.call;
import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.createActivity;
import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.detail;
import static com.lanvonix.shangxueyuan.business.actmanage.ActManageMoreJobsTest.layout;
import static com.lanvonix.shangxueyuan.business.actmanage.ActManageMoreJobsTest.rowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, sharing, results and managers of an activity. */
@RunWith(RobolectricTestRunner.class)
public class ActSettingJobsTest {

    /** A started activity of the signed-in teacher holding one uploaded archive file; answers its courseId. */
    static String startedWithFile(String title, String file) throws Exception {
        // The empty second argument is passed to createActivity as it stands. The activity is
        // started with publishPlaza false, so it is not published to the plaza. A single local
        // material is then attached, referencing the new courseId and marked as coming from
        // activity-scene.
        String id = createActivity(title, "");
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        // The declared size of 2048 bytes is what the results tab later renders as the "2KB  "
        // prefix. The URL points at the test server's /static/ path under the given file name.
        call("/course-center/material/local/add", "{\"referenceId\":\"" + id + "\",\"materialFrom\":\"activity-scene\","
                + "\"materialList\":[{\"materialFullName\":\"" + file + "\",\"materialSize\":2048,\"materialUrl\":\""
                + AppSession.server() + "/static/" + file + "\"}]}");
        return id;
    }

    /** Taps a switch as a finger does: it toggles on touch, not on a click. */
    static void flip(android.view.View toggle) throws Exception {
        // The tap alone does not change a SwitchButton. A DOWN and an UP event follow at the
        // view's centre and together act as the finger that toggles it.
        AppSession.tap(toggle);
        long t = android.os.SystemClock.uptimeMillis();
        // The centre point is taken from the current size. A view that has not been laid out yet
        // has width and height 0, so the touch lands at (0,0).
        float x = toggle.getWidth() / 2f;
        float y = toggle.getHeight() / 2f;
        // Both events share the down time t, and the UP comes 50 ms later, so the view reads them
        // as one short press rather than two gestures.
        toggle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        toggle.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // The pause lets the toggle and its listener settle before a caller reads isChecked.
        AppSession.await(500);
    }

    @Test
    public void creatorChangesAdvancedSettings() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("高级设置活动", "");
        ActDetailActivity act = ActDetailJobsTest.open(id);
        // Jactmanage-6: "…" › 高级设置: approval on, 谁可以参加 › 本校, 确定
        ActDetailJobsTest.menu(act, R.id.LL_advanced_setting);
        Activity screen = AppSession.follow(act, ActAdvancedSettingActivity.class);
        assertTrue(screen instanceof ActAdvancedSettingActivity);
        AppSession.await(600);
        assertEquals("所有人", ((TextView) screen.findViewById(R.id.tv_can_join)).getText().toString());
        SwitchButton approval = screen.findViewById(R.id.sbn_sign_up);
        flip(approval);
        assertTrue(approval.isChecked());
        AppSession.tap(screen.findViewById(R.id.lL_can_join));
        AppSession.await(600);
        Dialog scopes = ShadowDialog.getLatestDialog();
        ListView list = scopes.findViewById(R.id.listview);
        // Position 1 is the second row of the scope list, which the next assertion expects to read
        // 本校. No row view is passed, so only the list's item-click listener sees the choice.
        list.performItemClick(null, 1, 1);
        assertEquals("本校", ((TextView) screen.findViewById(R.id.tv_can_join)).getText().toString());
        AppSession.tap(screen.findViewById(R.id.tv_commit));
        AppSession.await(1000);
        // A finishing screen is the sign that the save went through. The saved values are then
        // checked on the server, not on the page.
        assertTrue(screen.isFinishing());
        JsonObject d = detail(id).getAsJsonObject("data");
        assertTrue(d.get("applyAuditRequired").getAsBoolean());
        assertEquals("same-school", d.get("memberScope").getAsString());
        // the detail pages the change refreshes finish loading within this test
        AppSession.await(1500);
    }

    @Test
    public void activityIsSharedToTheCommunity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("分享活动", "");
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":true}");
        // Jactmanage-8: the detail page's share icon › 研社区 shows the activity; 协作组 with no group picked is refused
        ActDetailActivity act = ActDetailJobsTest.open(id);
        AppSession.tap(act.findViewById(R.id.iv_share_wechat));
        ActSegmentJobsTest.tapSheetRow(ShadowDialog.getLatestDialog(), "研社区");
        Activity share = AppSession.follow(act, ActiveShareToCircleActivity.class);
        assertTrue(share instanceof ActiveShareToCircleActivity);
        AppSession.await(600);
        assertEquals("分享活动", ((TextView) share.findViewById(R.id.tv_reference_title)).getText().toString());
        AppSession.tap(share.findViewById(R.id.custom_scope_view));
        Dialog scopes = ShadowDialog.getLatestDialog();
        ActSegmentJobsTest.tapSheetRow(scopes, "协作组");
        // The title bar's right button sends the share. The page must still be open afterwards,
        // because no group was chosen for 协作组.
        AppSession.tap(share.findViewById(R.id.title_default_right));
        AppSession.await(600);
        assertFalse(share.isFinishing());
        // 公开 with a note is sent and the page closes
        AppSession.tap(share.findViewById(R.id.custom_scope_view));
        ActSegmentJobsTest.tapSheetRow(ShadowDialog.getLatestDialog(), "公开");
        ((EditText) share.findViewById(R.id.et_content)).setText("推荐这个活动");
        // The note typed into et_content goes out with the 公开 scope. A finishing page means the
        // send was accepted.
        AppSession.tap(share.findViewById(R.id.title_default_right));
        AppSession.await(1000);
        assertTrue(share.isFinishing());
    }

    @Test
    public void creatorSendsActivityFilesToTheSchoolLibrary() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = startedWithFile("校本资源活动", "教研记录.pdf");
        ActDetailActivity act = ActDetailJobsTest.open(id);
        // Jactmanage-9: "…" › 发送到校本资源 lists the activity's files; nothing picked sends nothing
        ActDetailJobsTest.menu(act, R.id.LL_act_xiaonben);
        Activity send = AppSession.follow(act, ActSendSchoolActivity.class);
        assertTrue(send instanceof ActSendSchoolActivity);
        AppSession.await(800);
        // Layout is forced so the list rows exist before rowOf searches them for the file name.
        layout(send);
        android.view.View file = rowOf(send, "教研记录.pdf");
        AppSession.tap(send.findViewById(R.id.tv_move));
        // getNextStartedActivity takes the next queued intent from the shadow. A null here means
        // the send button started nothing while the selection was empty.
        assertEquals(null, shadowOf(send).getNextStartedActivity());
        // the file's row picks it; 全选 clears and picks all again
        AppSession.tap(file.findViewById(R.id.vg_item));
        assertEquals("发布至资源中心(1)", ((TextView) send.findViewById(R.id.tv_move)).getText().toString());
        // 全选 works as a toggle. With the single file already picked, the first tap clears it,
        // giving (0), and the second picks it again, giving (1).
        AppSession.tap(send.findViewById(R.id.lL_all));
        assertEquals("发布至资源中心(0)", ((TextView) send.findViewById(R.id.tv_move)).getText().toString());
        AppSession.tap(send.findViewById(R.id.lL_all));
        assertEquals("发布至资源中心(1)", ((TextView) send.findViewById(R.id.tv_move)).getText().toString());
        AppSession.tap(send.findViewById(R.id.tv_move));
        // The second send, with one file picked, opens the asset-type picker. It carries the
        // courseId and title of the activity and a serializable list holding the one picked file.
        Intent next = shadowOf(send).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(next.getComponent().getClassName().endsWith("SelectAssetTypeActivity"));
        assertEquals(id, next.getStringExtra("courseId"));
        assertEquals("校本资源活动", next.getStringExtra("courseName"));
        assertEquals(1, ((java.util.List<?>) next.getSerializableExtra("listAssetFile")).size());
    }

    @Test
    public void bulletinShowsItsActivityAndIsShared() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("简报活动", "");
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        // Jactmanage-15: the briefing page names its activity and shares it to the community
        Activity bulletin = ActiveScreens.open(a -> CheckBulletinActivity.invoke(a, Long.parseLong(id)),
                CheckBulletinActivity.class);
        AppSession.await(800);
        assertEquals("简报活动", ((TextView) bulletin.findViewById(R.id.step_name)).getText().toString());
        assertEquals("来自 简报活动", ((TextView) bulletin.findViewById(R.id.tv_from)).getText().toString());
        AppSession.tap(bulletin.findViewById(R.id.iv_share));
        ActSegmentJobsTest.tapSheetRow(ShadowDialog.getLatestDialog(), "研社区");
        Activity share = AppSession.follow(bulletin, ActiveShareToCircleActivity.class);
        assertTrue(share instanceof ActiveShareToCircleActivity);
        AppSession.await(600);
        assertEquals("来自 简报活动", ((TextView) share.findViewById(R.id.tv_briefing_from)).getText().toString());
        // No scope is changed here, and sending with the page's default scope closes it.
        AppSession.tap(share.findViewById(R.id.title_default_right));
        AppSession.await(1000);
        assertTrue(share.isFinishing());
    }

    @Test
    public void resultsTabPlaysAVideo() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Jactmanage-16: the 成果 tab is there only without ACTIVITY_MODULE/BASE_COMPONENT
        BrandInfo brand = BrandInfo.getInstance();
        for (PublishBrandVO.BrandModulesBean m : brand.getBrandModules()) {
            if ("ACTIVITY_MODULE".equals(m.getModuleKey())) {
                // removeIf edits the sub-module list of the shared BrandInfo instance in place.
                // setBrandInfo below then hands that edited instance to the local data source.
                m.getSubModuleConfigList().removeIf(c -> "BASE_COMPONENT".equals(c.getModuleKey()));
            }
        }
        LocalDataSource.getInstance().setBrandInfo(brand);
        String id = startedWithFile("成果活动", "课堂实录.mp4");
        ActDetailActivity act = ActDetailJobsTest.open(id);
        Fragment results = ActManageMoreJobsTest.tab(act, AchievementFragment.class);
        layout(act);
        // The row is located through its tv_materialFullName text inside the fragment's own view,
        // not the whole window.
        android.view.View row = ActManageMoreJobsTest.row(results.getView(), R.id.tv_materialFullName, "课堂实录.mp4");
        String uploaded = ((TextView) row.findViewById(R.id.tv_gmtCreate)).getText().toString();
        // tv_gmtCreate holds the size followed by two spaces and then the upload time. Only the
        // "2KB  " prefix is checked, since the time differs per run. The text is also the failure
        // message, so a mismatch shows what was displayed.
        assertTrue(uploaded, uploaded.startsWith("2KB  "));
        AppSession.tap(row.findViewById(R.id.rl_act_item));
        // Tapping the video row must queue an intent for the full-screen player.
        Intent next = shadowOf(act).getNextStartedActivity();
        assertNotNull("no player opened", next);
        assertTrue(next.getComponent().getClassName().endsWith("FullVideoActivity"));
    }

    @Test
    public void creatorMakesATeacherManagerFromTheList() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("设置管理员活动", "");
        // Jactmanage-20: 设置管理员 › the teacher list › 设为管理员 on a teacher not yet in the activity
        Activity setting = ActiveScreens.open(a -> ManagerSettingActivity.invoke(a, Long.parseLong(id),
                ManagerSettingActivity.SETTING_MANAGER), ManagerSettingActivity.class);
        AppSession.tap(setting.findViewById(R.id.ll_detail));
        Activity list = AppSession.follow(setting, ManagerSettingListActivity.class);
        assertTrue(list instanceof ManagerSettingListActivity);
        AppSession.await(1000);
        layout(list);
        TextView button = rowOf(list, "李老师").findViewById(R.id.tv_command_btn);
        assertEquals("设为管理员", button.getText().toString());
        AppSession.tap(button);
        AppSession.await(1000);
        JsonArray managers = ActMemberJobsTest.members(id, "manager");
        // Exactly one manager is expected, so the creator is not counted among the members of type
        // manager.
        assertEquals(1, managers.size());
        assertEquals("李老师", managers.get(0).getAsJsonObject().get("name").getAsString());
        // the list opened again shows him as manager already, with the button off
        list.finish();
        AppSession.tap(setting.findViewById(R.id.ll_detail));
        list = AppSession.follow(setting, ManagerSettingListActivity.class);
        AppSession.await(1000);
        layout(list);
        button = rowOf(list, "李老师").findViewById(R.id.tv_command_btn);
        assertEquals("已是管理员", button.getText().toString());
        assertFalse(button.isEnabled());

        // 设置主持人 › 设为主持人 on 王老师 makes him the activity's host and closes the list
        setting = ActiveScreens.open(a -> ManagerSettingActivity.invoke(a, Long.parseLong(id),
                ManagerSettingActivity.SETTING_HOST), ManagerSettingActivity.class);
        AppSession.tap(setting.findViewById(R.id.ll_detail));
        list = AppSession.follow(setting, ManagerSettingListActivity.class);
        AppSession.await(1000);
        layout(list);
        button = rowOf(list, "王老师").findViewById(R.id.tv_command_btn);
        assertEquals("设为主持人", button.getText().toString());
        AppSession.tap(button);
        AppSession.await(1000);
        assertTrue(list.isFinishing());
        assertEquals("王老师", detail(id).getAsJsonObject("data").get("lecturerName").getAsString());
        // Waits for the screens refreshed by the host change to finish loading before the list is
        // reopened.
        AppSession.await(1500);
        // the host list opened again: 王老师 is host already, the manager 李老师 can still be made host
        AppSession.tap(setting.findViewById(R.id.ll_detail));
        list = AppSession.follow(setting, ManagerSettingListActivity.class);
        AppSession.await(1000);
        layout(list);
        // Being manager does not block the host role: 李老师 still shows 设为主持人, while the current
        // host shows 已是主持人.
        assertEquals("已是主持人", ((TextView) rowOf(list, "王老师").findViewById(R.id.tv_command_btn)).getText().toString());
        assertEquals("设为主持人", ((TextView) rowOf(list, "李老师").findViewById(R.id.tv_command_btn)).getText().toString());
    }
}
