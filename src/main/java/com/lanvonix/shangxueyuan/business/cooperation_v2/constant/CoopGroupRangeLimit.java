/*
 * Constants for whether the preset range limit is on; with source retention the annotation exists
 * only in source.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoopGroupRangeLimit {
    //预设范围 0-关闭，1-开启
    int LIMTT_CLOSE = 0;
    int LIMTT_OPEN = 1;
}
