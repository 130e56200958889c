/*
 * Pairs a view that receives one loaded list, or a network error or loading state, with a
 * presenter that requests it.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.interfaces;

public interface MyPicBiraryContract {

    interface IView<T>{

        void requestListSuccess(T response);

        void showNetErrorView();

        void showLoadingView();

        void hiddenLoadingView();

    }

    interface IPresenter{

        void requestListData();
    }
}
