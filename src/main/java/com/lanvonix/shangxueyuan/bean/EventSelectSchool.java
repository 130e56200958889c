/*
 * Wraps one SchoolBean, set by the constructor, in a public mutable field.
 */
package com.lanvonix.shangxueyuan.bean;

public class EventSelectSchool {
    public EventSelectSchool(SchoolBean schoolBean){
        this.schoolBean = schoolBean;
    }
  public SchoolBean schoolBean;
}
