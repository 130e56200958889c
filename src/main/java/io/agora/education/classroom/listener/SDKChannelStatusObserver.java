/*
 * Callback through which one int status code is reported to a listener.
 */
package io.agora.education.classroom.listener;

/**
 * 用来向sdk通知用户状态改变
 */
public interface SDKChannelStatusObserver {
    public void onStatusChanged(int status);
}
