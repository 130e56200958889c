/*
 * Builds the filter view for a category type, and callers use the result through the IFilterView
 * interface. The four views defined alongside start their server requests in their constructors,
 * so creating one here triggers a network call.
 */
package com.lanvonix.shangxueyuan.business.active.view;

import android.content.Context;

import com.lanvonix.shangxueyuan.business.active.bean.FilterTypeBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.IFilterView;

public class ViewFactor {
    // Maps a filter category type to its filter view; unknown types yield null.
    public static IFilterView create(Context context,int type) {
        // The case labels are constants from FilterTypeBean.TAB_TYPE, as a switch on an int
        // requires compile-time constants.
        switch (type) {
            case FilterTypeBean.TAB_TYPE.RANG_TYPE:
                return new SelectRangeLinearLayout(context);
            case FilterTypeBean.TAB_TYPE.STATUS_TYPE:
                return new SelectStatusLinearLayout(context);
            case FilterTypeBean.TAB_TYPE.STAGE_SUBJECT_TYPE:
                return new SelectStageSubjectLinearLayout(context);
            case FilterTypeBean.TAB_TYPE.TEACHING_FORM_TYPE:
                return new SelectTeachingFormsLinearLayout(context);
            case FilterTypeBean.TAB_TYPE.FLAG_TYPE:
                return new SelectFlagLinearLayout(context);
        }
        return null;
    }
}
