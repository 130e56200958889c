package com.lanvonix.shangxueyuan.business.userlist;

import android.app.Activity;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** People lists answered by the server: a teacher's fans and the teachers recommended to follow. */
@RunWith(RobolectricTestRunner.class)
public class PeopleServerJobsTest {

    /** Juserlist-3: my fans list shows the fan, not me, and its 关注 follows the fan back. */
    @Test
    public void fanRowShowsTheFanAndFollowsHimBack() throws Exception {
        AppSession.signIn("lilaoshi");
        AppSession.post("/moment-center/follower/single", "{\"followToId\":\"10001\",\"followToType\":\"user\",\"operateType\":1}");
        AppSession.signIn("zhanglaoshi");
        Activity fans = ActiveScreens.open(UserListActivity::invokeToMyFansList, UserListActivity.class);
        AppSession.await(1200);
        android.view.View list = fans.findViewById(R.id.list_view);
        assertNotNull(ActiveScreens.texts(list), AppSession.findText(list, "李老师"));
        assertNull(AppSession.findText(list, "张老师"));
        AppSession.tap(UserListJobsTest.button(list));
        AppSession.await(800);
        assertEquals(1, UserListJobsTest.followState("10002"));
    }

    /** Juserlist-3: a co-op group's people list shows each of its teachers, and 关注 follows one. */
    @Test
    public void groupsPeopleAreShownAndFollowed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity people = ActiveScreens.open(a -> UserListActivity.invokeToCoopFansList(a, 7001L), UserListActivity.class);
        AppSession.await(1200);
        android.view.View list = people.findViewById(R.id.list_view);
        assertNotNull(ActiveScreens.texts(list), AppSession.findText(list, "赵老师"));
        assertNotNull(AppSession.findText(list, "王老师"));
        AppSession.tap(UserListJobsTest.button(list));
        AppSession.await(800);
        assertEquals(1, UserListJobsTest.followState("10003") + UserListJobsTest.followState("10004"));
    }

    /** Juserlist-4: the recommended people are the other teachers, each with a follow button. */
    @Test
    public void recommendedTeachersAreListed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity people = ActiveScreens.open(a -> UserListActivity.invokeToRecommendList(a, 10001L), UserListActivity.class);
        AppSession.await(1200);
        android.view.View list = people.findViewById(R.id.list_view);
        assertNotNull(ActiveScreens.texts(list), AppSession.findText(list, "李老师"));
        assertNotNull(AppSession.findText(list, "赵老师"));
        assertNull(AppSession.findText(list, "张老师"));
        AppSession.tap(UserListJobsTest.button(list));
        AppSession.await(800);
        assertEquals(1, UserListJobsTest.followState("10002") + UserListJobsTest.followState("10003") + UserListJobsTest.followState("10004"));
    }
}
