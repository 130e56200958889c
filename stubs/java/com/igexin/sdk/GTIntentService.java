// Stand-in for the Getui push SDK: the service the push SDK hands events to. Started with an intent whose extra "action" is
// "payload" (extra "payload": the message text), "clientid", "online" or "pid", it calls the matching method.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

/** Receives push events; the app overrides the methods. */
public class GTIntentService extends IntentService {
    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_PAYLOAD = "payload";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getStringExtra(EXTRA_ACTION);
        if ("payload".equals(action)) {
            String payload = intent.getStringExtra(EXTRA_PAYLOAD);
            onReceiveMessageData(this, new GTTransmitMessage(payload != null ? payload.getBytes(StandardCharsets.UTF_8) : null));
        } else if ("clientid".equals(action)) {
            onReceiveClientId(this, intent.getStringExtra(EXTRA_PAYLOAD));
        } else if ("online".equals(action)) {
            onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_PAYLOAD, false));
        } else if ("pid".equals(action)) {
            onReceiveServicePid(this, intent.getIntExtra(EXTRA_PAYLOAD, 0));
        }
    }

    public void onReceiveServicePid(Context context, int pid) {
    }

    public void onReceiveClientId(Context context, String clientid) {
    }

    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    public void onReceiveOnlineState(Context context, boolean online) {
    }

    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }
}
