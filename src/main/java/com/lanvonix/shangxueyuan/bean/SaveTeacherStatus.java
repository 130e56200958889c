/*
 * Two public status fields with no accessors; the class does not implement Serializable.
 */
package com.lanvonix.shangxueyuan.bean;

public class SaveTeacherStatus {
    public boolean isProfile;//当type=1为保存数据或者当type=0表示获取老师是否完善信息
    public int auditedStatus;//当前教师审核状态(0-未审核,1-审核通过,2-审核拒绝,3-升级拒绝）
}
