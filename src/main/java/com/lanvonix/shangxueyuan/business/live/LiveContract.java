/*
 * Pairs the live screen's callbacks with the presenter requests that produce them: starting a live
 * session, ending it, and delivering a heartbeat time.
 */
package com.lanvonix.shangxueyuan.business.live;

public interface LiveContract {

    public interface IView {
        void clickCourseResource(long hearBeat);

        void onLiveStart(boolean isSuccess);
        void onLiveEnd(boolean isSuccess);

    }

    public interface IPresenter {
        void requestLiveStart();
        void requestLiveEnd();
    }

}
