package com.lanvonix.shangxueyuan.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanvonix.shangxueyuan.util.toast.ToastManager;

/**
 * Watches connectivity changes while the main screen is shown and tells the user when the
 * network is lost.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    private Boolean mConnected;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        // The sticky broadcast on registration reports the current state; only a loss is told.
        if (!connected && !Boolean.FALSE.equals(mConnected)) {
            ToastManager.showMsg("网络连接已断开，请检查网络设置");
        }
        mConnected = connected;
    }
}
