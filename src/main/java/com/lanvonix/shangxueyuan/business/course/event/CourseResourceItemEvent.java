/*
 * Event extending YXBaseEvent that carries one VideoBean, stored and returned as given by a plain
 * setter and getter with no checks.
 */
package com.lanvonix.shangxueyuan.business.course.event;

import com.lanvonix.lib.yx_basic_library.base.bean.YXBaseEvent;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;

public class CourseResourceItemEvent extends YXBaseEvent {
    private VideoBean videoBean;

    public VideoBean getVideoBean() {
        return videoBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }
}
