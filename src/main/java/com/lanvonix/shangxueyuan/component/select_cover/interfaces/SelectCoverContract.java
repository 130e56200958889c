/*
 * Declares the view callbacks and presenter operation for loading default cover choices: the
 * presenter requests covers, and the view receives the data or a failure message.
 */
package com.lanvonix.shangxueyuan.component.select_cover.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public class SelectCoverContract {

    public interface IView<T> extends IBaseView {

        void onRequestSuccess(T data);

        void onRequestFail(String msg);

    }

    public interface IPresenter {

        /**
         * 获取默认封面
         */
        void requestDefaultCover();

    }


}
