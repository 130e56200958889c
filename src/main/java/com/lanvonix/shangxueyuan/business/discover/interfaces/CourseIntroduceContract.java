/*
 * Defines the course introduction contract. The presenter loads the introduction and can subscribe
 * to a free course. The view receives the data, an error code with a message, or a subscription
 * success callback.
 */
package com.lanvonix.shangxueyuan.business.discover.interfaces;

import com.lanvonix.shangxueyuan.business.discover.beans.CourseInstroduceBean;

public class CourseIntroduceContract {

    public  interface  IView{
        void setData(CourseInstroduceBean.Data data);
        void show_exception(int code,String message);

        void subscribeOnsuccess();

    }

    public interface  IPresenter{
        void requestCourseIntroduce(String courseId, String subjectId);

        void requestSubscriptionFreeCourse(String id);
    }

}
