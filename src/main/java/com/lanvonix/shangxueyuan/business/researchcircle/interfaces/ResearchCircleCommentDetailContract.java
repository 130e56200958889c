/*
 * Declares the contract between a comment-detail screen and its presenter. IPresenter offers three
 * requests: page through a comment's replies, post a reply to it, and delete a comment. IView
 * receives each outcome either as its own success callback or as a code-and-message error
 * callback.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.interfaces;

import com.lanvonix.shangxueyuan.business.researchcircle.bean.CommentReplyBean;

public class ResearchCircleCommentDetailContract {

    public interface IView {

        void onMomentCenterCommentRepliesSuccess(CommentReplyBean.DataBean data, int pageIndex);

        void onCodeError(String code, String error);

        void momentCenterCommentReplySuc();


        void momentCenterCommentReplyError(String code, String error);

        void getCommentDeleteSuc(String commentId, int commentCount);

        void getCommentDeleteError(String code, String error);
    }

    public interface IPresenter {

        void momentCenterCommentReplies(String commentId, String momentId, int pageIndex);

        void momentCenterCommentReply(String commentId, String momentId, String commentReply);

        void getCommentDelete(String commentId);
    }
}
