/*
 * Response of a notice save call, holding a timestamp, result entries with notice ids, and status
 * entries.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

import java.util.List;

public class NoticeTeacherInfoSava extends EXueELianBaseResponse {
    public String timestamp;
    public List<NoticeTeacherInfoSavaData> data;
    public List<NoticeTeacherInfoSavaStatus> status;
}
