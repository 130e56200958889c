/*
 * A bottom-sheet dialog that lets the user pick a school stage and then a subject from two
 * vertical lists loaded from the server. Building the view sends the stage request right away.
 * When it succeeds, an "all stages" entry with an empty key is put first, marked selected, and
 * used to request subjects. Tapping a stage stores it, highlights it and reloads the subjects for
 * its key. Tapping a subject passes the stored stage and that subject to the registered listener
 * and closes the dialog, so mSelectStageBean is the state the two click handlers share.
 */
package com.lanvonix.shangxueyuan.business.discover.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.discover.adapters.StageListAdapter;
import com.lanvonix.shangxueyuan.business.discover.adapters.SubjectListAdapter;
import com.lanvonix.shangxueyuan.business.discover.beans.StageListBean;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class StageSubjectSelectDialog extends Dialog implements View.OnClickListener {

    private               String                TAG               = StageSubjectSelectDialog.class.getSimpleName();
    /**
     * JSON key under which the stage id is sent in the body of the subject-list request.
     */
    private               String                STAGE_ID_KEY      = "stage";
    private               Context               mContext;
    private               RecyclerView          stage_recycle_view;
    private               RecyclerView          subject_recycle_view;
    private               TextView              tv_cancle;
    private               StageListAdapter      mStageListAdapter;
    private               SubjectListAdapter    mSubjectListAdapter;
    private               OnSelectListener      mOnSelectListener;
    /**
     * Set to the prepended "all stages" entry when the stage list loads, and replaced on each
     * stage tap. The subject list is only filled after one of these, so it is set before any
     * subject can be tapped.
     */
    private               StageListBean.StageBean     mSelectStageBean;  // 用户选择的学段
    private               SubjectListBean.SubjectBean mSelectSubjectBean;// 用户选择的学科

    /**
     * The order matters. initView creates both adapters and starts the stage request before
     * initListener attaches click listeners to those adapters. initDialog needs the inflated view
     * to set as content.
     */
    public StageSubjectSelectDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        mContext = context;
        View view = initView();
        initDialog(view);
        initListener();
    }

    public interface OnSelectListener {
        void onSelect(StageListBean.StageBean stageBean, SubjectListBean.SubjectBean subjectBean);
    }

    /**
     * Window attributes are changed after setContentView, so the dialog sits at the bottom of the
     * screen, fills the screen width and is as tall as its content.
     */
    private void initDialog(View view) {
        setContentView(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private View initView() {
        // Inflated with no parent, so the root's XML layout width and height are not applied; the
        // window attributes in initDialog size the dialog instead.
        View view = LayoutInflater.from(mContext).inflate(R.layout.stage_subject_select_dialog, null, false);
        stage_recycle_view = view.findViewById(R.id.stage_recycle_view);
        subject_recycle_view = view.findViewById(R.id.subject_recycle_view);
        tv_cancle = view.findViewById(R.id.tv_cancle);
        initStageRecycleView(stage_recycle_view);
        initSubjectRecycleView(subject_recycle_view);
        return view;
    }

    private void initStageRecycleView(RecyclerView recyclerView) {
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext);
        //设置布局管理器
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        // The adapter is created before requestStageList is called, so it exists when the
        // asynchronous response arrives and calls setData on it.
        mStageListAdapter = new StageListAdapter(mContext);
        recyclerView.setAdapter(mStageListAdapter);
        requestStageList();
    }

    /**
     * Only sets up the list here; it stays empty until requestSubjectList succeeds.
     */
    private void initSubjectRecycleView(RecyclerView recyclerView) {
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext);
        //设置布局管理器
        horizontalLayoutManagaer.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(horizontalLayoutManagaer);
        mSubjectListAdapter = new SubjectListAdapter(mContext);
        recyclerView.setAdapter(mSubjectListAdapter);
    }

    private void initListener() {
        tv_cancle.setOnClickListener(this);
        mStageListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                // The cast relies on StageListAdapter passing the StageBean of the row as data.
                mSelectStageBean = (StageListBean.StageBean) data;
                mStageListAdapter.setSelect(position);
                // Each tap sends a new request. Every successful response replaces the whole
                // subject list, so if requests overlap, the one that finishes last decides what is
                // shown.
                requestSubjectList(mSelectStageBean.getKey());
            }
        });
        mSubjectListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object data, int position) {
                mSelectSubjectBean = (SubjectListBean.SubjectBean) data;
                mSubjectListAdapter.setSelect(position);
                // With no listener, a subject tap only moves the highlight and the dialog stays
                // open.
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(mSelectStageBean, mSelectSubjectBean);
                    dismiss();
                }
            }
        });
    }

    /**
     * Read when a subject is tapped, so it may be set at any time after construction.
     */
    public void setSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    //请求所有学段
    private void requestStageList() {
        // Unlike the subject request, this one sends no JSON body and no access-token header.
        PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/course-center/course/published/stage"));
        request.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                ToastManager.showMsg(message);
            }

            @Override
            public void onSuccess(String s) {
                StageListBean stageListBean = processResponse(StageListBean.class, s);
                // processResponse returns null when the body cannot be parsed. The stage list then
                // stays empty and no subject request is made.
                if (stageListBean == null) {
                    return;
                }
                // A local "all stages" entry with an empty key, created already selected. Putting
                // it at index 0 shifts the server's stages down by one position in the adapter.
                StageListBean.StageBean allStage = new StageListBean.StageBean();
                allStage.setSelected(true);
                allStage.setKey("");
                allStage.setValue("全部学段");
                stageListBean.getData().add(0, allStage);
                mStageListAdapter.setData(stageListBean.getData());
                mStageListAdapter.notifyDataSetChanged();
                // Makes it the default stage, so tapping a subject without first tapping a stage
                // reports this entry.
                mSelectStageBean = allStage;
                // The empty key is sent as "0" by buildSubjectListRequestParam.
                requestSubjectList(mSelectStageBean.getKey());
            }
        });
    }

    /**
     * Builds the request body. For example, a null or empty stageId gives {"stage":"0"}, and "3"
     * gives {"stage":"3"}; the id is always sent as a string.
     */
    private String buildSubjectListRequestParam(String stageId) throws JSONException {
        JSONObject paramJson = new JSONObject();
        if (TextUtils.isEmpty(stageId)) {
            stageId = "0";
        }
        paramJson.put(STAGE_ID_KEY, stageId);
        return paramJson.toString();
    }

    //请求某学段下学科
    private void requestSubjectList(String stageId) {
        try {
            String param = buildSubjectListRequestParam(stageId);
            // The header carries the stored login access token, or an empty string when the token
            // is empty.
            PostRequest<String> request = HttpUtils.post(UrlConstant.getUrl("/user-center/listSubjectByStage"))
                                                   .upJson(param)
                                                   .headers("X-DT-accessToken", TextUtils.isEmpty(UserInfoManager
                                                                                                          .getManager()
                                                                                                          .getLoginInfo().access_token) ? "" : UserInfoManager.getManager().getLoginInfo().access_token);
            request.execute(new StringCallback() {
                @Override
                public void onError(Exception e, String code, String message) {
                    super.onError(e, code, message);
                    ToastManager.showMsg(message);
                }

                @Override
                public void onSuccess(String s) {
                    SubjectListBean subjectListBean = processResponse(SubjectListBean.class, s);
                    if (subjectListBean == null) {
                        return;
                    }
                    // An "all subjects" entry with an empty code is created selected and put
                    // first. The whole list is then replaced, so any earlier subject highlight is
                    // lost.
                    SubjectListBean.SubjectBean allSubject = new SubjectListBean.SubjectBean();
                    allSubject.setSelected(true);
                    allSubject.setCode("");
                    allSubject.setName("全部学科");
                    subjectListBean.getData().add(0, allSubject);
                    mSubjectListAdapter.setData(subjectListBean.getData());
                    mSubjectListAdapter.notifyDataSetChanged();
                }
            });
        } catch (JSONException e) {
            // Reached only if building the JSON body fails, in which case no request is sent.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the cancel text view is registered with this listener.
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
        }
    }

    /**
     * Parses a response body into the given bean type. If the JSON is malformed it logs under TAG
     * and returns null, and callers stop on null. Gson also returns null for an empty body.
     */
    private <T> T processResponse(Class<T> clazz, String s) {
        T t = null;
        try {
            t = HttpUtils.gson.fromJson(s, clazz);
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t;
    }
}
