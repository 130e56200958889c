/*
 * Constants for the audit flag; with source retention the annotation serves only compile-time
 * checks.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoopGroupAudited {
    //是否需要审核 0-不需要，1-需要
    int AUDITED_CLOSE = 0;
    int AUDITED_OPEN = 1;
}
