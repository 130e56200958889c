/*
 * Keeps the subject grid single-choice. Tapping a cell sets selected true only on the bean at that
 * position and false on every other bean, then redraws the grid. SubjectConfirmClickListener later
 * reads these flags.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.view.View;
import android.widget.AdapterView;

import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;

import java.util.List;

class SubjectItemClickListener implements AdapterView.OnItemClickListener{
    private final DesignPublishActivity activity;
    private final List subjectBeans;
    private final SubjectGridAdapter gridAdapter;

    SubjectItemClickListener(DesignPublishActivity activity, List subjectBeans, SubjectGridAdapter gridAdapter) {
        this.activity = activity;

        this.subjectBeans = subjectBeans;
        this.gridAdapter = gridAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Elements of the raw list must be SubjectBean for this cast to succeed.
        for (int i = 0; i < subjectBeans.size(); i++) {
            ((SubjectBean) subjectBeans.get(i)).selected = position == i;
        }

        gridAdapter.notifyDataSetChanged();
    }
}
