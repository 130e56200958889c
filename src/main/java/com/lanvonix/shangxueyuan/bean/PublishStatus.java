/*
 * Carries four account and publishing status values as public fields with matching accessors, and
 * supports Java serialization.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

public class PublishStatus implements Serializable {
    /**
     * Java serialization compares this value on read; changing it makes instances serialized under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1535577919636009747L;
    /**
     * Public, so direct field access and the accessors read and write the same value.
     */
    public int accountType;//	账号类型 1-管理员账号，2-老师账号',
    public boolean ynAcceptedAccount;//	是否接受过账号',
    public boolean ynJoinClass;//	是否加入班级',
    public boolean ynSubjectInRange;//	是否是全体发布'

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public boolean isYnAcceptedAccount() {
        return ynAcceptedAccount;
    }

    public void setYnAcceptedAccount(boolean ynAcceptedAccount) {
        this.ynAcceptedAccount = ynAcceptedAccount;
    }

    public boolean isYnJoinClass() {
        return ynJoinClass;
    }

    public void setYnJoinClass(boolean ynJoinClass) {
        this.ynJoinClass = ynJoinClass;
    }

    public boolean isYnSubjectInRange() {
        return ynSubjectInRange;
    }

    public void setYnSubjectInRange(boolean ynSubjectInRange) {
        this.ynSubjectInRange = ynSubjectInRange;
    }

    /**
     * Static accessor that returns the fixed serialization constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
