/*
 * View–presenter contract where the presenter loads a brand list. The view receives it as T, with
 * loading and error display calls.
 */
package com.lanvonix.shangxueyuan.business.login.interfaces;

public class SelectBrandContract {

    public interface IView<T> {

        void getBrandListSuccess(T bean);

        void showNetErrorView();

        void showLoadingView();

        void hiddenLoadingView();
    }

    public interface IPresenter {
        void getBrandList();
    }

}
