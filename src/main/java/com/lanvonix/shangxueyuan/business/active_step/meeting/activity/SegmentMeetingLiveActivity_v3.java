/*
 * Live meeting screen that reads a segment id from its intent and gives it to a segment-specific
 * title fragment instead of the default one.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.activity;

import com.lanvonix.live.module.ui.activity.MeetingLiveActivity;
import com.lanvonix.live.module.ui.fragment.MeetingTitleFragment;
import com.lanvonix.shangxueyuan.business.active_step.meeting.fragment.SegmentMeetingTitleFragment;

public class SegmentMeetingLiveActivity_v3 extends MeetingLiveActivity {
    private String mSegmentId;
    public static final String SEGMENT_ID = "segmentId";

    @Override
    protected void initData() {
        super.initData();
        // Read as a String extra, so the sender must put a String under SEGMENT_ID; a missing
        // extra leaves null.
        mSegmentId = getIntent().getStringExtra(SEGMENT_ID);
    }

    @Override
    protected MeetingTitleFragment initTitleFragment() {
        SegmentMeetingTitleFragment fragment = new SegmentMeetingTitleFragment();
        fragment.setSegmentId(mSegmentId);
        return fragment;
    }
}
