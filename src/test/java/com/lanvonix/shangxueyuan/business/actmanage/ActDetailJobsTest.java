/*
 * Drives the activity detail page through its main jobs: viewing, starting, withdrawing from and
 * publishing to the square, joining, applying and deleting. Static helpers create and query
 * activities straight through the server's JSON endpoints. Other helpers open the detail page, tap
 * rows of its manage sheet and confirm tagged dialogs. ActManageMoreJobsTest reuses these helpers.
 * Each test sets up its state on the server first, then drives the UI, then checks the outcome
 * through the server's detail answer and the page's views.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActAdvancedSettingActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.dialog.ActDialog;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActLinkDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity detail page (ACT): open, join, start, publish, withdraw, delete. */
@RunWith(RobolectricTestRunner.class)
public class ActDetailJobsTest {

    /** Creates an activity as the signed-in teacher, as ActiveCreatePresenter sends it; answers its courseId. */
    static String createActivity(String title, String extra) throws Exception {
        // The activity starts now and ends 86400000 × 7 = 604800000 ms later, a week ahead, so a
        // start made right away is not refused as expired.
        long now = System.currentTimeMillis();
        // extra is pasted in raw after the last field, so it must be empty or begin with a comma,
        // e.g. ",\"applyAuditRequired\":true".
        String body = "{\"title\":\"" + title + "\",\"startTime\":" + now + ",\"endTime\":" + (now + 86400000L * 7)
                + ",\"description\":\"desc\",\"authorType\":\"person\"" + extra + "}";
        // The server answers with the new activity's courseId in its data field; it is returned as
        // a string and used as the id in every later request.
        JsonObject res = new JsonParser().parse(AppSession.post("/course-center/activity/create", body)).getAsJsonObject();
        return res.get("data").getAsString();
    }

    /**
     * Posts a JSON body as the signed-in user and parses the reply; a reply that is not a JSON
     * object makes getAsJsonObject throw.
     */
    static JsonObject call(String path, String body) throws Exception {
        return new JsonParser().parse(AppSession.post(path, body)).getAsJsonObject();
    }

    static JsonObject detail(String courseId) throws Exception {
        // After a delete, this reply is not expected to carry a data object; tests check that
        // rather than an error code.
        return call("/course-center/activity/detail/get", "{\"courseId\":\"" + courseId + "\"}");
    }

    static ActDetailActivity open(String courseId) throws Exception {
        // The detail page reads the activity id from the "ACT_DETAIL" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class);
        intent.putExtra("ACT_DETAIL", courseId);
        ActDetailActivity act = (ActDetailActivity) AppSession.start(intent);
        // Waits 1200 ms for the page's detail requests to answer, so its views show server data
        // when the caller checks them.
        AppSession.await(1200);
        return act;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps a row of the "…" manage sheet that iv_self opens. */
    static void menu(Activity act, int rowId) throws Exception {
        // iv_self is the manage button; it is visible only to the activity's creator, so
        // non-creators cannot use this helper.
        AppSession.tap(act.findViewById(R.id.iv_self));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View row = sheet.findViewById(rowId);
        // Asserts the row is visible before tapping, so a row the page hides for the current state
        // fails here rather than silently doing nothing.
        assertEquals(View.VISIBLE, row.getVisibility());
        AppSession.tap(row);
        AppSession.await(300);
    }

    /**
     * Looks the dialog up in the platform fragment manager, not the support one, so it only finds
     * platform DialogFragments shown under that tag.
     */
    static void confirm(Activity act, String tag) throws Exception {
        // The short wait lets the fragment transaction that shows the dialog run before the
        // lookup.
        AppSession.await(200);
        DialogFragment dialog = (DialogFragment) act.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("dialog " + tag, dialog);
        AppSession.tap(dialog.getView().findViewById(R.id.btn_ok));
        // Waits 1000 ms after OK for the request the dialog starts and for the page to refresh.
        AppSession.await(1000);
    }

    @Test
    public void creatorSeesManageViewAndStartsTheActivity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("教研活动甲", "");
        ActDetailActivity act = open(id);
        // Jactmanage-1: the server's title, member tab order and the creator's controls
        assertEquals("教研活动甲", text(act, R.id.tv_description));
        ViewPager pager = act.findViewById(R.id.view_pager);
        // At least four tabs are expected, and for the creator the first is the segment list
        // fragment.
        assertTrue(pager.getAdapter().getCount() >= 4);
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ActLinkDetailFragment);
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_self).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.tv_act_start_up).getVisibility());
        assertEquals(View.GONE, act.findViewById(R.id.iv_share_wechat).getVisibility());

        // Jactmanage-3: start, with the default "publish to square" check
        AppSession.tap(act.findViewById(R.id.tv_act_start_up));
        AppSession.await(200);
        // The start dialog's check box carries the square-publishing choice; its text is expected
        // to mention 活动广场 (the square), and the start is confirmed without unchecking it.
        View check = ((DialogFragment) act.getFragmentManager().findFragmentByTag("showTip")).getView().findViewById(R.id.check_state);
        assertTrue(((TextView) check).getText().toString(), ((TextView) check).getText().toString().contains("活动广场"));
        confirm(act, "showTip");
        JsonObject d = detail(id).getAsJsonObject("data");
        // After confirming, the server must report the activity as processing and published to the
        // square.
        assertEquals("processing", d.get("status").getAsString());
        assertTrue(d.get("plazaPublished").getAsBoolean());
        // Once started, the page swaps its start button for the WeChat share button.
        assertEquals(View.GONE, act.findViewById(R.id.tv_act_start_up).getVisibility());
        assertEquals(View.VISIBLE, act.findViewById(R.id.iv_share_wechat).getVisibility());

        // Jactmanage-4: withdraw from the square, then publish again
        menu(act, R.id.tv_revoke);
        // Waits for the withdraw request to answer before the server is queried.
        AppSession.await(800);
        assertFalse(detail(id).getAsJsonObject("data").get("plazaPublished").getAsBoolean());
        // A second dialog, tagged promoteAmountDialog, is shown after the withdrawal; it is
        // confirmed before the sheet is opened again.
        confirm(act, "promoteAmountDialog");
        menu(act, R.id.LL_act_square);
        AppSession.await(800);
        assertTrue(detail(id).getAsJsonObject("data").get("plazaPublished").getAsBoolean());
    }

    /** Jactmanage-4: an activity that needs approval is published to the square through its confirm dialog. */
    @Test
    public void publishingAnActivityNeedingApprovalIsConfirmed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("需审核的活动", ",\"applyAuditRequired\":true");
        // Starts the activity straight through the server without publishing it, so the square row
        // is offered in the manage sheet.
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        ActDetailActivity act = open(id);
        menu(act, R.id.LL_act_square);
        // This dialog lives in the support fragment manager, unlike the platform dialogs that
        // confirm() finds.
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                act.getSupportFragmentManager().findFragmentByTag("actSettingDialog");
        // both buttons have room: each takes at least a quarter of the screen's width
        View modify = dialog.getView().findViewById(R.id.tv_modify);
        // For a 1080 px wide window the modify button must be at least 270 px wide, since 270 × 4
        // = 1080; the width is the failure message.
        assertTrue(modify.getWidth() + " px", modify.isShown() && modify.getWidth() * 4 >= act.getWindow().getDecorView().getWidth());
        AppSession.tap(dialog.getView().findViewById(R.id.tv_confirm_release));
        AppSession.await(800);
        assertTrue(detail(id).getAsJsonObject("data").get("plazaPublished").getAsBoolean());
    }

    @Test
    public void startIsRefusedWhenTheEndTimeHasPassed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("过期活动", "");
        // Moves the end time a minute into the past through the server, so the page loads an
        // already expired activity.
        call("/course-center/activity/update", "{\"courseId\":\"" + id + "\",\"endTime\":" + (System.currentTimeMillis() - 60000) + "}");
        ActDetailActivity act = open(id);
        AppSession.tap(act.findViewById(R.id.tv_act_start_up));
        AppSession.await(300);
        // A refused start shows no start dialog, and the status stays pending.
        assertEquals(null, act.getFragmentManager().findFragmentByTag("showTip"));
        assertEquals("pending", detail(id).getAsJsonObject("data").get("status").getAsString());
    }

    @Test
    public void creatorDeletesTheActivity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("待删除活动", "");
        ActDetailActivity act = open(id);
        // Jactmanage-5
        menu(act, R.id.LL_delete);
        confirm(act, "showTip");
        // Deleting finishes the detail page.
        assertTrue(act.isFinishing());
        JsonObject gone = detail(id);
        // The detail answer for a deleted id must not hold a data object; a missing data field or
        // a non-object value both pass.
        assertFalse(gone.has("data") && gone.get("data").isJsonObject());
    }

    @Test
    public void otherTeacherJoinsOrAppliesFromTheBottomButton() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String open = createActivity("公开活动", "");
        // Both activities are started and published to the square by their creator before the
        // second account signs in.
        call("/course-center/activity/start", "{\"courseId\":\"" + open + "\",\"publishPlaza\":true}");
        String audited = createActivity("审核活动", ",\"applyAuditRequired\":true");
        call("/course-center/activity/start", "{\"courseId\":\"" + audited + "\",\"publishPlaza\":true}");

        AppSession.signIn("lilaoshi");
        // Jactmanage-1 as a non-member: 详情 first, no manage controls
        ActDetailActivity act = open(open);
        ViewPager pager = act.findViewById(R.id.view_pager);
        // For a user who is not a member, the first tab is the plain detail fragment and the
        // manage button is hidden.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ActDetailFragment);
        assertEquals(View.GONE, act.findViewById(R.id.iv_self).getVisibility());
        // Jactmanage-2: join directly
        TextView bottom = act.findViewById(R.id.btn_bottom);
        // An activity that needs no approval offers 参加 (join), which joins at once.
        assertEquals("参加", bottom.getText().toString());
        AppSession.tap(bottom);
        AppSession.await(1200);
        assertTrue(detail(open).getAsJsonObject("data").get("joined").getAsBoolean());
        // The same pager's adapter now returns the segment list first, so the tab set is rebuilt
        // for a member.
        assertTrue(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof ActLinkDetailFragment);

        // an activity needing approval: apply, then the button waits for review
        act = open(audited);
        bottom = act.findViewById(R.id.btn_bottom);
        // An activity that needs approval offers 报名 (apply) instead; after applying, the button
        // reads 报名审核中 and is disabled.
        assertEquals("报名", bottom.getText().toString());
        AppSession.tap(bottom);
        AppSession.await(1200);
        assertEquals("报名审核中", bottom.getText().toString());
        assertFalse(bottom.isEnabled());
        assertEquals("auditing", detail(audited).getAsJsonObject("data").get("applyAuditStatus").getAsString());
    }

    /** Back on the first of two opened detail pages, its delete removes that activity, not the second. */
    @Test
    public void deleteAfterComingBackRemovesThisPagesActivity() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String first = createActivity("先打开的活动", "");
        String second = createActivity("后打开的活动", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActDetailActivity.class);
        intent.putExtra("ACT_DETAIL", first);
        // Built through an ActivityController rather than open(), so the test can pause, stop and
        // later restart this same page.
        ActivityController<ActDetailActivity> page = Robolectric.buildActivity(ActDetailActivity.class, intent).setup();
        AppSession.await(1200);
        // The first page goes to the background while a second detail page opens and closes, as
        // when a user steps into another activity and comes back.
        page.pause().stop();
        open(second).finish();
        // Back on the first page, its delete must still act on the first activity's id; the second
        // one keeps its title on the server.
        page.restart().resume();
        AppSession.await(500);
        menu(page.get(), R.id.LL_delete);
        confirm(page.get(), "showTip");
        JsonObject gone = detail(first);
        assertFalse(gone.has("data") && gone.get("data").isJsonObject());
        assertEquals("后打开的活动", detail(second).getAsJsonObject("data").get("title").getAsString());
    }

    /** Jactmanage-1: the activity's info dialog shows the title, text and button it is built with. */
    @Test
    public void infoDialogShowsTheTextsItIsGiven() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ActDetailActivity act = open(createActivity("说明弹窗活动", ""));
        // Builds the dialog directly with a title, text and button label, and shows it in the
        // support fragment manager under the tag "ActDialog".
        ActDialog.newInstance("活动说明", "成员可在档案中查看资料", "好的").show(act.getSupportFragmentManager(), "ActDialog");
        AppSession.await(300);
        View view = act.getSupportFragmentManager().findFragmentByTag("ActDialog").getView();
        assertNotNull(AppSession.findText(view, "活动说明"));
        assertNotNull(AppSession.findText(view, "成员可在档案中查看资料"));
        // The button label passed in is shown on the view with id ic_close.
        assertEquals("好的", ((TextView) view.findViewById(R.id.ic_close)).getText().toString());
    }

    /** Jactmanage-1: confirming the info dialog runs the confirm action its caller gave it. */
    @Test
    public void infoDialogConfirmRunsTheCallersAction() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ActDetailActivity act = open(createActivity("确认弹窗活动", ""));
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        boolean[] confirmed = new boolean[1];
        ActDialog dialog = ActDialog.newInstance("活动说明", "成员可在档案中查看资料", "好的");
        // The listener is set before show(), so it is in place when the button is tapped.
        dialog.setOnClickOkListener(() -> confirmed[0] = true);
        dialog.show(act.getSupportFragmentManager(), "ActDialog");
        AppSession.await(300);
        AppSession.tap(dialog.getView().findViewById(R.id.ic_close));
        AppSession.await(300);
        assertTrue(confirmed[0]);
    }
}
