/*
 * Static checks run before changing a user's audio or video. Acting on any user other than
 * yourself requires the AC_CONTROL_DEVICE permission. Audio is also refused for users who are
 * neither speaker nor admin while the channel's audioMute flag is 1. When showTips is set, a
 * refusal shows a toast.
 */
package io.agora.education.classroom.util;

import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;

import io.agora.education.MeetingPermissionManager;
import io.agora.education.classroom.strategy.ChannelContext;

public class ChannelUtil {

    /**
     * The short overload always shows the refusal toast.
     */
    public static boolean checkAudioEnable(ChannelContext channelContext, int uid) {
        return checkAudioEnable(channelContext, uid, true);
    }

    public static boolean checkAudioEnable(ChannelContext channelContext, int uid, boolean showTips) {
        final boolean isMe = channelContext.isSelfUid(uid);
        // Your own uid skips the permission check, but it still goes through the all-mute check
        // below.
        if (!isMe) {
            boolean hasControlDevicePermission = MeetingPermissionManager.checkPermission(channelContext, "AC_CONTROL_DEVICE");
            if (!hasControlDevicePermission) {
                if (showTips) {
                    channelContext.showToast(MeetingPermissionManager.getNoPermissionHint("AC_CONTROL_DEVICE"));
                }
                return false;
            }
        }

        final boolean isSpeaker = channelContext.isSpeakerUid(uid);

        // Speakers and admins are exempt from all-mute. For example, a plain member with audioMute
        // == 1 gets false, even when checking their own uid.
        if (!isSpeaker) {
            final boolean isAdmin = channelContext.isAdminUid(uid);
            if (!isAdmin) {
                if (channelContext.getChannelInfo().audioMute == 1) {
                    if (showTips) {
                        channelContext.showToast("主持人开启了全体静音");
                    }
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean checkVideoEnable(ChannelContext channelContext, int uid) {
        return checkVideoEnable(channelContext, uid, true);
    }

    /**
     * Video has only the permission rule; there is no all-mute equivalent.
     */
    public static boolean checkVideoEnable(ChannelContext channelContext, int uid, boolean showTips) {
        final boolean isMe = channelContext.isSelfUid(uid);
        if (!isMe) {
            boolean hasControlDevicePermission = MeetingPermissionManager.checkPermission(channelContext, "AC_CONTROL_DEVICE");
            if (!hasControlDevicePermission) {
                if (showTips) {
                    // This toast goes through YXToastUtil directly rather than
                    // channelContext.showToast.
                    YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_CONTROL_DEVICE"));
                }
                return false;
            }
        }

        return true;
    }
}
