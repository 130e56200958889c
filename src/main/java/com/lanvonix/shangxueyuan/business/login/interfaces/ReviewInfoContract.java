/*
 * View–presenter contract for fetching audit info and confirming a subject or saving teacher
 * details. The view gets audit info as T, other results as D.
 */
package com.lanvonix.shangxueyuan.business.login.interfaces;

public class ReviewInfoContract {

    public interface IView<T, D> {

        void getAuditInfoSuccess(T bean);

        void confirmSubjectSuccess(D bean);

        void saveTeacherInfoSuccess(D bean);

        void showNetErrorView();

        void showLoadingView();

        void hiddenLoadingView();
    }

    public interface IPresenter {

        void getAuditInfo();

        void confirmSubject();

        void saveTeacherInfo();
    }

}
