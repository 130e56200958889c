/*
 * Class without fields whose only member is an explicit no-argument constructor.
 */
package com.lanvonix.shangxueyuan.common.bean;

public class SoftKeyboardBean {
    public SoftKeyboardBean() {
    }
}
