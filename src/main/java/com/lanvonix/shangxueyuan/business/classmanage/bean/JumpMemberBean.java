/*
 * Plain holder for class and member values, such as class id, class name, invite code, a selected
 * index and a manager flag. Each value is a public field that also has a getter and setter.
 */
package com.lanvonix.shangxueyuan.business.classmanage.bean;

public class JumpMemberBean {

    public int selectIndex;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public long classID;

    public long getClassID() {
        return classID;
    }

    public void setClassID(long classID) {
        this.classID = classID;
    }

    /**
     * Stored as a raw int. No values are checked or limited here, so callers decide what each
     * number means.
     */
    public int ynManager;

    public int getYnManager() {
        return ynManager;
    }

    public void setYnManager(int ynManager) {
        this.ynManager = ynManager;
    }

    public long inviteCode;

    public long getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(long inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String className;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

}
