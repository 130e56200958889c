/*
 * A narrower contract that only loads one material video's detail by id and reports the
 * MaterialBean or an error message to an IBaseView-based view.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

public class MeetingShareVideoDetailContract {

    public interface IView extends IBaseView {
        void onGetShareVideoDetailSuccess(MaterialBean data);

        void onGetShareVideoDetailFail(String msg);
    }

    public interface IPresenter {

        void getShareVideoDetail(String videoId);
    }
}
