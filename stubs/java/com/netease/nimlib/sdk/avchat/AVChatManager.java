// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat). No media server, camera or codec is here:
// rooms live in this process; creating an existing room fails with 417 (as the SDK does), joining needs an IM
// login and enableRtc(), and succeeds through the callback, then tells the observers onJoinedChannel (200) and
// onCallEstablished. Leaving tells onLeaveChannel. Device and media settings are kept, nothing is captured.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import com.netease.nimlib.local.Local;
import com.netease.nimlib.local.NimState;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The audio/video engine; one instance. */
public class AVChatManager {
    private static final AVChatManager INSTANCE = new AVChatManager();

    private final Set<String> rooms = new HashSet<>();
    private final List<AVChatStateObserver> observers = new ArrayList<>();
    private final Map<String, Object> parameters = new HashMap<>();
    private String joinedRoom;
    private long nextChatId = 1;
    private boolean rtcEnabled;
    private boolean videoEnabled;
    private boolean previewing;
    private boolean localAudioMuted;
    private boolean localVideoMuted;
    private boolean microphoneMuted;
    private boolean audience;
    private String mainArea;
    private AVChatCameraCapturer capturer;

    public static AVChatManager getInstance() {
        return INSTANCE;
    }

    /** The permissions audio/video chat needs that the app has not been granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public synchronized boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public synchronized boolean disableRtc() {
        rtcEnabled = false;
        videoEnabled = false;
        previewing = false;
        joinedRoom = null;
        return true;
    }

    public synchronized boolean enableVideo() {
        videoEnabled = rtcEnabled;
        return rtcEnabled;
    }

    public synchronized boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    public synchronized void createRoom(String roomName, String extraMessage, AVChatCallback<AVChatChannelInfo> callback) {
        if (NimState.status != StatusCode.LOGINED) {
            post(callback, null, ResponseCode.RES_INVALID_STATE);
        } else if (!rooms.add(roomName)) {
            post(callback, null, ResponseCode.RES_EXIST);
        } else {
            post(callback, new AVChatChannelInfo(roomName, extraMessage), 0);
        }
    }

    public synchronized void joinRoom2(final String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        if (NimState.status != StatusCode.LOGINED || !rtcEnabled) {
            post(callback, null, ResponseCode.RES_INVALID_STATE);
            return;
        }
        if (!rooms.contains(roomName)) {
            post(callback, null, ResponseCode.RES_ENONEXIST);
            return;
        }
        joinedRoom = roomName;
        post(callback, new AVChatData(nextChatId++, NimState.account), 0);
        final List<AVChatStateObserver> copy = new ArrayList<>(observers);
        // In this stub, observers get only onJoinedChannel and then onCallEstablished. No
        // onUserJoined ever follows, not even for another client of this process joining the same
        // room, whereas in the SDK remote members' joins arrive through onUserJoined.
        Local.post(() -> {
            for (AVChatStateObserver o : copy) {
                o.onJoinedChannel(ResponseCode.RES_SUCCESS, null, null, 0);
                o.onCallEstablished();
            }
        });
    }

    public synchronized void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        if (roomName == null || !roomName.equals(joinedRoom)) {
            post(callback, null, ResponseCode.RES_ENONEXIST);
            return;
        }
        joinedRoom = null;
        post(callback, null, 0);
        final List<AVChatStateObserver> copy = new ArrayList<>(observers);
        Local.post(() -> {
            for (AVChatStateObserver o : copy) {
                o.onLeaveChannel();
            }
        });
    }

    public synchronized boolean startVideoPreview() {
        previewing = videoEnabled;
        return previewing;
    }

    public synchronized boolean stopVideoPreview() {
        previewing = false;
        return true;
    }

    public synchronized void setupVideoCapturer(AVChatCameraCapturer videoCapturer) {
        // The capturer is only kept. No camera is opened, unlike in the SDK, where it captures the
        // local video.
        capturer = videoCapturer;
    }

    public synchronized boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        // The renderer, mirror flag and scaling type are ignored and nothing is drawn, whereas the
        // SDK renders the local video into this view.
        return rtcEnabled;
    }

    public synchronized boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror,
            int scalingType) {
        // The account, renderer, mirror flag and scaling type are ignored and nothing is drawn,
        // whereas the SDK renders that member's video into the view.
        return rtcEnabled && joinedRoom != null;
    }

    /** Puts the account's video in the main area of the live stream; 0 when done. */
    public synchronized int setAsMainArea(String account, AVChatLiveCompositingLayout layout) {
        if (joinedRoom == null) {
            return -1;
        }
        mainArea = account;
        return 0;
    }

    public synchronized void setParameter(String key, Object value) {
        // Values are stored but never read or applied.
        parameters.put(key, value);
    }

    public synchronized void setParameters(AVChatParameters params) {
        parameters.putAll(params.toMap());
    }

    public synchronized void muteLocalAudio(boolean mute) {
        // Only the flag changes, since no audio is sent either way; in the SDK this starts or
        // stops sending local audio.
        localAudioMuted = mute;
    }

    public synchronized void muteLocalVideo(boolean mute) {
        localVideoMuted = mute;
    }

    public synchronized void setMicrophoneMute(boolean mute) {
        microphoneMuted = mute;
    }

    public synchronized boolean isMicrophoneMute() {
        return microphoneMuted;
    }

    /** Audience role: receive only, publish nothing. */
    public synchronized boolean enableAudienceRole(boolean enable) {
        audience = enable;
        return true;
    }

    public synchronized void observeAVChatState(AVChatStateObserver observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
    }

    private static <T> void post(final AVChatCallback<T> callback, final T result, final int code) {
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
