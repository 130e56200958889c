/*
 * Opens ReleaseTaskDetailActivity through its static invoke on a blank host activity, as the app
 * opens it with a task id, after saving a task through the save endpoint. It then reads what the
 * screen shows: the title and content, one tab per receiving class, the per-state counts, and the
 * class page's lists. It also checks the remind button's colour, before the class is reminded and
 * again after the screen is reopened.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.releasetasknew.activity.ReleaseTaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A sent task's detail screen, opened as the tape's task rows open it (with the task id). */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailJobsTest {

    /** Jreleasenotice-1 / Jreleasetasknew-1: the detail shows the stored task's title and content. */
    @Test
    public void sentTaskShowsItsTitleAndContent() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Start and end times are epoch milliseconds, the end lying after the start.
        String saved = AppSession.post("/interation-center/task/teacher/info/save",
                "{\"title\":\"背诵古诗\",\"content\":\"背诵《静夜思》并录音\",\"taskStartAt\":1700000000000,\"taskEndAt\":1800000000000}");
        String taskId = new JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("taskId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseTaskDetailActivity.invoke(host, taskId);
        Activity detail = com.lanvonix.shangxueyuan.AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        assertEquals("背诵古诗", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("背诵《静夜思》并录音", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Jreleasetasknew-1: a task sent to a class (as the publish form sends it) gets that class's tab, whose
     * 未完成 list holds the class's students.
     */
    @Test
    public void sentTaskShowsATabPerReceivingClass() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Class 9001 is a seeded class; its tab must be titled 三年级2班 with two students.
        String saved = AppSession.post("/interation-center/task/teacher/info/save", "{\"title\":\"观察月亮\",\"content\":\"连续三晚画下月相\","
                + "\"classGroupReceiverList\":[{\"classId\":\"9001\",\"groupId\":[]}],\"imageList\":[]}");
        String taskId = new JsonParser().parse(saved).getAsJsonObject().getAsJsonObject("data").get("taskId").getAsString();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReleaseTaskDetailActivity.invoke(host, taskId);
        Activity detail = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("三年级2班", String.valueOf(pager.getAdapter().getPageTitle(0)));
        // Nothing has been submitted yet, so 待点评 is 0 and both students count under 未完成.
        assertEquals("待点评(0)", ((TextView) detail.findViewById(R.id.commentType1)).getText().toString());
        assertEquals("未完成(2)", ((TextView) detail.findViewById(R.id.commentType3)).getText().toString());
        // The class page is taken from the adapter's fragment, and its inner pager is moved to its
        // third page (index 2), the one listing 未完成.
        android.view.View classPage = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        ((android.support.v4.view.ViewPager) classPage.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppSession.await(1000);
        assertNotNull(com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest.findText(classPage, "小明"));

        // Jreleasetasknew-2: 一键提醒 is offered (blue) until the class has been reminded; reopened, it stays grey
        TextView remind = com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest.findText(classPage, "一键提醒");
        // Before any reminder, 一键提醒 uses color_3677da.
        assertEquals(android.support.v4.content.ContextCompat.getColor(detail, R.color.color_3677da), remind.getCurrentTextColor());
        AppSession.tap(remind);
        AppSession.await(800);
        // The same host relaunches the detail, so the colour below comes from a fresh load of the
        // task after the reminder.
        ReleaseTaskDetailActivity.invoke(host, taskId);
        Activity again = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        pager = again.findViewById(R.id.view_pager);
        classPage = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        ((android.support.v4.view.ViewPager) classPage.findViewById(R.id.view_pager)).setCurrentItem(2);
        AppSession.await(1000);
        remind = com.lanvonix.shangxueyuan.business.classmanage.ClassManageJobsTest.findText(classPage, "一键提醒");
        // After a reminder, the reopened page shows 一键提醒 in color_999fa7.
        assertEquals(android.support.v4.content.ContextCompat.getColor(again, R.color.color_999fa7), remind.getCurrentTextColor());
    }
}
