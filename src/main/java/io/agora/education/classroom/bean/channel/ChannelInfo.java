/*
 * Channel-wide meeting state, with a clone that also copies the screen mode.
 */
package io.agora.education.classroom.bean.channel;

import io.agora.education.classroom.bean.JsonBean;
import io.agora.education.classroom.bean.msg.ScreenMode;

public class ChannelInfo extends JsonBean  implements Cloneable{
    public static final String KEY = "channel";

    /**
     * Transient, so serializers that honor the modifier leave it out.
     */
    public transient ScreenMode mode;    // 画面模式
    public int audioMute;          // 全体静音
    public int chatMute;           // 全体禁言
    public int speaker;            // 发言人
    public int meetingStatus;      // 会议状态

    @Override
    public ChannelInfo clone() {
        try {
            // Object.clone copies the int fields. mode is cloned separately so the copy and the
            // original do not share one ScreenMode.
            ChannelInfo info = (ChannelInfo) super.clone();
            if (mode != null)
                info.mode = mode.clone();
            return info;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
