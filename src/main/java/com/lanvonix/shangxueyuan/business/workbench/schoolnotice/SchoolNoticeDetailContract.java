/*
 * Pairs the notice detail screen with its presenter: the view receives a bean or null, and the
 * presenter takes the launch parameters before it loads.
 */
package com.lanvonix.shangxueyuan.business.workbench.schoolnotice;

import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;

public interface SchoolNoticeDetailContract {


    interface IView {
        void showData(ClassNoticeBean bean);
    }

    interface  IPresenter {
        void initParams(String id, int read, int position);

        void requestData();
    }
}
