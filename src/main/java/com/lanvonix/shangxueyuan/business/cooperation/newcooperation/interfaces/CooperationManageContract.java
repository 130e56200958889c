/*
 * Declares the contract between a cooperation-group management screen and its presenter. Most
 * request methods in IPresenter have a matching success callback in IView. Most callbacks pass the
 * raw response string for the view to parse. A few hand over parsed beans, or an int follow state.
 * Group break and user quit report success with no payload. Any failure arrives through
 * requestCodeError as a code and description.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces;

import com.lanvonix.shangxueyuan.business.classmanage.bean.ShareBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupListProposerBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;

import java.util.List;

public class CooperationManageContract {

    public interface IView {
        void requestCodeError(String code, String desc);

        void requestMomentCenterMomentPublicSuccess(String resultValue);

        void requestcourseCenterActivityGroupPageListSuccess(String resultValue);

        void requestassetCenterGroupPageSuccess(String resultValue);

        void requestcourseGroupPageListSuccess(String resultValue);

        void requestCoopGroupListProposerSuccess(List<CoopGroupListProposerBean.DataBean> data);

        /**
         * The relation query and the single follow action report through separate callbacks, even
         * though both deliver only an int follow state.
         */
        void requestmomentCenterFollowerRelationSuccess(int followState);

        void requestmomentCenterFollowerSingleSuccess(int followState);

        void requestCoopGroupInfoSuccess(String resultValue);

        /**
         * Break and quit callbacks carry no data, so the view learns only that the call succeeded.
         */
        void requestCoopGroupBreakSuccess();

        void requestCoopGroupUserQuitSuccess();

        void requestChangeCoopGroupJoinSuccess(String resultValue);

        void requestActiveGroupYearListSuccess(String resultValue);

        void requestGetFollowerGroupNoFollowUsersSuccess(NoFollowUserBean beans);

        void requestInviteTeacherGroupSuccess(ShareBean.DataBean dataBean);

        void requestcoursePlanMaterialPageListSuccess(String resultValue);
    }

    public interface IPresenter  {
        void requestCoopGroupListProposer(String groupId);
        void requestMomentCenterMomentPublic(int pageIndex, String groupId);
        void requestcourseCenterActivityGroupPageList(int year, String groupId, String sale);
        /**
         * Here the research project id is a String, while requestcoursePlanMaterialPageList takes
         * it as an int.
         */
        void requestassetCenterGroupPage(int pageIndex, String groupId, String schoolResearchProjectId);
        void requestcourseGroupPageList(int pageIndex, String groupId);
        void requestmomentCenterFollowerRelation(String memberAccount);
        void requestmomentCenterFollowerSingle(String memberAccount, String followType, int joinState);
        /**
         * The hide flag is passed through unchanged to the implementing presenter.
         */
        void requestCoopGroupInfo(String groupId, boolean hide);
        void requestCoopGroupBreak(String groupId);
        void requestCoopGroupUserQuit(String groupId);
        /**
         * One method covers both joining and quitting, chosen by isQuit, and it reports through
         * requestChangeCoopGroupJoinSuccess.
         */
        void requestChangeCoopGroupJoin(String groupId, boolean isQuit);
        void requestActiveGroupYearList(String groupId);
        void requestGetFollowerGroupNoFollowUsers(String groupId);
        void requestDataInviteTeacherGroupUrl(String groupId, String keyId, String activityType);
        /**
         * The year and project id are ints while courseId is a String, so callers must match these
         * types.
         */
        void requestcoursePlanMaterialPageList(int year, String groupId, int schoolResearchProjectId, String courseId);
    }

}
