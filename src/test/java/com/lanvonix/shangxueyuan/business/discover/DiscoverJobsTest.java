package com.lanvonix.shangxueyuan.business.discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.activity.CourseBrandIntroduceActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.LanvoNixCourseHomeActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course square (Jdiscover-1), a brand's introduction (Jdiscover-2) and course detail with free subscription (Jdiscover-3). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    static boolean hasText(View view, String text) {
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test // native graphics measure the text (the legacy mode gives each character 1 px)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void courseSquareListsBrandsAndCourses() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity home = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), LanvoNixCourseHomeActivity.class));
        AppSession.await(1500);
        View root = home.getWindow().getDecorView();
        assertTrue("course row", hasText(root, "单元整体教学研修课程"));
        assertTrue("brand strip", hasText(root, "名师课堂"));
        // a row has room for its producer (one line, not squeezed beside the date) and no select mark
        View row = AppSession.findText(root, "单元整体教学研修课程");
        while (row.findViewById(R.id.check_view) == null) {
            row = (View) row.getParent();
        }
        TextView producer = row.findViewById(R.id.tv_course_publisher);
        assertTrue(producer.getText() + " " + producer.getLineCount(), producer.getLineCount() == 1 && producer.getWidth() > row.getWidth() / 3);
        assertFalse(row.findViewById(R.id.check_view).isShown());
    }

    @Test
    public void freeCourseIsSubscribedFromItsDetail() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCourseDetailActivity.class)
                .putExtra("COURSE_ID_KEY", "4101").putExtra("VIEW_MEMBER_TYPE_KEY", "other");
        Activity detail = AppSession.start(intent);
        AppSession.await(1200);
        View root = detail.getWindow().getDecorView();
        assertTrue(hasText(root, "单元整体教学研修课程"));
        assertTrue(hasText(root, "免费订阅"));
        AppSession.tap(detail.findViewById(R.id.tv_request_subscribe));
        AppSession.await(1200);
        String course = AppSession.post("/course-center/course/introduce/get", "{\"courseId\":\"4101\"}");
        assertTrue(course, course.contains("\"subscribeStatus\":\"subscribed\""));
    }

    /**
     * Jdiscover-3, Jdiscover-4: the 目录 tab lists the course's chapters and sections as soon as the detail opens
     * (the course's status reaches the catalog, which the detail posts while its pages are being made); after
     * 免费订阅 a section opens the section screen with its goal, steps and attachment.
     */
    @Test
    public void catalogShowsSectionsAndASubscribedSectionOpens() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), NewCourseDetailActivity.class)
                .putExtra("COURSE_ID_KEY", "4101").putExtra("VIEW_MEMBER_TYPE_KEY", "other"));
        AppSession.await(1500);
        View root = detail.getWindow().getDecorView();
        assertTrue("chapter", hasText(root, "第一章 单元整体教学设计"));

        AppSession.tap(detail.findViewById(R.id.tv_request_subscribe));
        AppSession.await(1500);
        com.lanvonix.shangxueyuan.business.discover.view.ActivityStatusLinearLayout row = AppSession.find(root,
                com.lanvonix.shangxueyuan.business.discover.view.ActivityStatusLinearLayout.class);
        assertTrue(hasText(row, "1.1 单元目标"));
        AppSession.tap(row);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertTrue(String.valueOf(next), next != null && next.getComponent().getClassName().endsWith("ActivityDetailActivity"));
        // the section shows its goal, its steps and its attachment
        Activity section = AppSession.start(next);
        assertTrue(AppSession.waitFor(section, "能从课程标准和教材出发确定单元目标") != null);
        assertTrue(section.findViewById(R.id.ll_step).isShown());
        assertTrue(section.findViewById(R.id.fl_attachment_container).isShown());
    }

    /** Jdiscover-2: a brand of the strip opens its introduction with the brand's courses. */
    @Test
    public void brandIntroductionShowsTheBrandAndItsCourses() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CourseBrandIntroduceActivity.invoke(host, "4001");
        Activity brand = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        View root = brand.getWindow().getDecorView();
        assertTrue("brand name", hasText(root, "名师课堂"));
        assertTrue("brand description", hasText(root, "名师示范课程品牌"));
        assertTrue("brand course", hasText(root, "单元整体教学研修课程"));
    }
}
