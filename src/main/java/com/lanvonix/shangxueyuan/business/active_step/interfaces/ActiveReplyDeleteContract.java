/*
 * A presenter deletes a reply by its id; the view hears of success, or of failure with a message.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

public class ActiveReplyDeleteContract {
    public interface IPresenter{
        void delete(long replyId);
    }

    public interface IView{
        void deleteSuccess();
        void deleteFail(String msg);
    }
}
