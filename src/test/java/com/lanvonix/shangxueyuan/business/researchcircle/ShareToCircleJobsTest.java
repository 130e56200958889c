/*
 * Robolectric tests for sharing an activity, a course or a resource into the community. Each test
 * opens the item's detail, goes through its share sheet to the share screen, picks a scope, and
 * publishes a note. It then finds the new moment's row and reference card on the square or on a
 * group's 动态 tab. openShare and shareFrom lead to the share screen, and publish fills et_content
 * and submits. card lays the screen out at a fixed size and walks up from the note's text to the
 * card, and tapCard reports the intent the card launches. Helpers from ResearchJobsTest,
 * ActSegmentJobsTest, GroupCourseJobsTest, MomentScopeJobsTest and ActiveScreens are reused.
 */
package com.lanvonix.shangxueyuan.business.researchcircle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.actmanage.ActSegmentJobsTest;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActiveShareToCircleActivity;
import com.lanvonix.shangxueyuan.business.cooperation.GroupCourseJobsTest;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.PostShareCircleActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceDetailActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jactmanage-8 and Jschooldresource-4: a share to 研社区 is a moment with the note and the shared item's card, seen by its scope. */
@RunWith(RobolectricTestRunner.class)
public class ShareToCircleJobsTest {

    @Test
    public void activitySharedToAGroupShowsInItsTabAndTheCommunity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The group is created over HTTP as the signed-in user, and its data.groupId is kept to
        // open the group's home later.
        String groupId = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"分享协作组\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        String courseId = ActiveScreens.createActivity("分享到组的活动");
        Activity share = openShare(courseId, "协作组");
        // With 协作组 picked, the group view must show the group just created.
        assertEquals("分享协作组", ((TextView) AppSession.findText(share.findViewById(R.id.custom_coop_group), "分享协作组")).getText());
        publish(share, "组里一起看看这个活动");
        // The share screen finishing after publish marks success; the refused case below asserts
        // the opposite.
        assertTrue(share.isFinishing());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(host, groupId, null, false);
        Activity group = AppSession.follow(host, CooperationHomePageActivity.class);
        // the tabs show at once; the group's lists load behind them
        AppSession.await(1000);
        AppSession.clickUp(AppSession.waitFor(group, "动态"));
        View card = card(group, "组里一起看看这个活动", "分享到组的活动");
        // The activity card's description must contain the " 至 " separator.
        assertTrue(((TextView) card.findViewById(R.id.tv_reference_description)).getText().toString().contains(" 至 "));
        Intent next = tapCard(group, card);
        assertEquals(ActDetailActivity.class.getName(), next.getComponent().getClassName());
        // The card leads back to ActDetailActivity with the same ACT_DETAIL extra that openShare
        // used.
        assertEquals(courseId, next.getStringExtra("ACT_DETAIL"));
        // The same moment must also show on the community square.
        assertNotNull(card(square(), "组里一起看看这个活动", "分享到组的活动"));
    }

    @Test
    public void activitySharedToTheSchoolShowsInTheCommunity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity share = openShare(ActiveScreens.createActivity("分享到本校的活动"), "本校");
        publish(share, "本校老师来看看");
        assertTrue(share.isFinishing());
        assertNotNull(card(square(), "本校老师来看看", "分享到本校的活动"));
    }

    /** 协作组 with its group taken off again is refused: nothing is posted. */
    @Test
    public void groupScopeWithoutAGroupIsRefused() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"不选的协作组\"}");
        Activity share = openShare(ActiveScreens.createActivity("没选协作组的活动"), "协作组");
        // Tapping the first grid item in the group sheet and confirming with sure_btn takes off
        // the group that was picked, leaving 协作组 with no group.
        AppSession.tap(share.findViewById(R.id.custom_coop_group));
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        GridView grid = AppSession.find(sheet, GridView.class);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        AppSession.tap(sheet.findViewById(R.id.sure_btn));
        publish(share, "不该发出的分享");
        assertFalse(share.isFinishing());
        // Nothing may be posted: the screen stays open and the listing lacks the note.
        assertFalse(AppSession.get("/moment-center/moments/v2?tab=2&pageIndex=1").contains("不该发出的分享"));
    }

    /** A resource's 研社区 (PostShareCircleActivity) posts its own share, which shows with the resource's card. */
    @Test
    public void resourceSharedToTheCommunityShowsWithItsCard() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ResourceDetailActivity.class)
                .putExtra("NOTICE_DETAIL", "3101"));
        AppSession.await(1200);
        AppSession.tap(detail.findViewById(R.id.iv_share_circle));
        Activity share = AppSession.follow(detail, PostShareCircleActivity.class);
        AppSession.await(600);
        ((EditText) share.findViewById(R.id.ed_task_content)).setText("推荐一份好设计");
        AppSession.tap(share.findViewById(R.id.title_default_right));
        AppSession.await(300);
        // The resource share asks for confirmation in a showTip dialog, which
        // ResearchJobsTest.clickOk accepts.
        ResearchJobsTest.clickOk((android.app.DialogFragment) share.getFragmentManager().findFragmentByTag("showTip"));
        AppSession.await(1000);
        Activity circle = square();
        View card = card(circle, "推荐一份好设计", "小学语文教学设计：秋天");
        // trim drops padding around the text; the spaces between type and subject stay as shown.
        assertEquals("教学设计   语文", ((TextView) card.findViewById(R.id.tv_assetTypeName)).getText().toString().trim());
        // The card must lead back to the same resource via NOTICE_DETAIL.
        assertEquals("3101", tapCard(circle, card).getStringExtra("NOTICE_DETAIL"));
    }

    /** From the launcher: 赵老师 shares the group's course (协作组 → 小学数学协作组 → 课程) back to the group, whose 动态 shows it with the course's card. */
    @Test
    public void courseSharedToItsGroupFromTheLauncher() throws Exception {
        Activity home = GroupCourseJobsTest.groupCourses();
        AppSession.clickUp(AppSession.waitFor(home, "初中函数专题课程"));
        Activity course = AppSession.follow(home, NewCourseDetailActivity.class);
        AppSession.await(800);
        Activity share = shareFrom(course, "协作组");
        // The course's own group must be offered in the group view.
        assertNotNull(AppSession.findText(share.findViewById(R.id.custom_coop_group), "小学数学协作组"));
        publish(share, "这门函数课组里一起学");
        assertTrue(share.isFinishing());
        // Back closes the course; then pausing and resuming the group home makes its onResume run,
        // which reloads the tabs so the new moment can appear.
        AppSession.tap(course.findViewById(R.id.ll_back));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home); // the group home comes back: onResume reloads its tabs
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        AppSession.clickUp(AppSession.waitFor(home, "动态"));
        View card = card(home, "这门函数课组里一起学", "初中函数专题课程");
        assertTrue(((TextView) card.findViewById(R.id.tv_reference_description)).getText().toString().startsWith("初中  数学  八年级"));
        Intent next = tapCard(home, card);
        assertEquals(NewCourseDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4102", next.getStringExtra(NewCourseDetailActivity.COURSE_ID_KEY));
    }

    /** The activity's detail › share icon › 研社区, with the scope {@code scope} picked. */
    static Activity openShare(String courseId, String scope) throws Exception {
        // The activity is started over HTTP with publishPlaza true before its detail is opened.
        AppSession.post("/course-center/activity/start", "{\"courseId\":\"" + courseId + "\",\"publishPlaza\":true}");
        Activity act = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class)
                .putExtra("ACT_DETAIL", courseId));
        AppSession.await(1200);
        return shareFrom(act, scope);
    }

    /** An activity's or course's detail › share icon › 研社区, with the scope {@code scope} picked. */
    private static Activity shareFrom(Activity detail, String scope) throws Exception {
        // The share icon opens a sheet whose 研社区 row leads to the share screen; the scope is then
        // picked from a second sheet.
        AppSession.tap(detail.findViewById(R.id.iv_share_wechat));
        ActSegmentJobsTest.tapSheetRow(ShadowDialog.getLatestDialog(), "研社区");
        Activity share = AppSession.follow(detail, ActiveShareToCircleActivity.class);
        AppSession.await(600);
        AppSession.tap(share.findViewById(R.id.custom_scope_view));
        ActSegmentJobsTest.tapSheetRow(ShadowDialog.getLatestDialog(), scope);
        AppSession.await(600);
        return share;
    }

    /** Taps a moment's reference card on {@code screen}; answers the screen it opens. */
    private static Intent tapCard(Activity screen, View card) throws Exception {
        AppSession.clickUp(card);
        AppSession.await(600);
        // Answers the intent the tap launched, read from the screen's shadow, or null if none was
        // started.
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Writes the note, submits, and waits 1000 ms so callers can check isFinishing and the server.
     */
    static void publish(Activity share, String note) throws Exception {
        ((EditText) share.findViewById(R.id.et_content)).setText(note);
        AppSession.tap(share.findViewById(R.id.title_default_right));
        AppSession.await(1000);
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Activity a = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        AppSession.await(1500);
        return a;
    }

    /** 研社区 turned to its 广场 (its first page, 关注, lists only followed teachers' moments). */
    private static Activity square() throws Exception {
        // MomentScopeJobsTest.square moves the screen to the square, since the first page lists
        // only followed teachers.
        Activity circle = open(CircleActivity.class);
        MomentScopeJobsTest.square(circle);
        return circle;
    }

    /** The reference card titled {@code title} in the moment row whose note reads {@code note}, laid out as on a phone. */
    private static View card(Activity screen, String note, String title) throws Exception {
        assertNotNull(note, AppSession.waitFor(screen, note));
        View root = screen.getWindow().getDecorView();
        // The decor view is measured and laid out at exactly 720 by 2560 before the search.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
        View row = AppSession.findText(root, note);
        // Walks up from the note's TextView to the first ancestor that contains ly_reference,
        // which is the moment's row.
        while (row.findViewById(R.id.ly_reference) == null) {
            row = (View) row.getParent();
        }
        View card = AppSession.findText(row.findViewById(R.id.ly_reference), title);
        assertNotNull(title, card);
        // Then walks up from the title to the view that holds tv_reference_description, the card
        // that callers read and tap.
        while (card.findViewById(R.id.tv_reference_description) == null) {
            card = (View) card.getParent();
        }
        return card;
    }
}
