/*
 * Serializable entry holding the confirmation count for one comment type.
 */
package com.lanvonix.shangxueyuan.business.releasetask.bean;

import java.io.Serializable;

public class TeacherNoticeDetailConfirmStatusDtoListBean implements Serializable {
    public int count;
    public int commentType;
}
