/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvonix.shangxueyuan.business.actmanage.dialog;

public class MySmartview {
}
