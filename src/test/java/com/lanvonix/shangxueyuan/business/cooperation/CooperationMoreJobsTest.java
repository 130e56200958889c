/*
 * Covers more co-op group screens: following a group and its members, the home page's tabs, report
 * and topic details, the report form, the region picker and linking a course to a topic. Screens
 * here are started by startFrom, which builds each started activity through a Robolectric
 * controller and keeps the controller in started. destroyStarted then pauses, stops and destroys
 * those activities after every test. Groups and items come from CooperationJobsTest.createGroup
 * and publish, screens are read with that class's find and waitFor, and private popups are reached
 * through field.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationDocumentBean;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationDocumentDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationKeTiDetailActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.TaCooperationActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter.CooperationDocumentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** More jobs of the cooperation part: following, the home page's tabs, reports and research topics. */
@RunWith(RobolectricTestRunner.class)
public class CooperationMoreJobsTest {

    /** Jcooperation-6: "关注" follows the group, then the suggestion dialog follows its members in bulk. */
    @Test
    public void followTheGroupThenItsMembers() throws Exception {
        String groupId = CooperationJobsTest.createGroup("lilaoshi", "关注测试协作组", "\"joinStatus\":3");
        AppSession.signIn("zhanglaoshi");
        Activity home = openHome(groupId);
        // Tapping rl_attention follows the group on the server. followRelation, keyed by the group
        // id, must then answer data 1, and the label must read 已关注.
        AppSession.tap(home.findViewById(R.id.rl_attention));
        AppSession.await(1000);
        assertTrue(AppSession.get("/moment-center/follower/followRelation?herId=" + groupId).contains("\"data\":1"));
        assertEquals("已关注", ((TextView) home.findViewById(R.id.tv_attention)).getText().toString());

        // After the follow, the home page shows a dialog tagged concernDialog, and its tv_concern
        // follows the group's members at once.
        android.app.DialogFragment dialog = (android.app.DialogFragment) home.getFragmentManager().findFragmentByTag("concernDialog");
        assertNotNull(dialog);
        AppSession.tap(dialog.getView().findViewById(R.id.tv_concern));
        AppSession.await(800);
        String follows = AppSession.get("/moment-center/follower/my/page");
        // The group's only member is lilaoshi, its creator, so the follow list must now hold the
        // id the test expects for that member. The list text is the failure message.
        assertTrue(follows, follows.contains("\"followToId\":\"10002\""));
    }

    /**
     * Jcooperation-9, -10, -12 and -15: the home page's tabs show the group's reports, research topics,
     * moments, activities, resources and courses; a report row opens its detail and a topic row its detail.
     */
    @Test // native graphics measure the text (the legacy mode gives each character 1 px)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void homeTabsShowTheGroupsItemsAndOpenThem() throws Exception {
        String groupId = CooperationJobsTest.createGroup("zhanglaoshi", "标签测试协作组", "\"joinStatus\":4,\"isManager\":true");
        // The report and topic go straight to the server through publish, and the asset is
        // published to the group's scope so that the resources tab can list it.
        String reportId = publish("/site-center/report/publish", groupId, "期中工作总结", "\"reportType\":\"1\",\"reportTypeName\":\"工作总结\"");
        String researchId = publish("/site-center/research/publish", groupId, "单元教学课题", "\"startTime\":1700000000000,\"endTime\":1710000000000");
        AppSession.post("/asset-center/asset/publish", "{\"title\":\"组内共享的课件\",\"scope\":\"groups\",\"purviewGroups\":[{\"groupId\":\"" + groupId + "\"}]}");
        Activity home = openHome(groupId);
        // The three waits cover the report, topic and resource tabs, each polling for up to about
        // 4 s.
        View report = CooperationJobsTest.waitFor(home, "期中工作总结");
        assertNotNull(report);
        assertNotNull(CooperationJobsTest.waitFor(home, "单元教学课题"));
        assertNotNull(CooperationJobsTest.waitFor(home, "组内共享的课件"));
        // the tab titles are shown whole, on one line
        TextView topics = (TextView) CooperationJobsTest.find(home.findViewById(R.id.magicindicator), "课题研究");
        // Under native graphics the text is really measured, so a title wrapped onto a second line
        // would count as 2.
        assertEquals(1, topics.getLineCount());

        AppSession.tap(rowOf(report));
        // A start from the home page is recorded on the activity, and one made through the
        // application context is recorded on the application. Both are checked, so the assertion
        // holds either way.
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(CooperationDocumentDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id is searched for in the printed extras, so the test does not depend on the extra's
        // key; the printed extras are the failure message.
        assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(reportId));

        // The topic row is found by its title anywhere in the window and tapped through its item
        // view.
        AppSession.tap(rowOf(CooperationJobsTest.find(home.getWindow().getDecorView(), "单元教学课题")));
        next = shadowOf(home).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(CooperationKeTiDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getExtras().toString().contains(researchId));
    }

    /** Jcooperation-10: the "动态" tab shows the moments shared with the group, not those shared elsewhere. */
    @Test
    public void momentTabShowsMoments() throws Exception {
        String groupId = CooperationJobsTest.createGroup("zhanglaoshi", "动态测试协作组", "\"joinStatus\":4,\"isManager\":true");
        AppSession.post("/moment-center/moment/v2", "{\"note\":\"协作组里的新动态\",\"contentType\":1,\"scope\":\"group\","
                + "\"scopeGroupIds\":[\"" + groupId + "\"]}");
        AppSession.post("/moment-center/moment/v2", "{\"note\":\"组外的动态\",\"contentType\":1,\"scope\":\"all-public\"}");
        Activity home = openHome(groupId);
        // The tab strip may fill in after loading, so the 动态 title is polled for up to 20 rounds
        // of 200 ms, and the loop ends as soon as it is found.
        View tab = null;
        for (int i = 0; i < 20 && tab == null; i++) {
            AppSession.await(200);
            tab = CooperationJobsTest.find(home.getWindow().getDecorView(), "动态");
        }
        AppSession.clickUp(tab);
        assertNotNull(CooperationJobsTest.waitFor(home, "协作组里的新动态"));
        // The all-public moment, posted by the same teacher, must not show under the group.
        assertNull(CooperationJobsTest.find(home.getWindow().getDecorView(), "组外的动态"));
    }

    /** Jcooperation-13: the report's detail shows it; "…" › 分享 › 复制链接 copies the report's address. */
    @Test
    public void reportDetailShowsAndCopiesItsLink() throws Exception {
        String groupId = CooperationJobsTest.createGroup("zhanglaoshi", "报送详情协作组", "\"joinStatus\":4,\"isManager\":true");
        String reportId = publish("/site-center/report/publish", groupId, "要分享的报送", "\"reportType\":\"1\",\"reportTypeName\":\"工作总结\"");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationDocumentDetailActivity.invoke(host, reportId);
        Activity detail = startFrom(host);
        AppSession.await(1000);
        assertNotNull(CooperationJobsTest.find(detail.getWindow().getDecorView(), "要分享的报送"));
        AppSession.tap(detail.findViewById(R.id.option));
        AppSession.await(200);
        // The 分享 entry sits in the latest popup window the application shows, and 复制链接 sits in the
        // share dialog that opens after it.
        AppSession.tap(AppSession.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "分享"));
        AppSession.await(300);
        AppSession.clickUp(AppSession.findText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接"));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = clip.getPrimaryClip().getItemAt(0).getText().toString();
        // Only the start of the link is fixed: the server address, the report share path and the
        // report id followed by a slash. Whatever follows the slash is not checked.
        assertTrue(link, link.startsWith(AppSession.server() + "/h5/#/share/report/" + reportId + "/"));
    }

    /** The report list's adapter shows the pages handed to it: page 1 replaces, a later page appends, a set list replaces. */
    @Test
    public void reportAdapterShowsThePagesHandedToIt() {
        CooperationDocumentAdapter adapter = new CooperationDocumentAdapter(RuntimeEnvironment.getApplication());
        java.util.ArrayList<CooperationDocumentBean.DataBean.RowsBean> page = new java.util.ArrayList<>();
        page.add(new com.google.gson.Gson().fromJson("{\"title\":\"一页中的报送\"}", CooperationDocumentBean.DataBean.RowsBean.class));
        // The same one-row list is handed over twice. As page 1 it replaces the data and as page 2
        // it appends, so the count is 2 and index 1 is the appended row.
        adapter.addDataList(page, 1);
        adapter.addDataList(page, 2);
        assertEquals(2, adapter.getItemCount());
        assertEquals("一页中的报送", adapter.getData(1).getTitle());
        // setDataList receives a fresh list holding one row, and the count falls back to 1.
        adapter.setDataList(new java.util.ArrayList<>(page));
        assertEquals(1, adapter.getItemCount());
    }

    /**
     * Jcooperation-19: a teacher's page lists the groups they joined, not only those they created, with their member
     * count (stage and subject stored as the form sends them, as codes).
     */
    @Test
    public void taCooperationListsTheirGroups() throws Exception {
        String groupId = CooperationJobsTest.createGroup("lilaoshi", "李老师的协作组", "\"stage\":1203,\"subjectCode\":2001,\"groupRangeRequest\":{\"groupRange\":2}");
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/user-hub/coopGroup/join", "{\"groupId\":\"" + groupId + "\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The id 10001 is the one these tests use for zhanglaoshi, who joined lilaoshi's group
        // above. The group must therefore appear although zhanglaoshi did not create it.
        TaCooperationActivity.invoke(host, "10001");
        Activity ta = startFrom(host);
        AppSession.await(1000);
        assertNotNull(CooperationJobsTest.find(ta.getWindow().getDecorView(), "李老师的协作组"));
        // The creator plus the one joiner make 2 members.
        assertNotNull(CooperationJobsTest.find(ta.getWindow().getDecorView(), "2位成员"));
    }

    /** Jcooperation-16: a topic's detail shows it; the manager's "…" › 删除 removes it after confirmation. */
    @Test
    public void researchTopicDetailShowsAndDeletes() throws Exception {
        String groupId = CooperationJobsTest.createGroup("zhanglaoshi", "课题详情协作组", "\"joinStatus\":4,\"isManager\":true");
        String researchId = publish("/site-center/research/publish", groupId, "要删除的课题", "\"startTime\":1700000000000,\"endTime\":1710000000000,\"comment\":\"<p>课题内容</p>\"");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationKeTiDetailActivity.invoke(host, groupId, "0", researchId);
        Activity detail = startFrom(host);
        AppSession.await(1200);
        assertNotNull(CooperationJobsTest.find(detail.getWindow().getDecorView(), "要删除的课题"));
        AppSession.tap(detail.findViewById(R.id.iv_more));
        // The "…" tap builds a private popup that is read by reflection; ll_delete in its content
        // starts the delete confirmation.
        android.widget.PopupWindow popup = (android.widget.PopupWindow) field(detail, "mPopWindow");
        AppSession.tap(popup.getContentView().findViewById(R.id.ll_delete));
        AppSession.await(200);
        // The confirmation dialog is tagged with the detail activity's simple class name.
        android.app.DialogFragment confirm = (android.app.DialogFragment) detail.getFragmentManager()
                .findFragmentByTag(CooperationKeTiDetailActivity.class.getSimpleName());
        AppSession.tap(confirm.getView().findViewById(R.id.btn_ok));
        AppSession.await(800);
        assertTrue(detail.isFinishing());
        // After the delete, the topic's detail from the server no longer carries its title.
        assertFalse(AppSession.get("/site-center/research/detail?id=" + researchId).contains("要删除的课题"));
    }

    /** Jcooperation-14: a report without a title or without a type is not sent. */
    @Test
    public void reportFormRefusesMissingTitleOrType() throws Exception {
        String groupId = CooperationJobsTest.createGroup("zhanglaoshi", "报送表单协作组", "\"joinStatus\":4,\"isManager\":true");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.PublishDocumentActivity.invokeDocument(host, groupId);
        Activity form = startFrom(host);
        AppSession.await(500);
        // Tapping tv_ok with an empty title must leave the 请输入标题 message in the window.
        AppSession.tap(form.findViewById(R.id.tv_ok));
        AppSession.await(300);
        assertNotNull(CooperationJobsTest.find(form.getWindow().getDecorView(), "请输入标题"));
        ((TextView) form.findViewById(R.id.edt_title)).setText("没有类型的报送");
        AppSession.await(2200); // the first toast goes away
        AppSession.tap(form.findViewById(R.id.tv_ok));
        AppSession.await(300);
        assertNotNull(CooperationJobsTest.find(form.getWindow().getDecorView(), "请选择报送类型"));
        // Neither attempt may reach the server's report list.
        assertFalse(AppSession.post("/site-center/report/list", "{\"groupId\":\"" + groupId + "\"}").contains("没有类型的报送"));
    }

    /** Jcooperation_v2-3: the region picker lists provinces and can return a whole province. */
    @Test
    public void regionPickerReturnsAPartialRegion() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CoopGroupSelectRegionActivity.invoke(host, 7);
        Activity picker = startFrom(host);
        AppSession.await(1000);
        View beijing = CooperationJobsTest.find(picker.getWindow().getDecorView(), "北京市");
        assertNotNull(beijing);
        // Tapping the province's row sets tv_area to 全北京市, the whole-province choice.
        AppSession.tap(rowOf(beijing));
        AppSession.await(800);
        TextView area = picker.findViewById(R.id.tv_area);
        assertEquals("全北京市", area.getText().toString());
        // Tapping tv_area returns the choice. The picker finishes with RESULT_OK and puts a
        // SelectRegionBean under SelectRegionActivity.SELECT_REGION_KEY, whose province is 北京市.
        AppSession.tap(area);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean picked =
                (com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean) shadowOf(picker).getResultIntent()
                        .getSerializableExtra(com.lanvonix.shangxueyuan.component.selectregion.activity.SelectRegionActivity.SELECT_REGION_KEY);
        assertEquals("北京市", picked.getProvinceData().name);
    }

    /**
     * Jcooperation-17: the topic's 关联 opens a keyword search that lists the group's items; a picked course
     * is linked to the topic (which had none linked).
     */
    @Test
    public void linkACourseToAResearchTopicBySearch() throws Exception {
        String groupId = CooperationJobsTest.createGroup("zhanglaoshi", "关联测试协作组", "\"joinStatus\":4,\"isManager\":true");
        String researchId = publish("/site-center/research/publish", groupId, "关联课题", "\"startTime\":1700000000000,\"endTime\":1710000000000,\"comment\":\"<p>内容</p>\"");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationKeTiDetailActivity.invoke(host, groupId, "0", researchId);
        Activity detail = startFrom(host);
        AppSession.await(1200);
        // iv_add starts the search screen, and the IME search action on its box starts the result
        // screen; startFrom takes over each one in turn.
        AppSession.tap(detail.findViewById(R.id.iv_add));
        Activity search = startFrom(detail);
        TextView box = search.findViewById(R.id.search_box);
        box.setText("研修");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Activity result = startFrom(search);
        AppSession.await(1200);
        View course = CooperationJobsTest.find(result.getWindow().getDecorView(), "单元整体教学研修课程");
        assertNotNull(course);
        // Tapping the row picks the course, and tv_add sends the link.
        AppSession.tap(rowOf(course));
        AppSession.tap(result.findViewById(R.id.tv_add));
        AppSession.await(800);
        String topic = AppSession.get("/site-center/research/detail?id=" + researchId);
        // The topic's detail must then carry 4101, the id the test expects for the picked course;
        // the detail text is the failure message.
        assertTrue(topic, topic.contains("4101"));
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Activities this test started through their controllers, destroyed after it (they unregister from the event buses). */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    /**
     * JUnit makes a new instance for each test, so started only holds the current test's screens.
     * Host activities built directly in the tests are not in it and are not destroyed here.
     */
    @org.junit.After
    public void destroyStarted() {
        // setup leaves each controller resumed, so pause, stop and destroy run in lifecycle order.
        for (org.robolectric.android.controller.ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that fails to close must not hide the test's own result
            }
        }
    }

    /** Starts the activity {@code host} started, keeping its controller so that it is destroyed after the test. */
    private Activity startFrom(Activity host) throws Exception {
        // getNextStartedActivity takes the intents in order, one per call. If the host started
        // nothing, it gives null and the next line throws.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        // The class is loaded by name and cast to an Activity subclass, so an intent naming a
        // component that is not an activity throws ClassCastException.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible with the started
        // intent, so the screen sees the extras its invoke helper put in.
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
        started.add(c);
        return c.get();
    }

    private static View rowOf(View v) {
        // The climb stops at the RecyclerView's direct child, the item view that takes the tap. A
        // view outside any RecyclerView would climb past the root and fail the View cast.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static String publish(String path, String groupId, String title, String extra) throws Exception {
        // title and extra are placed in the JSON unescaped. The answer's data string is the new
        // item's id, which callers use to open or check it.
        String body = AppSession.post(path, "{\"groupId\":\"" + groupId + "\",\"title\":\"" + title + "\"," + extra + "}");
        return new JsonParser().parse(body).getAsJsonObject().get("data").getAsString();
    }

    private Activity openHome(String groupId) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CooperationHomePageActivity.invoke(host, groupId, null, false);
        Activity home = startFrom(host);
        // The pause is 1.5 s, a little longer than the home page pause in the other two classes,
        // before tabs or buttons are read.
        AppSession.await(1500);
        return home;
    }
}
