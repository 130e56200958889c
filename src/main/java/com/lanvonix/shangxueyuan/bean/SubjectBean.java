package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * A subject (学科): code and name, whether it is picked in a list, and whether it is unique to its
 * stage (no textbook choice).
 */
public class SubjectBean implements Serializable {
    public int code;
    public String name;
    public boolean selected;
    public boolean unique;

    public SubjectBean() {
    }

    public SubjectBean(String name) {
        this.name = name;
    }

    /** Copy of another subject. */
    public SubjectBean(SubjectBean other) {
        this.code = other.code;
        this.name = other.name;
        this.selected = other.selected;
        this.unique = other.unique;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isUnique() {
        return unique;
    }
}
