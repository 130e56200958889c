/*
 * Pairs a presenter that loads a detail record by id and submits answers with a view that receives
 * the loaded data or a submit confirmation.
 */
package com.lanvonix.shangxueyuan.business.tuwen_homework.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;

public interface PictureAndTextDetailContract {
    interface IPresenter {
        void requestDetailData(String id);

        void submit(String answers);

    }

    interface IView<T> extends IBaseView {
        void requestDetailSuccess(T data);

        void submitSuccess();
    }
}
