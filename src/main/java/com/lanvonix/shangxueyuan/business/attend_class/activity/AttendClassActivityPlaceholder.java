/*
 * Empty class with no fields or methods, so it holds no state.
 */
package com.lanvonix.shangxueyuan.business.attend_class.activity;

public class AttendClassActivityPlaceholder {
}
