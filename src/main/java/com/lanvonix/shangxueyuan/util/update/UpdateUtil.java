package com.lanvonix.shangxueyuan.util.update;

import android.content.Context;

import com.lanvonix.shangxueyuan.business.homepage.message.CancelDownloadMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

/**
 * Links the app upgrade (checked through the upgrade SDK) to the screen that asked for it: the
 * screen registered last gets the download progress (DownloadMessage events carry its hashCode as
 * fromId), and cancelling the progress dialog (CancelDownloadMessage) stops relaying it.
 */
public final class UpdateUtil {

    private static WeakReference<Context> sHost;
    private static boolean sManual;
    private static boolean sCancelled;
    private static final UpdateUtil sSubscriber = new UpdateUtil();

    private UpdateUtil() {
    }

    /**
     * Makes context the screen that shows upgrade progress. isManual is true when the user asked
     * for the check (then "already newest" is worth telling).
     */
    public static synchronized void Initialize(Context context, boolean isManual) {
        sHost = new WeakReference<>(context);
        sManual = isManual;
        sCancelled = false;
        if (!EventBus.getDefault().isRegistered(sSubscriber)) {
            EventBus.getDefault().register(sSubscriber);
        }
    }

    /**
     * Called when the screen goes away: progress is no longer relayed to it.
     */
    public static synchronized void updateCancel() {
        sHost = null;
        if (EventBus.getDefault().isRegistered(sSubscriber)) {
            EventBus.getDefault().unregister(sSubscriber);
        }
    }

    /**
     * The id DownloadMessage.fromId must carry to reach the registered screen, or 0 if none.
     */
    public static synchronized int getHostId() {
        Context host = sHost == null ? null : sHost.get();
        return host == null || sCancelled ? 0 : host.hashCode();
    }

    public static synchronized boolean isManual() {
        return sManual;
    }

    /**
     * The user cancelled the download from the progress dialog.
     */
    @Subscribe
    public void onEvent(CancelDownloadMessage message) {
        synchronized (UpdateUtil.class) {
            sCancelled = true;
        }
    }
}
