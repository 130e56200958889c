/*
 * Ties a view that shows label and evaluation dictionary lists and a submit result to a presenter
 * that loads those lists after initParams and submits a reply bean for the lesson.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

import com.lanvonix.shangxueyuan.bean.DictBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassMySubmitBean;

import java.util.List;

public interface AttendClassMyContract {

    interface IView {

        void showLabelData(List<DictBean> data);

        void showEvaluationData(List<DictBean> data);

        void showSubmitData(boolean isSuccess);
    }

    interface IPresenter {

        void initParams(String lessonId);

        void requestData();

        void submitData(AttendClassMySubmitBean bean);
    }
}
