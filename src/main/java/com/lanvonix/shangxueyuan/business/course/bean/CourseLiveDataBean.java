/*
 * Extends the state and id pair with position and result values. The constructor passes only state
 * and id to the parent, so position and result keep the Java defaults 0 and false.
 */
package com.lanvonix.shangxueyuan.business.course.bean;

public class CourseLiveDataBean extends CourseButtonBean {
    private int position;
    private boolean result;

    public CourseLiveDataBean(int state, String id) {
        super(state, id);
    }

    public boolean isResult() {
        return result;
    }

    public int getPosition() {
        return position;
    }
}
