package com.lanvonix.shangxueyuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.TaCooperationActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.PersonalHomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A teacher's page as the server answers it: the count of their co-op groups and the groups it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomepageAnswersJobsTest {

    /**
     * Jhomepage-12 and -13: 赵老师's own page and, seen by 张老师, her page count the group she leads; the count opens
     * her groups (Jcooperation-19), each row naming its leader.
     */
    @Test
    public void groupCountOfATeacherPageOpensHerGroupsWithTheirLeader() throws Exception {
        AppSession.signIn("zhaolaoshi");
        assertEquals("1", groupCount(openPage("10004")));

        AppSession.signIn("zhanglaoshi");
        Activity page = openPage("10004");
        View header = page.findViewById(R.id.tv_cooperateGroupNum);
        assertEquals("1", ((TextView) header).getText().toString());
        AppSession.clickUp(header);
        AppSession.await(300);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(TaCooperationActivity.class.getName(), next.getComponent().getClassName());
        Activity groups = AppSession.start(next);
        assertNotNull(AppSession.waitFor(groups, "小学数学协作组"));
        assertNotNull(AppSession.findText(groups.getWindow().getDecorView(), "组长：赵老师"));
    }

    private static Activity openPage(String teacherId) throws Exception {
        FragmentActivity home = (FragmentActivity) AppSession.start(new Intent(RuntimeEnvironment.getApplication(),
                PersonalHomePageActivity.class).putExtra("currentTeacherId", teacherId));
        assertNotNull(AppSession.waitFor(home, "赵老师"));
        AppSession.await(300);
        return home;
    }

    private static String groupCount(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_cooperateGroupNum)).getText().toString();
    }
}
