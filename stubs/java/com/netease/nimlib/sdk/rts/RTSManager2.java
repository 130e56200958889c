// Stand-in for the NetEase IM (NIM) SDK real-time session (RTS) service (whiteboard data). Sessions live in this
// process: creating an existing one fails with RES_EXIST, joining connects the DATA tunnel at once (the channel
// observers get onConnectResult with RES_SUCCESS), and data sent to the account logged in here reaches the
// session's data observers. No one else is connected, so data for others goes nowhere.
package com.netease.nimlib.sdk.rts;

import com.netease.nimlib.local.Local;
import com.netease.nimlib.local.NimState;
import com.netease.nimlib.local.ObserverList;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.rts.constant.RTSTunnelType;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** RTS sessions of this process. */
public class RTSManager2 {
    private static final RTSManager2 INSTANCE = new RTSManager2();

    private final Set<String> sessions = new HashSet<>();
    private final Set<String> joined = new HashSet<>();
    private final Map<String, List<RTSChannelStateObserver>> stateObservers = new HashMap<>();
    private final Map<String, ObserverList<RTSTunData>> dataObservers = new HashMap<>();
    private long nextChannelId = 1;

    public static RTSManager2 getInstance() {
        return INSTANCE;
    }

    public synchronized void createSession(String sessionId, String extra, RTSCallback<Void> callback) {
        if (NimState.status != StatusCode.LOGINED) {
            post(callback, null, ResponseCode.RES_INVALID_STATE);
        } else if (!sessions.add(sessionId)) {
            post(callback, null, ResponseCode.RES_EXIST);
        } else {
            post(callback, null, 0);
        }
    }

    /**
     * The record flag is ignored, and onConnectResult always reports a null record file. In the
     * NIM SDK, joining with record set asks the server to record the session.
     */
    public synchronized void joinSession(final String sessionId, boolean record, RTSCallback<RTSData> callback) {
        if (NimState.status != StatusCode.LOGINED) {
            post(callback, null, ResponseCode.RES_INVALID_STATE);
            return;
        }
        if (!sessions.contains(sessionId)) {
            post(callback, null, ResponseCode.RES_ENONEXIST);
            return;
        }
        // Channel ids come from a counter in this process that starts at 1, not from a server.
        // They therefore start again from 1 on each launch and are unique only within one run.
        final long channelId = nextChannelId++;
        joined.add(sessionId);
        post(callback, new RTSData(sessionId, channelId), 0);
        final List<RTSChannelStateObserver> observers = new ArrayList<>(observers(sessionId));
        Local.post(() -> {
            for (RTSChannelStateObserver o : observers) {
                o.onConnectResult(sessionId, RTSTunnelType.DATA, channelId, ResponseCode.RES_SUCCESS, null);
                o.onChannelEstablished(sessionId, RTSTunnelType.DATA);
            }
        });
    }

    public synchronized void leaveSession(String sessionId, RTSCallback<Void> callback) {
        if (!joined.remove(sessionId)) {
            if (callback != null) {
                post(callback, null, ResponseCode.RES_ENONEXIST);
            }
            return;
        }
        if (callback != null) {
            post(callback, null, 0);
        }
    }

    /** Sends data through a joined session; see the file comment for where it goes. */
    public synchronized boolean sendData(RTSTunData data) {
        if (!joined.contains(data.getSessionId())) {
            return false;
        }
        if (NimState.account != null && NimState.account.equals(data.getAccount())) {
            dataObserverList(data.getSessionId()).notify(
                    new RTSTunData(data.getSessionId(), NimState.account, data.getData(), data.getLength()));
        }
        return true;
    }

    public synchronized void observeChannelState(String sessionId, RTSChannelStateObserver observer, boolean register) {
        List<RTSChannelStateObserver> list = observers(sessionId);
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    public synchronized void observeReceiveData(String sessionId, Observer<RTSTunData> observer, boolean register) {
        dataObserverList(sessionId).register(observer, register);
    }

    private List<RTSChannelStateObserver> observers(String sessionId) {
        List<RTSChannelStateObserver> list = stateObservers.get(sessionId);
        if (list == null) {
            list = new ArrayList<>();
            stateObservers.put(sessionId, list);
        }
        return list;
    }

    private ObserverList<RTSTunData> dataObserverList(String sessionId) {
        ObserverList<RTSTunData> list = dataObservers.get(sessionId);
        if (list == null) {
            list = new ObserverList<>();
            dataObservers.put(sessionId, list);
        }
        return list;
    }

    private static <T> void post(final RTSCallback<T> callback, final T result, final int code) {
        if (callback == null) {
            return;
        }
        Local.post(() -> {
            if (code == 0) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
