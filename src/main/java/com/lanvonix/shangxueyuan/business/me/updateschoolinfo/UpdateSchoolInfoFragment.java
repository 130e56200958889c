/*
 * Lets a teacher change school, stage and subjects, holding the pending choices in an
 * UpdateSchoolInfoViewModel seeded from the stored teacher info. Stage and subjects are picked in
 * dialogs built here. The school is picked in MineSelectCityActivity and comes back as an
 * EventSelectSchool on the EventBus, which the fragment is registered with from onCreate to
 * onDestroy. Submitting hands the choices to the ViewModel, and the answers arrive through two
 * LiveData observers that close the loading dialog and then finish, restart into MainActivity, or
 * ask to confirm an audit request. Leaving with unsaved changes first shows a leave dialog.
 */
package com.lanvonix.shangxueyuan.business.me.updateschoolinfo;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.base.BaseButterKnifeFragment;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.Stage;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.classmanage.dialog.InviteCodeClassDialog;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.ReviewInfoActivity;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.StageListAdapter;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.me.dialog.LeaveDialog;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectCityActivity;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdateSchoolInfoFragment extends BaseButterKnifeFragment {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * The three selector views double as labels: each click opens a picker, and the chosen name is
     * written back as the view's text.
     */
    @BindView(R.id.school_button)
    TextView schoolText;
    @BindView(R.id.stage_button)
    TextView stageText;
    @BindView(R.id.subject_button)
    TextView subjectsText;
    private UpdateSchoolInfoViewModel mViewModel;
    /**
     * App mode captured at creation; after a successful submit, a different mode triggers a full
     * restart into MainActivity instead of a refresh event.
     */
    private String currentMode = "";

    public UpdateSchoolInfoFragment() {
        super(R.layout.fragment_update_school_info);
    }

    public static UpdateSchoolInfoFragment newInstance() {
        return new UpdateSchoolInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so the ViewModel and its pending choices outlive configuration
        // changes; the observers only fire while the fragment is at least started.
        mViewModel = ViewModelProviders.of(this).get(UpdateSchoolInfoViewModel.class);
        mViewModel.getStatusLive().observe(this, this::showRegisterInfoResult);
        mViewModel.getAuditLive().observe(this, this::showRegisterInfoAudit);
        // Paired with the unregister in onDestroy, so school events are received only while the
        // fragment exists.
        EventBus.getDefault().register(this);
        currentMode = UserInfoManager.getManager().getAppMode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes an AppCompatActivity host; the toolbar becomes the action bar, and its
        // up arrow runs the same back logic as the device back key.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (null != activity) {
            activity.setSupportActionBar(mToolbar);
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
            ActionBar actionBar = activity.getSupportActionBar();
            if (null != actionBar) {
                actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
        }
        // Seeds the ViewModel with the current school and stage codes before the option lists are
        // requested.
        initUiData();
        mViewModel.requestRegisterInfoList();
    }

    /**
     * Fills the three labels from the stored teacher info and copies its school and stage codes
     * into the ViewModel. Subject names are joined with 、, so Math and Physics give
     * "Math、Physics、", and the trailing separator is then cut, leaving "Math、Physics"; no subjects
     * leaves the label empty.
     */
    private void initUiData() {
        TeacherInfo teacher = mViewModel.getTeacherInfo();
        schoolText.setText(teacher.getSchoolName());
        mViewModel.setSchool(teacher.getSchoolCode());
        stageText.setText(teacher.getStageName());
        mViewModel.setSelectStage(teacher.getStageCode());
        StringBuilder stringBuilder = new StringBuilder();
        for (SubjectBean subjectBean : teacher.getSubjects()) {
            stringBuilder.append(subjectBean.name).append("、");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        subjectsText.setText(stringBuilder.toString());
    }

    @OnClick(R.id.school_button)
    void clickSelectSchool() {
        // Changing school is refused while the teacher is in any class or in-range cooperation
        // group; the helper shows the reason itself.
        if (judgeClassNumMoreThanOne()) {
            return;
        }
        MineSelectCityActivity.invoke(getActivity(), mViewModel.getTeacherInfo().getJobCode());
    }

    @OnClick(R.id.stage_button)
    void clickSelectStage() {
        if (judgeClassNumMoreThanOne()) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (mViewModel.isDataLoading()) {
            YXToastUtil.showToast("数据请求中，请稍后再试");
            return;
        }
        // A null list means the stage options never arrived, so besides the wait toast another
        // load is started; a load still running only shows the toast.
        List<Stage> stages = mViewModel.getSelectStages();
        if (null == stages) {
            YXToastUtil.showToast("数据请求中，请稍后再试");
            mViewModel.requestRegisterInfoList();
            return;
        }
        final ListView listView = new ListView(getContext());
        listView.setDivider(getResources().getDrawable(R.drawable.list_divider));
        listView.setDividerHeight(2);
        int colorId = R.color.color_ffffff;
        listView.setSelector(colorId);
        listView.setCacheColorHint(0);
        StageListAdapter adapter = new StageListAdapter(stages);
        listView.setAdapter(adapter);
        RoundCornerDialog dialog = new RoundCornerDialog(getContext(),
                listView, "选择您的学段");
        dialog.show();
        // Choosing a stage replaces the ViewModel's stage, and the subject label is rebuilt from
        // the subjects the ViewModel now returns that are flagged selected. A null list clears the
        // label, and the dialog closes after any tap.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < stages.size(); i++) {
                if (i == position) {
                    Stage stage = stages.get(i);
                    stageText.setText(stage.name);
                    mViewModel.setSelectStage(stage.code);
                    List<SubjectBean> subjects = mViewModel.getSelectSubjects();
                    if (null == subjects) {
                        subjectsText.setText("");
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (SubjectBean subject : subjects) {
                            if (subject.isSelected()) {
                                stringBuilder.append(subject.name).append("、");
                            }
                        }
                        if (stringBuilder.length() > 0) {
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        subjectsText.setText(stringBuilder.toString());
                    }
                }
            }
            dialog.dismiss();
        });
    }

    @OnClick(R.id.subject_button)
    void clickSelectSubject() {
        if (getContext() == null) {
            return;
        }
        // Same readiness checks as the stage picker, but without the class-membership block.
        if (mViewModel.isDataLoading()) {
            YXToastUtil.showToast("数据请求中，请稍后再试");
            return;
        }
        List<SubjectBean> subjects = mViewModel.getSelectSubjects();
        if (null == subjects) {
            YXToastUtil.showToast("数据请求中，请稍后再试");
            mViewModel.requestRegisterInfoList();
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = (GridView) contentView.findViewById(R.id.gridView);
        int colorId = R.color.color_ffffff;
        gridView.setSelector(colorId);
        gridView.setCacheColorHint(0);
        SubjectGridAdapter gradeGridAdapter = new SubjectGridAdapter(subjects);
        gridView.setAdapter(gradeGridAdapter);
        // Taps flip the selected flag directly on the shared SubjectBean objects and redraw the
        // grid; the flags are read back only when OK is pressed.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            SubjectBean subjectBean = (SubjectBean) gradeGridAdapter.getAdapterList().get(position);
            subjectBean.selected = !subjectBean.selected;
            gradeGridAdapter.notifyDataSetChanged();
        });
        RoundCornerDialog dialog = new RoundCornerDialog(getContext(),
                contentView, "选择您的学科（可多选）");
        dialog.show();
        // OK hands the adapter's list, with its toggled flags, to clickSubjectOk, which also
        // decides whether the dialog closes.
        View okButton = contentView.findViewById(R.id.sure_btn);
        okButton.setOnClickListener(v -> {
            clickSubjectOk(dialog, gradeGridAdapter.getAdapterList());
        });
    }

    /**
     * Builds the label from the selected subjects and counts how many of them are among the
     * granted subjects, matching on code. For example, granted Math and Physics with Math and
     * English selected gives a count of 1 against 2, so a confirmation is shown, and the label and
     * ViewModel change only if it is accepted.
     */
    private void clickSubjectOk(RoundCornerDialog dialog, List<SubjectBean> subjects) {
        StringBuilder stringBuilder = new StringBuilder();
        List<SubjectBean> grantedSubjects = mViewModel.getTeacherInfo().getGrantSubjects();
        int selectedGrantedCount = 0;
        boolean hasSelect = false;
        for (SubjectBean subject : subjects) {
            if (subject.selected) {
                hasSelect = true;
                stringBuilder.append(subject.name).append("、");
                if (grantedSubjects != null) {
                    for (SubjectBean subjectBean : grantedSubjects) {
                        if (subject.code == subjectBean.code) {
                            selectedGrantedCount++;
                            break;
                        }
                    }
                }
            }
        }
        // Returning before the dismiss keeps the picker open, so at least one subject must be
        // chosen.
        if (!hasSelect) {
            YXToastUtil.showToast("最少选一门学科");
            return;
        }
        // a granted subject was deselected when not all granted subjects are still selected
        boolean isDeleteSubject = false;
        // A null or empty granted list never counts as a removal.
        if (grantedSubjects != null && !grantedSubjects.isEmpty()) {
            isDeleteSubject = selectedGrantedCount != grantedSubjects.size();
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        // The picker closes before any confirmation; if the confirmation is declined, neither the
        // label nor the ViewModel changes.
        dialog.dismiss();
        if (isDeleteSubject) {
            if (getActivity() == null) {
                return;
            }
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance("",
                    "是否确认取消?\n提交后您将无法看到此学科的专家资源",
                    "确定");
            confirmDialog.show(getActivity().getFragmentManager(), "showTip");
            confirmDialog.setOnClickOkListener(() -> {
                subjectsText.setText(stringBuilder.toString());
                mViewModel.setSelectSubjects(subjects);
            });
        } else {
            subjectsText.setText(stringBuilder.toString());
            mViewModel.setSelectSubjects(subjects);
        }
    }

    @OnClick(R.id.submit)
    void clickSubmit() {
        // Without changes, submit behaves like back and just finishes.
        if (!mViewModel.hasModify()) {
            onBackPressed();
            return;
        }
        // The loading dialog is closed by whichever observer receives the response.
        showLoadingDialog();
        mViewModel.requestRegisterInfoSubmit(requestTag);
    }

    /**
     * Yields true, and shows a non-cancelable explanation dialog when a host activity exists,
     * whenever the class count or the in-range cooperation group count is above zero.
     */
    private boolean judgeClassNumMoreThanOne() {
        TeacherInfo userInfo = mViewModel.getTeacherInfo();
        boolean isHasClass = userInfo.getClassNum() > 0 || userInfo.getInRangedCoopGroupNum() > 0;
        if (isHasClass) {
            InviteCodeClassDialog promoteAmountDialog = InviteCodeClassDialog.newInstance(
                    "无法修改",
                    "请先退出班级/校内协作组",
                    getString(R.string.got_it));
            promoteAmountDialog.setCancelable(false);
            if (getActivity() != null) {
                promoteAmountDialog.show(getActivity().getFragmentManager(), "promoteAmountDialog");
            }
        }
        return isHasClass;
    }

    /**
     * Any non-null audit answer sends the user to ReviewInfoActivity and closes this screen; a
     * null one only dismisses the loading dialog.
     */
    private void showRegisterInfoAudit(BaseStatusBean statusBean) {
        dismissDialog();
        if (statusBean == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), ReviewInfoActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Handles the submit answer. On status 200, if the app mode differs from currentMode, it calls
     * YXActivityMangerUtil.destoryAll and opens MainActivity; otherwise it posts a
     * MODIFY_SCHOOL_DISCIPLINE refresh and finishes. Code 30040006 shows the server description in
     * a dialog whose confirm starts the audit request, and any other code shows the description in
     * a ConfirmDialog.
     */
    private void showRegisterInfoResult(BaseStatusBean statusBean) {
        dismissDialog();
        if (statusBean == null || getActivity() == null) {
            return;
        }
        if (statusBean.getStatus().getCode() == 200) {
            YXLogger.d("刷新学科");
            if (!UserInfoManager.getManager().getAppMode().equals(currentMode)) {
                YXActivityMangerUtil.destoryAll();
                MainActivity.invoke(LanvonixApplication.getContext());
            } else {
                EventBus.getDefault().post(new RefreshEvent(RefreshType.MODIFY_SCHOOL_DISCIPLINE));
                getActivity().finish();
            }
        } else if (statusBean.getStatus().getCode() == 30040006) {
            showAuthorityDialog(statusBean.getStatus().getDesc());
        } else {
            ConfirmDialog dialog = ConfirmDialog.newInstance(statusBean.getStatus().getDesc());
            dialog.show(getActivity().getFragmentManager(), "showTip");
        }
    }

    /**
     * Public so both the host activity's back key and the toolbar arrow reach it; unchanged data
     * finishes at once, otherwise a leave dialog asks first.
     */
    public void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (!mViewModel.hasModify()) {
            activity.finish();
            return;
        }
        leaveDialog(activity);
    }

    private void leaveDialog(Activity activity) {
        LeaveDialog dialog = new LeaveDialog(activity);
        dialog.setOkText("离开");
        dialog.setOnPositiveListener(v1 -> {
            activity.finish();
        });
        dialog.show();
    }

    /**
     * Only the positive button triggers confirmSubject, whose loading dialog is later cleared by
     * showRegisterInfoAudit.
     */
    private void showAuthorityDialog(String tips) {
        if (getContext() == null) {
            return;
        }
        CommonDialog dialog = new CommonDialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContent(tips);
        dialog.setOkText("确认提交");
        dialog.setOnPositiveListener(v -> {
            confirmSubject();
        });
        dialog.show();
    }

    private void confirmSubject() {
        showLoadingDialog();
        mViewModel.requestRegisterInfoAudit();
    }

    /**
     * Delivered on the main thread, so the label can be set directly; ignored once detached or
     * when the event carries no school. The school's id becomes the ViewModel's school code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSchool(EventSelectSchool event) {
        if (getContext() == null) {
            return;
        }
        SchoolBean schoolBean = event.schoolBean;
        if (null == schoolBean) {
            return;
        }
        schoolText.setText(schoolBean.schoolName);
        mViewModel.setSchool(schoolBean.id);
    }
}
