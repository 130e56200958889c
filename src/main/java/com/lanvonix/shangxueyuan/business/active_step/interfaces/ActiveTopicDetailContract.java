/*
 * A presenter has two loads for one topic id, requestData and requestDataCompletion. Each load
 * reports to the view through its own success callback with an ActiveTopicDetailBean, or through
 * its own error callback with a code and a message.
 */
package com.lanvonix.shangxueyuan.business.active_step.interfaces;

import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveTopicDetailBean;

public class ActiveTopicDetailContract {
    public interface IPresenter{
        void requestData(long topicId);
        void requestDataCompletion(long topicId);
    }

    public interface IView{
        void requestSuccess(ActiveTopicDetailBean activeTopicDetailBean);
        void requestError(String code, String msg);
        void requestCompletionSuccess(ActiveTopicDetailBean activeTopicDetailBean);
        void requestCompletionError(String code, String msg);
    }
}
