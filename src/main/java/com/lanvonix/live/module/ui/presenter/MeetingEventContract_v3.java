/*
 * Declares the addEvent call and four string constants, each equal to its own name in lower case.
 */
package com.lanvonix.live.module.ui.presenter;

public class MeetingEventContract_v3 {

    public interface IPresenter {
        void addEvent(String sourceId, String meetingId, long userId);
    }

    public static final String Publish = "publish";
    public static final String Unpublish = "unpublish";
    public static final String Subscribe = "subscribe";
    public static final String Unsubscribe = "unsubscribe";
}
