package com.lanvonix.shangxueyuan.business.homework.bean;

/**
 * A student in the correction screen's picker; selected marks the one being corrected.
 */
public class StudentChildBean {
    private long id;
    private long uid;
    private String realname;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
