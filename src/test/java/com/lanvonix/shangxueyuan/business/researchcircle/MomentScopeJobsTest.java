package com.lanvonix.shangxueyuan.business.researchcircle;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.CircleActivity;
import com.lanvonix.shangxueyuan.business.researchcircle.activity.PostCircleActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Who sees a moment in 研社区 (工作台 › 研社区): its author always, a teacher of another school not when it
 * names 本校, everyone in 广场 when it is public.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentScopeJobsTest {

    /**
     * Jresearchcircle-3 and Jactmanage-8: 张老师 posts a moment for her school (全校可见) and a public one from
     * 研社区's post button and finds both in 广场; 李老师 (another school) signs in from the launcher and finds
     * the public one in 广场, the school's one neither there nor on her first page.
     */
    @Test
    public void schoolMomentStaysInTheSchoolAndAPublicOneReachesTheSquare() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity circle = community(AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        post(circle, "只给本校看的随笔", "全校可见");
        post(circle, "大家都能看的随笔", null);
        square(circle);
        assertNotNull(shown(circle, "只给本校看的随笔"));
        assertNotNull(shown(circle, "大家都能看的随笔"));
        otherSchoolSeesOnlyThePublicOne("只给本校看的随笔", "大家都能看的随笔");
    }

    /**
     * Jactmanage-8: 张老师 shares one activity to 研社区 with 本校 and another with 公开; she sees the 本校 share in
     * 广场, 李老师 from the launcher sees only the public one.
     */
    @Test
    public void activitySharedWithTheSchoolIsNotShownToAnotherSchool() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ShareToCircleJobsTest.publish(ShareToCircleJobsTest.openShare(ActiveScreens.createActivity("校内教研活动"), "本校"), "本校分享的活动");
        ShareToCircleJobsTest.publish(ShareToCircleJobsTest.openShare(ActiveScreens.createActivity("公开教研活动"), "公开"), "公开分享的活动");
        Activity circle = community(AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        square(circle);
        assertNotNull(shown(circle, "本校分享的活动"));
        otherSchoolSeesOnlyThePublicOne("本校分享的活动", "公开分享的活动");
    }

    /** Posts {@code note} from 研社区's post button, with the 可见范围 {@code scope} picked (null: the default, all users). */
    private static void post(Activity circle, String note, String scope) throws Exception {
        Activity post = openPost(circle, scope);
        if (scope != null) {
            assertEquals("海淀实验小学", ((TextView) post.findViewById(R.id.tv_school)).getText().toString());
        }
        send(post, note);
    }

    /** 研社区's post button: the post form, with the 可见范围 {@code scope} picked (null: the default, all users). */
    static Activity openPost(Activity circle, String scope) throws Exception {
        AppSession.tap(circle.findViewById(R.id.iv_float));
        Activity post = AppSession.follow(circle, PostCircleActivity.class);
        AppSession.await(500);
        if (scope != null) {
            AppSession.tap(post.findViewById(R.id.lL_can_see));
            AppSession.await(500);
            AppSession.tapListRow(ShadowDialog.getLatestDialog().findViewById(R.id.listview), scope);
            AppSession.await(800);
        }
        return post;
    }

    /** Types {@code note} into the open post form and publishes it, confirming its prompt; the form closes. */
    static void send(Activity post, String note) throws Exception {
        ((EditText) post.findViewById(R.id.ed_task_content)).setText(note);
        AppSession.tap(post.findViewById(R.id.title_default_right));
        AppSession.await(1000);
        ResearchJobsTest.clickOk((android.app.DialogFragment) post.getFragmentManager().findFragmentByTag("showTip"));
        assertTrue(post.isFinishing());
        AppSession.await(500);
    }

    /**
     * Signs the app out, then 李老师 in from the launcher (first login: the brand picked): in 研社区 neither her first
     * page nor 广场 shows {@code school}, 广场 shows {@code open}.
     */
    private static void otherSchoolSeesOnlyThePublicOne(String school, String open) throws Exception {
        UserInfoManager.getManager().logout();
        Activity circle = community(AppSession.mainAs("lilaoshi"));
        assertNull(shown(circle, school));
        square(circle);
        assertNotNull(shown(circle, open));
        assertNull(shown(circle, school));
    }

    /** 工作台 › 研社区 from the main screen, its first-visit guide tapped through. */
    static Activity community(Activity main) throws Exception {
        AppSession.awaitHome(main);
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_WORKBENCH));
        AppSession.clickUp(AppSession.waitFor(main, "研社区"));
        Activity circle = AppSession.follow(main, CircleActivity.class);
        AppSession.await(1500);
        View guide = circle.findViewById(R.id.wel_vp);
        for (int i = 0; i < 5 && guide.isShown(); i++) {
            long now = SystemClock.uptimeMillis();
            guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            AppSession.await(100);
        }
        assertFalse(guide.isShown());
        return circle;
    }

    /** Taps the 广场 tab beside the scoped first page. */
    static void square(Activity circle) throws Exception {
        assertTrue(ActiveScreens.tap(circle.findViewById(R.id.magic_indicator), "广场"));
        AppSession.await(1500);
    }

    /** The TextView showing {@code text} on the current page of 研社区's pager, or null. */
    static TextView shown(Activity circle, String text) {
        return AppSession.findText(page(circle), text);
    }

    /** The page 研社区's pager has turned to (the page of its current item). */
    static View page(Activity circle) {
        ViewPager pager = circle.findViewById(R.id.view_pager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }
}
