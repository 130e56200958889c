/*
 * Drives the Me screens under Robolectric as a signed-in teacher and checks each effect where it
 * lands: on the screen's own views, in the intent the screen starts, in the cache directory, or on
 * the server through AppSession.post. Each test signs in first and opens its screen. Where views
 * fill only after a request, the test waits with AppSession.await before reading them. findText is
 * the shared lookup by visible label, and MessageJobsTest calls it too, so it is static and
 * package-private.
 */
package com.lanvonix.shangxueyuan.business.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me part's screens: about, feedback, message detail and message centre. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * Starts the given activity class with a plain intent on the test application; tests that need
     * extras build their own intent instead.
     */
    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppSession.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void aboutShowsVersionAndOpensTheServersProtocolPage() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity about = open(AboutNewActivity.class);
        AppSession.await(800);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本V"));
        AppSession.clickUp(findText(about.getWindow().getDecorView(), "服务协议"));
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so the later read sees only the intent of the second click.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the URL's ending is fixed, so the check holds whatever server base the session
        // uses.
        assertTrue(web.getStringExtra(WebViewActivity.URL).endsWith("/static/agreement.html"));
        AppSession.clickUp(findText(about.getWindow().getDecorView(), "隐私条款"));
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra(WebViewActivity.URL).endsWith("/static/privacy.html"));
    }

    /** Jme-1: 清除缓存 empties the app's cache and shows the new size. */
    @Test
    public void clearCacheEmptiesTheCacheAndShowsItsSize() throws Exception {
        AppSession.signIn("zhanglaoshi");
        java.io.File junk = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        // Writes 300 × 1024 = 307,200 zero bytes into the cache directory before the screen opens,
        // so the first size shown includes this file and must change once the cache is emptied.
        java.nio.file.Files.write(junk.toPath(), new byte[300 * 1024]);
        Activity about = open(AboutNewActivity.class);
        AppSession.await(300);
        TextView size = about.findViewById(R.id.tv_cache_size);
        String before = size.getText().toString();
        AppSession.clickUp(findText(about.getWindow().getDecorView(), "清除缓存"));
        // No wait comes between the click and this check, so the file must be gone as soon as the
        // click returns.
        assertFalse(junk.exists());
        assertNotEquals(before, size.getText().toString());
    }

    @Test
    public void feedbackNeedsFiveCharactersThenIsSubmitted() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity feedback = open(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.contentView)).setText("  好用 ");
        // The text just set has five characters counting its spaces but only two without them; the
        // test expects no tip, so the padding must not count toward the minimum.
        AppSession.tap(feedback.findViewById(R.id.title_default_right));
        AppSession.await(300);
        assertNull(feedback.getFragmentManager().findFragmentByTag("showTip"));

        ((EditText) feedback.findViewById(R.id.contentView)).setText("希望增加夜间模式功能");
        AppSession.tap(feedback.findViewById(R.id.title_default_right));
        AppSession.await(1000);
        // A ten-character text passes the length rule, so after the longer wait the 'showTip'
        // fragment must be present.
        assertNotNull(feedback.getFragmentManager().findFragmentByTag("showTip"));
    }

    @Test
    public void notificationDetailShowsTheMessageAndLinksToFeedback() throws Exception {
        AppSession.signIn("zhanglaoshi");
        // The message id travels as a long extra named "id"; the server is expected to hold that
        // message with the title and text checked next.
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MyMessageTextDetailActivity.class)
                .putExtra("id", 701L));
        AppSession.await(1000);
        assertEquals("系统通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("欢迎使用教研平台，请先完善个人资料。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        AppSession.tap(detail.findViewById(R.id.tv_question));
        assertEquals(FeedBackActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jme-3: settings › change password sends the code to the teacher's phone and stores the new password. */
    @Test
    public void changePasswordFromSettingsSendsTheCodeAndStoresTheNewPassword() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity settings = open(com.lanvonix.shangxueyuan.business.homepage.personalinfo.AccountPasswordActivity.class);
        AppSession.clickUp(findText(settings.getWindow().getDecorView(), "修改密码"));
        // The intent the settings screen fired is started for real, so the change-password screen
        // runs its own lifecycle.
        Activity change = AppSession.start(shadowOf(settings).getNextStartedActivity());
        assertTrue(change instanceof ChangePasswordActivity);
        AppSession.tap(change.findViewById(R.id.request_code));
        AppSession.await(600);
        // Reads back the code that the login tests' shared helper recorded for the account's
        // phone; null would mean no code reached that number.
        String code = com.lanvonix.shangxueyuan.business.login.LoginJobsTest.shared().smsCode("13900000001");
        assertNotNull(code);
        ((EditText) change.findViewById(R.id.et_input_code)).setText(code);
        ((EditText) change.findViewById(R.id.et_input_password)).setText("Changed2024");
        ((EditText) change.findViewById(R.id.et_input_password_2)).setText("Changed2024");
        AppSession.tap(change.findViewById(R.id.next_submit));
        AppSession.await(800);
        // Signing in through the server with the new password proves it was stored; the raw
        // response becomes the failure message if no token comes back.
        String login = AppSession.post("/user-hub/security/login",
                "{\"username\":\"zhanglaoshi\",\"password\":\"Changed2024\",\"auth_type\":\"password\"}");
        assertTrue(login, login.contains("access_token"));
    }

    /**
     * Searches depth-first in child order and returns the first TextView that is shown (it and
     * every ancestor visible) and whose text contains text. If none matches, it returns null.
     * Because it matches containment rather than equality, callers can pass part of a label. A
     * short text can therefore match an earlier, longer label.
     */
    static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)
                && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
