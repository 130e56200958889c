/*
 * Declares the contract for the recommendation area. IPresenter asks for recommended topics,
 * recommended users and a teacher's info by id. IView receives the topic rows as a list, the whole
 * user bean, or the TeacherInfo, and any failure arrives through onCodeError.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.interfaces;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;

import java.util.List;

public class ResearchCircleRecommendContract {

    public interface IView {
        void onMomentTopicRecommendSuccess(List<CircleTopicBean.DataBean.RowsBean> recommends);

        void onGetFollowerRecommendUsersSuccess(NoFollowUserBean data);

         void onCodeError(String code, String error);

         void onUserCenterTeacherInfo(TeacherInfo data);
    }

    public interface IPresenter {
        void requestMomentTopicRecommend(String state, String pageIndex, String pageSize);

        void requestGetFollowerRecommendUsers();

         void requestUserCenterTeacherInfo(String cid);
    }
}
