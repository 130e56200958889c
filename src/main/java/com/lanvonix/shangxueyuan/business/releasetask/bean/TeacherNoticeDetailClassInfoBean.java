/*
 * Serializable receiver entry with a name, an id, and that receiver's confirmation counts listed
 * by comment type.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import java.io.Serializable;
import java.util.List;

public class TeacherNoticeDetailClassInfoBean implements Serializable {
    public String receiverName;
    public String receiverId;

    public List<TeacherNoticeDetailConfirmStatusDtoListBean> teacherNoticeDetailConfirmStatusDtoList;

}
