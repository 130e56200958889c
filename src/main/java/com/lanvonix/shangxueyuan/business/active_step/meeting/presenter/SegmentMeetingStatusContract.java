/*
 * Declares the presenter operations that switch a segment's meeting room between started and
 * ended.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.presenter;

public class SegmentMeetingStatusContract {

    public interface IPresenter {

        void startMeeting(String segmentId, boolean recordSwitch);

        void endMeeting(String segmentId);
    }
}
