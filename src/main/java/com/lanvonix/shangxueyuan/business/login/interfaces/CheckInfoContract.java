/*
 * View–presenter contract for loading, confirming and saving teacher details. The view gets
 * teacher info as T and both other results as D, plus loading and error display calls.
 */
package com.lanvonix.shangxueyuan.business.login.interfaces;

public class CheckInfoContract {

    public interface IView<T, D> {

        void getTeacherInfoSuccess(T bean);

        void confirmSubjectSuccess(D bean);

        void saveTeacherInfoSuccess(D bean);

        void showNetErrorView();

        void showLoadingView();

        void hiddenLoadingView();
    }

    public interface IPresenter {

        void getTeacherInfo();

        void confirmSubject();

        void saveTeacherInfo();
    }

}
