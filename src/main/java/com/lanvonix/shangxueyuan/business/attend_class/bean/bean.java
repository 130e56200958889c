/*
 * Empty public class named bean, declaring no fields or methods.
 */
package com.lanvonix.shangxueyuan.business.attend_class.bean;

public class bean {
}
