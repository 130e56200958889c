/*
 * Holds shared constants: three consecutive hex upload-success codes and a separate message code.
 * It also holds mutable static type values, where TEXT and PORT both equal 1.
 */
package com.lanvonix.shangxueyuan.business.classmanage.bean;

public class Urls {
    public static final int UPLOAD_IMAGE_SUCCESS = 0x2000;
    public static final int UPLOAD_VIDEO_SUCCESS = 0x2001;
    public static final int UPLOAD_AUDIO_SUCCESS = 0x2002;
    public static final int MESSAGE_UPLOAD_2_OSS = 20002;

    /**
     * 公共文本
     */
    public static int TEXT = 1;
    /**
     * 公共网页
     */
    public static int PORT = 1;
    /**
     * 公共习题
     */
    public static int EXERCISE = 2;
}
