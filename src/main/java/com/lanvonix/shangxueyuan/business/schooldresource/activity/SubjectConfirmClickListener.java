/*
 * Confirms the subject chosen in DesignPublishActivity's subject dialog. It closes the dialog,
 * then takes the first SubjectBean marked selected, as set by SubjectItemClickListener, and stores
 * its code and name on the activity. If no bean is selected, it only closes the dialog.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.view.View;

import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;

import java.util.List;

class SubjectConfirmClickListener implements View.OnClickListener{
    private final DesignPublishActivity activity;
    private final RoundCornerDialog dialog;
    private final List subjectBeans;

    SubjectConfirmClickListener(DesignPublishActivity activity, RoundCornerDialog dialog, List subjectBeans) {
        this.activity = activity;
        this.dialog = dialog;
        this.subjectBeans = subjectBeans;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        for (Object item : subjectBeans) {
            // Elements are cast to SubjectBean, so the raw list must hold only that type.
            SubjectBean bean = (SubjectBean) item;
            if (!bean.selected) {
                continue;
            }

            activity.subjectId = bean.code;
            activity.subjectName = bean.name;
            activity.tv_subject.setText(activity.subjectName);
            // Changing the subject clears textbook version, grade, chapter and subchapter, each
            // reset to -100L with an empty name. The unit row is hidden and the activity is
            // flagged as modified before updateBookView redraws.
            activity.bookVersionId = -100L;
            activity.bookVersionName = "";
            activity.tv_book.setText(activity.bookVersionName);
            activity.gradeId = -100L;
            activity.gradeName = "";
            activity.tv_grade.setText(activity.gradeName);
            activity.chapterId = -100L;
            activity.chapterName = "";
            activity.subchapterId = -100L;
            activity.subchapterName = "";
            activity.tv_unit.setText("");
            activity.lL_unit.setVisibility(View.GONE);
            activity.isModify = true;
            activity.updateBookView();

            break;
        }
    }
}
