/*
 * Collects a teacher's name, school stage, subjects and school, saves them, and then moves to the
 * main screen or a review screen. onCreate binds the views and calls initData. initData loads the
 * options (stages, the subjects for each stage, and any existing profile) into the data field, and
 * prefills the form when the profile flag is 1. The stage dialog, the subject grid dialog and the
 * school event fill selectedStage, selectedSubjects and selectedSchoolBean, which the submit
 * branch of onClick checks before calling submitTeacherInfo. A save reply with code 30040006 leads
 * through a confirm dialog to confirmSubject, which sends a separate audit request.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.Stage;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.request.SaveTeacherInfoRequest;
import com.lanvonix.shangxueyuan.bean.response.SaveTeacherInfoResponse;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.StageListAdapter;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.me.bean.RegisterInfoBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectCityActivity;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class EnterPersonInfoActivity extends LanvonixBaseActivity implements View.OnClickListener{
    private PublicLoadLayout rootView;
    private EditText inputName;
    private TextView tv_tip;
    private TextView studySection,subjectsText,selectedSchool;
    /**
     * Reply payload from initData. The stage list, the stage-to-subject mapping and the
     * ynSchoolList flag are all read from it, so the pickers and submit depend on it having
     * loaded.
     */
    private RegisterInfoBean.DataBean data;
    /**
     * The chosen stage. In the prefill path it is a fresh Stage built from the saved code and the
     * name of the matching list entry; after a pick it is an element of data's stage list.
     */
    private Stage selectedStage;
    /**
     * Subjects whose selected flag was set when the list was last rebuilt. It is cleared and
     * refilled in place rather than replaced, and on submit its codes become the comma-joined
     * subjectCodes.
     */
    private ArrayList<SubjectBean> selectedSubjects;
    /**
     * Set by the school-selection event, or by prefill from the saved school. Its id is sent as
     * schoolId, or 0 while it is still null.
     */
    private SchoolBean selectedSchoolBean;
    /**
     * Its visibility decides whether a school is required: prefill hides it, and submit only
     * demands a school while it is visible.
     */
    private View schoolSelectLayout;

    /**
     * Kept so that a repeated initData call or onDestroy can dispose of the load that is still in
     * flight.
     */
    private Disposable mRegisterTeacherInfoDisposable;
    /**
     * Kept so that a second confirm or onDestroy can dispose of the pending audit request.
     */
    private Disposable mAuditDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives the
        // selected school while this screen exists.
        EventBus.getDefault().register(this);
        // The layout is wrapped in PublicLoadLayout so initData can switch between the loading
        // view, the content and the network-error view.
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_enter_person_info);
        setContentView(rootView);
        this.inputName = (EditText) this.findViewById(R.id.input_name);
        tv_tip = this.findViewById(R.id.tv_tip);
        this.findViewById(R.id.submit_btn).setOnClickListener(this);
        this.findViewById(R.id.select_school_section).setOnClickListener(this);
        this.findViewById(R.id.select_subject).setOnClickListener(this);
        this.findViewById(R.id.select_school).setOnClickListener(this);
        this.findViewById(R.id.exist_logon).setOnClickListener(this);
        schoolSelectLayout = findViewById(R.id.school_layout);
        studySection=findViewById(R.id.tv_study_section);
        subjectsText=findViewById(R.id.subjectsText);
        selectedSchool=findViewById(R.id.selectedSchool);
        // Loading starts only after every view field is bound, because the reply handler writes
        // into them.
        initData();
    }

    void initData(){
        rootView.showLoadingView();
        // Disposing the earlier subscription first means only one load's reply writes into data
        // and the views.
        if (mRegisterTeacherInfoDisposable != null && !mRegisterTeacherInfoDisposable.isDisposed()) {
            mRegisterTeacherInfoDisposable.dispose();
        }
        // The reply is observed on the main thread because the handler updates views directly.
        mRegisterTeacherInfoDisposable = RemoteDataSource.getInstance().userCenterRegisterTeacherInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    data=bean.getData();
                    //1：已有用户信息，回填信息并隐藏学校选择
                    if (data.getYnSchoolList()==1) {
                        // With an existing profile the school row is hidden, which also removes
                        // the school requirement on submit.
                        schoolSelectLayout.setVisibility(View.GONE);
                        tv_tip.setText("请确认您的个人信息");
                        inputName.setText(data.getName());
                        // The stage name is looked up by code in the stage list. If several
                        // entries match, the last one wins; if none match, this loop leaves the
                        // name unset.
                        selectedStage = new Stage();
                        selectedStage.code = data.getStage();
                        for (Stage stage : data.getStages()) {
                            if (stage.code == data.getStage()) {
                                selectedStage.name = stage.name;
                            }
                        }
                        studySection.setText(selectedStage.name);
                        if (selectedSubjects == null) {
                            selectedSubjects = new ArrayList<>();
                        } else {
                            selectedSubjects.clear();
                        }
                        // Finds the subject list for the saved stage, and the first matching entry
                        // wins. Marking those subjects selected below means the grid dialog opens
                        // with them already checked.
                        List<SubjectBean> subjects = null;
                        List<RegisterInfoBean.DataBean.StageRefSubjectsBean> refList = this.data.getStageRefSubjects();
                        if (refList != null && !refList.isEmpty()) {
                            for (RegisterInfoBean.DataBean.StageRefSubjectsBean ref : refList) {
                                if (ref.getStage() == data.getStage()) {
                                    subjects = ref.getSubjects();
                                    break;
                                }
                            }
                        }
                        // Each saved code is matched against the stage's subjects. For example, if
                        // saved codes 3 and 7 both match, both subjects are marked, added to
                        // selectedSubjects and named in order as A、B. Codes with no match are
                        // skipped.
                        if (subjects != null && subjects.size() > 0 && this.data.getSubjectCodes() != null && this.data.getSubjectCodes().size() > 0) {
                            StringBuilder names = new StringBuilder();
                            for (int subjectCode : this.data.getSubjectCodes()) {
                                for (SubjectBean subject : subjects) {
                                    if (subjectCode == subject.code) {
                                        subject.selected = true;
                                        names.append(subject.name).append("、");
                                        this.selectedSubjects.add(subject);
                                        break;
                                    }
                                }
                            }
                            // Drops the trailing 、 left by the loop.
                            if (names.length() > 0) {
                                names.deleteCharAt(names.length() - 1);
                            }
                            this.subjectsText.setText(names.toString());
                        }
                        // Wraps the saved school so submit can send its id even though the school
                        // row is hidden.
                        if (this.data.getSchool() != null) {
                            selectedSchoolBean = new SchoolBean(this.data.getSchool());
                        }
                    }
                    // The content is shown only on success; on error, the network-error view
                    // replaces the loading view instead.
                    rootView.hiddenLoadingView();
                }, throwable -> {
                    Timber.e(throwable);
                    ToastManager.showMsg("您的网络不是很给力，请您稍后再试");
                    rootView.showNetErrorView();
                });
    }




    @Override
    public void onClick(View v) {
        // Returns early when the helper reports a rapid repeat click, so one tap cannot fire two
        // submits or open two dialogs.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.submit_btn:
                AppUtils.getButtonClick("pesonalinfo_submit","t_app/pages/pesonalinfo");
                // The checks run in the order name, stage, subjects, school. The first one that
                // fails shows its toast and stops the submit.
                String name = inputName.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    ToastManager.showMsg("姓名不能为空");
                    return;
                }
                // The length is counted in chars after trimming, so a one-character name is
                // rejected.
                if(name.length()<2){
                    ToastManager.showMsg("姓名最少2个字以上");
                    return;
                }
                if(selectedStage==null){
                    ToastManager.showMsg("请选择学段");
                    return;
                }
                if(selectedSubjects==null||selectedSubjects.isEmpty()){
                    ToastManager.showMsg("请选择学科");
                    return;
                }
                // A school is only required while its row is visible. In the prefill case a null
                // school is allowed and is sent as 0.
                if(selectedSchoolBean==null && schoolSelectLayout.getVisibility()==View.VISIBLE){
                    ToastManager.showMsg("请选择学校");
                    return;
                }

                // Joins the subject codes with commas; for example, codes 2 and 5 give "2,5". The
                // trailing comma is removed next, which cannot fail because the earlier check
                // ensures at least one subject.
                StringBuilder subjectCodes=new StringBuilder();
                for(SubjectBean bean:selectedSubjects){
                    subjectCodes.append(bean.code).append(",");
                }
                subjectCodes.deleteCharAt(subjectCodes.length()-1);
                submitTeacherInfo(name,selectedSchoolBean!=null?selectedSchoolBean.id:0,selectedStage.code,subjectCodes.toString());
                break;
            case R.id.select_school_section:
                // Opens the stage picker over the stages from the loaded data.
                pickSchoolSection(data.getStages());
                break;
            case R.id.select_subject:
                // Subjects depend on the stage, so the grid is only offered once a stage is
                // chosen.
                if(selectedStage==null){
                    ToastManager.showMsg("请选择学段");
                    return;
                }
                // If no mapping entry matches the stage, this empty list is shown and the dialog's
                // confirm button reports a data error.
                List<SubjectBean> subjects = new ArrayList<>();
                List<RegisterInfoBean.DataBean.StageRefSubjectsBean> stageList=data.getStageRefSubjects();
                if(stageList!=null && !stageList.isEmpty()) {
                    for (RegisterInfoBean.DataBean.StageRefSubjectsBean bean : stageList) {
                        if (bean.getStage() == selectedStage.code) {
                            subjects = bean.getSubjects();
                            break;
                        }
                    }
                }
                showMultiSubject(subjects);
                break;
            case R.id.select_school:
                // The school picked there is handled in onEventMainThread, which stores it and
                // shows its name.
                MineSelectCityActivity.invoke(this, 0);
                break;
            case R.id.exist_logon:
                AppUtils.reLogin();
                break;
        }
    }

    /**
     * Runs on the main thread because it sets the school label text. It overwrites any school set
     * during prefill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSelectSchool event) {
        selectedSchoolBean = event.schoolBean;
        selectedSchool.setText(selectedSchoolBean.schoolName);
    }

    /**
     * The save callback refreshes the token before acting on the reply. Every branch of both
     * callbacks ends with dismissDialog, which closes the loading dialog opened here.
     */
    private void submitTeacherInfo(String name,int schoolId,int stage,String subjectIds){
        showLoadingDialog();
        SaveTeacherInfoRequest request=new SaveTeacherInfoRequest();
        request.realName=name;
        request.schoolId=schoolId;
        request.stage=stage;
        request.subjectCodes=subjectIds;
        request.ynSchoolList=data.getYnSchoolList();
        HttpClientManager.getManager().saveTeacherInfo(getLifecycle(), request, new DealCallBack<SaveTeacherInfoResponse>() {

            @Override
            public void onSuccess(SaveTeacherInfoResponse baseResponse) {
                // The reply is handled only after the token refresh finishes. In onRefreshFinish
                // the reply code is checked whether or not the refresh succeeded.
                HttpUtils.refreshToken(requestTag, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshFinish(boolean isSuccess) {
                        // Code 30040006 opens a confirm dialog with the server's text and keeps
                        // the request for confirmSubject. Code 200 opens MainActivity and closes
                        // this screen. Any other code shows its desc.
                        if (30040006 == baseResponse.status.code) {
                            showAuthorityDialog(baseResponse.status.desc, request);
                        } else if (200 == baseResponse.status.code){
                            startActivity(new Intent(EnterPersonInfoActivity.this, MainActivity.class));
                            EnterPersonInfoActivity.this.finish();
                        } else {
                            ToastManager.showMsg(baseResponse.status.desc);
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Exception e, String status, String errorMsg) {
                        ToastManager.showMsg(errorMsg);
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {
                ToastManager.showMsg(errorMsg);
                dismissDialog();
            }
        });
    }

    /**
     * Only the positive button is wired. Confirming passes the same request object to the audit
     * call, so the audit sends the values from the save attempt.
     */
    private void showAuthorityDialog(String msg, SaveTeacherInfoRequest request) {
        CommonDialog dialog=new CommonDialog(this);
        dialog.setContent(msg);
        dialog.setOkText("确认提交");
        dialog.setOnPositiveListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                confirmSubject(request);
            }
        });
        dialog.show();
    }

    private void confirmSubject(SaveTeacherInfoRequest request) {
        showLoadingDialog();
        // Disposes of an earlier audit request first, so a second confirm tap does not leave two
        // replies that could both navigate.
        if (mAuditDisposable!=null && !mAuditDisposable.isDisposed()) {
            mAuditDisposable.dispose();
        }
        mAuditDisposable=RemoteDataSource.getInstance().userCenterAudit(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    dismissDialog();
                    // Success opens ReviewInfoActivity instead of the main screen. A non-200 code
                    // shows the same network message as a thrown error.
                    if (bean.getStatus().getCode()==200){
                        startActivity(new Intent(EnterPersonInfoActivity.this,ReviewInfoActivity.class));
                        finish();
                    } else {
                        ToastManager.showMsg("您的网络不是很给力，请您稍后再试");
                    }
                },throwable -> {
                    ToastManager.showMsg("您的网络不是很给力，请您稍后再试");
                    dismissDialog();
                });
    }

    /**
     * 学段
     */
    private void pickSchoolSection(List<Stage> stages){
        // The list is built in code and passed to the dialog as its content view.
        ListView listView=new ListView(this);
        listView.setDivider(this.getResources().getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(2);
        listView.setSelector(R.color.color_ffffff);
        listView.setCacheColorHint(0);
        StageListAdapter stageListAdapter=new StageListAdapter(stages);
        listView.setAdapter(stageListAdapter);
        RoundCornerDialog stageDialog=new RoundCornerDialog(this,listView,"选择您的学段");
        stageDialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears the flag on the previous stage so only the new one is marked. A prefilled
                // stage is a separate object, so clearing it does not touch the list entries.
                if(selectedStage!=null){
                    selectedStage.selected=false;
                }
                selectedStage=stages.get(position);
                selectedStage.selected=true;
                studySection.setText(selectedStage.name);
                // After the stage changes, the subject summary is rebuilt from the new stage's
                // subjects, keeping only those whose selected flag is already set. As a result,
                // the old stage's subjects drop out of selectedSubjects.
                List<SubjectBean> subjects=new ArrayList<>();
                List<RegisterInfoBean.DataBean.StageRefSubjectsBean> stageList=data.getStageRefSubjects();
                if(stageList!=null && !stageList.isEmpty()) {
                    for (RegisterInfoBean.DataBean.StageRefSubjectsBean bean : stageList) {
                        if (bean.getStage() == selectedStage.code) {
                            subjects = bean.getSubjects();
                            break;
                        }
                    }
                }
                showSelectedSubjects(subjects);
                stageDialog.dismiss();
            }
        });
    }

    /**
     * 学科
     */
    void showMultiSubject(List<SubjectBean> subjects){
        // Inflated with a null parent because it becomes the dialog's content.
        View layout=LayoutInflater.from(this) .inflate(R.layout.select_multisubject_layout, null);
        GridView gridView=(GridView) layout.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);//取消点击选项是黄色原色
        gridView.setCacheColorHint(0);
        SubjectGridAdapter myGridAdapter=new SubjectGridAdapter(subjects);
        gridView.setAdapter(myGridAdapter);
        // Tapping toggles the subject's selected flag in place. The flag lives on the shared
        // SubjectBean, so the choice survives closing the dialog, and it is what
        // showSelectedSubjects reads.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SubjectBean bean=subjects.get(position);
                bean.selected=!bean.selected;
                myGridAdapter.notifyDataSetChanged();
            }
        });
        RoundCornerDialog dialog=new RoundCornerDialog(this,layout,"选择您的学科（可多选）");
        dialog.show();
        layout.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm requires at least one checked subject. With an empty or null list it
                // shows a data error and leaves the dialog open.
                if (subjects!=null && !subjects.isEmpty()) {
                    boolean hasSelectSubject = false;
                    for (SubjectBean bean : subjects) {
                        if (bean.selected) {
                            hasSelectSubject = true;
                        }
                    }
                    if (!hasSelectSubject) {
                        ToastManager.showMsgSystem("最少选一门学科");
                        return;
                    }
                    dialog.dismiss();
                    showSelectedSubjects(subjects);
                } else {
                    ToastManager.showMsgSystem("数据异常");
                }
            }
        });
    }

    /**
     * Rebuilds selectedSubjects and the label from the selected flags in the given list, in list
     * order. A null list changes nothing, while a list with nothing checked empties both.
     */
    private void showSelectedSubjects(List<SubjectBean> subjects){
        if(subjects==null){
            return;
        }
        if(selectedSubjects==null){
            selectedSubjects=new ArrayList<>();
        }else{
            selectedSubjects.clear();
        }
        StringBuilder names= new StringBuilder();
        for (SubjectBean bean:subjects){
            if(bean.selected){
                names.append(bean.name).append("、");
                this.selectedSubjects.add(bean);
            }
        }
        // Removes the final 、, and is skipped when nothing was selected.
        if (names.length()>0) {
            names.deleteCharAt(names.length()-1);
        }
        subjectsText.setText(names.toString());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both subscriptions are disposed so replies arriving after destruction do not touch
        // views. Unregistering below pairs with the register in onCreate.
        if (mRegisterTeacherInfoDisposable != null) {
            mRegisterTeacherInfoDisposable.dispose();
        }
        if (mAuditDisposable != null) {
            mAuditDisposable.dispose();
        }
        EventBus.getDefault().unregister(this);
    }

}
