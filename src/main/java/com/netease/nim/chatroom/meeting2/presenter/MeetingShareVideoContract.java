/*
 * Contract for sharing a material video into a meeting. Its view extends the material list view,
 * so one screen handles the list, a video's detail and the start or stop result, which echoes the
 * share flag back.
 */
package com.netease.nim.chatroom.meeting2.presenter;

import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

public class MeetingShareVideoContract {
    public interface IView extends MaterialListContract.IView {
        void onGetShareVideoDetailSuccess(MaterialBean data);

        void onGetShareVideoDetailFail(String msg);

        void onShareVideoSuccess(boolean share);

        void onShareVideoFail(boolean share, String msg);
    }

    public interface IPresenter {

        void getShareVideosList();

        void getShareVideoDetail(String videoId);

        void shareVideo(String videoId, String roomId, boolean share);
    }
}
