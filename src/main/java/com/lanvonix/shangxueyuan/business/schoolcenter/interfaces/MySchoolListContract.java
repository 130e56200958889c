/*
 * Declares the callbacks between a school list screen and its presenter: the presenter loads
 * schools by page number and switches to a chosen school, and the view gets a success or a failure
 * callback for each request.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;

import java.util.List;

public class MySchoolListContract {

    public interface IView extends IBaseView{
        void successGetSchools(List<SchoolListBean> schools);
        void failGetSchools(String errorMsg);
        void successSwitchBack(SchoolListBean school, String errorCode);
        void failSwitchBack(String errorMsg);
    }

    public interface IPresenter {
        void switchSchool(SchoolListBean school);
        void getSchoolList(int page);
    }
}
