/*
 * Pairs the view callbacks with the single presenter call that receives the finished JSON request
 * body as a string.
 */
package com.lanvonix.shangxueyuan.business.active_step.common;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class SegmentCommentContract {
    public interface IView extends IBaseView {
        void onCommentSuccess();
        void onCommentFial(String msg);
    }

    public interface IPresenter{
        void segmentComment(String content);
    }
}
