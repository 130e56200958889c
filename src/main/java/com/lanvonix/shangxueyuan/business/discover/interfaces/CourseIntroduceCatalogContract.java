/*
 * Defines the course catalog contract. The presenter requests a catalog by course id and subject
 * id, and the view receives the whole catalog bean.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;

public class CourseIntroduceCatalogContract {

    public  interface  IView{
        void setData(CourseIntroduceCatalogBean data);
    }

    public interface  IPresenter{
        void requestCourseIntroduceCatalogList(String courseId, String subjectId);
    }
}
