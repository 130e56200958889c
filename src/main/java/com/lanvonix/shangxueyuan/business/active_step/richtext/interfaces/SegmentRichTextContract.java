/*
 * Pairs the presenter's request for a segment's rich-text detail by id with the two view callbacks
 * that receive the parsed bean or an error message.
 */
package com.lanvonix.shangxueyuan.business.active_step.richtext.interfaces;

import com.lanvonix.shangxueyuan.acommon.presenter.IBaseView;
import com.lanvonix.shangxueyuan.business.active_step.richtext.bean.SegmentRichTextBean;

public class SegmentRichTextContract {
    public interface IPresenter {
        void getRichTextDetail(long segmentId);
    }

    public interface IView extends IBaseView {
        void getRichTextDetailSuccess(SegmentRichTextBean bean);

        void getRichTextDetailFail(String errorMsg);
    }
}
