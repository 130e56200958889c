/*
 * Drives the co-op group screens under Robolectric against the server that AppSession posts to.
 * Direct API posts set up or check state, and taps act on the real activities. Groups are made
 * through create, which signs the given teacher in and leaves that session current, so the order
 * of create and signIn calls decides who acts next. Each test reads its result back either from
 * the screen, through CooperationJobsTest.find and text, or from the server, through info and
 * members. Waits are fixed AppSession.await pauses or polling loops capped at about 4 s.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationKeTiDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.PublishDocumentActivity;
import com.lanvonix.shangxueyuan.business.cooperation.square.CoopSquareActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Co-op group jobs that rest on the server's answers: the group's form data, my lists, the square, applications, reports, topics. */
@RunWith(RobolectricTestRunner.class)
public class CoopServerJobsTest {

    /** Jcooperation_v2-1: a group made with the form's stage and subject codes opens with their names; its leader is named. */
    @Test
    public void groupMadeByTheFormOpensWithStageAndSubject() throws Exception {
        // create leaves zhanglaoshi signed in, so the group's own leader opens the home page.
        // Stage and subject go to the server as bare numeric codes, and the page must show their
        // names rather than the codes.
        String groupId = create("zhanglaoshi", "表单建的协作组", 1203, 2001, 0);
        Activity home = openHome(groupId);
        assertEquals("表单建的协作组", text(home, R.id.tv_name));
        // Only the start of the line is checked, because the same view goes on to carry more of
        // the group's range after the stage and subject.
        assertTrue(text(home, R.id.tv_groupRange_school_region).startsWith("初中语文"));
        assertEquals("组长:张老师", text(home, R.id.tv_managerName));
    }

    /** Jcooperation-1: 我加入的 lists the groups I joined, 我管理的 those I lead, each row naming its leader. */
    @Test
    public void joinedAndManagedTabsListTheirOwnGroups() throws Exception {
        // Each create switches the session, so after the second call zhanglaoshi is signed in and
        // the join below is zhanglaoshi joining lilaoshi's group.
        String theirs = create("lilaoshi", "李老师带的组", 1203, 2001, 0);
        create("zhanglaoshi", "张老师带的组", 1202, 1001, 0);
        AppSession.post("/user-hub/coopGroup/join", "{\"groupId\":\"" + theirs + "\"}");
        Activity list = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), CooperationListActivity.class));
        // Waiting for zhanglaoshi's own group shows that the list has loaded before the tabs are
        // switched.
        assertNotNull(AppSession.waitFor(list, "张老师带的组"));
        AppSession.clickUp(AppSession.findText(list.getWindow().getDecorView(), "我加入的"));
        // A pager keeps neighbouring pages laid out as well, so the search is limited to the page
        // now shown. Without that, a group on the other tab would be found and the null checks
        // below would fail for the wrong reason.
        View page = pageShowing(list, "李老师带的组");
        assertNotNull(page);
        assertNull(CooperationJobsTest.find(page, "张老师带的组"));
        // The row of the joined group names its leader, lilaoshi's display name.
        assertNotNull(AppSession.findText(page, "李老师"));
        AppSession.clickUp(AppSession.findText(list.getWindow().getDecorView(), "我管理的"));
        page = pageShowing(list, "张老师带的组");
        assertNotNull(page);
        assertNull(CooperationJobsTest.find(page, "李老师带的组"));
    }

    /** Jcooperation-2: the square's stage filter leaves only the groups of the picked stage. */
    @Test
    public void squareFiltersByStage() throws Exception {
        create("lilaoshi", "初中的协作组", 1203, 2001, 0);
        create("lilaoshi", "小学的协作组", 1202, 1001, 0);
        AppSession.signIn("zhanglaoshi");
        // The square's filter dialogs read the stage and subject list from LocalDataSource. That
        // list is normally stored after login, so here the same server answer is parsed with the
        // app's Gson and stored before the activity starts, which gives the stage dialog a list to
        // show.
        LocalDataSource.getInstance().setStageRefSubjects(HttpUtils.gson.<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>fromJson(
                AppSession.post("/user-center/listStageRefSubject", "{}"),
                new TypeToken<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>() { }.getType()).getData());
        Activity square = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), CoopSquareActivity.class));
        assertNotNull(AppSession.waitFor(square, "小学的协作组"));
        AppSession.tap(square.findViewById(R.id.stage));
        // The pause lets the dialog show before ShadowDialog.getLatestDialog picks it up.
        AppSession.await(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppSession.tapListRow(dialog.findViewById(R.id.listview), "初中");
        AppSession.tap(dialog.findViewById(R.id.sure_btn));
        // After sure_btn the square loads again from the server, and 1.5 s is the time given
        // before the rows are checked.
        AppSession.await(1500);
        assertNotNull(CooperationJobsTest.find(square.getWindow().getDecorView(), "初中的协作组"));
        assertNull(CooperationJobsTest.find(square.getWindow().getDecorView(), "小学的协作组"));
    }

    /** Jcooperation-2: the square's 学科 filter (from 全部学段) and then its 类型 filter narrow the list to the seeded group. */
    @Test
    public void squareFiltersBySubjectAndType() throws Exception {
        create("lilaoshi", "小学语文的协作组", 1202, 1001, 0);
        create("lilaoshi", "其他类型的数学组", 1202, 1002, 0);
        AppSession.signIn("zhanglaoshi");
        // as MainActivity loads it: with the all-stage and all-subject entries
        LocalDataSource.getInstance().setStageRefSubjects(HttpUtils.gson.<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>fromJson(
                AppSession.post("/user-center/listStageRefSubject?withAllStage=true&withAllSubject=true&withMultipleStage=true", "{}"),
                new TypeToken<ABaseResponse<List<TeacherInfo.StageRefSubjectsBean>>>() { }.getType()).getData());
        Activity square = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), CoopSquareActivity.class));
        assertNotNull(AppSession.waitFor(square, "小学语文的协作组"));
        AppSession.tap(square.findViewById(R.id.subject));
        AppSession.await(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppSession.tapListRow(dialog.findViewById(R.id.listview), "数学");
        AppSession.tap(dialog.findViewById(R.id.sure_btn));
        // Picking 数学 must keep the group made with the second subject code and drop the 语文 group.
        assertNotNull(AppSession.waitFor(square, "其他类型的数学组"));
        assertNull(CooperationJobsTest.find(square.getWindow().getDecorView(), "小学语文的协作组"));
        AppSession.tap(square.findViewById(R.id.coop_type));
        AppSession.await(600);
        dialog = ShadowDialog.getLatestDialog();
        AppSession.tapListRow(dialog.findViewById(R.id.listview), "校本协作组");
        AppSession.tap(dialog.findViewById(R.id.sure_btn));
        AppSession.await(1500);
        // After the type filter the expected row is a group the server already holds, not one made
        // in this test, and the group made here with the other type must disappear.
        assertNotNull(CooperationJobsTest.find(square.getWindow().getDecorView(), "小学数学协作组"));
        assertNull(CooperationJobsTest.find(square.getWindow().getDecorView(), "其他类型的数学组"));
    }

    /** Jcooperation-5 and -3: joining a group that audits its members is an application, which the leader passes. */
    @Test
    public void applicationToAnAuditedGroupWaitsForTheLeader() throws Exception {
        String groupId = create("lilaoshi", "要审核的协作组", 1203, 2001, 1);
        AppSession.signIn("zhanglaoshi");
        Activity home = openHome(groupId);
        // audited is 1 for this group, so the button offers an application instead of an immediate
        // join.
        assertEquals("申请加入", text(home, R.id.tv_joinStatus));
        AppSession.tap(home.findViewById(R.id.tv_joinStatus));
        AppSession.await(1500);
        // Right after tapping, the applicant is not yet in the member list, which is searched for
        // the id these tests check for zhanglaoshi. info must report joinStatus 2 now and 4 once
        // the leader approves.
        assertFalse(members(groupId).contains("\"userId\":\"10001\""));
        assertEquals(2, info(groupId).get("joinStatus").getAsInt());

        // The leader signs in so that the application list is opened and approved in the leader's
        // session. The bare host activity gives the list a real activity to be started from and
        // followed.
        AppSession.signIn("lilaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.startActivity(new Intent(host, CooperationApplyListActivity.class).putExtra("groupId", groupId));
        Activity apply = AppSession.follow(host, CooperationApplyListActivity.class);
        assertNotNull(AppSession.waitFor(apply, "张老师"));
        // With a single applicant, tapping tv_via on the only row acts on zhanglaoshi's
        // application.
        AppSession.tap(apply.findViewById(R.id.tv_via));
        AppSession.await(1000);
        assertTrue(members(groupId).contains("\"userId\":\"10001\""));
        AppSession.signIn("zhanglaoshi");
        // zhanglaoshi signs back in, so info is read in the applicant's session again.
        assertEquals(4, info(groupId).get("joinStatus").getAsInt());
    }

    /** Jcooperation-14 and -13: a report written in the form is published and its detail opens. */
    @Test
    public void reportWrittenInTheFormIsPublished() throws Exception {
        String groupId = create("zhanglaoshi", "报送发布协作组", 1203, 2001, 0);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PublishDocumentActivity.invokeDocument(host, groupId);
        Activity form = AppSession.follow(host, PublishDocumentActivity.class);
        AppSession.await(500);
        ((TextView) form.findViewById(R.id.edt_title)).setText("期末工作总结");
        // The type picker is a dialog list, so its row is picked by visible name, and the pause
        // lets the choice settle before tv_ok is tapped.
        AppSession.tap(form.findViewById(R.id.lL_type));
        AppSession.await(600);
        AppSession.tapListRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), "工作总结");
        AppSession.await(1000);
        // Tapping tv_ok brings up the WebView editor, which is then found by type in the window.
        AppSession.tap(form.findViewById(R.id.tv_ok));
        AppSession.await(300);
        // the rich-text editor page answers the content it holds through the JS bridge
        WebView editor = AppSession.find(form.getWindow().getDecorView(), WebView.class);
        // Calling the WebView client's shouldOverrideUrlLoading directly delivers the bridge call
        // the page would make. The params are URL-encoded JSON, so the HTML content survives the
        // query string.
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "jsbridge://sanrenxing.com?func=returnRichTextContent&params="
                + URLEncoder.encode("{\"content\":\"<p>本学期的教研工作</p>\"}", "UTF-8"));
        Activity detail = AppSession.follow(form, null);
        // The server's report list is checked before the detail screen, so a failure here points
        // to the send rather than to the display.
        assertTrue(AppSession.post("/site-center/report/list", "{\"groupId\":\"" + groupId + "\"}").contains("期末工作总结"));
        assertNotNull(AppSession.waitFor(detail, "期末工作总结"));
    }

    /** Jcooperation-16: a topic lists only its linked items, and 取消关联 takes the picked ones off. */
    @Test
    public void topicListsItsLinksAndUnlinksThem() throws Exception {
        String groupId = create("zhanglaoshi", "课题关联协作组", 1203, 2001, 0);
        // research/publish answers the new topic's id as its data string; start and end are epoch
        // milliseconds, with start before end.
        String researchId = new JsonParser().parse(AppSession.post("/site-center/research/publish", "{\"groupId\":\"" + groupId
                + "\",\"title\":\"关联的课题\",\"comment\":\"<p>课题内容</p>\",\"startTime\":1700000000000,\"endTime\":1710000000000}")).getAsJsonObject().get("data").getAsString();
        // Only one asset id is linked, with no activities and no courses, so the topic must show
        // that one asset and no other item.
        AppSession.post("/site-center/research/link/v2", "{\"id\":\"" + researchId + "\",\"activityIds\":[],\"assetIds\":[\"3102\"],\"courseIds\":[]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationKeTiDetailActivity.invoke(host, groupId, null, researchId);
        Activity topic = AppSession.follow(host, CooperationKeTiDetailActivity.class);
        assertNotNull(AppSession.waitFor(topic, "初中数学课件：函数"));
        assertNull(CooperationJobsTest.find(topic.getWindow().getDecorView(), "小学语文教学设计：秋天"));
        // The unlink is posted straight to the server and checked through the assets listed for
        // the topic, not through the screen.
        AppSession.post("/site-center/research/link/remove", "{\"id\":\"" + researchId + "\",\"resourceIds\":[\"3102\"]}");
        assertFalse(AppSession.post("/asset-center/asset/research", "{\"researchId\":\"" + researchId + "\"}").contains("3102"));
    }

    /** Creates a group as the form does (stage and subject as codes) as {@code user}, who stays signed in. */
    private static String create(String user, String name, int stage, int subject, int audited) throws Exception {
        AppSession.signIn(user);
        // The name is placed in the JSON unescaped, so it must hold no quote or backslash. Stage
        // and subject go in as bare numbers, and audited becomes ynAudited: these tests pass 1 for
        // a group that audits joins and 0 otherwise.
        String body = AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"" + name + "\",\"introduction\":\"\",\"logo\":\"\","
                + "\"stage\":" + stage + ",\"subjectCode\":" + subject + ",\"ynAudited\":" + audited + ",\"groupRangeRequest\":{\"groupRange\":4}}");
        // The new id is read from data.groupId. An answer without a data object ends in a
        // NullPointerException here rather than a clear assertion.
        return new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
    }

    private static com.google.gson.JsonObject info(String groupId) throws Exception {
        // Returns the data object of the group's info answer, read in whichever session is current
        // when it is called.
        return new JsonParser().parse(AppSession.post("/user-hub/coopGroup/info/v2", "{\"groupId\":\"" + groupId + "\"}"))
                .getAsJsonObject().getAsJsonObject("data");
    }

    private static String members(String groupId) throws Exception {
        // Returns the raw answer text, so callers test membership with contains on a quoted userId
        // fragment.
        return AppSession.post("/user-hub/coopGroup/listUser/v2", "{\"groupId\":\"" + groupId + "\"}");
    }

    private static Activity openHome(String groupId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(host, groupId, null, false);
        Activity home = AppSession.follow(host, CooperationHomePageActivity.class);
        // A fixed 1.2 s pause lets the group load before callers read the page.
        AppSession.await(1200);
        return home;
    }

    private static String text(Activity a, int id) {
        // A view that is not a TextView throws ClassCastException, and a missing id throws
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The pager's current page once it shows {@code text} (at most about 4 s), or null. */
    private static View pageShowing(Activity a, String text) throws Exception {
        // The pager is found by type, so the screen is assumed to hold a single ViewPager.
        android.support.v4.view.ViewPager pager = AppSession.find(a.getWindow().getDecorView(), android.support.v4.view.ViewPager.class);
        // Twenty rounds of 200 ms give the bound of about 4 s.
        for (int i = 0; i < 20; i++) {
            AppSession.await(200);
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // A ViewPager lays page n at left n × width. With current item 1 on a 1080 px
                // pager, only the child at left 1080 counts as shown, and it must also contain the
                // text.
                if (page.getLeft() == pager.getCurrentItem() * pager.getWidth() && AppSession.findText(page, text) != null) {
                    return page;
                }
            }
        }
        return null;
    }
}
