package com.lanvonix.shangxueyuan.bean;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum  PlayerState {
    /** IDLE状态*/
    IDLE,
    /** 初始化状态*/
    INITIALIZED,
    /** 准备就绪状态*/
    PREPARED,
    /** 开始播放状态 */
    STARTED,
    /** 暂停播放状态*/
    PAUSED,
    /** 播放结束状态*/
    COMPLETION,
    /** 停止状态*/
    STOPPED
}
