/*
 * Shows a teacher's school-entry review status and, when the application was rejected, lets them
 * edit name, study stage, subjects and school and resubmit. Review data arrives from
 * getReviewTeacherInfo into the data field, and updateView turns it into a jump to MainActivity on
 * approval, a locked under-review screen, or an editable form. The stage and subject pickers are
 * dialogs that change the selected flags of the bean lists inside data and keep selectedStage and
 * selectedSubjects in step with them. The school comes back from MineSelectCityActivity as an
 * EventBus event. Submitting goes through saveTeacherInfo and a token refresh; for one status code
 * a confirmation dialog resends the same request to userCenterAudit, and both success paths clear
 * data and reload.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.NewReviewInfo;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.Stage;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.request.SaveTeacherInfoRequest;
import com.lanvonix.shangxueyuan.bean.response.SaveTeacherInfoResponse;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.StageListAdapter;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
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
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ReviewInfoActivity extends LanvonixBaseActivity implements View.OnClickListener {
    /**
     * Subscription of the latest confirmSubject call, kept so that a new confirmation and
     * onDestroy can dispose it.
     */
    private Disposable mAuditDisposable;
    private EditText inputName;
    private PublicLoadLayout rootView;
    private TextView studySection;
    /**
     * Built from data.stage in updateView, then swapped for the matching Stage from data.stages
     * when the stage picker opens, so its selected flag is the one the list adapter shows; its
     * code picks the subject list and is sent on submit.
     */
    private Stage selectedStage;

    /**
     * Its visibility decides whether a picked school is required when submitting.
     */
    private View schoolSelectLayout;

    private TextView subjectsText;

    /**
     * Comes from data.school in updateView or from an EventSelectSchool event; its id is sent on
     * submit.
     */
    private SchoolBean selectedSchoolBean;

    private TextView titleView, tipView;
    private TextView selectedSchool;
    private View submitBtn;
    private boolean isPickingSchool = false;
    private ArrayList<SubjectBean> selectedSubjects;//多选的学科列表

    /**
     * Latest review info; initData treats null as a reason to fetch from the server and anything
     * else as ready to render.
     */
    private NewReviewInfo data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so school picks posted while this screen
        // exists reach onEventMainThread.
        EventBus.getDefault().register(this);
        // The PublicLoadLayout wraps the real layout so the screen can switch between loading,
        // network-error and content views.
        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_review_person_info);
        setContentView(rootView);
        inputName = findViewById(R.id.input_name);
        // The log-out entry is wired here for every status; the pickers and the submit button only
        // get listeners in the editable branch of updateView.
        findViewById(R.id.exist_logon).setOnClickListener(this);
        schoolSelectLayout = findViewById(R.id.school_layout);
        studySection = findViewById(R.id.tv_study_section);
        subjectsText = findViewById(R.id.subjectsText);
        selectedSchool = findViewById(R.id.selectedSchool);
        titleView = findViewById(R.id.title);
        tipView = findViewById(R.id.tv_tip);
        submitBtn = findViewById(R.id.submit_btn);
        // data is still null at this point, so initData starts a server fetch; the intent extra
        // read below fills data only until that fetch succeeds.
        initData();
        data = (NewReviewInfo) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isPickingSchool is set before the school picker opens, so coming back from it skips the reload
        // that would overwrite the picked school. Submitting sets it back to false. On first start
        // this fetch runs in addition to the one from onCreate.
        if (!isPickingSchool) {
            getReviewTeacherInfo();
            Log.e("=djonResume===","onResume");
        }
    }

    /**
     * Null data means there is nothing to show yet, so the info is fetched and rendered on
     * success; otherwise the held data is rendered directly. The submit paths set data to null
     * before calling this to force a reload.
     */
    void initData() {
        if (data == null) {
            getReviewTeacherInfo();
        } else {
            updateView();
        }
    }

    public void getReviewTeacherInfo() {
        // The loading view stays up until success hides it or failure replaces it with the network
        // error view.
        rootView.showLoadingView();
        HttpClientManager.getManager().getReviewTeacherInfo(getLifecycle(), new DealCallBack<NewReviewInfo>() {
            @Override
            public void onSuccess(NewReviewInfo reviewInfo) {
                Timber.e("==reviewInfo====" + JSON.toJSON(reviewInfo));
                // Stored before updateView because the click handlers and pickers later read
                // data.stages and data.stageRefSubjects.
                data = reviewInfo;
                updateView();
                rootView.hiddenLoadingView();
            }

            @Override
            public void onFailure(String message) {
                ToastManager.showMsg(message);
                rootView.showNetErrorView();
            }
        });
    }

    private void updateView() {
        //1 表示审核通过，回到首页 2 表示正在审核的视图 其他表示审核失败视图
        if (data.auditedStatus == 1) {
            // No return follows, so the rest of the method still fills the views after finish is
            // requested.
            MainActivity.invoke(this);
            finish();
        }
        if (data.auditedStatus == 2) {
            // While under review every input is disabled and the submit button is replaced by the
            // reviewing button.
            inputName.setEnabled(false);
            findViewById(R.id.select_school_section).setEnabled(false);
            findViewById(R.id.select_subject).setEnabled(false);
            findViewById(R.id.select_school).setEnabled(false);
            titleView.setText("你的⼊校信息正在审核中");
            tipView.setText("审核结果将会以短信形式通知，请耐⼼等待");
            findViewById(R.id.reviewing_btn).setVisibility(View.VISIBLE);
            submitBtn.setVisibility(View.GONE);

        } else {
            // For any other status the inputs are made clickable and enabled again and their click
            // listeners attached; setting a listener again on a later call just replaces the
            // earlier one.
            inputName.setClickable(true);
            findViewById(R.id.select_school_section).setClickable(true);
            findViewById(R.id.select_subject).setClickable(true);
            findViewById(R.id.select_school).setClickable(true);
            inputName.setEnabled(true);
            findViewById(R.id.select_school_section).setEnabled(true);
            findViewById(R.id.select_subject).setEnabled(true);
            findViewById(R.id.select_school).setEnabled(true);
            findViewById(R.id.select_school_section).setOnClickListener(this);
            submitBtn.setOnClickListener(this);
            findViewById(R.id.select_subject).setOnClickListener(this);
            findViewById(R.id.select_school).setOnClickListener(this);
            titleView.setText("很抱歉，您的⼊校申请被驳回");
            tipView.setText("修改后可再次提交");
            submitBtn.setVisibility(View.VISIBLE);
        }
        inputName.setText(data.name);
        selectedStage = new Stage();
        selectedStage.code = data.stage;
        // Only these three stage codes get a display name; any other code leaves name null, and
        // the stage label shows empty.
        switch (data.stage) {
            case 1202:
                selectedStage.name = "小学";
                break;
            case 1203:
                selectedStage.name = "初中";
                break;
            case 1204:
                selectedStage.name = "高中";
                break;
        }
        studySection.setText(selectedStage.name);

        // The existing list object is reused and cleared, then refilled from the server's codes
        // below.
        if (selectedSubjects == null) {
            selectedSubjects = new ArrayList<>();
        } else {
            selectedSubjects.clear();
        }
        // Indexes every subject by code so that each code in data.subjectCodes resolves to its
        // bean; marking the bean selected makes the subject grid open with it ticked.
        SparseArray<SubjectBean> subjectMap = new SparseArray<>();
        if (data.subjects != null) {
            for (SubjectBean subjectBean : data.subjects) {
                subjectMap.put(subjectBean.code, subjectBean);
            }
        }
        // For example, codes resolving to names A and B build "A、B、", and the trailing separator
        // is dropped below to show "A、B".
        StringBuilder stringBuilder = new StringBuilder();
        if (data.subjectCodes != null) {
            for (Integer code : data.subjectCodes) {
                subjectMap.get(code).selected = true;
                selectedSubjects.add(subjectMap.get(code));
                stringBuilder.append(subjectMap.get(code).name).append("、");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        subjectsText.setText(stringBuilder.toString());

        // Without a school in the data, any earlier selectedSchoolBean and its label are kept.
        if(data.school != null) {
            selectedSchoolBean = new SchoolBean(data.school);
            selectedSchool.setText(selectedSchoolBean.schoolName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_school_section://选择学段
                // Passes the server's stage list, which pickSchoolSection uses to point
                // selectedStage at one of its entries.
                pickSchoolSection(data.stages);
                break;
            case R.id.select_school:
                isPickingSchool = true;
                // The picked school is taken from the EventSelectSchool event handled in
                // onEventMainThread.
                MineSelectCityActivity.invoke(this, 0);
                break;
            case R.id.exist_logon://退出登录
                AppUtils.reLogin();
                break;
            case R.id.select_subject://选择学科
                // The stage label serves as the check for a chosen stage; it is also empty when
                // the stage code had no known name.
                if (TextUtils.isEmpty(studySection.getText().toString().trim())) {
                    ToastManager.showMsgSystem("请先选择学段");
                    return;
                }
                // The first of the first three stageRefSubjects entries whose stage equals the
                // chosen code supplies the grid; with no match no dialog opens.
                if (data.stageRefSubjects.get(0).stage == selectedStage.code) {
                    showMultiSubject(data.stageRefSubjects.get(0).subjects);
                    return;
                }
                if (data.stageRefSubjects.get(1).stage == selectedStage.code) {
                    showMultiSubject(data.stageRefSubjects.get(1).subjects);
                    return;
                }
                if (data.stageRefSubjects.get(2).stage == selectedStage.code) {
                    showMultiSubject(data.stageRefSubjects.get(2).subjects);
                    return;
                }
                break;
            case R.id.submit_btn://提交按钮
                // Checks run in order, and the first failure shows its message and stops: a name
                // of at least 2 characters after trimming, a stage, at least one subject, and a
                // school when the school section is visible.
                String name = inputName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastManager.showMsg("姓名不能为空");
                    return;
                }
                if (name.length() < 2) {
                    ToastManager.showMsg("姓名最少2个字以上");
                    return;
                }
                if (selectedStage == null) {
                    ToastManager.showMsg("请选择学段");
                    return;
                }
                if (selectedSubjects == null || selectedSubjects.isEmpty()) {
                    ToastManager.showMsg("请选择学科");
                    return;
                }
                if (selectedSchoolBean == null && schoolSelectLayout.getVisibility() == View.VISIBLE) {
                    ToastManager.showMsg("请选择学校");
                    return;
                }
                showLoadingDialog();
                // Subject codes are joined with commas, e.g. codes 3 and 7 give "3,7"; the list is
                // non-empty here, so removing the last character always drops a comma.
                StringBuilder sb = new StringBuilder();
                for (SubjectBean subjectBean : selectedSubjects) {
                    sb.append(subjectBean.code).append(",");
                }
                sb.deleteCharAt(sb.length() - 1);
                // Reset so that the next onResume reloads the review info again.
                isPickingSchool = false;
               submitTeacherInfo(name, selectedSchoolBean.id, selectedStage.code, sb.toString());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSelectSchool eventSelectSchool) {
        selectedSchoolBean = eventSelectSchool.schoolBean;
        selectedSchool.setText(selectedSchoolBean.schoolName);
    }

    /**
     * The loading dialog opened by the caller is dismissed on every path: after the token refresh
     * finishes, on a refresh error, or on request failure.
     */
    private void submitTeacherInfo(String realName, int schoolId, int stage, String subjectCodes) {
        final SaveTeacherInfoRequest request = new SaveTeacherInfoRequest();
        request.realName = realName;
        request.schoolId = schoolId;
        request.stage = stage;
        request.subjectCodes = subjectCodes;
        request.ynAuditAgain = 1;
        request.ynSchoolList = 0;
        HttpClientManager.getManager().saveTeacherInfo(getLifecycle(), request, new DealCallBack<SaveTeacherInfoResponse>() {
            @Override
            public void onSuccess(final SaveTeacherInfoResponse baseResponse) {
                // The token is refreshed before the response is acted on, and the status code is
                // handled whether or not the refresh succeeded.
                HttpUtils.refreshToken(requestTag, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshFinish(boolean isSuccess) {
                        // One code asks for explicit confirmation through showAuthorityDialog, one
                        // only shows the server's message, and any other code is treated as done:
                        // data is cleared so initData fetches the new review state.
                        if (baseResponse.status.code == 30040006) {
                            showAuthorityDialog(baseResponse.status.desc, request);
                        } else if (baseResponse.status.code == 10000002) {
                            ToastManager.showMsg(baseResponse.status.desc);
                        } else {
                            data = null;
                            initData();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Exception e, String s, String msg) {
                        dismissDialog();
                        ToastManager.showMsg(msg);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                dismissDialog();
                ToastManager.showMsg(message);
            }
        });
    }

    /**
     * The dialog shows the server's description; confirming hands the unchanged request to
     * confirmSubject.
     */
    private void showAuthorityDialog(String content, final SaveTeacherInfoRequest request) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setContent(content);
        dialog.setOkText("确认提交");
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmSubject(request);
            }
        });
        dialog.show();
    }

    /**
     * Sends the same request through the audit endpoint instead of saveTeacherInfo.
     */
    private void confirmSubject(SaveTeacherInfoRequest request) {
        showLoadingDialog();
        // An earlier audit call that is still running is disposed, so only the latest result
        // updates the screen.
        if (mAuditDisposable != null && !mAuditDisposable.isDisposed()) {
            mAuditDisposable.dispose();
        }
        mAuditDisposable = RemoteDataSource.getInstance().userCenterAudit(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    dismissDialog();
                    // Any status other than 200 shows the generic network message and leaves the
                    // form as it is; 200 clears data and reloads, like the other success path.
                    if (bean.getStatus().getCode() != 200) {
                        ToastManager.showMsg("您的网络不是很给力，请您稍后再试");
                        return;
                    }
                    data = null;
                    initData();
                }, e -> {
                    ToastManager.showMsg("您的网络不是很给力，请您稍后再试");
                    dismissDialog();
                });
    }

    private void pickSchoolSection(final ArrayList<Stage> stages) {
        // Swaps selectedStage for the instance in stages with the same code and flags it, so the
        // adapter marks the current stage.
        if (selectedStage != null) {
            for (Stage stage : stages) {
                if (stage.code == selectedStage.code) {
                    selectedStage = stage;
                    selectedStage.selected = true;
                    break;
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(2);
        listView.setSelector(R.color.color_ffffff);
        listView.setCacheColorHint(0);
        StageListAdapter myListAdapter = new StageListAdapter(stages);
        listView.setAdapter(myListAdapter);
        final RoundCornerDialog dialog = new RoundCornerDialog(this, listView, "选择您的学段");
        dialog.show();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the stage that is already selected only closes the dialog and keeps the
                // chosen subjects.
                if (stages.get(position).selected) {
                    dialog.dismiss();
                    return;
                }
                // The flag moves from the old stage to the tapped one so that the next opening
                // ticks the right row.
                selectedStage.selected = false;
                selectedStage = stages.get(position);
                selectedStage.selected = true;
                studySection.setText(selectedStage.name);
                // Subjects belong to a stage, so a stage change empties the chosen list and clears
                // every subject flag across all stages.
                subjectsText.setText("");
                selectedSubjects.clear();
                for (NewReviewInfo.StageRefSubjectsBean subjectsBean : data.stageRefSubjects) {
                    for (Object object : subjectsBean.subjects) {
                        SubjectBean subjectBean = (SubjectBean) object;
                        subjectBean.selected = false;
                    }
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a grid of one stage's subjects in which taps toggle each bean's selected flag
     * directly; the confirm button copies the flagged beans into selectedSubjects.
     */
    void showMultiSubject(final ArrayList<SubjectBean> subjects) {
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = dialogView.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(0);
        // Flags are resynced with selectedSubjects, set true on a code match and false otherwise.
        // If selectedSubjects is empty the inner loop never runs and the flags keep their current
        // values, which the stage picker clears on a stage change.
        for (SubjectBean subject : subjects) {//更新勾选状态
            for (SubjectBean selectedSubject : selectedSubjects) {
                if (subject.code == selectedSubject.code) {
                    subject.selected = true;
                    break;
                } else {
                    subject.selected = false;
                }
            }
        }
        final SubjectGridAdapter myGridAdapter = new SubjectGridAdapter(subjects);
        gridView.setAdapter(myGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps change the shared beans at once, so closing the dialog without confirming
                // leaves the toggles on the beans while selectedSubjects stays as it was.
                subjects.get(position).selected = !subjects.get(position).selected;
                myGridAdapter.notifyDataSetChanged();
            }
        });
        final RoundCornerDialog dialog = new RoundCornerDialog(this, dialogView, "选择您的学科（可多选）");
        dialog.show();
        dialogView.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean hasSelected = false;
                for (SubjectBean subjectBean : subjects) {
                    if (subjectBean.selected) {
                        hasSelected = true;
                        break;
                    }
                }
                // At least one subject must stay ticked; otherwise the dialog stays open.
                if (!hasSelected) {
                    ToastManager.showMsgSystem("最少选一门学科");
                    return;
                }
                dialog.dismiss();
                // Rebuilt from the flags in grid order, e.g. with A and C ticked the label shows
                // "A、C".
                if (selectedSubjects == null) {
                    selectedSubjects = new ArrayList<>();
                } else {
                    selectedSubjects.clear();
                }
                StringBuilder sb = new StringBuilder();
                for (SubjectBean subjectBean : subjects) {
                    if (subjectBean.selected) {
                        sb.append(subjectBean.name).append("、");
                        selectedSubjects.add(subjectBean);
                    }
                }
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                subjectsText.setText(sb.toString());
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Disposing stops a pending audit result from touching views after destruction.
        if (mAuditDisposable != null) {
            mAuditDisposable.dispose();
        }
        super.onDestroy();
        // Unregistering ends school-selection events for this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back key event is consumed, so pressing back does not leave this screen; only
        // repeat events from a held key reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
