/*
 * Declares the presenter and view pair for sharing an activity. The presenter loads share scopes
 * for a share type and activity id, and it loads schools. It can share to groups given
 * organisation ids, or to circles given circle and user ids. The view receives scopes, schools, a
 * school list for a dialog, and a success or a message-only failure for most requests.
 */
package com.lanvonix.shangxueyuan.business.actmanage.actdetail.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActiveShareScopeBean;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.SchoolListBean;

import java.util.List;

public class ActiveShareContract {
    public interface IView extends IBaseView {
        void successGetScopes(List<ActiveShareScopeBean> list);

        void failGetScopes(String msg);

        void successGetSchools(SchoolListBean bean);

        void failGetSchools(String msg);

        void showSchoolDialog(List<SchoolListBean> list);

        void successShare();

        void failShare(String msg);

        void successShareToCircle();

    }

    public interface IPresenter {

        void getScopeList(int shareType, String actId);

        void getSchoolList();

        void shareToGroup(int shareType, String actId, String title, String content, List<String> orgIds);

        /**
         * Circle sharing is addressed by no rather than by share type and activity id, and its
         * success arrives through successShareToCircle rather than successShare.
         */
        void shareToCircle(String no, String title, String content, List<String> circleIds, List<String> userIds);

        void initSchoolList();
    }
}
