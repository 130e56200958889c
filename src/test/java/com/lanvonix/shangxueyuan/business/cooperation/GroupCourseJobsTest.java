package com.lanvonix.shangxueyuan.business.cooperation;

import android.app.Activity;
import android.widget.TextView;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.discover.activity.NewCourseDetailActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.login.activity.SelectBrandActivity;
import com.lanvonix.shangxueyuan.business.researchcenter.activity.ApplySubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The seeded group's 课程 tab, reached from the launcher by its members, and the paid course it lists. */
@RunWith(RobolectricTestRunner.class)
public class GroupCourseJobsTest {

    /** Jcooperation-9: 赵老师 (王老师 has a profile to complete first) opens 协作组 → 小学数学协作组 → 课程 and finds the course linked to the group. */
    @Test
    public void memberSeesTheGroupsCourse() throws Exception {
        Activity home = groupCourses();
        assertNotNull(AppSession.waitFor(home, "初中函数专题课程"));
    }

    /** Jresearchcenter-1: 赵老师 opens the group's paid course, 申请订阅 opens its form, and the filled form is accepted. */
    @Test
    public void paidGroupCourseOpensTheSubscriptionForm() throws Exception {
        Activity home = groupCourses();
        AppSession.clickUp(AppSession.waitFor(home, "初中函数专题课程"));
        Activity course = AppSession.follow(home, NewCourseDetailActivity.class);
        AppSession.clickUp(AppSession.waitFor(course, "申请订阅"));
        Activity form = AppSession.follow(course, ApplySubscriptionActivity.class);
        assertEquals("初中函数专题课程", ((TextView) form.findViewById(R.id.tv_subscribe_name)).getText().toString());
        ((TextView) form.findViewById(R.id.contractName)).setText("赵老师");
        ((TextView) form.findViewById(R.id.contactRole)).setText("组长");
        ((TextView) form.findViewById(R.id.contactPhone)).setText("13900000004");
        AppSession.tap(form.findViewById(R.id.title_default_right));
        AppSession.await(800);
        assertNotNull(form.getFragmentManager().findFragmentByTag("promoteAmountDialog"));
    }

    /** From the launcher: logs the member 赵老师 in, taps the 协作组 tab, the seeded group and its 课程 tab. */
    public static Activity groupCourses() throws Exception {
        AppSession.server();
        Activity screen = AppSession.login(AppSession.follow(AppSession.launch(), LoginActivity.class), "zhaolaoshi",
                AppSession.PASSWORD, SelectBrandActivity.class);
        Activity main = AppSession.pickFirstBrand(screen, MainActivity.class);
        AppSession.awaitHome(main);
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_COOP));
        AppSession.clickUp(AppSession.waitFor(main, "小学数学协作组"));
        Activity home = AppSession.follow(main, CooperationHomePageActivity.class);
        assertTrue(home instanceof CooperationHomePageActivity);
        AppSession.await(800);
        assertTrue("课程 tab", ActiveScreens.tap(home.getWindow().getDecorView(), "课程"));
        return home;
    }
}
