/*
 * Single-method callback that receives the cropped image's Uri as a string.
 */
package com.lanvonix.shangxueyuan.common.interfaces;

/**
 * 裁剪完成回调接口 返回裁剪图片的Uri
 */

public interface onCropFinishedListener {
    public void onFinished(String uri);
}
