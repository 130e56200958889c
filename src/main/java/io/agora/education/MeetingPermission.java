/*
 * String constants naming the meeting permissions a user may hold;
 * MeetingPermissionManager.checkPermission looks these strings up in the user's permission list.
 * SOURCE retention keeps the annotation out of the runtime, while the constants stay usable.
 */
package io.agora.education;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MeetingPermission {
    //    设备控制权限  包括开启或关闭自己麦克风或者摄像头
    String AC_CONTROL_DEVICE = "AC_CONTROL_DEVICE";
    //    可以切换模式的权限
    String AC_SET_TYPE = "AC_SET_TYPE";
    //    开启关闭直播权限
    String AC_BEGIN_VIDEO = "AC_BEGIN_VIDEO";
    //    IM控制权限
    String AC_CONTROL_IM = "AC_CONTROL_IM";
    //    举手权限
    String AC_HAND_UP = "AC_HAND_UP";
    //    连麦权限
    String AC_LIGATURE = "AC_LIGATURE";
    //    设置发言人
    String AC_SET_SPEAKER = "AC_SET_SPEAKER";
    //    禁言权限
    String AC_FORBIT_IM = "AC_FORBIT_IM";
    //    踢出房间
    String AC_KICK_OUT = "AC_KICK_OUT";
    //    基础权限
    String AC_VIEW = "AC_VIEW";
    //    转码权限
    String AC_TRANSCRIBE = "AC_TRANSCRIBE";

    //    管理员修改课堂状态
    String AC_BEGIN_OR_END = "AC_BEGIN_OR_END";


}
