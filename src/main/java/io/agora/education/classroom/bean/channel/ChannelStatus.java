/*
 * Integer codes for the channel connection state, running from invalid and logged out, through
 * logging in and network loss, to logged in and kicked out.
 */
package io.agora.education.classroom.bean.channel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChannelStatus {
    int STATUS_INVALID = 0;
    int STATUS_UNLOGIN = 1; // 没有登录
    int STATUS_LOGINING = 2;
    int STATUS_NET_BROKEN = 3;
    int STATUS_LOGINED = 4; // 已经登陆
    int STATUS_KICKOUT = 5;
}
