package com.lanvonix.shangxueyuan.bean;

/**
 * desc   :  权限常量
 */
public final class PermissionConstants {
}
