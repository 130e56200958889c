// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): observer of the state of the room joined.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;
import java.util.Set;

/** Events of an audio/video room. */
public interface AVChatStateObserver {
    void onTakeSnapshotResult(String account, boolean success, String file);

    void onAVRecordingCompletion(String account, String filePath);

    void onAudioRecordingCompletion(String filePath);

    void onLowStorageSpaceWarning(long availableSize);

    /**
     * The stub AVChatManager always passes code 200, null file paths and 0 elapsed time here,
     * whereas the SDK reports the files it records and the real time taken to join.
     */
    void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed);

    void onUserJoined(String account);

    void onUserLeave(String account, int event);

    void onLeaveChannel();

    void onProtocolIncompatible(int status);

    void onDisconnectServer(int code);

    void onNetworkQuality(String account, int quality, AVChatNetworkStats stats);

    void onCallEstablished();

    void onDeviceEvent(int code, String desc);

    void onFirstVideoFrameAvailable(String account);

    void onFirstVideoFrameRendered(String account);

    void onVideoFrameResolutionChanged(String account, int width, int height, int rotate);

    void onVideoFpsReported(String account, int fps);

    boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput);

    boolean onAudioFrameFilter(AVChatAudioFrame frame);

    void onAudioDeviceChanged(int device, Set<Integer> availables, boolean physical);

    void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy);

    void onAudioMixingEvent(int event);

    void onAudioMixingProgressUpdated(long progressMs, long durationMs);

    void onSessionStats(AVChatSessionStats sessionStats);

    void onLiveEvent(int event);

    void onConnectionTypeChanged(int netType);

    void onPublishVideoResult(int result);

    void onUnpublishVideoResult(int result);

    void onSubscribeVideoResult(String account, int videoType, int result);

    void onUnsubscribeVideoResult(String account, int videoType, int result);

    void onSubscribeAudioResult(int result);

    void onUnsubscribeAudioResult(int result);

    void onRemotePublishVideo(String account, int[] videoTypes);

    void onRemoteUnpublishVideo(String account);

    void onAudioEffectPreload(int effectId, int result);

    void onAudioEffectPlayEvent(int effectId, int event);
}
