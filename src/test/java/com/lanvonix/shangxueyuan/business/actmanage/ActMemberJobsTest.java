/*
 * Robolectric tests of an activity's members: the 成员 tab's pending-review count, adding and
 * editing a lecturer, and the tab's empty state when the server is unreachable. The static helpers
 * views, first and members are also called from the other test classes in this package. views
 * walks a view tree for visible views with one id. members asks the server for the member list
 * filtered by a search type. The tests set up data with server calls under one user, switch users,
 * and then open screens as the creator.
 */
package com.lanvonix.shangxueyuan.business.actmanage;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActMemberManageActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberLecturerBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.fragment.ActMemberDetailFragment;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.manager.ManagerLecturerSettingActivity;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.call;
import static com.lanvonix.shangxueyuan.business.actmanage.ActDetailJobsTest.createActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Members of an activity: the 成员 tab, review of applications, and lecturers. */
@RunWith(RobolectricTestRunner.class)
public class ActMemberJobsTest {

    /**
     * Pre-order, depth-first walk that appends each view with this id and VISIBLE state, so the
     * list runs top to bottom in tree order. Only the view's own visibility is checked, so a
     * visible child of a hidden parent is still collected.
     */
    static List<View> views(View root, int id, List<View> out) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, out);
            }
        }
        // The same list passed in is returned, so callers can start it with a fresh ArrayList
        // inline.
        return out;
    }

    /**
     * Returns the first match in tree order and fails with the id's resource entry name when none
     * is visible.
     */
    static View first(Activity a, int id) {
        List<View> found = views(a.getWindow().getDecorView(), id, new ArrayList<>());
        assertFalse("no view " + a.getResources().getResourceEntryName(id), found.isEmpty());
        return found.get(0);
    }

    /**
     * Only page 1 with a page size of 50 is requested, so at most 50 members are counted for any
     * search type.
     */
    static JsonArray members(String courseId, String searchType) throws Exception {
        JsonObject data = call("/course-center/member/search", "{\"courseId\":\"" + courseId + "\",\"searchType\":\""
                + searchType + "\",\"pageIndex\":1,\"pageSize\":50}").getAsJsonObject("data");
        return data.getAsJsonArray("memberList");
    }

    @Test
    public void creatorReviewsApplicationsFromTheMemberTab() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The extra text is spliced into createActivity's JSON body, hence the leading comma;
        // applyAuditRequired makes joins become applications that wait for review.
        String id = createActivity("需审核活动", ",\"applyAuditRequired\":true,\"memberScope\":\"all-public\"");
        call("/course-center/activity/start", "{\"courseId\":\"" + id + "\",\"publishPlaza\":false}");
        AppSession.signIn("lilaoshi");
        // The two applications below give the pending count of 2 checked on the tab.
        call("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("wanglaoshi");
        call("/course-center/activity/join/apply", "{\"courseId\":\"" + id + "\"}");
        AppSession.signIn("zhanglaoshi");

        // Jactmanage-17/18: the 成员 tab shows the pending count and leads to the manage screen
        ActDetailActivity act = ActDetailJobsTest.open(id);
        ViewPager pager = act.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Keeps the last pager index whose item is the member fragment; it stays -1 if there is
        // none.
        int tab = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ActMemberDetailFragment) {
                tab = i;
            }
        }
        pager.setCurrentItem(tab);
        // The wait gives the member fragment time to load its counts after the tab is selected.
        AppSession.await(1500);
        Fragment memberTab = adapter.getItem(tab);
        // The manage text view is a private field of the fragment, read by reflection; this relies
        // on getItem returning the fragment instance the pager shows.
        java.lang.reflect.Field f = ActMemberDetailFragment.class.getDeclaredField("act_member_text");
        f.setAccessible(true);
        TextView manage = (TextView) f.get(memberTab);
        // The label must match exactly, including the spaces around the count.
        assertEquals("管理( 2 人待审核)", manage.getText().toString());
        AppSession.tap(manage);
        Activity screen = AppSession.follow(act, ActMemberManageActivity.class);
        assertTrue(screen instanceof ActMemberManageActivity);
    }

    @Test
    public void creatorAddsAndEditsALecturer() throws Exception {
        AppSession.signIn("zhanglaoshi");
        String id = createActivity("主讲人活动", "");
        // Jactmanage-21: save stays off until name and unit are given
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ManagerLecturerSettingActivity.class);
        // The screen takes courseId as a long extra, so the string id from the server is parsed
        // first.
        intent.putExtra("courseId", Long.parseLong(id));
        Activity add = AppSession.start(intent);
        View save = add.findViewById(R.id.tv_save);
        ((EditText) add.findViewById(R.id.et_name)).setText("赵老师");
        // With only the name filled in, save stays disabled; filling in the unit below turns it
        // on.
        assertFalse(save.isEnabled());
        ((EditText) add.findViewById(R.id.et_school)).setText("海淀实验小学");
        assertTrue(save.isEnabled());
        AppSession.tap(save);
        AppSession.await(1000);
        // A successful save closes the screen, which is why the test checks isFinishing after the
        // wait.
        assertTrue(add.isFinishing());
        JsonArray list = call("/course-center/member/presenter/list", "{\"courseId\":\"" + id + "\"}").getAsJsonArray("data");
        assertEquals(1, list.size());
        JsonObject saved = list.get(0).getAsJsonObject();
        assertEquals("赵老师", saved.get("name").getAsString());
        // A lecturer added through this screen is stored with type "outside".
        assertEquals("outside", saved.get("type").getAsString());

        // edit it the way ActLecturerFragment hands the bean on
        ActMemberLecturerBean bean = HttpUtils.gson.fromJson(saved, ActMemberLecturerBean.class);
        intent = new Intent(RuntimeEnvironment.getApplication(), ManagerLecturerSettingActivity.class);
        intent.putExtra("courseId", Long.parseLong(id));
        intent.putExtra("data", bean);
        Activity edit = AppSession.start(intent);
        assertEquals("赵老师", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("赵主任");
        AppSession.tap(edit.findViewById(R.id.tv_save));
        AppSession.await(1000);
        list = call("/course-center/member/presenter/list", "{\"courseId\":\"" + id + "\"}").getAsJsonArray("data");
        // The count stays 1 after the rename, showing the edit updated the existing lecturer
        // instead of adding one.
        assertEquals(1, list.size());
        assertEquals("赵主任", list.get(0).getAsJsonObject().get("name").getAsString());
    }

    /** The creator opening the 成员 tab while the server can't be reached sees the empty member list. */
    @Test
    public void memberTabOpenedOfflineShowsTheEmptyList() throws Exception {
        AppSession.signIn("zhanglaoshi");
        ActDetailActivity act = ActDetailJobsTest.open(createActivity("离线成员活动", ""));
        ViewPager pager = act.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // Same search as in the review test: the last index whose item is the member fragment.
        int tab = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ActMemberDetailFragment) {
                tab = i;
            }
        }
        // The configured server address is saved first so it can be restored afterwards.
        String server = System.getProperty("lanvonix.server");
        // Port 1 on the loopback address refuses connections, so the member load started by
        // selecting the tab fails.
        System.setProperty("lanvonix.server", "http://127.0.0.1:1/");
        try {
            pager.setCurrentItem(tab);
            AppSession.await(1500);
        } finally {
            System.setProperty("lanvonix.server", server);
        }
        // After the failed load, the fragment's empty-list view must be visible.
        assertEquals(View.VISIBLE, adapter.getItem(tab).getView().findViewById(R.id.ly_empty).getVisibility());
    }
}
