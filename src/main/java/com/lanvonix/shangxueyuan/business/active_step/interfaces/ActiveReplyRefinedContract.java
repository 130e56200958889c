/*
 * A presenter calls refined with a reply id and an estimable flag; the view hears of success, or
 * of failure with a message.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

public class ActiveReplyRefinedContract {
    public interface IPresenter{
        void refined(long replyId, boolean estimable);
    }

    public interface IView{
        void refinedSuccess();
        void refinedFail(String msg);
    }
}
