/*
 * Robolectric test that reaches a cooperation group's home page the way a user would: launch, open
 * the 协作 tab on the main screen, open the square, then tap a group. Each step follows the newly
 * started activity and waits so the next screen can load. On the group home, the test checks that
 * the 关注 icon has a real size, then taps follow and checks that the label changes and the icon is
 * hidden.
 */
package com.lanvonix.shangxueyuan.business.cooperation;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation.square.CoopSquareActivity;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.lib.yx_basic_library.util.YXSystemUtil;
import com.lanvonix.infrastructure.widget.LanvonixTabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Jcooperation-6 as shown: the group home's 关注 button carries its icon, which goes once the group is followed. */
@RunWith(RobolectricTestRunner.class)
public class CoopAttentionIconJobsTest {

    @Test
    public void attentionIconShowsUntilTheGroupIsFollowed() throws Exception {
        AppSession.signIn("zhanglaoshi");
        SpManager.setAppVersionCode(YXSystemUtil.getVersionCode());
        Activity main = AppSession.follow(AppSession.launch(), MainActivity.class);
        AppSession.await(1000);
        // The tab to tap is the child at MainFragment.INDEX_COOP in the screen's tab widget.
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_COOP));
        AppSession.await(1000);
        AppSession.tap(main.findViewById(R.id.cooperation_square));
        Activity square = AppSession.follow(main, CoopSquareActivity.class);
        // waitFor finds the group's entry once the square has loaded it, and clickUp taps that
        // entry.
        AppSession.clickUp(AppSession.waitFor(square, "小学数学协作组"));
        Activity home = AppSession.follow(square, CooperationHomePageActivity.class);
        AppSession.await(1500);

        ImageView icon = home.findViewById(R.id.iv_attention);
        TextView label = home.findViewById(R.id.tv_attention);
        assertEquals("关注", label.getText().toString());
        assertTrue(icon.isShown());
        assertNotNull(icon.getDrawable());
        // A non-null drawable alone could still draw nothing, so both the laid-out width and the
        // image's own intrinsic width must be above zero.
        assertTrue(icon.getWidth() > 0 && icon.getDrawable().getIntrinsicWidth() > 0);
        AppSession.tap(home.findViewById(R.id.rl_attention));
        AppSession.await(1000);
        assertEquals("已关注", label.getText().toString());
        // The same ImageView is checked again after following, so the icon must be hidden rather
        // than swapped for another view.
        assertTrue(!icon.isShown());
    }
}
