/*
 * Groups the three sign-in activity status codes as String constants. With source retention, the
 * annotation leaves nothing at runtime.
 */
package com.lanvonix.shangxueyuan.business.active_signin.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SignInStatus {
    //等待开始
    String waiting="wait-start";
    //进行中
    String processing="processing";
    //结束
    String end="end";
}
