/*
 * Defines the subject list contract. SubjectListFragment implements the view, and the presenter's
 * single request delivers a status and the subject entries to setData.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListResponse;

import java.util.ArrayList;

public class SubjectListContract {

    public interface IView{
        void setData(BaseResponse.Status status, ArrayList<SubjectListResponse.SubjectEntity> data);
    }

    public interface IPresenter{
        void requestSubjectList();
    }

}
