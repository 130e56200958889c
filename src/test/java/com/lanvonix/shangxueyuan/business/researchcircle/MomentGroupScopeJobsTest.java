package com.lanvonix.shangxueyuan.business.researchcircle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.ResUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A moment posted or shared with 协作组 and a group picked shows in 研社区 › 广场 to that group's members (张老师,
 * joined to 赵老师's new group) and not to others (李老师), each signing in from the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentGroupScopeJobsTest {

    /** Jresearchcircle-3: 赵老师 posts from 研社区's post button with 协作组可见 and picks his new group out of his two. */
    @Test
    public void momentPostedToAGroupShowsToItsMembersOnly() throws Exception {
        groupOfZhaoWithZhang("动态可见协作组");
        Activity circle = MomentScopeJobsTest.community(AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        Activity post = MomentScopeJobsTest.openPost(circle, "协作组可见");
        AppSession.tap(post.findViewById(R.id.lL_select_cooperation));
        AppSession.await(500);
        pickOnly("动态可见协作组");
        assertEquals("动态可见协作组", ((TextView) post.findViewById(R.id.tv_cooperation)).getText().toString());
        MomentScopeJobsTest.send(post, "只给动态可见协作组看的心得");
        seenByMemberOnly("只给动态可见协作组看的心得");
    }

    /** Jactmanage-8 (the share Jschooldresource-4 posts alike): 赵老师 shares an activity with 协作组 and his new group. */
    @Test
    public void activitySharedToAGroupShowsToItsMembersOnly() throws Exception {
        groupOfZhaoWithZhang("分享可见协作组");
        Activity share = ShareToCircleJobsTest.openShare(ActiveScreens.createActivity("组内分享的活动"), "协作组");
        AppSession.tap(share.findViewById(R.id.custom_coop_group));
        AppSession.await(300);
        pickOnly("分享可见协作组");
        assertNotNull(AppSession.findText(share.findViewById(R.id.custom_coop_group), "分享可见协作组"));
        ShareToCircleJobsTest.publish(share, "组员们看看这个活动");
        assertTrue(share.isFinishing());
        seenByMemberOnly("组员们看看这个活动");
    }

    /**
     * 赵老师 (left signed in) creates a group, 张老师 joins it; 赵老师 also posts a moment for all users, which
     * every viewer's 广场 shows.
     */
    private static void groupOfZhaoWithZhang(String name) throws Exception {
        AppSession.signIn("zhaolaoshi");
        String groupId = new JsonParser().parse(AppSession.post("/user-hub/coopGroup/create/v2", "{\"groupName\":\"" + name + "\"}"))
                .getAsJsonObject().getAsJsonObject("data").get("groupId").getAsString();
        AppSession.post("/user-hub/coopGroup/join", "{\"groupId\":\"" + groupId + "\",\"userIds\":[\"10001\"]}");
        ResearchJobsTest.postMoment("zhaolaoshi", "赵老师给所有人的动态");
    }

    /** The member 张老师's 广场 shows {@code note}; the non-member 李老师's shows 赵老师's public moment but not it. */
    private static void seenByMemberOnly(String note) throws Exception {
        assertNotNull(note, AppSession.findText(square("zhanglaoshi"), note));
        View others = square("lilaoshi");
        assertNotNull(AppSession.findText(others, "赵老师给所有人的动态"));
        assertNull(AppSession.findText(others, note));
    }

    /**
     * On another phone: from the launcher {@code user} logs in, opens 工作台 › 研社区 and taps 广场; answers the
     * 广场 page.
     */
    private static View square(String user) throws Exception {
        UserInfoManager.getManager().logout();
        Activity circle = MomentScopeJobsTest.community(AppSession.mainAs(user));
        MomentScopeJobsTest.square(circle);
        ViewPager pager = circle.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        View page = MomentScopeJobsTest.page(circle);
        AppSession.waitFor(circle, "赵老师给所有人的动态");
        return page;
    }

    /** In the open 选择协作组 sheet, leaves only the group {@code name} picked (a picked one shows blue) and confirms. */
    private static void pickOnly(String name) throws Exception {
        Dialog sheet = ShadowDialog.getLatestDialog();
        View decor = sheet.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        GridView grid = AppSession.find(decor, GridView.class);
        int count = grid.getChildCount();
        assertTrue("no groups", count > 1);
        for (int i = 0; i < count; i++) {
            TextView cell = grid.getChildAt(i).findViewById(R.id.tv);
            boolean picked = cell.getCurrentTextColor() == ResUtils.getColor(R.color.color_5293f5);
            if (picked != name.equals(cell.getText().toString())) {
                AppSession.tap(grid.getChildAt(i));
                grid.performItemClick(grid.getChildAt(i), i, 0);
            }
        }
        AppSession.tap(decor.findViewById(R.id.sure_btn));
        AppSession.await(300);
    }
}
