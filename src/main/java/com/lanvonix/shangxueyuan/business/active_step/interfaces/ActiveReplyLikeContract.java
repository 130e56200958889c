/*
 * A presenter likes a reply by its id; success reports that reply id with a thumbUp count, and
 * failure reports a message.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

public class ActiveReplyLikeContract {
    public interface IPresenter{
        void replyLike(long replyId);
    }

    public interface IView{
        void likeSuccess(long replyId, int thumbUp);
        void likeFail(String msg);
    }
}
