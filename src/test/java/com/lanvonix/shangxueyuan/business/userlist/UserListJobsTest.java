package com.lanvonix.shangxueyuan.business.userlist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.userlist.bean.PageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.support.v7.widget.AppCompatButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** People lists of UserListActivity: fans. */
@RunWith(RobolectricTestRunner.class)
public class UserListJobsTest {

    static AppCompatButton button(View root) {
        if (root instanceof AppCompatButton && root.getVisibility() == View.VISIBLE
                && root.getId() != R.id.select_status && root.getId() != R.id.submit) {
            return (AppCompatButton) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                AppCompatButton b = button(((ViewGroup) root).getChildAt(i));
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    static int followState(String herId) throws Exception {
        com.google.gson.JsonElement state = new JsonParser().parse(AppSession.get("/moment-center/follower/followRelation?herId="
                + herId)).getAsJsonObject().get("data");
        return state == null || state.isJsonNull() ? 0 : state.getAsInt();
    }

    @Test
    public void myFansListShowsAFollower() throws Exception {
        AppSession.signIn("lilaoshi");
        AppSession.post("/moment-center/follower/single", "{\"followToId\":\"10001\",\"followToType\":\"user\",\"operateType\":1}");
        AppSession.signIn("zhanglaoshi");
        int before = followState("10002");
        // Juserlist-3: MAIN[Me] 粉丝 opens the "my fans" list (UserListActivity.invokeToMyFansList)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class);
        intent.putExtra(UserListActivity.EXTRA_TYPE, PageType.TYPE_FANS_LIST_MY);
        intent.putExtra(UserListActivity.EXTRA_ID, 0L);
        Activity screen = AppSession.start(intent);
        AppSession.await(1500);
        assertEquals("我的粉丝(1)", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertNotNull(button(screen.findViewById(R.id.list_view)));
        assertEquals(0, before);
    }
}
