/*
 * One Robolectric test that opens the join-application review screen of ActMemberManageActivity
 * and counts how often each applicant appears. The screen loads its list twice as it opens, and
 * each applicant must still be listed once. After one application is passed, the count is checked
 * again both on the server and on screen. The static helpers from ActDetailJobsTest,
 * ActiveScreens, SignInFaultsTest and ActMemberJobsTest supply server calls, screen opening and
 * view lookups.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.active_signin.SignInFaultsTest;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The review list of ActMemberManageActivity, loaded twice, shows each row once. */
@RunWith(RobolectricTestRunner.class)
public class ActMemberListTwiceTest {

    /**
     * Jactmanage-18: the review list, loaded twice as the screen opens, lists each of the two applications once;
     * after 通过 on one, the other is listed once.
     */
    @Test
    public void reviewListShowsEachApplicationOnce() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = ActDetailJobsTest.createActivity("审核两次的活动", ",\"applyAuditRequired\":true,\"memberScope\":\"all-public\"");
        ActDetailJobsTest.call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        // Two teachers apply in turn, each while signed in, so there are two pending applications
        // to list.
        for (String user : new String[] {"lilaoshi", "wanglaoshi"}) {
            AppSession.signIn(user);
            ActDetailJobsTest.call("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        }
        AppSession.signIn("zhanglaoshi");
        // The activity's server JSON is converted into the DataBean the screen's invoke takes.
        ActDetailBean.DataBean data = HttpUtils.gson.fromJson(ActiveScreens.activity(id), ActDetailBean.DataBean.class);
        Activity manage = ActiveScreens.open(a -> ActMemberManageActivity.invoke(a, Long.parseLong(id), true, 2, data),
                ActMemberManageActivity.class);
        // Blocks until 王老师 appears, so the list has finished at least one load.
        SignInFaultsTest.shows(manage, "王老师");
        AppSession.await(1000);
        // The first visible 通过 button is both the tap target below and the starting point for
        // finding the list.
        View pass = SignInFaultsTest.visible(manage.getWindow().getDecorView(), R.id.tv_via);
        XRecyclerView list = reviewList(pass);
        String shown = ActiveScreens.texts(list);
        // The number of pieces from split with limit -1, minus one, is the number of occurrences;
        // for "李老师 王老师" splitting on 王老师 gives 2 pieces, so 1 occurrence, and the -1 keeps
        // trailing empty pieces so a match at the end still counts.
        assertEquals(shown, 1, shown.split("王老师", -1).length - 1);
        assertEquals(shown, 1, shown.split("李老师", -1).length - 1);

        AppSession.tap(pass);
        AppSession.await(1500);
        // After one pass, one application remains pending on the server.
        assertEquals(1, ActMemberJobsTest.members(id, "auditing").size());
        // On screen, exactly one visible 通过 button must remain, matching the one pending
        // application.
        assertEquals(ActiveScreens.texts(list), 1, ActMemberJobsTest.views(list, R.id.tv_via, new ArrayList<>()).size());
    }

    /**
     * Walks up the parents from the row until it reaches an XRecyclerView; it throws if the row
     * has no such ancestor.
     */
    private static XRecyclerView reviewList(View row) {
        View v = row;
        while (!(v instanceof XRecyclerView)) {
            v = (View) v.getParent();
        }
        return (XRecyclerView) v;
    }
}
