/*
 * Holds an integer state and a string id, set once in the constructor and only read afterwards
 * through the getters.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

public class CourseButtonBean {
    private int state;
    private String id;

    public CourseButtonBean(int state, String id) {
        this.state = state;
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public String getId() {
        return id;
    }
}
