/*
 * Lets a presenter take a lesson id through initParams, then requestData, and hand the fetched
 * lesson data to the view's showData.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;

public interface AttendClassHomeContract {

    interface IView {

        void showData(AttendClassHomeBean.DataBean data);
    }

    interface IPresenter {

        void initParams(String lessonId);

        void requestData();
    }

}
