/*
 * Callback reporting whether video sharing started (true) or stopped (false).
 */
package com.netease.nim.chatroom.meeting2.observers;

//此接口负责感受是否有视频共享
public interface MeetingShareVideoObserver {
    void onShareVideo(boolean isShare);
}
