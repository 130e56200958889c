package com.netease.nim.chatroom.demo.education.doodle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Carries whiteboard transactions through the RTS sessions: packs and sends them, and unpacks what
 * arrives and hands it, on the main thread, to the board registered for the session.
 */
public class TransactionCenter {

    private static final String TAG = "TransactionCenter";

    /**
     * The board of a session.
     */
    public interface TransactionObserver {
        /** Transactions sent by account. */
        void onTransaction(String account, List<Transaction> transactions);

        /**
         * The session reconnected: the creator's board sends itself out again, the others drop
         * what they had (a new copy is asked for).
         */
        void onNetWorkChange(boolean isCreator);
    }

    private static final TransactionCenter INSTANCE = new TransactionCenter();

    private final Map<String, TransactionObserver> observers = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TransactionCenter getInstance() {
        return INSTANCE;
    }

    private TransactionCenter() {
    }

    public void registerObserver(String sessionId, TransactionObserver observer) {
        synchronized (observers) {
            observers.put(sessionId, observer);
        }
    }

    public void unregisterObserver(String sessionId, TransactionObserver observer) {
        synchronized (observers) {
            if (observers.get(sessionId) == observer) {
                observers.remove(sessionId);
            }
        }
    }

    private TransactionObserver observer(String sessionId) {
        synchronized (observers) {
            return observers.get(sessionId);
        }
    }

    /**
     * Sends transactions to one account of the session, or to everyone when toAccount is null.
     */
    public void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        if (TextUtils.isEmpty(sessionId) || transactions == null || transactions.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Transaction t : transactions) {
            sb.append(t.pack());
        }
        byte[] data;
        try {
            data = sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return;
        }
        boolean sent = RTSManager2.getInstance().sendData(new RTSTunData(sessionId, toAccount, data, data.length));
        if (!sent) {
            LogUtil.i(TAG, "send data failed, session not joined: " + sessionId);
        }
    }

    /**
     * Data that arrived from account: its transactions go to the session's board.
     */
    public void onReceive(String sessionId, final String account, String data) {
        final TransactionObserver observer = observer(sessionId);
        if (observer == null || TextUtils.isEmpty(data)) {
            return;
        }
        final List<Transaction> transactions = new ArrayList<>();
        for (String item : data.split(";")) {
            Transaction t = Transaction.unpack(item);
            if (t != null) {
                transactions.add(t);
            }
        }
        if (transactions.isEmpty()) {
            return;
        }
        runOnMain(() -> observer.onTransaction(account, transactions));
    }

    public void onNetWorkChange(String sessionId, final boolean isCreator) {
        final TransactionObserver observer = observer(sessionId);
        if (observer != null) {
            runOnMain(() -> observer.onNetWorkChange(isCreator));
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
