/*
 * Empty Serializable root, so subclasses such as CheckInfo_new become Serializable.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
