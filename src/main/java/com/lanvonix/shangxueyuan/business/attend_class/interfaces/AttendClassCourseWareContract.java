/*
 * Pairs a view that displays one lesson's home data with a presenter asked to request it.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;

public interface AttendClassCourseWareContract {

    interface IView {

        void showData(AttendClassHomeBean.DataBean data);
    }

    interface IPresenter {

        void requestData();
    }
}
