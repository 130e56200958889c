/*
 * Defines the presenter requests of the create-activity screen and their view callbacks. Each of
 * the three requests has its own success and failure callback, and failures carry a message
 * string. A successful create returns the new activity's id as a string.
 */
package com.lanvonix.shangxueyuan.business.active.interfaces;

import com.lanvonix.shangxueyuan.business.active.bean.ActiveCreateParamsBean;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveProjectBean;

import java.util.List;

public class ActiveCreateContract {
    public interface IPresenter {
        void doCreateActive(ActiveCreateParamsBean params);
        void doGetProjectList();
        void doGetResearchFormList();
    }

    public interface IView {
        void onCreateActiveSuccess(String id);
        void onCreateActiveFail(String error);

        void onGetProjectListSuccess(List<ActiveProjectBean> projects);
        void onGetProjectListFail(String error);
        void onGetResearchFormSuccess(List<String> forms);
        void onGetResearchFormFail(String error);
    }
}
