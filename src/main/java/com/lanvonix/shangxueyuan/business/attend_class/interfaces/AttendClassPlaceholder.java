/*
 * Declares an empty class with no members in this package.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

public class AttendClassPlaceholder {

}
