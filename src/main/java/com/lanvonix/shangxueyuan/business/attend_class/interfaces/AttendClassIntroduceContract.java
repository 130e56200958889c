/*
 * Pairs a view that shows one lesson's home data with a presenter that is asked to load it.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassHomeBean;

public interface AttendClassIntroduceContract {

    interface IView {

        void showData(AttendClassHomeBean.DataBean data);
    }

    interface IPresenter {

        void requestData();
    }
}
