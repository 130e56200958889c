/*
 * Static permission checks against the meeting data held by a ChannelContext, plus the hint shown
 * when a check fails.
 */
package io.agora.education;

import io.agora.education.classroom.strategy.ChannelContext;

public class MeetingPermissionManager {

    /**
     * 校验当前用户是否具有指定权限
     */
    public static boolean checkPermission(ChannelContext context, String permission) {
        // A missing permission list counts as no permission, so false is returned.
        if (context.getMeetingBean().getPermissions() != null)
            return context.getMeetingBean().getPermissions().contains(permission) ? true : false;
        else
            return false;
    }

    /**
     * 获取无权限时的提示
     *
     * @param permission
     */
    public static String getNoPermissionHint(String permission) {
        // The same hint is returned whatever permission is passed.
        return "您没有此权限";
    }

}
