/*
 * Carries one course introduction Data object, set in the constructor, to whoever receives this
 * event.
 */
package com.lanvonix.shangxueyuan.business.discover.event;

import com.lanvonix.shangxueyuan.business.discover.beans.CourseInstroduceBean;

public class CourseDetailReauestStatusEvent {
    public CourseInstroduceBean.Data data;
    public CourseDetailReauestStatusEvent(CourseInstroduceBean.Data data){
        this.data=data;
    }
}
