/*
 * Declares empty view and presenter interfaces, so implementers gain no methods from them.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces;

public class CooperationCourseContract {

    public interface IView {
    }

    public interface IPresenter  {
    }

}
