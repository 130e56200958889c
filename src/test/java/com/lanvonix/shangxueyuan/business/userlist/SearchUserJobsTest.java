/*
 * Searches for 李老师 through ResultActivity in SEARCH_ALL mode and checks that the 用户 page of the
 * result pager lists a matching teacher. It finds that page by its title and forces a full layout
 * so the list builds its rows. It then collects the text views that hold the name, leaving out the
 * search field's own text.
 */
package com.lanvonix.shangxueyuan.business.userlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.addmembers.AddMembersJobsTest;
import com.lanvonix.shangxueyuan.business.search.ResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;

/** The 用户 (teachers) tab of the global search result (SearchUserFragment). */
@RunWith(RobolectricTestRunner.class)
public class SearchUserJobsTest {

    @Test
    public void searchListsTheMatchingTeacher() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // Juserlist-5: ResultActivity › 用户 tab lists the matching teacher (the list's rows parse as CoopGroupUserV2VO)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        // These three extras are what ResultActivity reads; "u1" is only the value passed for the
        // search uuid.
        intent.putExtra(ResultActivity.SEARCH_TYPE, ResultActivity.SEARCH_ALL);
        intent.putExtra(ResultActivity.SEARCH_KEYWORD, "李老师");
        intent.putExtra(ResultActivity.SEARCH_UUID, "u1");
        Activity result = AppSession.start(intent);
        AppSession.await(2000);
        ViewPager pager = result.findViewById(R.id.view_pager);
        // Stays -1 unless a page title matches. The loop does not break, so the last page titled
        // 用户 wins.
        int tab = -1;
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // `String.valueOf` turns a null title into the text "null" instead of throwing, so
            // untitled pages simply don't match.
            if ("用户".contentEquals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                tab = i;
            }
        }
        pager.setCurrentItem(tab);
        AppSession.await(1500);
        View decor = result.getWindow().getDecorView();
        // Robolectric runs no real layout pass, so the decor view is measured and laid out at a
        // fixed 1080×1920. This lets the list bind its rows; without it the name's text views may
        // not exist.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        List<TextView> found = AddMembersJobsTest.texts(decor, "李老师", new ArrayList<>());
        // The search box holds the keyword itself, so EditTexts are dropped; otherwise the box
        // alone would satisfy the check.
        found.removeIf(t -> t instanceof android.widget.EditText);
        assertFalse("李老师 not listed", found.isEmpty());
    }
}
