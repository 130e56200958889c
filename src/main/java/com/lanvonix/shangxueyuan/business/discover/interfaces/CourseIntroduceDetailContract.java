/*
 * Defines the course introduction detail contract. The presenter requests by course id and subject
 * id, and the view receives the data section.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.business.discover.beans.courseres.CourseInstroduceDetailBean;

public class CourseIntroduceDetailContract {


    public  interface  IView{
        void setData(CourseInstroduceDetailBean.Data data);
    }

    public interface  IPresenter{
        void requestCourseIntroduceDetail(String courseId, String subjectId);
    }
}
