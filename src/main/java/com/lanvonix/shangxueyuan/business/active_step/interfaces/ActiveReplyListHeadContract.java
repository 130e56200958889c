/*
 * A presenter loads a reply list head from a topic id, a reply id and a lastPage flag; the view
 * gets an ActiveTopicReplyBean or a failure message.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicReplyBean;

public class ActiveReplyListHeadContract {
    public interface IPresenter{
        void replyListHead(long topicId,long replyId, boolean lastPage);
    }

    public interface IView{
        void replyListHeadSuccess(ActiveTopicReplyBean activeTopicReplyBean);
        void replyListHeadFail(String msg);
    }
}
