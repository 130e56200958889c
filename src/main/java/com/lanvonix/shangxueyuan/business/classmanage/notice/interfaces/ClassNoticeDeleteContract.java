/*
 * Pairs a view and presenter for deleting a notice by id; the outcome comes back as deleteSuccess
 * or deleteFail.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ClassNoticeDeleteContract {

    public interface IView extends IBaseView {
        void deleteSuccess();
        void deleteFail(String message);
    }

    public interface IPresenter {
        void deleteNotice(String id);
    }
}
