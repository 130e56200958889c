/*
 * Holds player options passed along with a video: the play mode, whether a full-screen button is
 * shown and whether a cover is shown.
 */
package com.lanvonix.shangxueyuan.component.video.bean;

import com.lanvonix.shangxueyuan.bean.BaseBean;

public class VideoConfigBean extends BaseBean {
    /**
     * The play mode is kept as a plain int, so setPlayMode accepts any value, not just these two
     * constants.
     */
    public interface PlayMode {//播放模式
        int MANUAL_PLAY = 0;//手动播放   默认
        int AUTO_PLAY = 1;
    }

    /**
     * These defaults apply to every new instance, including the one MyVideoFragment creates when
     * no config is passed.
     */
    private int playMode = PlayMode.MANUAL_PLAY;
    private boolean isHaveFullScreenButton = true;//默认有全屏按钮  true  有
    private boolean isHaveCover = true;//默认显示封面图  true  有

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public boolean isHaveFullScreenButton() {
        return isHaveFullScreenButton;
    }

    public void setHaveFullScreenButton(boolean haveFullScreenButton) {
        isHaveFullScreenButton = haveFullScreenButton;
    }

    public boolean isHaveCover() {
        return isHaveCover;
    }

    public void setHaveCover(boolean haveCover) {
        isHaveCover = haveCover;
    }
}
