/*
 * Defines a presenter that takes a questionnaire id, loads the questionnaire into a LiveData,
 * exposes its question list and submits answered questions, with the submit result delivered as a
 * String through a separate LiveData; IView declares no methods.
 */
package com.lanvonix.shangxueyuan.business.attend_class.interfaces;

import android.arch.lifecycle.LiveData;

import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassQuestionnaireBean;

import java.util.List;

public interface AttendClassQuestionnaireContract {

    interface IView {

    }

    interface IPresenter {

        void initParams(String questionnaireId);

        LiveData<AttendClassQuestionnaireBean.DataBean> getDataLive();

        void requestData();

        List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> getQuestionsList();

        LiveData<String> getSubmitLive();

        void submitAnswer(List<AttendClassQuestionnaireBean.DataBean.QuestionsBean> questions);
    }

}
