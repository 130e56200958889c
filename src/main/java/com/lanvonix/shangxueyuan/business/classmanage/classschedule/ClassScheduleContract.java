/*
 * Empty view and presenter marker interfaces for the class schedule screen.
 */
package com.lanvonix.shangxueyuan.business.classmanage.classschedule;

/**
 * 班级课表
 *
 */
public interface ClassScheduleContract {

    interface IView {
    }

    interface IPresenter {
    }

}
