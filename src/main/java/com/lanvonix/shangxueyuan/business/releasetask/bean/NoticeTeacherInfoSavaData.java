/*
 * Result entry that carries the numeric id of a notice.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

public class NoticeTeacherInfoSavaData {
    public int noticeId;

}
