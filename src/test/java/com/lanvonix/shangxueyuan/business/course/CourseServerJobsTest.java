package com.lanvonix.shangxueyuan.business.course;

import android.app.Activity;
import android.view.View;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.course.detail.CourseDetailActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.MyCourseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Course jobs that rest on the server's answers: my courses, the catalog, the day's lessons and a lesson's page. */
@RunWith(RobolectricTestRunner.class)
public class CourseServerJobsTest {

    /** Jdiscover-5: 我创建的 lists only my own courses, 我订阅的 the ones I subscribed. */
    @Test
    public void myCoursesSeparateCreatedFromSubscribed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.post("/course-center/course/subscribe", "{\"courseId\":\"4101\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCourseActivity.invoke(host);
        Activity mine = AppSession.follow(host, MyCourseActivity.class);
        assertNotNull(AppSession.waitFor(mine, "单元整体教学研修课程"));
        assertNull(AppSession.findText(mine.getWindow().getDecorView(), "初中函数专题课程"));
        AppSession.tap(mine.findViewById(R.id.tv_my_created));
        assertNotNull(AppSession.waitFor(mine, "初中函数专题课程"));
        assertNull(AppSession.findText(mine.getWindow().getDecorView(), "单元整体教学研修课程"));
    }

    /** Jdiscover-5: a teacher in no co-op group has no course shared with them: 协作给我的 stays hidden. */
    @Test
    public void sharedWithMeIsHiddenOutsideAnyGroup() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyCourseActivity.invoke(host);
        Activity mine = AppSession.follow(host, MyCourseActivity.class);
        assertNotNull(AppSession.waitFor(mine, "我订阅的"));
        AppSession.await(1000);
        assertFalse(mine.findViewById(R.id.tv_cooperate_to_me).isShown());
    }

    /** Jdiscover-3 and Jresearchcenter-1: a paid course offers 申请订阅, which opens the application form. */
    @Test
    public void paidCourseOpensTheSubscriptionApplication() throws Exception {
        AppSession.signIn("lilaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity.invoke(host, "4102", "other");
        Activity course = AppSession.follow(host, com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity.class);
        AppSession.clickUp(AppSession.waitFor(course, "申请订阅"));
        assertTrue(AppSession.follow(course, com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity.class)
                instanceof com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity);
    }

    /** Jdiscover-7: the premium subject resources list their brand and resources; a row opens its introduction. */
    @Test
    public void subjectResourcesListAndOpenTheirIntroduction() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        com.lanvonix.shangxueyuan.business.discover.activity.SubjecRestBrandInstroduceActivity.invoke(host);
        Activity brand = AppSession.follow(host, com.lanvonix.shangxueyuan.business.discover.activity.SubjecRestBrandInstroduceActivity.class);
        assertNotNull(AppSession.waitFor(brand, "学科精品资源"));
        AppSession.clickUp(AppSession.waitFor(brand, "小学语文精品资源"));
        Activity detail = AppSession.follow(brand, com.lanvonix.shangxueyuan.business.discover.activity.SubjectResDetailActivity.class);
        assertNotNull(AppSession.waitFor(detail, "小学语文整套教学设计与课件"));
    }

    /** Jresearchcenter-2: the study centre lists its subject resources with the school's subscription count. */
    @Test
    public void studyCentreListsResourcesWithTheSchoolsCount() throws Exception {
        AppSession.signIn("zhanglaoshi");
        android.support.v7.app.AppCompatActivity host = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                com.lanvonix.shangxueyuan.business.researchcenter.fragment.ResearchCenterFragment.newInstance()).commitNow();
        assertNotNull(AppSession.waitFor(host, "小学语文"));
        assertNotNull(AppSession.findText(host.getWindow().getDecorView(), "您的学校已订阅2项学科"));
    }

    /** Jcourse-1: the course centre lists the chosen day's lessons with their class, and 开启 then 结束 moves a lesson on. */
    @Test
    public void courseCentreListsTheDayAndStartsAndEndsALesson() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseCenterActivity.invoke(host);
        Activity centre = AppSession.follow(host, CourseCenterActivity.class);
        assertNotNull(AppSession.waitFor(centre, "双师课堂：认识图形"));
        assertNull(AppSession.findText(centre.getWindow().getDecorView(), "古诗朗读"));
        // each lesson names its class
        assertNotNull(AppSession.findText(centre.getWindow().getDecorView(), "三年级2班"));
        assertNull(AppSession.findText(centre.getWindow().getDecorView(), "暂无关联班级"));
        AppSession.clickUp(AppSession.findText(centre.getWindow().getDecorView(), "开启"));
        AppSession.await(300);
        confirm(centre);
        assertTrue(AppSession.get("/toolkits-center/course/detail?courseId=8804").contains("\"state\":2"));
        assertNotNull(AppSession.waitFor(centre, "结束"));
        AppSession.await(1000);
        AppSession.clickUp(AppSession.findText(centre.getWindow().getDecorView(), "结束"));
        AppSession.await(300);
        confirm(centre);
        assertTrue(AppSession.get("/toolkits-center/course/detail?courseId=8804").contains("\"state\":3"));
    }

    /** Jcourse-2: a lesson's page shows its name and settles: the online list waits the server's interval before asking again. */
    @Test
    public void lessonPageShowsItsNameAndPollsAtTheServersPace() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseDetailActivity.invoke(host, "8801");
        Activity lesson = AppSession.follow(host, CourseDetailActivity.class);
        assertNotNull(AppSession.waitFor(lesson, "两位数乘法复习"));
        String online = AppSession.get("/toolkits-center/courseRecord/getOnlineUser?courseId=8801&needDetail=true");
        assertTrue(online, online.contains("\"heartbeatTime\":60000"));
        assertFalse(lesson.isFinishing());
    }

    /** Jcourse-2: the app's requests run in the background, so a screen's polling never holds the main thread. */
    @Test
    public void requestsRunOffTheMainThread() throws Exception {
        AppSession.signIn("zhanglaoshi");
        AppSession.server();
        Thread[] ranOn = new Thread[1];
        com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource.getInstance().toolkitsCenterGetOnlineUser("8801")
                .doOnNext(answer -> ranOn[0] = Thread.currentThread()).subscribe();
        for (int i = 0; i < 50 && ranOn[0] == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(ranOn[0]);
        assertFalse(ranOn[0] == android.os.Looper.getMainLooper().getThread());
    }

    /** Confirms the dialog that 开启 and 结束 open, and lets the answer land. */
    private static void confirm(Activity a) throws Exception {
        android.app.DialogFragment dialog = null;
        for (int i = 0; i < 10 && dialog == null; i++) {
            for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
                if (f instanceof android.app.DialogFragment && f.getView() != null) {
                    dialog = (android.app.DialogFragment) f;
                }
            }
            AppSession.await(100);
        }
        if (dialog != null) {
            View ok = dialog.getView().findViewById(R.id.btn_ok);
            AppSession.tap(ok);
        }
        AppSession.await(1000);
    }
}
