package com.lanvonix.shangxueyuan.business.researchcircle.refresh;

/**
 * 接收视频停止播放
 */
public class RefreshStopVideo {
}
