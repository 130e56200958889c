/*
 * Robolectric tests that drive the course centre's live and double-teacher lessons through
 * AppSession helpers, then read the server back to check that taps changed its state. Each test
 * signs in first, because courseCentre opens the centre as whoever is signed in at that moment.
 * The double-teacher test moves across its page with tab, and with scrollToEnd, which brings rows
 * at the end of the resource list into view.
 */
package com.lanvonix.shangxueyuan.business.course;

import android.app.Activity;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.live.LiveActivity;
import com.lanvonix.shangxueyuan.business.shuangshi.activity.ShuangshiCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.tuwen_homework.activity.PictureAndTextDetailActicity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The course centre's live and double-teacher lessons: the live class, the double-teacher page and its homework. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndDoubleTeacherJobsTest {

    /** Opens the course centre on today's lessons. */
    private static Activity courseCentre() throws Exception {
        // CourseCenterActivity.invoke needs an Activity to start from, so a bare host is built and
        // set up; follow then returns the screen it started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseCenterActivity.invoke(host);
        return AppSession.follow(host, CourseCenterActivity.class);
    }

    /** Jlive-1: the live lesson's 开始直播 opens the live screen; starting and ending the class reach the server. */
    @Test
    public void liveLessonStartsAndEndsTheLiveClass() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The grants are made before the course centre opens, so they are already in place when
        // the live screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity centre = courseCentre();
        assertNotNull(AppSession.waitFor(centre, "直播课：分数的意义"));
        AppSession.tap(AppSession.findText(centre.getWindow().getDecorView(), "开始直播"));
        Activity live = AppSession.follow(centre, LiveActivity.class);
        assertTrue(live instanceof LiveActivity);
        AppSession.tap(live.findViewById(R.id.btn_start_live));
        AppSession.await(1000);
        // Lesson 8803's detail is read from the server, so the test checks that the start reached
        // it and did not only change the screen.
        String detail = AppSession.get("/toolkits-center/course/detail?courseId=8803");
        assertTrue(detail, detail.contains("\"liveStatus\":\"processing\""));
        // Back comes first, and the wait lets what it shows appear; only then is the close-live
        // tip tapped to end the class.
        AppSession.tap(live.findViewById(R.id.iv_back));
        AppSession.await(300);
        AppSession.tap(live.findViewById(R.id.tv_tip_close_live));
        AppSession.await(1000);
        detail = AppSession.get("/toolkits-center/course/detail?courseId=8803");
        assertTrue(detail, detail.contains("\"liveStatus\":\"end\""));
        assertTrue(live.isFinishing());
    }

    /**
     * Jshuangshi-1 and Jtuwen_homework-1: the double-teacher lesson shows its course, takes a comment, lists who is
     * online, opens its rich-text courseware over the page, and its picture-and-text homework opens with its body.
     */
    @Test
    public void doubleTeacherLessonShowsCourseCommentsOnlineAndHomework() throws Exception {
        AppSession.signIn("lilaoshi");
        // Signed in as lilaoshi, this marks her online in lesson 8804 before the session switches
        // to zhanglaoshi, which gives the 上课名单 tab the 李老师 entry checked below.
        AppSession.post("/toolkits-center/courseRecord/sysCourseUserOnline", "{\"courseId\":8804,\"resourceType\":\"file\"}");
        AppSession.signIn("zhanglaoshi");
        Activity centre = courseCentre();
        AppSession.clickUp(AppSession.waitFor(centre, "双师课堂：认识图形"));
        Activity course = AppSession.follow(centre, ShuangshiCourseDetailActivity.class);
        assertTrue(course instanceof ShuangshiCourseDetailActivity);
        assertNotNull(AppSession.waitFor(course, "授课老师:赵老师"));
        assertNotNull(AppSession.findText(course.getWindow().getDecorView(), "数学 - 二年级"));

        tab(course, "讨论区");
        AppSession.await(500);
        ((EditText) course.findViewById(R.id.comment_edit)).setText("图形分类讲得很清楚");
        AppSession.tap(course.findViewById(R.id.tv_submit));
        assertNotNull(AppSession.waitFor(course, "图形分类讲得很清楚"));
        // Reading the replies from the server shows the comment was stored, not only drawn on the
        // page.
        String replies = AppSession.get("/toolkits-center/course/replys?courseId=8804&pageIndex=1&pageSize=10");
        assertTrue(replies, replies.contains("图形分类讲得很清楚"));

        tab(course, "上课名单");
        assertNotNull(AppSession.waitFor(course, "李老师"));

        tab(course, "课程详情");
        // A RecyclerView lays out only rows near what is on screen, so the list is scrolled to its
        // end before rows placed there are sought.
        scrollToEnd(course.getWindow().getDecorView());
        AppSession.clickUp(AppSession.waitFor(course, "【课件】 图形的特征"));
        assertNotNull(AppSession.waitFor(course, "长方形有四条边和四个直角"));
        // The back control is looked up inside richtext_view, so the overlay's own back is tapped
        // and not another view with the same id.
        AppSession.tap(course.findViewById(R.id.richtext_view).findViewById(R.id.iv_back));
        AppSession.await(300);
        assertFalse(course.findViewById(R.id.richtext_view).isShown());
        scrollToEnd(course.getWindow().getDecorView());
        AppSession.clickUp(AppSession.waitFor(course, "【作业】 观察植物生长"));
        Activity homework = AppSession.follow(course, PictureAndTextDetailActicity.class);
        assertTrue(homework instanceof PictureAndTextDetailActicity);
        assertNotNull(AppSession.waitFor(homework, "拍下一周内绿豆芽的变化"));
        assertNotNull(AppSession.waitFor(homework, "观察记录表"));
    }

    /** Taps the course page's tab of that name. */
    private static void tab(Activity course, String name) throws Exception {
        // The name is searched only within the MagicIndicator, so matching text elsewhere on the
        // page is never clicked; the 500 ms wait lets the tab's content load.
        AppSession.clickUp(AppSession.findText(AppSession.find(course.getWindow().getDecorView(),
                net.lucode.hackware.magicindicator.MagicIndicator.class), name));
        AppSession.await(500);
    }

    /** Scrolls the course page's resource list to its end, as a user swipes up. */
    private static void scrollToEnd(android.view.View view) {
        // The tree is walked depth first; a RecyclerView that fails the test is still a ViewGroup,
        // so its children are searched in turn.
        if (view instanceof android.support.v7.widget.RecyclerView && view.isShown()
                && ((android.support.v7.widget.RecyclerView) view).getAdapter() instanceof
                com.lanvonix.shangxueyuan.business.shuangshi.adapter.ShuangshiCourseResourceAdapter) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) view;
            // With 3 resource rows this scrolls to position 2, the last one.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((android.view.ViewGroup) view).getChildAt(i));
            }
        }
    }
}
