/*
 * Detail payload for one notice. It holds a timestamp, per-receiver confirmation entries, and the
 * notice detail record. The detail record is a public field that can also be read and replaced
 * through its getter and setter.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

import java.util.List;

public class ReleaseTaskDataBean extends EXueELianBaseResponse {
    
    public String timestamp;
    public List<TeacherNoticeDetailClassInfoBean> teacherNoticeDetailGroupInfo;
    public NoticeInfoDetailBean noticeInfoDetail;

    public NoticeInfoDetailBean getNoticeInfoDetail() {
        return noticeInfoDetail;
    }

    public void setNoticeInfoDetail(NoticeInfoDetailBean noticeInfoDetail) {
        this.noticeInfoDetail = noticeInfoDetail;
    }
}
