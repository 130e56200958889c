/*
 * Declares the presenter and view pair for an activity's detail screen. Every presenter request
 * takes a resource id, and each request has its own success callback on the view; onCodeError and
 * onResourceDetailError carry failures as a code and message. The view extends IBaseView, so it
 * also carries whatever that interface requires.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActMemberSummaryBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActReportDetailBean;

public class ActDetailContract {
    public interface IView extends IBaseView {
        void onCodeError(String code, String message);

        void onResourceDetailError(String code, String message);

        void onResourceDetailSuccess(ActDetailBean actDetailBean);

        void onGetActStartSuccess();

        void onGetActPublishSuccess();

        void onActPublishRemoveSuccess();

        void onGetActRemoveSuccess();

        void onGetActMemberSummarySuccess(ActMemberSummaryBean bean);

        void onGetActReportDetailSuccess(ActReportDetailBean bean);

        void onGetActJoinApplySuccess();

        void onShareWeChatSuccess();
    }

    public interface IPresenter {
        void requestGetResourceDetail(String resourceId);

        /**
         * The view's onGetActStartSuccess takes no argument for either value of start, so a caller
         * that needs to know which one succeeded must keep that value itself.
         */
        void requestGetActStart(String resourceId, boolean start);

        void requestGetActPublish(String resourceId);

        void requestGetActPublishRemove(String resourceId);

        void requestGetActRemove(String resourceId);

        /**
         * Member summary and report detail are the only requests whose success callbacks carry a
         * bean; the others only signal completion.
         */
        void requestGetActMemberSummary(String resourceId);

        void requestGetActReportDetail(String resourceId);

        void requestGetActJoinApply(String resourceId);

        void requestShareWeChat(String resourceId);
    }
}
