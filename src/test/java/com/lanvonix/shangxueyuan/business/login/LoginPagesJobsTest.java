/*
 * A single Robolectric test opens the login screen with the test server running and taps its two
 * footer links. It reads the URL extra from each intent the links start and fetches that page
 * through HomepageServerJobsTest.page, then checks each page's heading.
 */
package com.lanvonix.shangxueyuan.business.login;

import android.app.Activity;
import android.content.Intent;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.business.homepage.HomepageServerJobsTest;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jlogin-5: the login footer's agreement and privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesJobsTest {

    /** Jlogin-5: 用户协议 and 隐私政策 open pages that the server serves. */
    @Test
    public void footerPagesAreServed() throws Exception {
        // Starts only the server. The footer links work without signing in.
        AppSession.server();
        Activity login = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        AppSession.await(300);
        AppSession.tap(login.findViewById(R.id.tv_protocol));
        AppSession.await(600);
        // getNextStartedActivity removes the intent it returns from the queue, so the later call
        // reads the privacy page's intent instead of this one.
        String agreement = shadowOf(login).getNextStartedActivity().getStringExtra(WebViewActivity.URL);
        assertTrue(HomepageServerJobsTest.page(agreement).contains("<h1>用户协议</h1>"));
        AppSession.tap(login.findViewById(R.id.tv_privacy));
        AppSession.await(600);
        String privacy = shadowOf(login).getNextStartedActivity().getStringExtra(WebViewActivity.URL);
        assertTrue(HomepageServerJobsTest.page(privacy).contains("<h1>隐私政策</h1>"));
    }
}
