/*
 * A presenter fetches one reply by its id; the view gets an ActiveTopicReplyBean on success or a
 * message string on failure.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;

public class ActiveReplyDetailContract {
    public interface IPresenter{
        void requestData(long replyId);
    }

    public interface IView{
        void requestSuccess(ActiveTopicReplyBean activeTopicReplyBean);
        void requestFail(String msg);
    }
}
