/*
 * Pairs a view contract with a presenter contract for loading one segment's file detail. The
 * presenter takes a segment id, and the view receives either the parsed bean or a failure message.
 */
package com.lanvonix.shangxueyuan.business.active_step.file.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.active_step.file.bean.SegmentFileBean;

/**
 * Description：获取阅读详情
 */
public class SegmentFileContract {

    public interface IView extends IBaseView {

        void getFileDetailSuccess(SegmentFileBean data);

        void getFileDetailFail(String msg);

    }

    public interface IPresenter {

        void getFileDetail(long segmentId);

    }
}
