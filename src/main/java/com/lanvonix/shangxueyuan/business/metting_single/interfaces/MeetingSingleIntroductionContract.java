/*
 * Declares the contract for the meeting introduction screen. The presenter loads meeting detail,
 * shared materials and chat-room detail, and reports each result through a matching view callback.
 */
package com.lanvonix.shangxueyuan.business.metting_single.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "unused"})
public class MeetingSingleIntroductionContract {

    public interface IView<T1, T2> extends IBaseView {

        void requestDataSuccess(T1 data);

        /**
         * The presenter fills this callback from the same detail request as requestDataSuccess, so
         * the two differ only in how the view handles the result.
         */
        void requestNewDataSuccess(T1 data);

        void getMaterialShareListSuccess(ArrayList<MaterialBean> data);

        void getChatRoomDetailSuccess(T2 data);
    }

    public interface IPresenter {

        void requestData(String id, String roomId);

        void requestNewData(String id, String roomId);

        void getMaterialShareList(String id);

        void getChatRoomDetail(String id);
    }
}
