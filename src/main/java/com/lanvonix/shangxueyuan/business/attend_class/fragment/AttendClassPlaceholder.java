/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanvonix.shangxueyuan.business.attend_class.fragment;

public class AttendClassPlaceholder {

}
