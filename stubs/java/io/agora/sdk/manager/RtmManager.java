// Stand-in for the sdk module of Agora's education demo: its RtmManager, a wrapper of the Agora RTM (real-time
// messaging) SDK. There is no RTM server here: channels and their attributes live in this process. Login with a
// user id succeeds; joining a channel makes this user its member; attributes written are kept per channel and
// told to the listeners (onAttributesUpdated), as RTM tells channel members; a peer message to the user logged in
// here reaches the listeners.
package io.agora.sdk.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.agora.base.Callback;
import io.agora.rtm.RtmChannelAttribute;
import io.agora.rtm.RtmMessage;
import io.agora.sdk.listener.RtmEventListener;

/** The RTM client; one instance. */
public class RtmManager {
    /** Connection states as RTM numbers them. */
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;

    private static final RtmManager INSTANCE = new RtmManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RtmEventListener> listeners = new ArrayList<>();
    private final Map<String, Map<String, RtmChannelAttribute>> attributes = new HashMap<>();
    private final Map<String, Set<String>> members = new HashMap<>();
    private String userId;
    private String channelId;

    public static RtmManager instance() {
        return INSTANCE;
    }

    private String appId;

    /** Sets the engine up for the app id the meeting service handed out. */
    public synchronized void init(android.content.Context context, String appId) {
        this.appId = appId;
    }

    /** Releases the engine: leaves what it joined and forgets the app id. */
    public synchronized void release() {
        logout();
        appId = null;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized void registerListener(RtmEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(RtmEventListener listener) {
        listeners.remove(listener);
    }

    /** Logs in as userId; the token is not checked here. */
    public synchronized void login(String token, int userId, final Callback<Void> callback) {
        this.userId = String.valueOf(userId);
        dispatch(l -> l.onConnectionStateChanged(CONNECTION_STATE_CONNECTED, 0));
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
    }

    public synchronized void logout() {
        if (userId == null) {
            return;
        }
        leaveChannel();
        userId = null;
        dispatch(l -> l.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED, 0));
    }

    /** Joins the channel named by "channelId". */
    public synchronized void joinChannel(Map<String, String> params) {
        final String channel = params.get("channelId");
        if (userId == null) {
            dispatch(l -> l.onJoinChannelFailure(channel, 102));
            return;
        }
        channelId = channel;
        membersOf(channel).add(userId);
        dispatch(l -> l.onJoinChannelSuccess(channel));
    }

    public synchronized void leaveChannel() {
        if (channelId != null) {
            membersOf(channelId).remove(userId);
            channelId = null;
        }
    }

    public synchronized void getChannelMemberCount(String channel, final Callback<Integer> callback) {
        final int count = membersOf(channel).size();
        handler.post(() -> callback.onSuccess(count));
    }

    public synchronized void getChannelAttributes(String channel, final Callback<List<RtmChannelAttribute>> callback) {
        final List<RtmChannelAttribute> list = new ArrayList<>(attributesOf(channel).values());
        handler.post(() -> callback.onSuccess(list));
    }

    /** Adds or replaces attributes of the channel and tells the listeners. */
    public synchronized void addOrUpdateChannelAttributes(String channel, List<RtmChannelAttribute> list,
            final Callback<Void> callback) {
        if (userId == null) {
            handler.post(() -> {
                if (callback != null) {
                    callback.onFailure(new IllegalStateException("RTM not logged in"));
                }
            });
            return;
        }
        Map<String, RtmChannelAttribute> map = attributesOf(channel);
        for (RtmChannelAttribute a : list) {
            RtmChannelAttribute copy = new RtmChannelAttribute(a.getKey(), a.getValue());
            copy.setLastUpdateUserId(userId);
            copy.setLastUpdateTs(System.currentTimeMillis());
            map.put(a.getKey(), copy);
        }
        final List<RtmChannelAttribute> all = new ArrayList<>(map.values());
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
        if (channel.equals(channelId)) {
            dispatch(l -> l.onAttributesUpdated(all));
        }
    }

    /** Sends text to the joined channel. Only this user is in the channel here, so no one else receives it. */
    public synchronized void sendChannelMessage(String text, final Callback<Void> callback) {
        final boolean joined = channelId != null;
        handler.post(() -> {
            if (callback == null) {
                return;
            }
            if (joined) {
                callback.onSuccess(null);
            } else {
                callback.onFailure(new IllegalStateException("not in a channel"));
            }
        });
    }

    /** Sends text to one user; a user logged in here gets it through onMessageReceived(message, peerId). */
    public synchronized void sendMessageToPeer(final String peerId, String text, final Callback<Void> callback) {
        if (userId == null) {
            handler.post(() -> {
                if (callback != null) {
                    callback.onFailure(new IllegalStateException("RTM not logged in"));
                }
            });
            return;
        }
        final String from = userId;
        final RtmMessage message = new RtmMessage(text);
        handler.post(() -> {
            if (callback != null) {
                callback.onSuccess(null);
            }
        });
        if (peerId.equals(userId)) {
            dispatch(l -> l.onMessageReceived(message, from));
        }
    }

    private Map<String, RtmChannelAttribute> attributesOf(String channel) {
        Map<String, RtmChannelAttribute> map = attributes.get(channel);
        if (map == null) {
            map = new LinkedHashMap<>();
            attributes.put(channel, map);
        }
        return map;
    }

    private Set<String> membersOf(String channel) {
        Set<String> set = members.get(channel);
        if (set == null) {
            set = new HashSet<>();
            members.put(channel, set);
        }
        return set;
    }

    private interface Event {
        void send(RtmEventListener listener);
    }

    private void dispatch(final Event event) {
        final List<RtmEventListener> copy = new ArrayList<>(listeners);
        handler.post(() -> {
            for (RtmEventListener l : copy) {
                event.send(l);
            }
        });
    }
}
