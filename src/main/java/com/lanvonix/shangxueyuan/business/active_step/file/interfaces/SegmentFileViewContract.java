/*
 * Declares the presenter contract for reporting that one material within a segment was viewed.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.interfaces;

/**
 * Description：上报阅读
 */
public class SegmentFileViewContract {

    public interface IPresenter {

        void reportMaterialView(long segmentId, long materialId);

    }
}
