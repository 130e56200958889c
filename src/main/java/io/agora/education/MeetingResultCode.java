/*
 * Integer result codes for meeting operations: 0 means success, and nonzero values name the cause
 * of failure.
 */
package io.agora.education;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MeetingResultCode {

    int CODE_SUCCESS = 0;

    //    没有权限
    int CODE_ERROR_NO_PERMISSION = 1;

    //    RTC 资源受限 连接RTC失败
    int CODE_ERROR_RTC_LIMIT = 2;

}
