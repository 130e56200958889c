package com.lanvonix.shangxueyuan.business.researchcircle;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.ResearchCircleDetailActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jresearchcircle-3 on 研社区's 关注 tab: it lists the moments of the users the viewer follows, which offer no 关注 again. */
@RunWith(RobolectricTestRunner.class)
public class FollowTabJobsTest {

    /**
     * Jresearchcircle-3: 张老师 posts a public moment; 李老师, who follows nobody, opens 研社区 from the launcher: its
     * 关注 tab shows 您还未关注任何人哟～ with the recommended users (为您推荐) and not the moment; after 关注 on the
     * moment in 广场, 关注 lists it.
     */
    @Test
    public void followTabShowsAMomentOnlyAfterFollowingItsAuthor() throws Exception {
        String note = "关注页里的动态" + System.nanoTime();
        Activity circle = openCircleFollowingNobody(note);
        ViewPager pager = circle.findViewById(R.id.view_pager);
        assertEquals("关注", ((TextView) circle.findViewById(R.id.title_default_middle)).getText().toString());
        AppSession.tap(AppSession.findText(recommended(circle).getDialog().getWindow().getDecorView(), "关闭"));
        assertTrue("您还未关注任何人哟～", shows(MomentScopeJobsTest.page(circle), "您还未关注任何人哟～"));
        assertTrue("查看推荐", shows(MomentScopeJobsTest.page(circle), "查看推荐"));
        assertFalse(note, shows(MomentScopeJobsTest.page(circle), note));

        touch(circle, ResearchJobsTest.findText(circle.findViewById(R.id.magic_indicator), "广场"));
        AppSession.await(1200);
        TextView follow = followOf(circle, note);
        assertEquals("关注", follow.getText().toString());
        AppSession.tap(follow);
        AppSession.await(800);
        assertEquals("已关注", follow.getText().toString());

        touch(circle, ResearchJobsTest.findText(circle.findViewById(R.id.magic_indicator), "关注"));
        AppSession.await(1200);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(note, shows(MomentScopeJobsTest.page(circle), note));
        assertFalse("您还未关注任何人哟～", shows(MomentScopeJobsTest.page(circle), "您还未关注任何人哟～"));
    }

    /**
     * Jresearchcircle-3: 一键关注 in 为您推荐 with only 张老师 picked follows 张老师 alone, and the 关注 tab, pulled
     * down, lists 张老师's moment.
     */
    @Test
    public void followingFromTheRecommendedUsersFillsTheFollowTab() throws Exception {
        String note = "推荐关注后的动态" + System.nanoTime();
        Activity circle = openCircleFollowingNobody(note);
        View dialog = recommended(circle).getDialog().getWindow().getDecorView();
        AppSession.clickUp(AppSession.findText(dialog, "王老师"));
        AppSession.clickUp(AppSession.findText(dialog, "赵老师"));
        AppSession.tap(AppSession.findText(dialog, "一键关注(1)"));
        AppSession.await(800);
        assertNull(circle.getFragmentManager().findFragmentByTag("concernDialog"));
        String follows = AppSession.get("/moment-center/follower/my/page?pageIndex=1");
        assertTrue(follows, follows.contains("\"total\":1") && follows.contains("10001"));

        assertFalse(note, shows(MomentScopeJobsTest.page(circle), note)); // the page shows what it had until it is pulled
        pull(circle, MomentScopeJobsTest.page(circle));
        AppSession.await(1200);
        assertTrue(note, shows(MomentScopeJobsTest.page(circle), note));
    }

    /**
     * Jresearchcircle-3: when the system makes 研社区 again from its saved state (after a turn, or after the
     * process was ended), 为您推荐 comes back listing 张老师, all picked.
     */
    @Test
    public void recommendedUsersComeBackWhenTheScreenIsRecreated() throws Exception {
        Activity circle = openCircleFollowingNobody("重建前的动态" + System.nanoTime());
        android.os.Bundle state = new android.os.Bundle();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(circle, state);
        Activity again = org.robolectric.Robolectric.buildActivity(circle.getClass(), circle.getIntent()).setup(state).get();
        AppSession.await(500);
        View dialog = recommended(again).getDialog().getWindow().getDecorView();
        assertNotNull("张老师", AppSession.findText(dialog, "张老师"));
        assertNotNull("一键关注(3)", AppSession.findText(dialog, "一键关注(3)"));
    }

    /**
     * Jresearchcircle-1, -2, -7: once 李老师 follows 张老师 from 广场, his moment as loaded anew in 关注 and in its
     * detail offers no 关注 again (the app hides a followed author's button as loaded); once she no longer follows
     * him, 关注 pulled no longer lists it and 广场 offers 关注 on it again.
     */
    @Test
    public void aFollowedTeachersMomentOffersNoFollowUntilUnfollowed() throws Exception {
        String note = "已关注的人的动态" + System.nanoTime();
        Activity circle = openCircleFollowingNobody(note);
        AppSession.tap(AppSession.findText(recommended(circle).getDialog().getWindow().getDecorView(), "关闭"));
        MomentScopeJobsTest.square(circle);
        AppSession.tap(followOf(circle, note));
        AppSession.await(800);
        assertTrue("已关注", followOf(circle, note).isShown());
        touch(circle, ResearchJobsTest.findText(circle.findViewById(R.id.magic_indicator), "关注"));
        AppSession.await(1200);
        assertFalse("关注 on a followed author in 关注", followOf(circle, note).isShown());

        AppSession.tap(AppSession.findText(MomentScopeJobsTest.page(circle), note));
        Activity detail = AppSession.follow(circle, ResearchCircleDetailActivity.class);
        assertNotNull(note, AppSession.waitFor(detail, note));
        assertFalse("关注 on a followed author's detail", detail.findViewById(R.id.tv_followState).isShown());
        AppSession.tap(detail.findViewById(R.id.iv_back));

        AppSession.post("/moment-center/follower/single", "{\"followToId\":\"10001\",\"followToType\":\"user\",\"operateType\":0}");
        pull(circle, MomentScopeJobsTest.page(circle));
        AppSession.await(1200);
        assertFalse(note, shows(MomentScopeJobsTest.page(circle), note));
        MomentScopeJobsTest.square(circle);
        assertTrue("关注", followOf(circle, note).isShown());
        assertEquals("关注", followOf(circle, note).getText().toString());
    }

    /** The 关注 button of the row showing {@code note} on 研社区's current page. */
    private static TextView followOf(Activity circle, String note) {
        TextView row = AppSession.findText(MomentScopeJobsTest.page(circle), note);
        assertNotNull(note, row);
        return CircleMoreJobsTest.rowOf(row).findViewById(R.id.tv_followState);
    }

    /**
     * Posts {@code note} as 张老师, then opens 研社区 as 李老师 (who follows nobody, checked on the server) from the
     * launcher; answers it with its 为您推荐 dialog up, which lists 张老师.
     */
    private static Activity openCircleFollowingNobody(String note) throws Exception {
        ResearchJobsTest.postMoment("zhanglaoshi", note);
        UserInfoManager.getManager().logout();
        Activity circle = MomentScopeJobsTest.community(AppSession.mainAs("lilaoshi"));
        assertTrue(AppSession.get("/moment-center/follower/my/page?pageIndex=1").contains("\"total\":0"));
        assertNotNull(AppSession.findText(recommended(circle).getDialog().getWindow().getDecorView(), "张老师"));
        return circle;
    }

    private static DialogFragment recommended(Activity circle) {
        DialogFragment dialog = (DialogFragment) circle.getFragmentManager().findFragmentByTag("concernDialog");
        assertNotNull("为您推荐", dialog);
        return dialog;
    }

    /** Touches the screen at the middle of {@code view}: the touch goes to whatever lies on top there. */
    private static void touch(Activity a, View view) throws InterruptedException {
        drag(a, view, 0);
    }

    /** Pulls down from the top third of {@code view}, as a user pulls a list to refresh it. */
    private static void pull(Activity a, View view) throws InterruptedException {
        drag(a, view, -view.getHeight() / 6);
    }

    /**
     * Puts a finger down at the middle of {@code view} shifted by {@code dy} and moves it 300 px down (none when
     * dy is 0) before lifting it, through the activity's window.
     */
    private static void drag(Activity a, View view, int dy) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f + dy;
        int steps = dy == 0 ? 0 : 10;
        long down = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
            AppSession.await(20);
        }
        a.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 + steps * 20, MotionEvent.ACTION_UP, x, y + steps * 30, 0));
        AppSession.await(200);
    }

    /** Whether {@code text} is on {@code page} where a user sees it (the text and all that holds it shown). */
    private static boolean shows(View page, String text) {
        TextView found = AppSession.findText(page, text);
        return found != null && found.isShown();
    }
}
