/*
 * Int codes for a group's range type, switched on by the range enum and by the presenter's JSON
 * field rules.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CoopGroupRange {
    //协作组范围 1-本校，2-跨校，3-区域，4-其他
    int SCHOOL_SAME = 1;
    int SCHOOL_OTHER = 2;
    int AREA = 3;
    int OTHER = 4;
}
