/*
 * Declares an empty event type with no fields, methods or constructors.
 */
package com.lanvonix.shangxueyuan.business.attend_class.evevt;

public class AttendClassEvent {
}
