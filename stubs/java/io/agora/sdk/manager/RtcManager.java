// Stand-in for the sdk module of Agora's education demo: its RtcManager, a wrapper of the Agora RTC engine. No
// media server, camera or codec is here: joining a channel succeeds at once (listeners get onJoinChannelSuccess
// with the user id given), a role change while in the channel is told through onClientRoleChanged, leaving through
// onLeaveChannel. Stream, mute, video view and CDN settings are kept; nothing is captured or published.
package io.agora.sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.sdk.listener.RtcEventListener;

/** The RTC engine; one instance. */
public class RtcManager {
    private static final RtcManager INSTANCE = new RtcManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RtcEventListener> listeners = new ArrayList<>();
    private final Map<Integer, SurfaceView> remoteViews = new HashMap<>();
    private final Map<Integer, Integer> remoteStreamTypes = new HashMap<>();
    private final Set<String> publishUrls = new HashSet<>();
    private String channelId;
    private int uid;
    private int clientRole = 2;
    private boolean dualStream;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean remoteAudioMuted;
    private boolean remoteVideoMuted;
    private boolean frontCamera = true;
    private boolean previewing;
    private SurfaceView localView;
    private LiveTranscoding transcoding;

    public static RtcManager instance() {
        return INSTANCE;
    }

    private String appId;

    /** Sets the engine up for the app id the meeting service handed out. */
    public synchronized void init(android.content.Context context, String appId) {
        this.appId = appId;
    }

    /** Releases the engine: leaves what it joined and forgets the app id. */
    public synchronized void release() {
        leaveChannel();
        appId = null;
    }

    public synchronized String getAppId() {
        return appId;
    }

    public synchronized void registerListener(RtcEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    /** Joins the channel named by "channelId" as "userId" ("token" is not checked here). */
    public synchronized void joinChannel(Map<String, String> params) {
        final String channel = params.get("channelId");
        String user = params.get("userId");
        channelId = channel;
        uid = user != null && !user.isEmpty() ? Integer.parseInt(user) : 0;
        final int joinedUid = uid;
        dispatch(l -> l.onJoinChannelSuccess(channel, joinedUid, 0));
    }

    public synchronized void leaveChannel() {
        if (channelId == null) {
            return;
        }
        channelId = null;
        remoteViews.clear();
        dispatch(RtcEventListener::onLeaveChannel);
    }

    /** 1: broadcaster, 2: audience. */
    public synchronized void setClientRole(final int role) {
        final int old = clientRole;
        clientRole = role;
        if (channelId != null && old != role) {
            dispatch(l -> l.onClientRoleChanged(old, role));
        }
    }

    public synchronized void muteLocalAudioStream(boolean mute) {
        localAudioMuted = mute;
    }

    public synchronized void muteLocalVideoStream(boolean mute) {
        localVideoMuted = mute;
    }

    public synchronized void muteAllRemoteAudioStreams(boolean mute) {
        remoteAudioMuted = mute;
    }

    public synchronized void muteAllRemoteVideoStreams(boolean mute) {
        remoteVideoMuted = mute;
    }

    /** 0: high (main) stream, 1: low stream. */
    public synchronized void setRemoteVideoStreamType(int uid, int streamType) {
        remoteStreamTypes.put(uid, streamType);
    }

    public synchronized void enableDualStreamMode(boolean enabled) {
        dualStream = enabled;
    }

    public synchronized void switchCamera() {
        frontCamera = !frontCamera;
    }

    public synchronized void addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (url != null) {
            publishUrls.add(url);
        }
    }

    public synchronized void removePublishStreamUrl(String url) {
        publishUrls.remove(url);
    }

    public synchronized void setLiveTranscoding(LiveTranscoding liveTranscoding) {
        transcoding = liveTranscoding;
    }

    /** A view to draw a user's video in. */
    public SurfaceView createRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Shows the local video in view (null stops it). */
    public synchronized void setupLocalVideo(SurfaceView view, int renderMode) {
        localView = view;
    }

    /** Shows the video of uid in view (null stops it). */
    public synchronized void setupRemoteVideo(SurfaceView view, int renderMode, int uid) {
        if (view == null) {
            remoteViews.remove(uid);
        } else {
            remoteViews.put(uid, view);
        }
    }

    public synchronized void startPreview() {
        previewing = true;
    }

    public synchronized void stopPreview() {
        previewing = false;
    }

    private interface Event {
        void send(RtcEventListener listener);
    }

    private void dispatch(final Event event) {
        final List<RtcEventListener> copy = new ArrayList<>(listeners);
        handler.post(() -> {
            for (RtcEventListener l : copy) {
                event.send(l);
            }
        });
    }
}
