/*
 * A Robolectric test of the check-in location map's keyword search. A fixed location is supplied
 * through a system property before the map starts. Typing a keyword must list a matching place and
 * keep the empty notice hidden, and picking that place must hide the search result panel. The
 * property is cleared in a finally so that it does not reach later tests.
 */
package com.lanvonix.shangxueyuan.component.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.meeting_3.Screens;
import com.lanvonix.shangxueyuan.component.map.activity.CheckInLocationMapActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sign-in place picker (Jmap-1): a keyword search lists the places found. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

    @Test
    public void searchingAKeywordListsThePlaceAndPickingItClosesTheSearch() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The property value is comma-separated: latitude, longitude, city and street address. It
        // is set after sign-in and before the map activity is started.
        System.setProperty("lanvonix.location", "39.9834,116.3160,北京市,北京市海淀区中关村大街27号");
        try {
            Activity map = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), CheckInLocationMapActivity.class));
            AppSession.await(800);
            EditText search = map.findViewById(R.id.et_search);
            AppSession.tap(search);
            search.requestFocus();
            search.setText("中关村");
            AppSession.await(800);
            RecyclerView found = map.findViewById(R.id.rv_search_poi);
            // The empty notice being GONE and the list text containing the full address are
            // checked together, so an empty result fails on both counts.
            assertEquals(android.view.View.GONE, map.findViewById(R.id.tv_search_empty).getVisibility());
            assertTrue(Screens.texts(found), Screens.texts(found).contains("北京市海淀区中关村大街27号"));
            // The place is picked by a part of its address. After the tap, the whole search result
            // panel must be GONE.
            AppSession.clickUp(Screens.findText(found, "中关村大街27号"));
            AppSession.await(300);
            assertEquals(android.view.View.GONE, map.findViewById(R.id.fl_search_result).getVisibility());
        } finally {
            System.clearProperty("lanvonix.location");
        }
    }
}
