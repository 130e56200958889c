/*
 * Turns push messages from the push SDK into tappable system notifications. The SDK calls
 * onReceiveMessageData with a raw payload, which is decoded to text and parsed by onTextMessage
 * into a push bean. buildNotification then posts a notification on a low-importance channel, with
 * a PendingIntent that opens MainActivity carrying the title, content and bean. The other SDK
 * callbacks are empty or only log. The Random field, created once per instance, supplies each
 * notification's id.
 */
package com.lanvonix.shangxueyuan.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.push.bean.PushMsgBean;

import java.util.Random;

public class LanvonixIntentService extends GTIntentService {

    /**
     * Supplies ids that also serve as PendingIntent request codes, which keeps each notification's
     * launch extras separate.
     */
    private Random mRandom;

    public LanvonixIntentService() {
        mRandom = new Random();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        Log.e("GTIntentService", "onReceiveMessageData -> clientid = LanvonixIntentService =" + gtTransmitMessage);
        byte[] payload = gtTransmitMessage.getPayload();
        // Messages without a payload are dropped; the bytes are decoded with the platform default
        // charset.
        if (payload != null) {
            String data = new String(payload);
            Log.d("GTIntentService", "Got Payload new:" + data);
            onTextMessage(context, data);

        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is logged and not kept.
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    /**
     * 解析推送信息
     *
     * @param context   上下文
     * @param msgString 信息内容
     */
    public void onTextMessage(Context context, String msgString) {
        // Any failure, such as malformed JSON or a null bean returned by Gson, is caught and
        // printed, and no notification is posted.
        try {
            Gson gson = new Gson();
            PushMsgBean mPushMsgBean = gson.fromJson(msgString, PushMsgBean.class);
            String title = mPushMsgBean.getMsg_title();
            String contet = mPushMsgBean.getContent();
            mPushMsgBean.getJump();
            buildNotification(context, title, contet, mPushMsgBean);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 消息通知
     *
     * @param context 上下文
     * @param title   标题
     * @param content 内容
     * @param msg     消息体
     */
    private void buildNotification(Context context, String title, String content, PushMsgBean msg) {
        android.support.v4.app.NotificationCompat.Builder builder;
        NotificationManager notificationManager;

        // The Application context, not the passed one, supplies the manager; a null manager ends
        // the method without notifying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            notificationManager = LanvonixApplication.getContext().getSystemService(NotificationManager.class);
        } else {
            notificationManager = (NotificationManager) LanvonixApplication.getContext().getSystemService(NOTIFICATION_SERVICE);
        }
        if (notificationManager == null) {
            return;
        }
        // From Android O a channel is required; creating a channel again with an existing id
        // leaves that channel unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_01", "渠道名字", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // The id is drawn from zero up to but excluding the bound; a repeated value replaces the
        // earlier notification with that id and its PendingIntent.
        int notificationId = mRandom.nextInt(79865437);
        // The channel argument here is the id string, but setChannelId below replaces it, so every
        // notification lands on channel_01.
        builder = new android.support.v4.app.NotificationCompat.Builder(context, "" + notificationId)
                .setSmallIcon(R.drawable.push)
                .setContentTitle(title)
                .setContentText(content)
                .setChannelId("channel_01")
                .setOngoing(false)
                .setAutoCancel(true);
        Intent resultIntent;
        resultIntent = new Intent(this, MainActivity.class);
        resultIntent.putExtra(PushParaseUtil.TITLE, title);
        resultIntent.putExtra(PushParaseUtil.CONTENT, content);
        resultIntent.putExtra(PushParaseUtil.SCHEME, msg);
        // FLAG_UPDATE_CURRENT refreshes extras only for an existing PendingIntent with the same
        // request code, which the random id makes unlikely.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        notificationManager.notify(notificationId, builder.build());
    }
}
