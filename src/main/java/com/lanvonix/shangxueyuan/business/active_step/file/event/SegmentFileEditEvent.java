/*
 * Event object naming a segment id; SegmentFileActivity fetches its detail again only when this id
 * equals its own.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.event;

public class SegmentFileEditEvent {

    public SegmentFileEditEvent(long segmentId){
        this.segmentId = segmentId;
    }

    private long segmentId;

    public long getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(long segmentId) {
        this.segmentId = segmentId;
    }
}
