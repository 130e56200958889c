/*
 * Robolectric tests of two ways in from outside the app. A push text message handed to
 * LanvonixIntentService must post exactly one notification. Its tap intent must open MainActivity
 * with the title and the parsed payload, and opening it must lead on to the web screen for the
 * jump link. WXEntryActivity must publish an auth response's code on RxBus, where LoginCodes
 * collects it, and must toast the cancel text for a cancelled share; it finishes itself in both
 * cases.
 */
package com.lanvonix.shangxueyuan.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanvonix.shangxueyuan.AppSession;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.push.bean.PushMsgBean;
import com.lanvonix.shangxueyuan.wxapi.WXEntryActivity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push payloads becoming notifications that open MainActivity, and WeChat's callback screen. */
@RunWith(RobolectricTestRunner.class)
public class PushAndWeChatJobsTest {

    @Test
    public void pushPayloadBecomesANotificationOpeningMainWithThePayload() throws Exception {
        AppSession.signIn("zhanglaoshi");
        LanvonixIntentService service = Robolectric.setupService(LanvonixIntentService.class);
        Context app = RuntimeEnvironment.getApplication();
        service.onTextMessage(app, "{\"msg_title\":\"活动提醒\",\"content\":\"明天开始\",\"jump\":\"https://example.org/a\",\"brand_code\":\"demo\"}");
        // An empty message is sent after the valid one. Exactly one notification must exist
        // afterwards, so the empty payload has to be dropped without posting a second
        // notification.
        service.onTextMessage(app, "");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals(1, all.size());
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent, so the tap
        // can be checked without firing it.
        Intent tap = shadowOf(all.get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("活动提醒", tap.getStringExtra(PushParaseUtil.TITLE));
        PushMsgBean payload = (PushMsgBean) tap.getSerializableExtra(PushParaseUtil.SCHEME);
        assertEquals("https://example.org/a", payload.getJump());

        // Starting MainActivity from the tap intent must route on to the web screen. Other
        // activities may be started first, so the queue is drained until a WebViewActivity intent
        // turns up or the queue runs out and returns null.
        Activity main = AppSession.start(tap);
        AppSession.await(800);
        Intent next = shadowOf(main).getNextStartedActivity();
        while (next != null && !next.getComponent().getClassName().endsWith("WebViewActivity")) {
            next = shadowOf(main).getNextStartedActivity();
        }
        // A null intent here means no web screen was started. Otherwise the url extra must equal
        // the jump link from the payload.
        assertTrue(next != null && "https://example.org/a".equals(next.getStringExtra("url")));
    }

    /**
     * An RxBus subscriber that records each login code in arrival order. The list is
     * package-visible, so the test reads it directly after the activity has run.
     */
    public static class LoginCodes {
        final List<String> codes = new ArrayList<>();

        @Subscribe
        public void on(com.lanvonix.shangxueyuan.business.login.event.WXLoginCodeEvent e) {
            codes.add(e.getCode());
        }
    }

    @Test
    public void weChatLoginCodeIsPostedAndShareResultIsToasted() throws Exception {
        // Called only for its side effects; the returned base address is not used.
        AppSession.server();
        LoginCodes listener = new LoginCodes();
        RxBus.getDefault().register(listener);
        try {
            // The extras are keyed the way the WeChat SDK stores a response in a bundle. Only
            // create() is run, so the code must be posted and the activity finished within
            // onCreate.
            Intent login = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                    .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
                    .putExtra("_wxapi_sendauth_resp_token", "wx-code-1");
            Activity entry = Robolectric.buildActivity(WXEntryActivity.class, login).create().get();
            assertEquals(1, listener.codes.size());
            assertEquals("wx-code-1", listener.codes.get(0));
            assertTrue(entry.isFinishing());
        } finally {
            // Unregistered in finally, so the listener cannot collect events in later tests even
            // if an assertion fails.
            RxBus.getDefault().unregister(listener);
        }

        // The second case is a share response with the user-cancel error code. No listener is
        // registered for it; the latest toast must equal the cancel string resource.
        Intent cancel = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX)
                .putExtra("_wxapi_baseresp_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, cancel).create().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errcode_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
