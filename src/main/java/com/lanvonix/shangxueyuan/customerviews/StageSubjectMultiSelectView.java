/*
 * Shows the teacher's chosen school stages, each with its chosen subjects, and lets the user add
 * stages through a two-step bottom dialog flow (pick a stage, then tick its subjects) or edit or
 * delete a row through a full-screen dialog. mList is the shared selection state: setData stores
 * the caller's list, and the dialogs change it in place. After each change the adapter is
 * refreshed, updateTitleView recomputes the title hint, and OnSelectedListener receives that same
 * list. A first entry whose stage is ALL_STAGE_ID stands for all stages and is kept apart from
 * specific stages.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseAdapter;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.BaseViewHolder;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class StageSubjectMultiSelectView extends FrameLayout {

    private Context mContext;
    private View lL_title;
    private TextView tv_tip;
    private ImageView iv_arrow;
    private RecyclerView rv;


    /**
     * Created in init and bound to rv, so it exists before any public method runs; it renders one
     * row per entry of mList.
     */
    StageAdapter mAdapter;

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Called with the whole mList after a stage is added, a row's subjects are modified, or a row
     * is deleted; setData does not call it.
     */
    OnSelectedListener onSelectedListener;



    public interface OnSelectedListener{
        void onSelected(List<TeacherInfo.StageRefSubjectsBean> selectData);
    }


    public StageSubjectMultiSelectView(Context context) {
        this(context, null);
    }

    public StageSubjectMultiSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageSubjectMultiSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Null until setData or the first confirmed subject dialog; getSelectedData hands out this
     * same list object, not a copy.
     */
    List<TeacherInfo.StageRefSubjectsBean> mList;

    public List<TeacherInfo.StageRefSubjectsBean> getSelectedData(){
        return mList;
    }

    /**
     * Keeps the caller's list by reference and marks every subject it holds as selected, so each
     * row lists all of the subjects it was given.
     */
    public void setData(List<TeacherInfo.StageRefSubjectsBean> mList) {
        this.mList = mList;
        if(this.mList != null){
            for (TeacherInfo.StageRefSubjectsBean bean : this.mList){
                if(bean.getSubjects() != null && bean.getSubjects().size() > 0){
                    for (SubjectBean subject : bean.getSubjects()){
                        subject.setSelected(true);
                    }
                }
            }
        }
        if(mAdapter != null){
            mAdapter.setData(mList);
            mAdapter.notifyDataSetChanged();
        }
        updateTitleView();
    }

    private void init(Context context, AttributeSet attrs) {
        // The layout must be inflated into this view before init(context) looks up its children by
        // id.
        inflate(context, R.layout.customview_stage_subject_multi_select, this);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        lL_title = findViewById(R.id.lL_title);
        tv_tip = findViewById(R.id.tv_tip);
        iv_arrow = findViewById(R.id.iv_arrow);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context){{setOrientation(VERTICAL);}});
        rv.setAdapter(mAdapter = new StageAdapter(context));

        // With nothing chosen, the stage picker includes the all-stage option and highlights
        // nothing (position -1). With an all-stage first entry, position 0 highlights it.
        // Otherwise the all-stage option is left out, so only specific stages can be added.
        lL_title.setOnClickListener(v -> {
            int position = -1;
            boolean isIncludeAllStage = false;
            if(mList == null || mList.size() == 0){
                position = -1;
                isIncludeAllStage = true;
            }else{
                if(mList != null && mList.size() > 0 && mList.get(0).getStage() == TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID){
                    isIncludeAllStage = true;
                    position = 0;
                }
            }

            showStageDialog(position,isIncludeAllStage);
        });
        updateTitleView();
    }

    /**
     * Both dialogs are kept as fields so their callbacks can switch animations and the subject
     * dialog's back action can reopen the stage dialog.
     */
    BottomListDialog<TeacherInfo.StageRefSubjectsBean> selectStageDialog;
    BottomListMultiSelectDialog<SubjectBean> selectSubjectDialog;

    /**
     * position indexes mList and only drives which item isSelect highlights. The method returns
     * without showing anything when the local stage list is null or every stage is already chosen.
     */
    public void showStageDialog(int position, Boolean isIncludeAllStage) {
        //选择学段dialog
        List<TeacherInfo.StageRefSubjectsBean> stages = LocalDataSource.getInstance().getStageRefSubjects(isIncludeAllStage,false,false);
        if (stages == null) return;

        if(mList != null && mList.size() > 0 && mList.get(0).getStage() != TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID){
            // Walks backwards so that remove(k) shifts only entries that have already been
            // visited. Example: local stages A, B, C and mList holding A and C leaves only B to
            // offer.
            for(int k = stages.size() - 1; k >= 0 ; k--){
                for(TeacherInfo.StageRefSubjectsBean bean : mList){
                    if(stages.get(k).getStage() == bean.getStage()){
                        stages.remove(k);
                        break;
                    }
                }
            }
        }
        if(stages.size() == 0) return;
        selectStageDialog = new BottomListDialog<>(mContext, "选择学段", stages, true, true);
        selectStageDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<TeacherInfo.StageRefSubjectsBean>() {
            @Override
            public boolean isSelect(TeacherInfo.StageRefSubjectsBean item) {
                // A negative position means no stage is shown as selected.
                if(position < 0) return false;
                return mList != null && position < mList.size() && mList.get(position).getStage() == item.getStage();
            }

            @Override
            public String getText(TeacherInfo.StageRefSubjectsBean item) {
                if(item.getStage() == TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID){
                    return "全学段";
                }else{
                    return item.getStageName();
                }
            }

            @Override
            public void onSelectListener(TeacherInfo.StageRefSubjectsBean selecteddata) {
                // The stage dialog is not dismissed here; it changes animation and stays
                // referenced so the cancel action can bring it back.
                selectStageDialog.setAnimationRightInLeftOut();
                showSubjectDialog(selecteddata);
            }
        });
        selectStageDialog.show();
    }

    /**
     * The SubjectBean objects shown come from stageData, so selection flags are written onto those
     * objects. Subjects whose code matches one already saved for this stage are pre-ticked. An
     * absent or empty mList is replaced with a new list here, which onSelectListener relies on.
     */
    private void showSubjectDialog(TeacherInfo.StageRefSubjectsBean stageData) {
        if(stageData == null) return;
        List<SubjectBean> subjects = stageData.getSubjects();
        if (subjects == null || subjects.size() == 0) return;

        // 选中需要修改的
        if(mList != null && mList.size() > 0){
            for ( TeacherInfo.StageRefSubjectsBean stage : mList){
                if(stage.getStage() == stageData.getStage()){
                    if(stage.getSubjects() != null && stage.getSubjects().size() > 0){
                        for(SubjectBean subject : subjects){
                            for(SubjectBean s : stage.getSubjects()){
                                if(s.code == subject.code){
                                    subject.selected = true;
                                }
                            }
                        }
                    }
                    // Only the first mList entry with this stage is used for pre-ticking.
                    break;
                }
            }
        }else{
            mList = new ArrayList<>();
        }

        selectSubjectDialog = new BottomListMultiSelectDialog<>(mContext, "选择学科", "当前学段:" + stageData.getStageName(), "返回", subjects);
        selectSubjectDialog.setCallBack(new BottomListMultiSelectDialog.BottomListMultiSelectCallBack<SubjectBean>() {
            @Override
            public boolean isSelect(SubjectBean item) {
                // The ticked state lives on each SubjectBean itself, and setSelect writes it back
                // there.
                return item.selected;
            }

            @Override
            public void setSelect(SubjectBean item, boolean isSelect) {
                item.setSelected(isSelect);
            }


            @Override
            public String getText(SubjectBean item) {
                return item.getName();
            }

            @Override
            public void onSelectListener(List<SubjectBean> subjects) {
                selectSubjectDialog.setAnimationRightInBottomOut();
                if(mList.size() > 0 && mList.get(0).getStage() == TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID){
                    mList.clear();
                }
                TeacherInfo.StageRefSubjectsBean stage = null;
                if(stageData.getStage() == TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID){
                    mList.clear();
                }
                for(TeacherInfo.StageRefSubjectsBean bean : mList){
                    if(bean.getStage() == stageData.getStage())stage = bean;
                }
                if(stage == null){
                    stage = new TeacherInfo.StageRefSubjectsBean();
                    stage.setStage(stageData.getStage());
                    stage.setStageName(stageData.getStageName());
                    mList.add(stage);
                }
                stage.setSubjects(subjects);
                mAdapter.setData(mList);
                mAdapter.notifyDataSetChanged();
                updateTitleView();
                ToastManager.showMsg("添加成功");
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(mList);
                }
            }
        });
        selectSubjectDialog.setAnimationRightInRightOut();
        selectSubjectDialog.show();
        // The back button reopens the stage dialog with a reverse animation instead of closing the
        // flow.
        selectSubjectDialog.setOnClickCancelListener(new BottomListMultiSelectDialog.OnClickCancelListener() {
            @Override
            public void onCancel() {
                selectStageDialog.setAnimationLeftInBottomOut();
                selectStageDialog.showReset();
                selectSubjectDialog.setAnimationRightInRightOut();
            }
        });
    }

    private List<SubjectBean> mSubjects = new ArrayList<SubjectBean>();

    /**
     * The stage count excludes the all-stage option. Example: 3 stages and 2 chosen shows "继续添加"
     * with the arrow. With no selection the text is empty and the arrow stays visible. When every
     * stage is covered or all-stage is chosen, the text is a single space and the arrow is hidden.
     */
    final void updateTitleView(){
        List<TeacherInfo.StageRefSubjectsBean> stages = LocalDataSource.getInstance().getStageRefSubjects(false, false, false);
        if(mList == null || mList.size() == 0){
            tv_tip.setText("");
            iv_arrow.setVisibility(View.VISIBLE);
        }else{
            if(mList.size() < stages.size() && mList.get(0).getStage() != TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID){
                tv_tip.setText("继续添加");
                iv_arrow.setVisibility(View.VISIBLE);
            }else{
                tv_tip.setText(" ");
                iv_arrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders mList rows, with the stage label on the left and the joined subject names or "全学科"
     * on the right; tapping a row opens its editor.
     */
    public class StageAdapter extends BaseAdapter<TeacherInfo.StageRefSubjectsBean, StageAdapter.ViewHolder> {
        public StageAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_stage_subject_multi_item, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.setData(mDatas.get(position), position);
        }

        public class ViewHolder extends BaseViewHolder {
            private TextView tv_stage;
            private TextView tv_subject;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_stage = itemView.findViewById(R.id.tv_stage);
                tv_subject = itemView.findViewById(R.id.tv_subject);
            }

            /**
             * A "、" follows each selected name unless that subject is last in the list. Example:
             * 语文✓, 数学✓, 英语✗ gives "语文、数学、", and the trailing mark is trimmed further down to give
             * "语文、数学".
             */
            public void setData(TeacherInfo.StageRefSubjectsBean bean, int position) {
                if (bean.getStage() == TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID) {
                    tv_stage.setText("全学段:");
                } else {
                    tv_stage.setText(bean.getStageName() + ":");
                }
                // Holders are recycled, so the previous row's text is cleared before rebinding.
                tv_subject.setText(null);
                StringBuffer sbf = new StringBuffer();
                int selectedCount = 0;
                for (int k = 0; bean.getSubjects() != null && k < bean.getSubjects().size(); k++) {
                    SubjectBean item = bean.getSubjects().get(k);
                    if (item.selected) {
                        selectedCount++;
                        sbf.append(item.name);
                        if(k < bean.getSubjects().size() - 1)sbf.append("、");
                    }
                }
                String subjectText = sbf.toString();
                boolean isFullSubject = false;
                // Fetched with the all-stage option included so an all-stage row can also match
                // and show "全学科".
                List<TeacherInfo.StageRefSubjectsBean> fullSubjects = LocalDataSource.getInstance().getStageRefSubjects(true, false, false);
                if (fullSubjects != null) {
                    for (TeacherInfo.StageRefSubjectsBean allSubject : fullSubjects) {
                        if (bean.getStage() == allSubject.getStage()){
                            // Compares the number of selected subjects against the size of the
                            // stage's full subject list. When they are equal, the row shows "全学科"
                            // instead of the names.
                            if(selectedCount == allSubject.getSubjects().size()){
                                isFullSubject =  true;
                            }
                            break;
                        }
                    }
                }
                if(isFullSubject) subjectText = "全学科";

                if(!TextUtils.isEmpty(subjectText) && subjectText.endsWith("、")){
                    subjectText = subjectText.substring(0,subjectText.lastIndexOf("、"));
                }
                tv_subject.setText(subjectText);
                // When all-stage is chosen, a tap reopens the stage picker with it highlighted
                // instead of the subject editor.
                itemView.setOnClickListener(v -> {
                    if (mList != null && mList.size() > 0 && mList.get(0).getStage() == TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID) {
                        showStageDialog(0, true);
                    } else {
                        if (fullSubjects == null) return;
                        List<SubjectBean> subjects = null;
                        for (TeacherInfo.StageRefSubjectsBean allSubject : fullSubjects) {
                            if (bean.getStage() == allSubject.getStage()) {
                                subjects = allSubject.getSubjects();
                                break;
                            }
                        }
                        if (subjects == null || subjects.size() == 0) return;
                        boolean isIncludeAll = true;
                        // Copies each tick from the row onto the matching full-list subject by
                        // code; isIncludeAll stays true only if every full-list subject ends up
                        // selected.
                        for(SubjectBean subjectbean : subjects){
                            for(SubjectBean item : bean.getSubjects() != null ? bean.getSubjects() : new ArrayList<SubjectBean>()){
                                if(item.getCode() == subjectbean.getCode()){
                                    subjectbean.setSelected(item.selected);
                                }
                            }
                            if(!subjectbean.isSelected()) isIncludeAll = false;
                        }
                        // A "全选" pseudo-item with code -100 is put at index 0; the check stops a
                        // second one from being inserted when the list comes back with it already
                        // in front.
                        if(subjects.get(0).getCode() != -100){
                            subjects.add(0,new SubjectBean(){{
                                setCode(-100);
                                setName("全选");
                            }});

                        }
                        // The 全选 tick mirrors whether every real subject is selected.
                        subjects.get(0).setSelected(isIncludeAll);
                        ModifySubjectFullScreenDialog dialog = ModifySubjectFullScreenDialog.newInstance(mContext, "当前学段：" + bean.getStageName(), subjects);
                        // The cast requires this view to have been created with an Activity
                        // context.
                        dialog.show(((Activity) mContext).getFragmentManager(), "showTip1");
                        dialog.setOnModifyCallback(new ModifySubjectFullScreenDialog.OnModifyCallback() {
                            @Override
                            public void onOkListener(List<SubjectBean> selectedResult) {
                                // The row's subjects are replaced by the dialog result; the stage
                                // count is unchanged, so the title is not recomputed.
                                bean.setSubjects(selectedResult);
                                mAdapter.notifyDataSetChanged();
                                if (onSelectedListener != null) {
                                    onSelectedListener.onSelected(mList);
                                }

                            }

                            @Override
                            public void onDeleteListener() {
                                // Removes this row's bean by reference and updates the title,
                                // since removing a stage can let the user add again.
                                mList.remove(bean);
                                mAdapter.setData(mList);
                                mAdapter.notifyDataSetChanged();
                                updateTitleView();
                                if (onSelectedListener != null) {
                                    onSelectedListener.onSelected(mList);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

}
