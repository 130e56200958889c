/*
 * Declares a one-request contract: IPresenter loads a topic's detail from a page index, user id
 * and title, and IView receives its DataBean or an error code and message.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.interfaces;

import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicDetailBean;

public class ResearchCircleTopicDetailContract {

    public interface IView {

         void onMomentTopicDetailSuccess(CircleTopicDetailBean.DataBean data);

         void onCodeError(String code, String error);
    }

    public interface IPresenter {

        void requestMomentTopicDetail(String page_index, String userId, String title);
    }
}
