/*
 * Links the select-company screen to its presenter: searchCompany takes a WorkPlaceBean holding
 * region ids, and the view gets loading, error, empty or success callbacks.
 */
package com.lanvonix.shangxueyuan.component.selectcompany.interfaces;

import com.lanvonix.shangxueyuan.bean.WorkPlaceBean;

public class SelectCompanyContract {


    public interface IView<T> {

        public void searchCompanySuccess(T data);


        public void showLoadingView();

        public void hiddenLoadingView();

        public void showNetErrorView();

        public void showEmptyView();


    }

    public interface IPresenter {
        public void searchCompany(WorkPlaceBean bean);
    }


}
