/*
 * Walks from the launcher to the message centre and to the meeting screens, and checks what ends
 * up on screen. tabPage switches a message-centre tab and returns the visible texts of the page
 * the pager then shows. This lets each tab be checked for records it must hold and records it must
 * not hold. The meeting test creates a meeting through the real form and then reads the host label
 * on its row in the list.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.main.MainFragment;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingCreateActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingListActivity_v3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The message centre's notice and site tabs, and the host a new 研会议3.0 meeting names, reached from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabsJobsTest {

    /** Taps the message centre's tab {@code title} and answers the texts of the page it shows. */
    private static String tabPage(Activity centre, String title) throws Exception {
        // The tap goes to the label's parent. The pager's current item is read only after the
        // wait, so the page looked up by its FragmentPagerAdapter tag is the one the tap switched
        // to.
        AppSession.tap((View) AppSession.findText(centre.getWindow().getDecorView(), title).getParent());
        AppSession.await(1000);
        ViewPager pager = centre.findViewById(R.id.message_pager);
        return Screens.texts(((FragmentActivity) centre).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.message_pager + ":" + pager.getCurrentItem()).getView());
    }

    /** Jme-5: the bell's 通知公告 tab lists the platform notice only, 站点动态 the site news only. */
    @Test
    public void noticeAndSiteTabsListOnlyTheirOwnRecords() throws Exception {
        Activity main = AppSession.mainAs("zhanglaoshi");
        AppSession.tap(main.findViewById(R.id.msg_center));
        Activity centre = AppSession.follow(main, MessageActivity.class);
        assertTrue(centre.getClass().getName(), centre instanceof MessageActivity);
        String notices = tabPage(centre, "通知公告");
        // Each tab must hold its own record's title and not the other tab's, so a tab listing both
        // fails.
        assertTrue(notices, notices.contains("平台使用说明") && !notices.contains("协作组上线"));
        String site = tabPage(centre, "站点动态");
        assertTrue(site, site.contains("协作组上线") && !site.contains("平台使用说明"));
    }

    /** Jmeeting_3-2: a meeting 赵老师 creates from 工作台's 研会议3.0 lists 赵老师 as its host. */
    @Test
    public void aMeetingZhaoCreatesNamesZhaoAsHost() throws Exception {
        Activity main = AppSession.mainAs("zhaolaoshi");
        // The workbench tab is picked by its index among the tab widget's children.
        AppSession.tap(AppSession.find(main.getWindow().getDecorView(), LanvonixTabWidget.class).getChildAt(MainFragment.INDEX_WORKBENCH));
        AppSession.clickUp(AppSession.waitFor(main, "研会议3.0"));
        Activity list = AppSession.follow(main, MeetingListActivity_v3.class);
        AppSession.await(800);
        AppSession.tap(list.findViewById(R.id.fab_create));
        Activity create = AppSession.follow(list, MeetingCreateActivity_v3.class);
        AppSession.await(500);
        ((EditText) create.findViewById(R.id.et_title)).setText("徐汇中学赵老师主持会");
        AppSession.tap(create.findViewById(R.id.ll_start_time));
        // The start-time picker opens as a dialog, and confirming it unchanged keeps its preset
        // time.
        Dialog time = ShadowDialog.getLatestDialog();
        AppSession.tap(time.findViewById(R.id.sure_btn));
        AppSession.tap(create.findViewById(R.id.ll_meeting_time));
        ViewGroup content = create.findViewById(android.R.id.content);
        // The duration picker is the last view added to the content frame, so its OK button is
        // looked up in that child and its preset is accepted.
        AppSession.tap(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.tv_ok));
        AppSession.tap(create.findViewById(R.id.tv_right));
        AppSession.await(1500);
        // A finishing form means the save was accepted.
        assertTrue(create.isFinishing());

        View row = AppSession.waitFor(list, "徐汇中学赵老师主持会");
        assertNotNull(Screens.texts(list), row);
        // Climbs from the matched title to the row that is the RecyclerView's direct child, so the
        // texts read next cover the whole row, host label included.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        String shown = Screens.texts(row);
        assertTrue(shown, shown.contains("主持人 :赵老师"));
        // The other seeded teacher's name must not appear, so a host taken from the wrong account
        // fails.
        assertFalse(shown, shown.contains("张老师"));
    }
}
