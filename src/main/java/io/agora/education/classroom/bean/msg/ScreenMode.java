/*
 * Screen layout settings: a layout type from ModelType, the uid shown as the home screen, and
 * which side is shown. ChannelInfo and CustomMsgContent carry it, and ChannelInfo copies it
 * through clone.
 */
package io.agora.education.classroom.bean.msg;

import io.agora.education.classroom.bean.JsonBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScreenMode extends JsonBean implements Cloneable{

    /**
     * type : 画面模式
     * homeScreen : int(uid)
     * showScreenSide   0左  1 右
     */

    private int type;
    private int homeScreen;
    /**
     * Starts at 1, the right side, while type and homeScreen start at 0.
     */
    private int showScreenSide=1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModelType {
        int AVERAGE = 0;    // 平铺模式
        int MAIN = 1;       // 主屏

    }

    /**
     * Defaults to 0, which is ModelType.AVERAGE, the tiled layout, until set.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHomeScreen() {
        return homeScreen;
    }

    public void setHomeScreen(int homeScreen) {
        this.homeScreen = homeScreen;
    }

    public int getShowScreenSide() {
        return showScreenSide;
    }

    public void setShowScreenSide(int showScreenSide) {
        this.showScreenSide = showScreenSide;
    }

    @Override
    public ScreenMode clone() {
        try {
            // All fields are primitives, so the shallow copy from Object.clone is already
            // independent of the original.
            return (ScreenMode) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
