/*
 * Drives the personal home page screens in Robolectric against the app's server through
 * AppSession. Each test signs in as a seeded teacher, sets server state with direct requests (a
 * follow, posted moments), starts a screen, taps its views, and then checks both the shown texts
 * and what the server now answers. follow and relation wrap the follow endpoints so that
 * assertions can read a stored relation as raw JSON text. findText, find and layOut are
 * package-visible helpers that walk or size a view tree.
 */
package com.lanvonix.shangxueyuan.business.homepage;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.follow.FollowActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment.PersonalHomePageResourcesFragment;
import com.lanvonix.shangxueyuan.business.userlist.UserListActivity;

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

/** The personal home page: one's own and another teacher's, its moments, follows and resources. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPageJobsTest {
    /**
     * One path serves follow and unfollow alike; operateType in the body picks the operation, and
     * the tests only post 1 to set up a follow.
     */
    private static final String FOLLOW = "/moment-center/follower/single";

    /**
     * Pairs each tap with a 600 ms pause so that whatever the tap starts can finish before the
     * next assertion reads the screen or the server.
     */
    private static void tap(View v) throws InterruptedException {
        AppSession.tap(v);
        AppSession.await(600);
    }

    /**
     * The JSON is built by concatenation, so userId must hold no quote, and operate goes in
     * unquoted as a number: follow("10002", 1) posts
     * {"followToId":"10002","followToType":"user","operateType":1}.
     */
    private static String follow(String userId, int operate) throws Exception {
        return AppSession.post(FOLLOW, "{\"followToId\":\"" + userId + "\",\"followToType\":\"user\",\"operateType\":" + operate + "}");
    }

    /**
     * Answers the raw response body; callers test it with contains, and a check for "\"data\":1"
     * also matches "\"data\":10".
     */
    private static String relation(String herId) throws Exception {
        return AppSession.get("/moment-center/follower/followRelation?herId=" + herId);
    }

    /** The header of the PersonalHomePageFragment shown on {@code host} (MyNewFragment → its child). */
    private static View header(FragmentActivity host, android.support.v4.app.Fragment myNew) {
        // Reaches the child fragment in R.id.fragment_user_info; the tests call it only after a
        // pause of 1200 ms, because findFragmentById answers null until that child is added and
        // this line would then throw.
        return myNew.getChildFragmentManager().findFragmentById(R.id.fragment_user_info).getView();
    }

    /**
     * Jhomepage-12: MAIN[Me] shows one's own header with the server's counts and the shortcuts; 关注 and 粉丝 open my lists.
     * Jhomepage-13: one's own page offers no follow button (the relation to oneself is 10).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void ownHomePageShowsCountsShortcutsAndOpensTheFollowList() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Following 10002 first gives the own header a known followed count, asserted as "1"
        // below.
        follow("10002", 1);
        FragmentActivity main = (FragmentActivity) AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppSession.await(800);
        LanvonixTabWidget tabs = find(main.getWindow().getDecorView(), LanvonixTabWidget.class);
        AppSession.tap(tabs.getChildAt(MainFragment.INDEX_HOME_PAGE));
        // Blocks until the own page's "编辑资料" caption is shown, which also means the 我的 tab has
        // switched.
        AppSession.waitFor(main, "编辑资料");
        AppSession.await(600);
        // getRootView climbs to the window root, so the lookups below search the whole page rather
        // than one container.
        View page = main.findViewById(R.id.tv_user_name).getRootView();
        assertEquals("张老师", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_focusedNum)).getText().toString());
        assertNotNull(findText(page, "发布的资源"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_edit).getVisibility());
        // Passing the body as the message prints what the server answered if the self relation is
        // not 10.
        assertTrue(relation("10001"), relation("10001").contains("\"data\":10"));
        // isShown is false when the view or any ancestor is not visible, so this holds whichever
        // level hides the follow button.
        assertFalse(page.findViewById(R.id.rl_attention).isShown());
        // on a 360x640dp phone the head image stands behind the header, and the moments list starts on the screen
        View home = page.findViewById(R.id.tv_user_name);
        // Climbs from the name up to the smart_refresh container; the loop relies on the name
        // sitting inside it.
        while (home.getId() != R.id.smart_refresh) {
            home = (View) home.getParent();
        }
        // getLocationOnScreen fills [x, y]; only y is compared, so a pager top at 600 and a tab
        // bar top at 1180 passes, while a pager pushed below the bar fails.
        int[] moments = new int[2], bar = new int[2];
        home.findViewById(R.id.view_pager).getLocationOnScreen(moments);
        tabs.getLocationOnScreen(bar);
        assertTrue(moments[1] + " below " + bar[1], moments[1] < bar[1]);

        tap(page.findViewById(R.id.LL_focusedNum));
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
        // The default -1 tells a missing extra apart from 0, which this list gets for one's own
        // follows.
        assertEquals(0L, list.getLongExtra(UserListActivity.EXTRA_ID, -1));

        // each count has its caption, and 粉丝 opens my fans (after the page's double-tap guard)
        AppSession.await(1000);
        // findText matches only shown views, so the caption found is the visible "粉丝" of the
        // header.
        AppSession.clickUp(findText(page, "粉丝"));
        AppSession.await(600);
        assertEquals(UserListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jhomepage-13: another teacher's page shows the relation, and its button follows then (confirmed) unfollows. */
    @Test
    public void otherTeachersPageFollowsAndUnfollows() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Precondition: zhanglaoshi does not follow 10002 yet, otherwise the follow tap below
        // would take the unfollow path.
        assertFalse(relation("10002"), relation("10002").contains("\"data\":1"));
        // The currentTeacherId extra picks whose page opens; the fragment and header are then
        // reached through the support fragment manager.
        FragmentActivity home = (FragmentActivity) AppSession.start(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("currentTeacherId", "10002"));
        AppSession.await(1200);
        // Takes the first support fragment as the page fragment whose header holds the follow
        // button.
        View page = header(home, home.getSupportFragmentManager().getFragments().get(0));
        assertEquals("李老师", ((TextView) page.findViewById(R.id.tv_user_name)).getText().toString());
        TextView button = page.findViewById(R.id.tv_attention);
        assertEquals("关注", button.getText().toString());
        tap(page.findViewById(R.id.rl_attention));
        assertEquals("已关注", button.getText().toString());
        assertTrue(relation("10002"), relation("10002").contains("\"data\":1"));

        // A second tap on a followed teacher does not unfollow directly; it shows a
        // "ConfirmDialog" that is looked up in the platform FragmentManager, not the support one.
        tap(page.findViewById(R.id.rl_attention));
        Fragment confirm = home.getFragmentManager().findFragmentByTag("ConfirmDialog");
        assertNotNull(confirm);
        tap(confirm.getView().findViewById(R.id.btn_ok));
        assertEquals("关注", button.getText().toString());
        assertFalse(relation("10002"), relation("10002").contains("\"data\":1"));
    }

    /** Jhomepage-13: after unfollowing and following again, the header shows the teacher's real fan count. */
    @Test
    public void fanCountIsRightAfterUnfollowAndFollowAgain() throws Exception {
        AppSession.signIn("zhanglaoshi");
        follow("10002", 1);
        FragmentActivity home = (FragmentActivity) AppSession.start(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("currentTeacherId", "10002"));
        AppSession.await(1200);
        View page = header(home, home.getSupportFragmentManager().getFragments().get(0));
        TextView fans = page.findViewById(R.id.tv_fanNum);
        // The fan count starts at 1 because of the follow posted above.
        assertEquals("1", fans.getText().toString());
        tap(page.findViewById(R.id.rl_attention));
        tap(home.getFragmentManager().findFragmentByTag("ConfirmDialog").getView().findViewById(R.id.btn_ok));
        // After a confirmed unfollow the count shows "-" rather than "0".
        assertEquals("-", fans.getText().toString());
        // Waits before following again so the second tap is not taken as part of the earlier taps.
        AppSession.await(1000);
        tap(page.findViewById(R.id.rl_attention));
        assertEquals("1", fans.getText().toString());
    }

    /** Jhomepage-13 (rule): a teacher whose profile is not done is asked to complete it and follows nobody. */
    @Test
    public void followNeedsACompletedProfile() throws Exception {
        // wanglaoshi's profile is not completed, so the follow tap shows a "ConfirmDialog" instead
        // and nothing is stored.
        AppSession.signIn("wanglaoshi");
        FragmentActivity home = (FragmentActivity) AppSession.start(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class)
                .putExtra("currentTeacherId", "10002"));
        AppSession.await(1200);
        View page = header(home, home.getSupportFragmentManager().getFragments().get(0));
        tap(page.findViewById(R.id.rl_attention));
        assertNotNull(home.getFragmentManager().findFragmentByTag("ConfirmDialog"));
        assertFalse(relation("10002"), relation("10002").contains("\"data\":1"));
    }

    /** Jhomepage-14: the 动态 tab lists the teacher's own moments only; like is stored, and delete (confirmed) removes it. */
    @Test
    public void ownMomentsAreLikedAndDeletedFromTheHomePage() throws Exception {
        AppSession.signIn("lilaoshi");
        // lilaoshi posts a moment first so the page has another teacher's moment that must stay
        // off it.
        AppSession.post("/moment-center/moment/v2", "{\"note\":\"别人的动态\",\"contentType\":1,\"scope\":\"all-public\"}");
        AppSession.signIn("zhanglaoshi");
        String body = AppSession.post("/moment-center/moment/v2", "{\"note\":\"主页动态一则\",\"contentType\":1,\"scope\":\"all-public\"}");
        // The created moment's id sits at data.momentId; it is used below to read back the stored
        // like count.
        String id = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("data").get("momentId").getAsString();
        // No currentTeacherId extra, so the assertions expect the signed-in teacher's own moments.
        Activity home = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class));
        AppSession.await(1500);
        View root = home.getWindow().getDecorView();
        // Measuring and laying out the window lets list views create their rows before the text
        // search.
        layOut(root);
        TextView note = findText(root, "主页动态一则");
        assertNotNull(note);
        assertNull(findText(root, "别人的动态"));
        View row = note;
        // Climbs from the note to the first ancestor holding a like icon, which is that moment's
        // row, so the like and delete taps hit the right row.
        while (row.findViewById(R.id.iv_like) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.ly_likeCount));
        String moment = AppSession.get("/moment-center/moment/v2?id=" + id);
        assertTrue(moment, moment.contains("\"likeCount\":1"));

        tap(row.findViewById(R.id.iv_delete_circle));
        // Deleting a moment asks first through a dialog fragment tagged "showTip".
        Fragment confirm = home.getFragmentManager().findFragmentByTag("showTip");
        assertNotNull(confirm);
        tap(confirm.getView().findViewById(R.id.btn_ok));
        // 10001 is zhanglaoshi's user id, so the author's moment list must no longer hold the
        // note.
        assertFalse(AppSession.get("/moment-center/moments/v2?userId=10001").contains("主页动态一则"));
    }

    /** Jhomepage-15: my follow list shows the followed teacher, and its button unfollows after confirming. */
    @Test
    public void followListShowsAndUnfollows() throws Exception {
        AppSession.signIn("zhanglaoshi");
        follow("10002", 1);
        // A bare activity only captures the intent invokeToMe starts; that intent is then started
        // as the real screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FollowActivity.invokeToMe(host);
        Activity list = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        View root = list.getWindow().getDecorView();
        layOut(root);
        assertNotNull(findText(root, "李老师"));
        // find returns the first shown AppCompatButton in tree order, which here is the single
        // row's follow button.
        tap(find(root, android.support.v7.widget.AppCompatButton.class));
        Fragment confirm = list.getFragmentManager().findFragmentByTag("FollowTwoVerify");
        assertNotNull(confirm);
        tap(confirm.getView().findViewById(R.id.btn_ok));
        assertFalse(relation("10002"), relation("10002").contains("\"data\":1"));
    }

    /** Jhomepage-14/15: on a first visit with no follows, the recommendation dialog opens and its 关注 follows the chosen teachers at once. */
    @Test
    public void recommendedTeachersAreFollowedTogether() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FollowActivity.invokeToMe(host);
        Activity list = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        // The recommendation dialog is a platform DialogFragment tagged "showRecommend"; its own
        // window is laid out below, apart from the activity's.
        android.app.DialogFragment dialog = (android.app.DialogFragment) list.getFragmentManager().findFragmentByTag("showRecommend");
        assertNotNull(dialog);
        layOut(dialog.getDialog().getWindow().getDecorView());
        assertNotNull(findText(dialog.getDialog().getWindow().getDecorView(), "李老师"));
        // One tap on 关注 must follow every preselected teacher: both 10002 and 10003 are checked.
        tap(dialog.getDialog().findViewById(R.id.tv_concern));
        assertTrue(relation("10002"), relation("10002").contains("\"data\":1"));
        assertTrue(relation("10003"), relation("10003").contains("\"data\":1"));
    }

    /** Jhomepage-17: a teacher's resources list shows what that teacher published, not others' resources. */
    @Test
    public void teachersResourcesListTheirPublishedAssets() throws Exception {
        AppSession.signIn("zhanglaoshi");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its view exists before the pause and the layout.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PersonalHomePageResourcesFragment.getInstance(10002L)).commitNow();
        AppSession.await(1200);
        View root = host.getWindow().getDecorView();
        layOut(root);
        // The first title belongs to 10002's published resources; the second, another teacher's
        // resource, must not appear.
        assertNotNull(findText(root, "小学语文教学设计：秋天"));
        assertNull(findText(root, "初中数学课件：函数"));
    }

    /**
     * Depth-first search that answers the first shown TextView whose text contains the given text;
     * a hidden group's children are still visited but never match, since isShown checks their
     * ancestors.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown()) {
            return (TextView) view;
        }
        // The instanceof check in the loop condition makes leaf views end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Same walk as findText for any view type; a matching group is answered before its children
     * are looked at.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Sizes the tree to exactly 720×2560 pixels, whatever the test's qualifiers say, so all rows
     * of a short list fit.
     */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2560);
    }
}
