/*
 * Declares empty view and presenter interfaces that require no methods.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

public class LanvoNixCourseHomeContract {

    public interface IView{
    }

    public interface IPresenter{
    }
}
