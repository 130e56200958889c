/*
 * Status entry that pairs a numeric code with its text description.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

public class NoticeTeacherInfoSavaStatus {
    public int code;
    public String desc;

}
