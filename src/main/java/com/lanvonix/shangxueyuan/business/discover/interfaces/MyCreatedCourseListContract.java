/*
 * Defines the contract for the paged list of courses the user created. It takes the same filters
 * as the other course lists, and the view receives the page, a status, the rows and a flag saying
 * whether more pages exist.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.courselist.DiscoverCourseListDataBean;

import java.util.ArrayList;

public class MyCreatedCourseListContract {

    public interface IView{
        void setData(int page, BaseResponse.Status status, ArrayList<DiscoverCourseListDataBean.Data.DiscoverCourseResRowsBean> data, boolean hasMoreData);
    }

    public interface IPresenter{
        void requestCourseResList(int page,String stage, String subject, String brandId, String courseName, String auditStatus);
    }
}
