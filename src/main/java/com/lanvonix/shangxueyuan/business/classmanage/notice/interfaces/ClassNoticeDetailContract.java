/*
 * Pairs a view and presenter for loading one notice by id; the view receives either the parsed
 * ClassNoticeBean or a failure message.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.classmanage.notice.bean.ClassNoticeBean;

public class ClassNoticeDetailContract {

    public interface IView extends IBaseView{
        void getNoticeDetailSuccess(ClassNoticeBean bean);
        void getNoticeDetailFail(String message);
    }

    public interface IPresenter {
        void getNoticeDetail(String id);
    }
}
