/*
 * Robolectric tests that drive the community screens as a signed-in teacher and then check the
 * result on the server through AppSession requests. Each test first seeds data over HTTP, mostly
 * with ResearchJobsTest.postMoment. It then starts a screen by calling its invoke from a bare host
 * activity and uses startFrom to build the activity from the intent that host recorded. It taps
 * views, waits with AppSession.await and reads the outcome back from the server. startFrom keeps
 * every controller in started so that destroyStarted can tear them down after each test.
 */
package com.lanvonix.shangxueyuan.business.researchcircle;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActiveShareToCircleActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleResultActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleSearchActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleDetailBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** More jobs of the community: its home, acting on list rows, linking by search and forwarding. */
@RunWith(RobolectricTestRunner.class)
public class CircleMoreJobsTest {

    /** Jresearchcircle-1 and -2: the home's 广场 lists the moments; a row's like is stored on the server. */
    @Test
    public void communityHomeListsMomentsAndLikesOne() throws Exception {
        // The moment is authored by lilaoshi and then zhanglaoshi signs in, so the like comes from
        // a different user on a freshly posted moment whose likeCount is expected to end at
        // exactly 1.
        String momentId = ResearchJobsTest.postMoment("lilaoshi", "社区首页里的动态");
        AppSession.signIn("zhanglaoshi");
        Activity circle = openCircle();
        // Switches to 广场 first, because shown only searches the pager's current page.
        MomentScopeJobsTest.square(circle);
        View note = MomentScopeJobsTest.shown(circle, "社区首页里的动态");
        assertNotNull(note);
        View row = rowOf(note);
        // The like control is looked up inside the row that holds the note, so no other row's like
        // can be tapped by mistake.
        AppSession.tap(row.findViewById(R.id.ly_likeCount));
        // Gives the like request time to reach the server before moment reads likeCount back.
        AppSession.await(800);
        assertEquals(1, moment(momentId).get("likeCount").getAsInt());
    }

    /** Jresearchcircle-1: the scope filter over the first tab narrows the feed to a tapped school of the teacher's, or to a co-op group. */
    @Test
    public void scopeFilterNarrowsToASchoolOrAGroup() throws Exception {
        ResearchJobsTest.postMoment("lilaoshi", "别的学校的动态");
        AppSession.signIn("zhanglaoshi");
        // Creates the group on the server with groupRange 2 and reads data.groupId from the JSON
        // reply; that id scopes the next moment.
        String groupId = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"社区筛选协作组\","
                + "\"groupRangeRequest\":{\"groupRange\":2}}")).getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        // This moment is visible only to the group, so it should appear once the group is picked
        // and not under the school filter.
        AppSession.post("/moment-center/moment/v2", "{\"note\":\"协作组可见的动态\",\"contentType\":1,\"scope\":\"groups\","
                + "\"scopeGroupIds\":[\"" + groupId + "\"]}");
        // A public moment by zhanglaoshi, expected under her own school's filter.
        AppSession.post("/moment-center/moment/v2", "{\"note\":\"本校老师的动态\",\"contentType\":1,\"scope\":\"all-public\"}");
        Activity circle = openCircle();
        // Tapping the title opens the scope list (ry_recycler_all), which lists schools and
        // groups.
        AppSession.tap(circle.findViewById(R.id.title_default_middle));
        AppSession.await(800);
        View school = ResearchJobsTest.findText(circle.findViewById(R.id.ry_recycler_all), "海淀实验小学");
        assertNotNull(school);
        AppSession.tap(school);
        AppSession.await(1200);
        // The title keeps only the first four characters of 海淀实验小学 followed by "...", giving
        // 海淀实验....
        assertEquals("海淀实验...", ((android.widget.TextView) circle.findViewById(R.id.title_default_middle)).getText().toString());
        // Checked on firstPage rather than the whole window, because the 广场 page beside it in the
        // pager could also hold these notes.
        assertNotNull(AppSession.findText(firstPage(circle), "本校老师的动态"));
        assertNull(AppSession.findText(firstPage(circle), "别的学校的动态"));
        AppSession.tap(circle.findViewById(R.id.title_default_middle));
        AppSession.await(800);
        // The list is opened again before picking the group; afterwards the group's moment must
        // replace the school's.
        AppSession.tap(ResearchJobsTest.findText(circle.findViewById(R.id.ry_recycler_all), "社区筛选协作组"));
        AppSession.await(1200);
        assertNotNull(AppSession.findText(firstPage(circle), "协作组可见的动态"));
        assertNull(AppSession.findText(firstPage(circle), "本校老师的动态"));
    }

    /** The first page of the community's pager (the scoped feed; the square's page lies beside it). */
    private static View firstPage(Activity circle) {
        // Returns the pager child whose left edge is 0, meaning the page laid out at the pager's
        // start, and null when no child sits there.
        android.view.ViewGroup pager = circle.findViewById(R.id.view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 0) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Jresearchcircle-6: a topic's feed opens with its "参与话题" button, which opens the composer. */
    @Test
    public void topicFeedOffersTakingPart() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The bare host only serves as the caller whose started intent is captured.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleTopicDetailActivity.invoke(host, "1", "#听课心得#");
        Activity topic = startFrom(host);
        AppSession.await(800);
        AppSession.tap(AppSession.findText(topic.getWindow().getDecorView(), "参与话题"));
        // getNextStartedActivity reads the intent the topic screen recorded without starting it,
        // so only its target class is checked.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(topic).getNextStartedActivity();
        assertEquals(com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleActivity.class.getName(),
                next.getComponent().getClassName());
    }

    /** Jresearchcircle-2: one's own moment in the list is deleted after confirmation. */
    @Test
    public void ownMomentIsDeletedFromTheList() throws Exception {
        // The moment belongs to the viewer, so its row is expected to offer iv_delete_circle.
        String momentId = ResearchJobsTest.postMoment("zhanglaoshi", "列表里要删除的动态");
        Activity circle = openCircle();
        View row = rowOf(ResearchJobsTest.findText(circle.getWindow().getDecorView(), "列表里要删除的动态"));
        AppSession.tap(row.findViewById(R.id.iv_delete_circle));
        AppSession.await(200);
        // The confirmation is found through its fragment tag showTip after a short wait, and
        // clickOk accepts it.
        android.app.DialogFragment confirm = (android.app.DialogFragment) circle.getFragmentManager().findFragmentByTag("showTip");
        ResearchJobsTest.clickOk(confirm);
        AppSession.await(800);
        // Passes once the server's reply for this id no longer contains the note.
        assertFalse(AppSession.get("/moment-center/moment/v2?id=" + momentId).contains("列表里要删除的动态"));
    }

    /** Jresearchcircle-5: searching for a keyword opens the results with the matching items. */
    @Test
    public void linkSearchShowsResults() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the search with an empty starting keyword.
        CircleSearchActivity.invoke(host, "");
        Activity search = startFrom(host);
        ((EditText) search.findViewById(R.id.editText)).setText("函数");
        ((EditText) search.findViewById(R.id.editText)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Activity result = startFrom(search);
        assertTrue(result instanceof CircleResultActivity);
        AppSession.await(1200);
        assertNotNull(ResearchJobsTest.findText(result.getWindow().getDecorView(), "初中数学课件：函数"));
    }

    /** Jresearchcircle-10: forwarding a moment publishes a forward of it with the typed note. */
    @Test
    public void forwardAMomentToTheCommunity() throws Exception {
        String momentId = ResearchJobsTest.postMoment("lilaoshi", "值得转发的动态");
        AppSession.signIn("zhanglaoshi");
        // Fetches the moment from the server and maps it with the app's Gson into the bean the
        // share screen takes.
        CircleDetailBean.DataBean data = HttpUtils.gson.fromJson(AppSession.get("/moment-center/moment/v2?id=" + momentId),
                CircleDetailBean.class).getData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActiveShareToCircleActivity.invoke(4000, host, data);
        Activity share = startFrom(host);
        AppSession.await(800);
        ((EditText) share.findViewById(R.id.et_content)).setText("转发给大家看看");
        // The title's right button publishes the forward with the typed note.
        AppSession.tap(share.findViewById(R.id.title_default_right));
        AppSession.await(800);
        // Reads the forwards of the original moment; the assertion message prints the whole reply
        // if the check fails.
        String forwards = AppSession.get("/moment-center/moment/forward/list?momentId=" + momentId);
        assertTrue(forwards, forwards.contains("转发给大家看看"));
    }

    /**
     * Opens CircleActivity directly from a host, skipping the main screen, and waits 1500 ms for
     * its first load.
     */
    private Activity openCircle() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CircleActivity.invoke(host);
        Activity circle = startFrom(host);
        AppSession.await(1500);
        return circle;
    }

    /** Activities this test started through their controllers, destroyed after it (they unregister from the event buses). */
    private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

    @org.junit.After
    public void destroyStarted() {
        // Each controller goes through pause, stop and destroy in lifecycle order; an exception
        // from one is swallowed so the rest are still destroyed.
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
        android.content.Intent next = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        // The class comes from the intent's component name, and asSubclass throws if it is not an
        // Activity.
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The activity is built with the recorded intent so its extras reach the new screen, and
        // setup takes it through create to resume.
        org.robolectric.android.controller.ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
        // The controller is recorded before returning, so it is destroyed even when the test fails
        // later.
        started.add(c);
        return c.get();
    }

    static View rowOf(View v) {
        // Climbs parent by parent until the parent is a RecyclerView and returns that list item.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static com.google.gson.JsonObject moment(String momentId) throws Exception {
        // Returns the data object of the moment endpoint's JSON reply.
        return new JsonParser().parse(AppSession.get("/moment-center/moment/v2?id=" + momentId)).getAsJsonObject()
                .getAsJsonObject("data");
    }
}
