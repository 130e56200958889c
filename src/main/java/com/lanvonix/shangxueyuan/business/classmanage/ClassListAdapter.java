/*
 * Shows one grade's classes as a grid of buttons and turns taps into picks. It reads the grade's
 * sub-class list live from the host activity on every count and bind, and keeps selection state on
 * the AddClassInfoDO objects themselves. Tapping a picked class unpicks it and removes it from the
 * host's results. Tapping an unpicked one chooses subjects, either taking the first subject when
 * ynMultiple is 0 or through a multi-select dialog when it is 1, then marks the class picked and
 * adds it to the host's results.
 */
package com.lanvonix.shangxueyuan.business.classmanage;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.business.classmanage.bean.AddClassInfoDO;
import com.lanvonix.shangxueyuan.business.classmanage.bean.TeacherSubjectBean;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ViewHolder> {
    private onClickClassListener mClickClassListener;
    private AddClassActivity mHostActivity;
    /**
     * Index into the host's grade list, fixed for this adapter's lifetime.
     */
    private int gradePosition;

    ClassListAdapter(AddClassActivity target, int grade) {
        mHostActivity = target;
        gradePosition = grade;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_add_class_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        List<AddClassInfoDO> classOneData = mHostActivity.getClassOneData();
        if (classOneData == null) return;
        List<AddClassInfoDO> classInfoDOS = classOneData.get(gradePosition).getSubClassInfo();
        if (classInfoDOS == null) return;
        AddClassInfoDO addClassInfoDO = classInfoDOS.get(position);
        if (addClassInfoDO == null) return;
        // The item layout's root is the Button itself, so the holder's itemView is cast directly.
        Button button = (Button) holder.itemView;
        int score = addClassInfoDO.getScore();
        // Joined classes are disabled and show, for example, "5班\n已加入"; a disabled button takes no
        // taps, so no listener is set for it.
        if (addClassInfoDO.isJoinedClass()) {
            button.setEnabled(false);
            button.setText(String.format(Locale.CHINA, "%d班\n已加入", score));
            button.setTextSize(12);
            button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.c999FA7));
            button.setBackgroundResource(R.drawable.shape_join_class_ready);
        } else {
            button.setEnabled(true);
            button.setText(String.format(Locale.CHINA, "%d班", score));
            button.setTextSize(15);
            // Picked classes keep the same background but get grey text.
            if (addClassInfoDO.isAlreadySelect()) {
                button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.c999FA7));
            } else {
                button.setTextColor(ContextCompat.getColor(button.getContext(), R.color.c111A38));
            }
            button.setBackgroundResource(R.drawable.round_corner_border_unselected);
            // The handler captures the bound position; notifyItemChanged(position) redraws this
            // button after its flag changes.
            button.setOnClickListener(v -> {
                if (addClassInfoDO.isAlreadySelect()) {
                    // Always ends false here, since this branch runs only for a picked class.
                    addClassInfoDO.setAlreadySelect(!addClassInfoDO.isAlreadySelect());
                    mHostActivity.removeResultAdapterData(addClassInfoDO);
                    notifyItemChanged(position);
                } else {
                    // Recorded so AddClassListAdapter can find this grid later when the class is
                    // removed from the results.
                    addClassInfoDO.setGradePosition(gradePosition);
                    showSubjectSelectDialog(v.getContext(), addClassInfoDO, position);
                }
                // Runs after both branches, even while the dialog is still open or when no dialog
                // was shown.
                if (mClickClassListener != null) mClickClassListener.onClickClass();
            });
        }
    }

    @Override
    public int getItemCount() {
        List<AddClassInfoDO> classOneData = mHostActivity.getClassOneData();
        if (classOneData == null) return 0;
        List<AddClassInfoDO> classInfoDOS = classOneData.get(gradePosition).getSubClassInfo();
        if(classInfoDOS==null) return 0;
        return classInfoDOS.size();
    }

    private void showSubjectSelectDialog(Context context, AddClassInfoDO addClassInfoDO, int position) {
        TeacherSubjectBean.SubjectData subjectData = mHostActivity.getSubjectData();
        // Without subject settings the tap does nothing.
        if (subjectData == null) return;
        List<SubjectBean> subjects = subjectData.getSubjects();
        if (subjects == null || subjects.isEmpty()) {
            ToastManager.showMsg("学科列表数据异常。");
            return;
        }
        List<SubjectBean> list = new ArrayList<>();
        // A value of 0 picks the class at once with the first subject and shows no dialog.
        if (subjectData.getYnMultiple() == 0) {
            addClassInfoDO.setAlreadySelect(!addClassInfoDO.isAlreadySelect());
            list.add(subjects.get(0));
            addClassInfoDO.setSubjects(list);
            notifyItemChanged(position);
            mHostActivity.addResultAdapterData(addClassInfoDO);
        } else if (subjectData.getYnMultiple() == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.select_multisubject_layout, null);
            GridView mGridView = (GridView) view.findViewById(R.id.gridView);
            mGridView.setSelector(android.R.color.white);
            mGridView.setCacheColorHint(Color.TRANSPARENT);
            // The grid toggles the selected flags of the shared SubjectBean objects from the
            // subject settings, not of copies.
            SubjectGridAdapter subjectGridAdapter = new SubjectGridAdapter<>(subjects);
            mGridView.setAdapter(subjectGridAdapter);
            mGridView.setOnItemClickListener((parent, view1, subjectIndex, id) -> {
                subjects.get(subjectIndex).selected = !subjects.get(subjectIndex).selected;
                subjectGridAdapter.notifyDataSetChanged();
            });
            RoundCornerDialog dialog = new RoundCornerDialog(context, view, "您在此班负责的学科");
            dialog.show();
            View mBtn = view.findViewById(R.id.sure_btn);
            // Confirm collects the flagged subjects; with none flagged it shows a toast and keeps
            // the dialog open.
            mBtn.setOnClickListener(v -> {
                for (SubjectBean bean : subjects)
                    if (bean.selected) list.add(bean);
                if (list.isEmpty()) {
                    ToastManager.showMsgSystem("最少选一门学科");
                    return;
                }
                // Only now is the class marked picked, so closing the dialog without confirming
                // leaves it unpicked.
                addClassInfoDO.setAlreadySelect(!addClassInfoDO.isAlreadySelect());
                addClassInfoDO.setSubjects(list);
                notifyItemChanged(position);
                mHostActivity.addResultAdapterData(addClassInfoDO);
                dialog.dismiss();
            });
        } else {
            // Any other ynMultiple value only shows an error toast.
            ToastManager.showMsgSystem("学科列表数据异常。");
        }
        // Clear the shared selection flags so the next dialog starts unselected
        for (SubjectBean subjectBean : subjects) subjectBean.selected = false;
    }

    void setOnClickClassListener(onClickClassListener l) {
        mClickClassListener = l;
    }

    /**
     * Called after every tap on an enabled class button.
     */
    interface onClickClassListener {
        void onClickClass();
    }

    /**
     * Plain holder; binding works on itemView directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
