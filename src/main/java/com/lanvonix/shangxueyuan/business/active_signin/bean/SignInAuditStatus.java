/*
 * Groups the three audit status codes as String constants. Source retention means the annotation
 * itself is dropped at compile time.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignInAuditStatus {
    //通过
    String pass="pass";
    //待审核
    String audit="to-audit";
    //驳回
    String reject="reject";
}
