/*
 * Holds one school of the current user for a picker, with public fields also reachable through
 * getters and setters. name and schoolName are two separate fields. checked is an int that starts
 * at 0 and selected a boolean that starts at false. This class reads neither, so their meaning is
 * set by the picker that uses it.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean;

/**
 * A school of the current user (/user-center/list/school/mine); checked and selected mark it in
 * pickers.
 */
public class SchoolListBean implements java.io.Serializable {

    public String id;
    public String name;
    public String schoolName;
    public int checked;
    public boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
