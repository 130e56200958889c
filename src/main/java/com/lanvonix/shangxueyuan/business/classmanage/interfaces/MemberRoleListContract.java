/*
 * Declares the presenter call that loads a class's member list by class id, and the view callbacks
 * that receive the grouped users or a failure message.
 */
package com.lanvonix.shangxueyuan.business.classmanage.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.classmanage.bean.ClassRoleBean;

import java.util.List;

public class MemberRoleListContract {
    public interface IPresenter {
        void getClassStudentList(String classId);
    }

    public interface IView extends IBaseView {
        void getMemberRoleSuccess(List<ClassRoleBean.DataBean.ClassGroupsBean.GroupUsersBean> list);

        void getMemberRoleFail(String message);
    }
}
