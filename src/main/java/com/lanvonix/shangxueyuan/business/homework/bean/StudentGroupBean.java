/*
 * Plain data holder: each field is read and written through its own getter and setter with no
 * checks, so the strings and list may be null and id starts at zero.
 */
package com.lanvonix.shangxueyuan.business.homework.bean;

import java.util.List;

/**
 * A class group in the correction screen's student picker, with its students still to correct.
 */
public class StudentGroupBean {
    private long id;
    private String name;
    private String className;
    private List<StudentChildBean> students;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<StudentChildBean> getStudents() {
        return students;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes through either
     * reference show in both.
     */
    public void setStudents(List<StudentChildBean> students) {
        this.students = students;
    }
}
