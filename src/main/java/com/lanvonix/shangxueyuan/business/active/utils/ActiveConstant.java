/*
 * Holds the constant values for the share scope and the author settings of an activity. Each group
 * is paired with a source-retained Android typedef annotation, so lint can check that an int or
 * String argument is one of the listed values.
 */
package com.lanvonix.shangxueyuan.business.active.utils;

import android.support.annotation.IntDef;
import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ActiveConstant {
    public static final int Same_School = 1;//本校
    public static final int Cross_School = 2;//跨校
    @IntDef(value = {
            Same_School,
            Cross_School
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareScope {
    }


    public static final String GROUP = "group";
    public static final String SELF = "self";
    @StringDef(value = {
            GROUP,
            SELF
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthorGroupType {
    }

    public static final String Scope_Same_School = "same-school";
    public static final String Scope_Group = "groups";
    public static final String Scope_All_Public = "all-public";
    public static final String Scope_Self_Only = "self-only";

    @StringDef(value = {
            Scope_Same_School,
            Scope_Group,
            Scope_All_Public,
            Scope_Self_Only
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthorType {
    }
}
