/*
 * Declares the view and presenter pair for loading a school list: two presenter entry points,
 * answered through a dialog callback, a single-school callback or an error callback.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;

import java.util.List;

public interface PostShareCircleContract {

    interface IView extends IBaseView{

        void showSchoolDialog(List<SchoolListBean> schoolList);

        void failGetSchools(String errorMsg);

        /**
         * The presenter passes the first entry of the loaded list here.
         */
        void successGetSchools(SchoolListBean firstSchoolInfo);
    }

    interface IPresenter {

        void initSchoolList();

        void getSchoolList();
    }
}
