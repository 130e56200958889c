/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

public class UploadPicOneEvent {
}
