/*
 * Defines the contract for a single unpaged course list. The presenter makes one request with no
 * parameters and the view receives a status with the rows.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;

import java.util.ArrayList;

public class MyCourseContract {

    public interface IView{
        void setData(BaseResponse.Status status, ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> data);
    }

    public interface IPresenter{
        void requestCooperateToMeList();
    }
}
