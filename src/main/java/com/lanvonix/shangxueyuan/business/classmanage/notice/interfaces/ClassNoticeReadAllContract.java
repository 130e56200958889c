/*
 * Pairs a view and presenter for marking all notices of a class as read; readAll takes the class
 * id.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ClassNoticeReadAllContract {

    public interface IView extends IBaseView{
        void readAllSuccess();
        void readAllFail(String message);
    }

    public interface IPresenter {
        void readAll(String id);
    }
}
