/*
 * Holds the int codes for the video scaling modes. The values run from 0 to 4 with no gaps, and
 * callers compare plain ints against them.
 */
package com.netease.nim.chatroom.meeting2.thirdparty.video.constant;

/**
 * 视频缩放模式常量
 */
public class VideoConstant {
    public static final int VIDEO_SCALING_MODE_NONE = 0;//什么都不做
    public static final int VIDEO_SCALING_MODE_FIT = 1;//设边框
    public static final int VIDEO_SCALING_MODE_FILL_BLACK = 2;//填充黑色
    public static final int VIDEO_SCALING_MODE_FILL_SCALE = 3;//空格填充
    public static final int VIDEO_SCALING_MODE_PK = 4;//pk填充模式
}
