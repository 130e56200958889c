/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvonix.shangxueyuan.business.attend_class.presenter;

public class AttendClassPresenterPlaceholder {
}
