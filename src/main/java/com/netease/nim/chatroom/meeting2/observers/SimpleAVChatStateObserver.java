/*
 * Gives the SDK's audio/video state callbacks a do-nothing base, so a listener class can extend it
 * and override only the few events it reacts to, such as channel joins, user leaves or network
 * quality. Each void callback has an empty body, so any event a subclass does not override has no
 * effect. The two frame filters are the only methods that return a result, and both return true
 * whatever the frame, so frames are let through.
 */
package com.netease.nim.chatroom.meeting2.observers;

import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * An AVChatStateObserver that ignores every event and lets every frame through; subclasses
 * override the events they need.
 */
public class SimpleAVChatStateObserver implements AVChatStateObserver {

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    /**
     * Empty by default; a subclass that needs to know when the local side has joined the channel
     * overrides this and reads the code and elapsed values passed in.
     */
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
    }

    @Override
    public void onUserJoined(String account) {
    }

    @Override
    public void onUserLeave(String account, int event) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onDisconnectServer(int code) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onCallEstablished() {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    /**
     * Neither the frame nor maybeDualInput is read here. A subclass that overrides this filter to
     * inspect or change frames takes over the return value for every video frame, so it must
     * return true itself for frames it wants let through.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        return true;
    }

    /**
     * The same pass-through as the video filter: true for every audio frame, and this class leaves
     * the frame untouched.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return true;
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> availables, boolean physical) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioMixingProgressUpdated(long progressMs, long durationMs) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onPublishVideoResult(int result) {
    }

    @Override
    public void onUnpublishVideoResult(int result) {
    }

    @Override
    public void onSubscribeVideoResult(String account, int videoType, int result) {
    }

    @Override
    public void onUnsubscribeVideoResult(String account, int videoType, int result) {
    }

    @Override
    public void onSubscribeAudioResult(int result) {
    }

    @Override
    public void onUnsubscribeAudioResult(int result) {
    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {
    }

    @Override
    public void onRemoteUnpublishVideo(String account) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
    }
}
