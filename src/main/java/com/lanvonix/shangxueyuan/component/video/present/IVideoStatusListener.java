/*
 * Callback through which PlayerManager reports each new playback state.
 */
package com.lanvonix.shangxueyuan.component.video.present;

/**
 * 播放器状态变化通知
 */

public interface IVideoStatusListener {
    public void onVideoStatus(PlayerManager.VideoState videoState);
}
