/*
 * Lets the user pick one or more stages, each with at least one subject, from a vertical list.
 * setData hands the stage beans to the inner StageAdapter. Tapping an unselected row opens a
 * RoundCornerDialog with a GridView of that stage's subjects, where taps toggle each SubjectBean's
 * selected flag; the confirm button then marks the stage selected once at least one subject is
 * ticked. Tapping a selected row clears the stage and all its subjects instead, and both that path
 * and the confirm path refresh the list and report the whole stage list to the
 * StageAndSubjectSelectListener. If the dialog goes away unconfirmed, that stage's subject flags
 * are cleared. The selection lives in the beans' selected fields, which the row binder reads back
 * to draw the check icon and the subject names.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class SelectStageAndSubjectView extends FrameLayout implements OnItemClickListener<TeacherInfo.StageRefSubjectsBean> {
    private Context mContext;
    private RecyclerView rv;
    private StageAdapter mAdapter;
    /**
     * Kept by reference from setData; onItemClick indexes it by the clicked position, and it is
     * the list the listener receives.
     */
    private List<TeacherInfo.StageRefSubjectsBean> mList;
    /**
     * Subjects of the stage last opened in the dialog, replaced on each unselected-row tap; the
     * grid and the confirm button read this field when they fire, not a copy taken when the dialog
     * was built.
     */
    private List<SubjectBean> mSubjects = new ArrayList<>();
    /**
     * Set on each unselected-row tap; resetData is the only reader.
     */
    private TeacherInfo.StageRefSubjectsBean mStageBean;
    private StageAndSubjectSelectListener mStageAndSubjectSelectListener;

    public SelectStageAndSubjectView(Context context) {
        this(context, null);
    }

    public SelectStageAndSubjectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectStageAndSubjectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Inflation must come before init(Context), which looks up R.id.rv in the inflated layout; in
     * the other order rv would be null.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.customview_select_stage, this);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        rv = (RecyclerView) findViewById(R.id.rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(linearLayoutManager);
        mAdapter = new StageAdapter(context);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }

    /**
     * Row taps and the dialog change the selected flags on the beans of this same list object, so
     * the caller can read the choice back from it.
     */
    public void setData(List<TeacherInfo.StageRefSubjectsBean> list) {
        mList = list;
        mAdapter.setData(mList);
        mAdapter.notifyDataSetChanged();
    }

    public void setListener(StageAndSubjectSelectListener listener) {
        mStageAndSubjectSelectListener = listener;
    }

    @Override
    public void onItemClick(View view, TeacherInfo.StageRefSubjectsBean bean, int postion) {


        TeacherInfo.StageRefSubjectsBean b = mList.get(postion);
        // A selected stage is switched off here without a dialog: its own flag and every subject
        // flag are cleared, then the rows are redrawn and the list reported.
        if (b.selected) {
            //取消选中
            b.setSelected(false);
            for (SubjectBean subjectBean : b.getSubjects()) {
                subjectBean.selected = false;
            }
            mAdapter.notifyDataSetChanged();
            if (mStageAndSubjectSelectListener != null) {
                mStageAndSubjectSelectListener.onStageAndSubjectSelect(mList);
            }
            return;
        }
        mStageBean = bean;
        mSubjects = bean.getSubjects();
        // A stage with no subject list opens no dialog and stays unselected.
        if (mSubjects == null) {
            return;
        }
            showMultiSubject(view, bean, postion);
    }

    public void showMultiSubject(View view, final TeacherInfo.StageRefSubjectsBean data, final int postion){
        View multiSubjectView = LayoutInflater.from(mContext).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = (GridView)multiSubjectView.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(0);
        final SubjectGridAdapter myGridAdapter = new SubjectGridAdapter(mSubjects);
        gridView.setAdapter(myGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped subject in place; nothing is committed until confirm, and the
                // detach listener undoes these flips if confirm never happens.
                mSubjects.get(position).selected = ! mSubjects.get(position).selected;
                myGridAdapter.notifyDataSetChanged();
            }
        });
        final RoundCornerDialog mRoundCornerDialog = new RoundCornerDialog(mContext, multiSubjectView,"选择您的学科（可多选）");
        // A one-element array lets the confirm click set a flag that the detach listener, another
        // anonymous class, can read; a plain captured local would have to be final.
        final boolean[] confirmed = {false};
        multiSubjectView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Runs whenever the content view leaves the window, including after the confirm's
                // dismiss; the flag keeps a confirmed choice from being wiped. Example: tick two
                // subjects and close the dialog without confirming, and both flags go back to
                // false, so the row shows no subjects.
                if (!confirmed[0]) {
                    for (SubjectBean subjectBean : data.getSubjects()) {
                        subjectBean.selected = false;
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mRoundCornerDialog.show();
        multiSubjectView.findViewById(R.id.sure_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the field, which is the subject list of the stage most recently tapped.
                if (mSubjects == null || mSubjects.isEmpty()){
                    ToastManager.showMsgSystem("数据异常");
                    return;
                }
                // At least one subject must be ticked; with none, a toast is shown and the dialog
                // stays open.
                boolean hasSelected = false;
                for (SubjectBean subjectBean: mSubjects){
                    if (subjectBean.selected){
                        hasSelected = true;
                    }
                }
                if (!hasSelected){
                    ToastManager.showMsgSystem("最少选一门学科");
                    return;
                }
                // Set before dismiss so that the detach listener, which the dismiss can trigger,
                // treats the choice as confirmed.
                confirmed[0] = true;
                mRoundCornerDialog.dismiss();
                // The stage itself is marked only now; until here only its subject flags had
                // changed.
                data.setSelected(true);

                mAdapter.notifyDataSetChanged();
                if (mStageAndSubjectSelectListener != null) {
                    mStageAndSubjectSelectListener.onStageAndSubjectSelect(mList);
                }
            }
        });
    }

    /**
     * Clears the stage or stages whose getStage() matches mStageBean's, along with all their
     * subjects; needs mList and mStageBean to be set first.
     */
    private void resetData() {
        for (TeacherInfo.StageRefSubjectsBean bean : mList) {
            if (bean.getStage() == mStageBean.getStage()) {
                bean.setSelected(false);
                for (SubjectBean subjectBean : bean.getSubjects()) {
                    subjectBean.selected = false;
                }
            }
        }
    }

    private void setSubjectData(View view, TeacherInfo.StageRefSubjectsBean bean, int postion) {
    }


    public class StageAdapter extends BaseAdapter<TeacherInfo.StageRefSubjectsBean, StageAdapter.ViewHolder> {

        public StageAdapter(Context context) {
            super(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_select_stage_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.setData(mDatas.get(position), position);
        }

        public class ViewHolder extends BaseViewHolder {
            private TextView tv_stage;
            private TextView tv_subject;
            private ImageView iv_select;

            public ViewHolder(View view) {
                super(view);
                iv_select = (ImageView) view.findViewById(R.id.iv_select);
                tv_stage = (TextView) view.findViewById(R.id.tv_stage);
                tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            }


            public void setData(TeacherInfo.StageRefSubjectsBean bean, int position) {
                tv_stage.setText(bean.getStageName());
                tv_subject.setText(null);
                StringBuilder sb = new StringBuilder();
                boolean select = false;
                // Joins the names of ticked subjects with "、". A separator follows every ticked
                // subject except the one at the list's last index, so a trailing separator can
                // remain and is cut below. Example: subjects A, B, C with A and B ticked give
                // "A、B、", which is trimmed to "A、B"; with only C ticked the result is "C".
                for (int i = 0; bean.getSubjects() != null && i < bean.getSubjects().size(); i++) {
                    SubjectBean b = bean.getSubjects().get(i);

                    if (b.selected) {
                        sb.append(b.name);
                        //最后一门不用加分隔符
                        if (i<bean.getSubjects().size()-1){
                            sb.append("、");
                        }
                        select = true;
                    }
                }

                String subjectNames = sb.toString();
                if (!TextUtils.isEmpty(subjectNames)&& subjectNames.endsWith("、")){
                    subjectNames = subjectNames.substring(0,subjectNames.lastIndexOf("、"));
                }
                // select drives both the icon and the text, so a stage whose subjects are all
                // unticked is drawn as unselected even if its own flag is set.
                if (select) {
                    tv_subject.setText(subjectNames);
                    iv_select.setSelected(true);
                } else {
                    tv_subject.setText(null);
                    iv_select.setSelected(false);
                }
                // Reattached on every bind so the listener carries this row's bean and position;
                // clicks go to the listener set through setOnItemClickListener, which init points
                // at this view.
                itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, bean, position);
                    }
                });
            }

        }
    }


    /**
     * Called with the whole stage list after a stage is confirmed or cleared; callers read the
     * selected flags to learn the choice.
     */
    public interface StageAndSubjectSelectListener {
        public void onStageAndSubjectSelect(List<TeacherInfo.StageRefSubjectsBean> stageBeans);
    }
}
