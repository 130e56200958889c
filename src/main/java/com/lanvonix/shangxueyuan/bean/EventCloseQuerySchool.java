/*
 * Has no fields or methods, so an instance carries only its type.
 */
package com.lanvonix.shangxueyuan.bean;

public class EventCloseQuerySchool {
}
