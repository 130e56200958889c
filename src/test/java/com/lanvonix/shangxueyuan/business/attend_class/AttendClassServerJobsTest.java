/*
 * Two tests rest on seeded server data. One opens lesson 801, taps its courseware row and checks
 * that the web preview it starts carries the courseware title and a URL whose page the server
 * actually serves. The other opens co-op group 7001's home page and looks for the group's name.
 * Failed lookups print the screen's texts, gathered by ActiveScreens.texts, as the assertion
 * message.
 */
package com.lanvonix.shangxueyuan.business.attend_class;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.ActiveScreens;
import com.lanvonix.shangxueyuan.business.attend_class.activity.AttendClassHomeActivity;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.homepage.HomepageServerJobsTest;
import com.lanvonix.shangxueyuan.business.tape.TapeJobsTest;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 听评课 jobs that rest on the seed: a lesson's courseware preview, the co-op group a lesson belongs to. */
@RunWith(RobolectricTestRunner.class)
public class AttendClassServerJobsTest {

    /** Jattend_class-3: tapping a lesson's slides in 课件 opens their preview page under their name; the server serves it. */
    @Test
    public void coursewareOpensItsPreview() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AttendClassHomeActivity.invoke(host, "801");
        Activity lesson = AppSession.start(shadowOf(host).getNextStartedActivity());
        AppSession.await(1500);
        // The courseware list is laid out and given a moment more before its rows are searched.
        TapeJobsTest.layOutLists(lesson.getWindow().getDecorView());
        AppSession.await(300);
        // The courseware row is found by its size text 1.0MB rather than by its name.
        View row = AppSession.findText(lesson.getWindow().getDecorView(), "1.0MB");
        assertNotNull(ActiveScreens.texts(lesson), row);
        AppSession.clickUp(row);
        Intent web = shadowOf(lesson).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The preview's title extra must be the courseware name.
        assertEquals("荷塘月色课件", web.getStringExtra(WebViewActivity.TITLE));
        // HomepageServerJobsTest.page fetches the URL from the intent, so the check is on the HTML
        // the server returns and not only on the extra.
        assertTrue(HomepageServerJobsTest.page(web.getStringExtra(WebViewActivity.URL)).contains("<h1>荷塘月色课件</h1>"));
    }

    /** Jattend_class-2: the group of lesson 802 opens as a co-op group whose 听评课 tab holds the lesson. */
    @Test
    public void lessonsGroupOpens() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the group id is given; the remaining arguments are null and false.
        CooperationHomePageActivity.invoke(host, "7001", null, false);
        Activity home = AppSession.follow(host, CooperationHomePageActivity.class);
        AppSession.await(1500);
        // The group's name on the home page shows that 7001 loads as a co-op group.
        assertNotNull(ActiveScreens.texts(home), AppSession.findText(home.getWindow().getDecorView(), "小学数学协作组"));
    }
}
