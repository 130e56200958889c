package com.lanvonix.shangxueyuan.component.video.present;

/**
 * 将player控制栏的行为监听全部封装给调用者处理
 */

public interface MyPlayerControlViewClickListener_qiniu {
    //处理返回按钮点击事件
    public void backClick();

    //处理全屏监听事件
    public void fullScreenClick(boolean isFullScreen);
}
