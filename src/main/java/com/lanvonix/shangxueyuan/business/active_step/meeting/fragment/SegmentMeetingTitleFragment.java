/*
 * Title fragment for a meeting segment that sends start and end meeting actions to
 * SegmentMeetingStatusPresenter. The actions are keyed by the segment id, not by the room id the
 * base class supplies. setSegmentId has to be called before the fragment is created, because
 * onCreate reads the id back from the arguments.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.fragment;

import android.os.Bundle;

import com.lanvonix.live.module.ui.fragment.MeetingTitleFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.meeting.presenter.SegmentMeetingStatusPresenter;

@YXCreatePresenter(presenter = {SegmentMeetingStatusPresenter.class})
public class SegmentMeetingTitleFragment extends MeetingTitleFragment {

    private static final String SegmentId = "segmentId";

    private String mSegmentId;

    @YXPresenterVariable
    SegmentMeetingStatusPresenter mStatusPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If setSegmentId was never called, getArguments() returns null here and this line throws.
        mSegmentId = getArguments().getString(SegmentId);
    }

    // This replaces the whole argument bundle, so any earlier arguments are lost.
    public void setSegmentId(String Id) {
        Bundle bundle = new Bundle();
        bundle.putString(SegmentId, Id);
        setArguments(bundle);
    }

    @Override
    protected void startMeeting(String roomId, boolean isReplay) {
        // roomId is ignored. The presenter is given the segment id stored in onCreate.
        mStatusPresenter.startMeeting(mSegmentId, isReplay);
    }

    @Override
    protected void endMeeting(String roomId) {
        mStatusPresenter.endMeeting(mSegmentId);
    }
}
