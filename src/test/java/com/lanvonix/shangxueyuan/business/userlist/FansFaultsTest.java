package com.lanvonix.shangxueyuan.business.userlist;

import android.app.Activity;
import android.support.v7.widget.AppCompatButton;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Fault found in the fans lists: each fan's button tells whether the viewer follows that fan. */
@RunWith(RobolectricTestRunner.class)
public class FansFaultsTest {

    /** Juserlist-3: a fan the viewer does not follow is not shown as 已关注; once followed back, it is. */
    @Test
    public void fanButtonShowsTheViewersOwnFollow() throws Exception {
        AppSession.signIn("lilaoshi");
        AppSession.post("/moment-center/follower/single", "{\"followToId\":\"10001\",\"followToType\":\"user\",\"operateType\":1}");
        AppSession.signIn("zhanglaoshi");
        String before = button(ActiveScreens.open(UserListActivity::invokeToMyFansList, UserListActivity.class));
        AppSession.post("/moment-center/follower/single", "{\"followToId\":\"10002\",\"followToType\":\"user\",\"operateType\":1}");
        String after = button(ActiveScreens.open(UserListActivity::invokeToMyFansList, UserListActivity.class));
        assertNotEquals(after, before);
        assertEquals("已关注", after);
    }

    private static String button(Activity screen) throws Exception {
        AppSession.await(1200);
        AppCompatButton b = UserListJobsTest.button(screen.findViewById(R.id.list_view));
        return b == null ? null : b.getText().toString();
    }
}
