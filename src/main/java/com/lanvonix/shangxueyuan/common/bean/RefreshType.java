/*
 * Three refresh kinds that a RefreshEvent can carry.
 */
package com.lanvonix.shangxueyuan.common.bean;

public enum  RefreshType {
    MODIFY_SCHOOL_DISCIPLINE,
    CHANGE_CLASS,
    REFRESH_TRAIN
}
