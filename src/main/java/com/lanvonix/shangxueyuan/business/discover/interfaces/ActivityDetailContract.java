/*
 * Defines the activity detail screen's contract. The presenter requests the detail and the course
 * catalog, and the view receives them through setData and setDialogData. packCatalogList returns
 * child catalog entries built from a catalog response.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.business.discover.beans.ActivityDetailBean;
import com.lanvonix.shangxueyuan.business.discover.beans.CourseIntroduceCatalogBean;

import java.util.ArrayList;

public class ActivityDetailContract {

    public interface IView{
        void setData(ActivityDetailBean.Data data);
        void setDialogData(CourseIntroduceCatalogBean data);
    }

    public interface IPresenter{
        void requestActivityDetail(String userId, String stageId);
        void requestCourseIntroduceCatalogList(String courseId);
        ArrayList<CourseIntroduceCatalogBean.Data.CourseCatalog.ChildrenCatalog> packCatalogList(CourseIntroduceCatalogBean data);
    }
}
