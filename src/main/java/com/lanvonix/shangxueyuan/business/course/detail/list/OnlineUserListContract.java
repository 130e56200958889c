/*
 * Pairs the online-user list view with its presenter: initParams sets the course id before
 * requestData loads, and setHeartbeatEnd(true) stops further polling.
 */
package com.lanvonix.shangxueyuan.business.course.detail.list;

import com.lanvonix.shangxueyuan.business.course.bean.CourseUserOnlineVO;

import java.util.List;

public interface OnlineUserListContract {
    interface IView {
        void showUserList(List<CourseUserOnlineVO.DataBean.CourseUserOnlineDetailVO> data);
    }

    interface IPresenter {
        void initParams(String id);

        void requestData();

        void setHeartbeatEnd(boolean isEnd);
    }
}
