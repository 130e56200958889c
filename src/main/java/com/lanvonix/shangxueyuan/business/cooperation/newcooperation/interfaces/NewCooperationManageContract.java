/*
 * Declares a management contract for cooperation groups with the same request-and-callback pairing
 * as CooperationManageContract. It drops the paged moment, activity, asset, course and
 * plan-material requests. It adds an article-config request, whose result arrives as a raw string.
 * Callback names use the on prefix, and the presenter methods use camel-cased request names.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces;

import com.lanvonix.shangxueyuan.business.classmanage.bean.ShareBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;

import java.util.List;

public class NewCooperationManageContract {

    public interface IView {
        void onCodeError(String code, String desc);

        /**
         * A default no-op, so implementers may ignore join-specific errors unless they override
         * it. Other failures still go to onCodeError.
         */
        default void onCoopJoinCodeError(String code, String desc) {}

        void onCoopGroupListProposerSuccess(List<CoopGroupListProposerBean.DataBean> data);

        void onMomentCenterFollowerRelationSuccess(int followState);

        void onMomentCenterFollowerSingleSuccess(int followState);

        void onCoopGroupInfoSuccess(String resultValue);

        void onCoopGroupBreakSuccess();

        void onCoopGroupUserQuitSuccess();

        void onChangeCoopGroupJoinSuccess(String resultValue);

        void onActiveGroupYearListSuccess(String resultValue);

        void onGetFollowerGroupNoFollowUsersSuccess(NoFollowUserBean beans);

        void onInviteTeacherGroupSuccess(ShareBean.DataBean dataBean);

        void onArticleConfigSuccess(String resultValue);
    }

    public interface IPresenter  {
        void requestCoopGroupListProposer(String groupId);
        void requestMomentCenterFollowerRelation(String memberAccount);
        /**
         * joinState is an int, while followType is passed as a String.
         */
        void requestMomentCenterFollowerSingle(String memberAccount, String followType, int joinState);
        void requestCoopGroupInfo(String groupId, boolean hide);
        void requestCoopGroupBreak(String groupId);
        void requestCoopGroupUserQuit(String groupId);
        void requestChangeCoopGroupJoin(String groupId, boolean isQuit);
        void requestActiveGroupYearList(String groupId);
        void requestGetFollowerGroupNoFollowUsers(String groupId);
        void requestDataInviteTeacherGroupUrl(String groupId, String keyId, String activityType);
        /**
         * The result of this request comes back as the raw response string in
         * onArticleConfigSuccess.
         */
        void requestArticleConfig(String articleId, String type);

    }

}
