/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.lanvonix.shangxueyuan.business.homepage.bean;

public class BackCloseBean {
}
