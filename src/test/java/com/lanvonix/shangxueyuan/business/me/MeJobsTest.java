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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me part's screens: about, feedback, message detail and message centre. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppSession.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void aboutShowsVersionAndOpensTheServersProtocolPage() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity about = open(AboutNewActivity.class);
        AppSession.await(800);
        assertTrue(((TextView) about.findViewById(R.id.tv_version)).getText().toString().startsWith("版本V"));
        about.findViewById(R.id.ll_protocol).performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra(WebViewActivity.URL).endsWith("/static/agreement.html"));
        about.findViewById(R.id.ll_privace).performClick();
        assertTrue(shadowOf(about).getNextStartedActivity().getStringExtra(WebViewActivity.URL).endsWith("/static/privacy.html"));
    }

    @Test
    public void feedbackNeedsFiveCharactersThenIsSubmitted() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity feedback = open(FeedBackActivity.class);
        ((EditText) feedback.findViewById(R.id.contentView)).setText("  好用 ");
        feedback.findViewById(R.id.title_default_right).performClick();
        AppSession.await(300);
        assertNull(feedback.getFragmentManager().findFragmentByTag("showTip"));

        ((EditText) feedback.findViewById(R.id.contentView)).setText("希望增加夜间模式功能");
        feedback.findViewById(R.id.title_default_right).performClick();
        AppSession.await(1000);
        assertNotNull(feedback.getFragmentManager().findFragmentByTag("showTip"));
    }

    @Test
    public void notificationDetailShowsTheMessageAndLinksToFeedback() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity detail = AppSession.start(new Intent(RuntimeEnvironment.getApplication(), MyMessageTextDetailActivity.class)
                .putExtra("id", 701L));
        AppSession.await(1000);
        assertEquals("系统通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("欢迎使用教研平台，请先完善个人资料。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        detail.findViewById(R.id.tv_question).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** Jme-3: settings › change password sends the code to the teacher's phone and stores the new password. */
    @Test
    public void changePasswordFromSettingsSendsTheCodeAndStoresTheNewPassword() throws Exception {
        AppSession.signIn("zhanglaoshi");
        Activity settings = open(com.lanvonix.shangxueyuan.business.homepage.personalinfo.AccountPasswordActivity.class);
        settings.findViewById(R.id.ry_ChangePassword).performClick();
        Activity change = AppSession.start(shadowOf(settings).getNextStartedActivity());
        assertTrue(change instanceof ChangePasswordActivity);
        change.findViewById(R.id.request_code).performClick();
        AppSession.await(600);
        String code = com.lanvonix.shangxueyuan.business.login.LoginJobsTest.shared().smsCode("13900000001");
        assertNotNull(code);
        ((EditText) change.findViewById(R.id.et_input_code)).setText(code);
        ((EditText) change.findViewById(R.id.et_input_password)).setText("Changed2024");
        ((EditText) change.findViewById(R.id.et_input_password_2)).setText("Changed2024");
        change.findViewById(R.id.next_submit).performClick();
        AppSession.await(800);
        String login = AppSession.post("/user-hub/security/login",
                "{\"username\":\"zhanglaoshi\",\"password\":\"Changed2024\",\"auth_type\":\"password\"}");
        assertTrue(login, login.contains("access_token"));
    }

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
