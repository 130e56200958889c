/*
 * A presenter posts reply text for a topic id and a reply id; the view learns of success, or of
 * failure with a message.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ActiveReplyCommentContract {
    public interface IPresenter{
        void replyComment(long topicId, long replyId, String content);
    }

    public interface IView extends IBaseView{
        void commentSuccess();

        void commentFail(String msg);
    }
}
