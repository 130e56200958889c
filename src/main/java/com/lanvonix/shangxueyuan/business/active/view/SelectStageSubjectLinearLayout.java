/*
 * Presents two linked vertical lists, stages and the subjects of the chosen stage, and reports a
 * stage and subject pair only when the confirm view is tapped. The server response fills the stage
 * list and loads the first stage's subjects, both preselected at index zero. Tapping a stage swaps
 * in that stage's subjects and resets their selection to zero, so the subject index always refers
 * to the current stage's subjects. Confirming stores both indices as the last confirmed pair,
 * which selectLastStageItem later restores.
 */
package com.lanvonix.shangxueyuan.business.active.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.active.adapter.StageListAdapter;
import com.lanvonix.shangxueyuan.business.active.adapter.SubjectListAdapter;
import com.lanvonix.shangxueyuan.business.active.bean.AllStageSubjectBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.IFilterView;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;

public class SelectStageSubjectLinearLayout extends LinearLayout implements IFilterView {
    private RecyclerView stage_recycle_view;
    private RecyclerView subject_recycle_view;
    private TextView tv_sure;
    private Context mContext;
    private StageListAdapter mStageListAdapter;
    private SubjectListAdapter mSubjectListAdapter;
    /**
     * Holds the parsed stages; null until the response arrives, which is why the confirm handler
     * checks it.
     */
    private ArrayList<AllStageSubjectBean.StageInfoBean> list;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        public void onSelect(String stageId, String stageName, String subjectId, String subjectName);
    }

    public SelectStageSubjectLinearLayout(Context context) {
        super(context);
        mContext = context;
        initView();
        initListener();
    }

    public SelectStageSubjectLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListener();
    }

    public SelectStageSubjectLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_statge_subject, this, true);
        stage_recycle_view = view.findViewById(R.id.stage_recycle_view);
        subject_recycle_view = view.findViewById(R.id.subject_recycle_view);
        tv_sure = view.findViewById(R.id.tv_sure);

        initStageRecycleView(stage_recycle_view);
        initSubjectRecycleView(subject_recycle_view);

        requestStageSubjectList();

    }

    private void initListener() {
        tv_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the data loads, or with no listener set, do nothing, and the last
                // confirmed indices stay unchanged.
                if (mOnSelectListener != null && list != null) {
                    int stageIndex = mStageListAdapter.getSelectIndex();
                    mStageListAdapter.setLastSelectIndex(stageIndex);
                    int subjectIndex = mSubjectListAdapter.getSelectIndex();
                    mSubjectListAdapter.setLastSelectIndex(subjectIndex);
                    // Ids become strings by concatenation with an empty string; for example stage
                    // index 1 and subject index 2 report the stage and name of list entry 1 and
                    // the code and name of its third subject.
                    mOnSelectListener.onSelect(list.get(stageIndex).getStage() + "", list.get(stageIndex).getStageName(), list.get(stageIndex).getSubjects().get(subjectIndex).getCode() + "", list.get(stageIndex).getSubjects().get(subjectIndex).getName());
                }
            }
        });
        mStageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                AllStageSubjectBean.StageInfoBean  stage = (AllStageSubjectBean.StageInfoBean) data;
                mStageListAdapter.setSelect(position);
                // The subject adapter is pointed at the tapped stage's own subject list, not a
                // copy made here.
                mSubjectListAdapter.setData(stage.getSubjects());
                // Resetting to zero keeps the subject index inside the new list, which may be
                // shorter than the previous stage's.
                mSubjectListAdapter.setSelect(0);
                mSubjectListAdapter.notifyDataSetChanged();
            }
        });
        mSubjectListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data, int position) {
                // Only the highlight changes; nothing is reported until the confirm view is
                // tapped.
                mSubjectListAdapter.setSelect(position);
            }
        });
    }

    private void initStageRecycleView(RecyclerView stageRecycleView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        stageRecycleView.setLayoutManager(linearLayoutManager);
        mStageListAdapter = new StageListAdapter(mContext);
        stageRecycleView.setAdapter(mStageListAdapter);
    }


    private void initSubjectRecycleView(RecyclerView subjectRecycleView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        subjectRecycleView.setLayoutManager(linearLayoutManager);
        mSubjectListAdapter = new SubjectListAdapter(mContext);
        subjectRecycleView.setAdapter(mSubjectListAdapter);
    }

    private void requestStageSubjectList() {
        // String.format fills the three placeholders with true, giving
        // withAllStage=true&withMultipleStage=true&withAllSubject=true after the path.
        String url = UrlConstant.getUrl("/user-center/listStageRefSubject") + "?withAllStage=%s&withMultipleStage=%s&withAllSubject=%s";
        HttpUtils.post(String.format(url, true, true, true)).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                AllStageSubjectBean allStageSubjectBean = HttpUtils.gson.fromJson(s, AllStageSubjectBean.class);
                list = allStageSubjectBean.getData();
                // Indexing at zero requires the response to hold at least one stage, and that
                // first stage to hold at least one subject.
                list.get(0).setSelected(true);
                list.get(0).getSubjects().get(0).setSelected(true);
                // The stage adapter receives this same list, so the flags set above show in its
                // rows.
                mStageListAdapter.setData(list);
                mStageListAdapter.notifyDataSetChanged();
                ArrayList<AllStageSubjectBean.SubjectInfoBean> subjectList = list.get(0).getSubjects();
                subjectList.get(0).setSelected(true);
                mSubjectListAdapter.setData(subjectList);
                mSubjectListAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(Exception e, String result, String message) {
                super.onError(e, result, message);
                ToastManager.showMsg(message);
            }
        });
    }

    /**
     * Restores the last confirmed stage and subject, dropping taps made since then; in this class
     * only the confirm handler updates the stored indices. Call it only after the stage data has
     * loaded, since it indexes into the stage adapter's data.
     */
    public void selectLastStageItem(){
        mStageListAdapter.setSelect(mStageListAdapter.getLastSelectIndex());
        mSubjectListAdapter.setData(mStageListAdapter.getData().get(mStageListAdapter.getLastSelectIndex()).getSubjects());
        mSubjectListAdapter.setSelect(mSubjectListAdapter.getLastSelectIndex());
    }
}
