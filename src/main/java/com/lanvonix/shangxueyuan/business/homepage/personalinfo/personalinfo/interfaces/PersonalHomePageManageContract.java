/*
 * Groups the presenter requests and view callbacks for the personal home page: teacher info, a
 * follow action, the follow relation and home tabs. Each of the four requests has a matching
 * callback on IView, and failures that carry a code go to onCodeError.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.interfaces;

import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.HomeTabBean;

public class PersonalHomePageManageContract {
    public interface IPresenter {

        void  requestUserCenterTeacherInfo(String id);

        void requestMomentCenterFollowerSingle(String userId,String followerId,int type);

        void requestMomentCenterFollowerRelation(String id);

        void requestHomeTab(String id);

    }

    public interface IView {


        void onUserCenterTeacherInfo(TeacherInfo response);

        void onMomentCenterFollowerSingleSuccess( int type);

        void onMomentCenterFollowerRelationSuccess(int status);

        void onCodeError(String code, String error);

        void onHomeTab(HomeTabBean.DataBean data);
    }
}
