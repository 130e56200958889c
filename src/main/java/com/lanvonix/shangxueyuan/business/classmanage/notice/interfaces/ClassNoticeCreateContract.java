/*
 * Pairs a view and presenter for publishing a notice: publishNotice sends a JSON string, and the
 * view receives publishSuccess or publishFail.
 */
package com.lanvonix.shangxueyuan.business.classmanage.notice.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class ClassNoticeCreateContract {

    public interface IView extends IBaseView {
        void publishSuccess();
        void publishFail(String message);
    }

    public interface IPresenter {
        void publishNotice(String param);
    }
}
