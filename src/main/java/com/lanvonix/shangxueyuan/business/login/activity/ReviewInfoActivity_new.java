/*
 * Shows a teacher's entry record for review and lets the teacher edit and resubmit it. On creation
 * the presenter loads the audit info, and getAuditInfoSuccess stores it in mData. setData then
 * fills the form, picks which rows show for the job code and locks most inputs while the status is
 * 2. Picker dialogs, the region and school screens, an EventBus school event and the
 * stage-and-subject view each write their choice into fields such as mJobTypeBean, mJobLevelBean,
 * mSelectRegionBean, mWorkPlaceBean, mStageBean and mStageRefSubjectsBeans. On submit, checkData
 * validates the rows that matter for the job code, getParameter turns those fields into a JSON
 * string and the presenter saves it. The reply opens MainActivity, shows a toast, or asks for a
 * confirmation that reloads this screen.
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.SelectStageAndSubjectView;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.bean.ReviewInfo_New;
import com.lanvonix.shangxueyuan.bean.StageBean_new;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.WorkPlaceBean;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.login.interfaces.ReviewInfoContract;
import com.lanvonix.shangxueyuan.business.login.presenter.ReviewInfo_newPresenter;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectCityActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectSchoolActivity;
import com.lanvonix.shangxueyuan.component.selectregion.activity.SelectRegionActivity;
import com.lanvonix.shangxueyuan.component.selectregion.bean.RegionConfig;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 入驻信息
 */
@YXCreatePresenter(presenter = ReviewInfo_newPresenter.class)
public class ReviewInfoActivity_new extends YXBaseMvpActivity implements ReviewInfoContract.IView<ReviewInfo_New, BaseStatusBean>, SelectStageAndSubjectView.StageAndSubjectSelectListener {
    private TextView tv_title;
    private TextView tv_tip;
    private View tv_sign_out;

    private View ll_name;
    private EditText et_name;
    private View ll_job_type;
    private View select_job_type;
    private TextView tv_job;
    private View ll_school;
    private View select_school;
    private TextView tv_school;
    private View ll_level;
    private View select_level;
    private TextView tv_level;
    private View ll_area;
    private View select_area;
    private TextView tv_area;
    private View ll_danwei;
    private View select_danwei;
    private TextView tv_danwei;
    private View ll_zhiwei;
    private EditText et_zhiwei;
    private View ll_study_section;
    private View select_study_section;
    private TextView tv_study_section;
    private View ll_subject;
    private View select_subject;
    private TextView tv_subject;
    private Button btn_submit;

    /**
     * Audit info from the presenter. It is null until getAuditInfoSuccess runs, and several
     * pickers and all the init methods read from it.
     */
    private ReviewInfo_New mData;

    /**
     * -1 means no job is chosen, and that value is handed to the job dialog as its selected
     * position.
     */
    private int mJobSelectedPosition = -1;//入驻职位选择的下标

    /**
     * Chosen job type. Its code drives showViewByJob, checkData and getParameter, and a null value
     * hides every optional row.
     */
    private TeacherInfo.JobTypeBean mJobTypeBean;

    /**
     * Stays -1 until a level matching mData's job level is found or the user picks one in the
     * dialog.
     */
    private int mJobLevelSelectedPosition = -1;//入驻职位级别选择的下标

    /**
     * Chosen level. Its code limits how deep the region picker goes and how many parts of the
     * region setRegionData prints.
     */
    private TeacherInfo.JobLevelBean mJobLevelBean;

    /**
     * Position in mStageList handed to the stage dialog; it stays -1 when no stage matches mData's
     * stage code.
     */
    private int mStageSelectedPosition = -1;//学段选择的下标
    /**
     * Selected province, city and county. initSelectRegionData creates it, the region screen's
     * result replaces it, and clearRegionData empties it.
     */
    private SelectRegionBean mSelectRegionBean;

    /**
     * Chosen school. Its id is sent as schoolId only when positive, and the school event creates
     * the bean when it is absent.
     */
    private TeacherInfo.SchoolBean mSchoolBean;

    /**
     * Workplace id and name behind the 单位 row. initWorkPlaceBean rebuilds it from mData, and its
     * province, city and county ids are refreshed from mSelectRegionBean before the school screen
     * opens.
     */
    private WorkPlaceBean mWorkPlaceBean;

    /**
     * Chosen stage for the single-stage rows; initSubjectData needs it to pick which subject list
     * to use.
     */
    private StageBean_new mStageBean;

    /**
     * Stages built from mData's stage-to-subject entries, in the same order, backing the stage
     * dialog.
     */
    private List<StageBean_new> mStageList;

    /**
     * Subjects of the chosen stage, taken directly from mData's beans, so toggling their selected
     * flags changes those beans.
     */
    private List<SubjectBean> mSubjects;

    /**
     * Selected subset of mSubjects, rebuilt on every setSubjectData call and sent by getParameter
     * for job codes other than 1.
     */
    private List<SubjectBean> mSelectedSubjects;

    private View ll_stageAndSubject;
    private SelectStageAndSubjectView selectStageAndSubjectView;

    /**
     * Stage-and-subject selections for job code 1. It starts as a copy of mData's list and is
     * later replaced by whatever list the custom view hands back through onStageAndSubjectSelect.
     */
    private List<TeacherInfo.StageRefSubjectsBean> mStageRefSubjectsBeans;

    /**
     * Wraps the layout so the loading and network-error overlays can be drawn over the form.
     */
    private PublicLoadLayout mRootView;

    /**
     * Presenter instance marked for the base class to fill; onCreate and the submit path call it
     * directly.
     */
    @YXPresenterVariable
    private ReviewInfo_newPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_review_info_new);
        setContentView(mRootView);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        mPresenter.getAuditInfo();
    }

    /**
     * Looks up every row, its picker and its label. The submit button starts selected and labelled
     * 提交; setData may later switch it to the disabled 审核中 state.
     */
    private void initView() {
        tv_sign_out = findViewById(R.id.tv_sign_out);
        tv_title = findViewById(R.id.tv_title_);
        tv_tip = findViewById(R.id.tv_tip);

        ll_name = findViewById(R.id.ll_name);
        et_name = findViewById(R.id.et_name);
        ll_job_type = findViewById(R.id.ll_job_type);
        select_job_type = findViewById(R.id.select_job_type);
        tv_job = findViewById(R.id.tv_job);
        ll_school = findViewById(R.id.ll_school);
        select_school = findViewById(R.id.select_school);
        tv_school = findViewById(R.id.tv_school);
        ll_level = findViewById(R.id.ll_level);
        select_level = findViewById(R.id.select_level);
        tv_level = findViewById(R.id.tv_level);
        ll_area = findViewById(R.id.ll_area);
        select_area = findViewById(R.id.select_area);
        tv_area = findViewById(R.id.tv_area);
        ll_danwei = findViewById(R.id.ll_danwei);
        select_danwei = findViewById(R.id.select_danwei);
        tv_danwei = findViewById(R.id.tv_danwei);
        ll_zhiwei = findViewById(R.id.ll_zhiwei);
        et_zhiwei = findViewById(R.id.et_zhiwei);
        ll_study_section = findViewById(R.id.ll_study_section);
        select_study_section = findViewById(R.id.select_study_section);
        tv_study_section = findViewById(R.id.tv_study_section);
        ll_subject = findViewById(R.id.ll_subject);
        select_subject = findViewById(R.id.select_subject);
        tv_subject = findViewById(R.id.tv_subject);
        btn_submit = findViewById(R.id.btn_submit);
        btn_submit.setSelected(true);
        btn_submit.setText("提交");
        ll_stageAndSubject = findViewById(R.id.ll_stageAndSubject);
        selectStageAndSubjectView = findViewById(R.id.selectStageAndSubjectView);
    }

    /**
     * Routes every tappable row and the submit button to onClick. It also registers this activity
     * as the stage-and-subject view's listener, so onStageAndSubjectSelect receives that view's
     * list.
     */
    private void initListener() {
        tv_sign_out.setOnClickListener(this::onClick);
        select_job_type.setOnClickListener(this::onClick);
        select_school.setOnClickListener(this::onClick);
        select_level.setOnClickListener(this::onClick);
        select_area.setOnClickListener(this::onClick);
        select_danwei.setOnClickListener(this::onClick);
        select_study_section.setOnClickListener(this::onClick);
        select_subject.setOnClickListener(this::onClick);
        btn_submit.setOnClickListener(this::onClick);

        selectStageAndSubjectView.setListener(this);
    }

    /**
     * Dispatches by view id. Each picker writes its result into a field; the region screen returns
     * through onActivityResult, and the school row is filled by the EventBus event.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_out:
                // Sign-out hands off to AppUtils.reLogin; nothing typed on this screen is saved.
                AppUtils.reLogin();
                break;
            case R.id.select_job_type:
                //入驻职位选择
                showJobListDialog();
                break;
            case R.id.select_school:
                //入驻职位-学校选择
                MineSelectCityActivity.invoke(this, mJobTypeBean.getCode());
                break;
            case R.id.select_level:
                //入驻职位-级别选择
                showJobLevelListDialog();
                break;
            case R.id.select_area:
                //入驻职位-区域选择
                if (mJobLevelBean == null || mJobLevelBean.getCode() == 0 || TextUtils.isEmpty(tv_level.getText())) {
                    ToastManager.showMsgSystem("请先选择级别");
                    return;
                }
                // RegionConfig carries the level code, and the current selection is passed so the
                // picker can start from it. onActivityResult accepts region results under request
                // code 10085.
                RegionConfig config = new RegionConfig();
                config.setmSelectLevel(mJobLevelBean.getCode());
                SelectRegionActivity.invoke(ReviewInfoActivity_new.this, mSelectRegionBean, config);
                break;
            case R.id.select_danwei:
                //入驻职位-单位选择
                if (mSelectRegionBean == null || mSelectRegionBean.getProvinceData() == null) {
                    ToastManager.showMsgSystem("请先选择负责区域");
                    return;
                }
                // Missing city or county ids are stored as -1 in mWorkPlaceBean.
                mWorkPlaceBean.provinceId = mSelectRegionBean.getProvinceData() == null ? -1L : mSelectRegionBean.getProvinceData().id;
                mWorkPlaceBean.cityId = mSelectRegionBean.getCityData() == null ? -1L : mSelectRegionBean.getCityData().id;
                mWorkPlaceBean.countyId = mSelectRegionBean.getCountyData() == null ? -1L : mSelectRegionBean.getCountyData().id;
                // A fresh bean carries only ids, without names. Level 1 passes the province, level
                // 2 adds the city, and any other level adds the county too. For example, level 2
                // with province 11 and city 1101 sends those two ids and no county.
                SelectRegionBean selectRegionBean = new SelectRegionBean();
                if (mJobLevelBean.getCode() == 1) {
                    Region provinceRegion = new Region();
                    provinceRegion.id = mWorkPlaceBean.provinceId;
                    selectRegionBean.setProvinceData(provinceRegion);
                    MineSelectSchoolActivity.invoke(2000, ReviewInfoActivity_new.this, selectRegionBean, mJobTypeBean.getCode());
                } else if (mJobLevelBean.getCode() == 2) {
                    Region provinceRegion = new Region();
                    provinceRegion.id = mWorkPlaceBean.provinceId;
                    selectRegionBean.setProvinceData(provinceRegion);
                    Region cityRegion = new Region();
                    cityRegion.id = mWorkPlaceBean.cityId;
                    selectRegionBean.setCityData(cityRegion);
                    MineSelectSchoolActivity.invoke(2000, ReviewInfoActivity_new.this, selectRegionBean, mJobTypeBean.getCode());
                } else {
                    Region provinceRegion = new Region();
                    provinceRegion.id = mWorkPlaceBean.provinceId;
                    selectRegionBean.setProvinceData(provinceRegion);
                    Region cityRegion = new Region();
                    cityRegion.id = mWorkPlaceBean.cityId;
                    selectRegionBean.setCityData(cityRegion);
                    Region countyRegion = new Region();
                    countyRegion.id = mWorkPlaceBean.countyId;
                    selectRegionBean.setCountyData(countyRegion);
                    MineSelectSchoolActivity.invoke(2000, ReviewInfoActivity_new.this, selectRegionBean, mJobTypeBean.getCode());
                }
                break;
            case R.id.select_study_section:
                showStageDialog();
                break;
            case R.id.select_subject:
                //入驻职位-学科选择
                if (mStageBean == null) {
                    ToastManager.showMsg("请选择您的学段");
                    return;
                }
                showMultiSubject();
                break;
            case R.id.btn_submit:
                // The JSON is built and saved only when checkData passes; the reply arrives in
                // saveTeacherInfoSuccess.
                if (checkData()) {
                    mPresenter.setParameter(getParameter());
                    mPresenter.saveTeacherInfo();
                }
                break;
        }
    }

    /**
     * Fills the form from mData, and the order matters. The job must be known before showViewByJob
     * runs, and the level before setRegionData decides how much of the region to print. tv_danwei
     * must hold the workplace name before initWorkPlaceBean reads it back, and initStageList sets
     * mStageBean before initSubjectData uses it.
     */
    private void setData() {
        //审核状态
        if (mData.getAuditedStatus() == 2) {
            tv_title.setText("入校信息审核中");
            tv_tip.setText("审核结果将会以短信形式通知，请耐心等待");
        } else if (mData.getAuditedStatus() == 3) {
            tv_title.setText("入校信息被驳回");
            tv_tip.setText("修改后可再次提交");
        }
        //名字
        if (!TextUtils.isEmpty(mData.getName())) {
            et_name.setText(mData.getName());
        }
        //职位名称
        if (!TextUtils.isEmpty(mData.getJobName())) {
            et_zhiwei.setText(mData.getJobName());
        }
        //单位
        if (!TextUtils.isEmpty(mData.getWorkPlaceName())) {
            tv_danwei.setText(mData.getWorkPlaceName());
        }
        //职位
        initJobDefaultSelectedPosition();
        //学校
        initSchoolData();
        //级别
        initJobLevelDefaultSelectedPosition();
        //区域
        initSelectRegionData();
        //学段
        initStageList();
        //单位
        initWorkPlaceBean();
        //学段学科
        initStageAndSubjectData();

        //不同状态展示不同布局
        if (mData.getAuditedStatus() == 2) {
            //审核中
            et_name.setEnabled(false);
            // Under review, the name, job, school, level, job-name, stage and subject inputs are
            // disabled. The submit button gets a different background, loses its selected state
            // and is turned off.
            select_job_type.setEnabled(false);
            select_school.setEnabled(false);
            select_level.setEnabled(false);
            et_zhiwei.setEnabled(false);
            select_study_section.setEnabled(false);
            select_subject.setEnabled(false);
            btn_submit.setBackgroundResource(R.drawable.login_check_info_btn_selector);
            btn_submit.setText("审核中");
            btn_submit.setSelected(false);
            btn_submit.setEnabled(false);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. The name must be at least 2
     * characters after trimming, and a job must be picked with its label shown.
     */
    private boolean checkData() {
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastManager.showMsg("姓名不能为空");
            return false;
        }
        if (name.length() < 2) {
            ToastManager.showMsg("姓名最少2个字以上");
            return false;
        }
        //判断职位类型
        if (mJobTypeBean == null || TextUtils.isEmpty(tv_job.getText().toString().trim())) {
            ToastManager.showMsg("职位类型不能为空");
            return false;
        }
        // Codes 1 and 4 need a level and a region; after that, code 4 needs a workplace and code 1
        // a non-empty stage list. Code 2 needs a job name, and code 3 needs a stage and at least
        // one subject. Any other code passes once the name and job are set.
        switch (mJobTypeBean.getCode()) {
            case 1:
            case 4:
                if (mJobLevelBean == null || TextUtils.isEmpty(tv_level.getText().toString().trim())) {
                    ToastManager.showMsg("级别不能为空");
                    return false;
                }
                if (mSelectRegionBean == null || TextUtils.isEmpty(tv_area.getText().toString().trim())) {
                    ToastManager.showMsg("负责区域不能为空");
                    return false;
                }
                if (mJobTypeBean.getCode() == 4) {
                    if (TextUtils.isEmpty(tv_danwei.getText().toString().trim())) {
                        ToastManager.showMsg("单位不能为空");
                        return false;
                    }
                } else if (mJobTypeBean.getCode() == 1) {
                    // Only checks that the list exists and has entries; which subjects are ticked
                    // is filtered later in getParameter.
                    if (mStageRefSubjectsBeans == null || mStageRefSubjectsBeans.isEmpty()) {
                        ToastManager.showMsg("学段学科不能为空");
                        return false;
                    }
                }
                break;
            case 2:
                if (TextUtils.isEmpty(et_zhiwei.getText().toString().trim())) {
                    ToastManager.showMsg("职位不能为空");
                    return false;
                }
                break;
            case 3:
                if (mStageBean == null || TextUtils.isEmpty(tv_study_section.getText().toString().trim())) {
                    ToastManager.showMsg("学段不能为空");
                    return false;
                }
                // Needs both the selected list and the printed label, which setSubjectData keeps
                // in step.
                if (mSelectedSubjects == null || mSelectedSubjects.isEmpty() || TextUtils.isEmpty(tv_subject.getText().toString().trim())) {
                    ToastManager.showMsg("学科不能为空");
                    return false;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10085:
                    //选择区域
                    SelectRegionBean selectRegionBean = (SelectRegionBean) data.getSerializableExtra("SELECT_REGION_KEY");
                    if (selectRegionBean != null) {
                        mSelectRegionBean = selectRegionBean;
                        setRegionData();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void showLoadingView() {
        mRootView.showLoadingView();
    }

    @Override
    public void hiddenLoadingView() {
        mRootView.hiddenLoadingView();
    }

    @Override
    public void showNetErrorView() {
        // The loading overlay is removed whatever state the data is in.
        mRootView.hiddenLoadingView();
        // Only a form that never loaded is covered; after a failed confirm the filled form stays.
        if (mData == null) mRootView.showNetErrorView();
    }

    @Override
    public void getAuditInfoSuccess(ReviewInfo_New data) {
        Timber.e("==reviewInfo====" + JSON.toJSON(data));
        mData = data;
        setData();
    }

    @Override
    public void saveTeacherInfoSuccess(BaseStatusBean data) {
        if (30040006 == data.getStatus().getCode()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContent(data.getStatus().getDesc());
            dialog.setOkText("确认提交");
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPresenter.confirmSubject();
                }
            });
            dialog.show();
            return;
        }

        if (200 == data.getStatus().getCode()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            ToastManager.showMsg(data.getStatus().getDesc());
        }
    }

    @Override
    public void confirmSubjectSuccess(BaseStatusBean data) {
        startActivity(new Intent(this, ReviewInfoActivity_new.class));
        finish();
    }

    /**
     * 根据审核时选择的职位展示不同的布局
     */
    private void showViewByJob() {
        // With no job chosen every optional row is hidden, which is also the result when the job
        // list has no match.
        if (mJobTypeBean == null) {
            ll_school.setVisibility(View.GONE);
            ll_level.setVisibility(View.GONE);
            ll_area.setVisibility(View.GONE);
            ll_danwei.setVisibility(View.GONE);
            ll_zhiwei.setVisibility(View.GONE);
            ll_study_section.setVisibility(View.GONE);
            ll_subject.setVisibility(View.GONE);
            ll_stageAndSubject.setVisibility(View.GONE);
            return;
        }
        // Code 1 shows level, area, workplace and the stage-and-subject view. Code 2 shows school,
        // job name, stage and subject, and code 3 shows school, stage and subject. Code 4 shows
        // level, area, workplace and job name. Any other code hides them all.
        switch (mJobTypeBean.getCode()) {
            case 1:
                ll_school.setVisibility(View.GONE);
                ll_level.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.VISIBLE);
                ll_danwei.setVisibility(View.VISIBLE);
                ll_zhiwei.setVisibility(View.GONE);
                ll_study_section.setVisibility(View.GONE);
                ll_subject.setVisibility(View.GONE);
                ll_stageAndSubject.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_school.setVisibility(View.VISIBLE);
                ll_level.setVisibility(View.GONE);
                ll_area.setVisibility(View.GONE);
                ll_danwei.setVisibility(View.GONE);
                ll_zhiwei.setVisibility(View.VISIBLE);
                ll_study_section.setVisibility(View.VISIBLE);
                ll_subject.setVisibility(View.VISIBLE);
                ll_stageAndSubject.setVisibility(View.GONE);
                break;
            case 3:
                ll_school.setVisibility(View.VISIBLE);
                ll_level.setVisibility(View.GONE);
                ll_area.setVisibility(View.GONE);
                ll_danwei.setVisibility(View.GONE);
                ll_zhiwei.setVisibility(View.GONE);
                ll_study_section.setVisibility(View.VISIBLE);
                ll_subject.setVisibility(View.VISIBLE);
                ll_stageAndSubject.setVisibility(View.GONE);
                break;
            case 4:
                ll_school.setVisibility(View.GONE);
                ll_level.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.VISIBLE);
                ll_danwei.setVisibility(View.VISIBLE);
                ll_zhiwei.setVisibility(View.VISIBLE);
                ll_study_section.setVisibility(View.GONE);
                ll_subject.setVisibility(View.GONE);
                ll_stageAndSubject.setVisibility(View.GONE);
                break;
            default:
                ll_school.setVisibility(View.GONE);
                ll_level.setVisibility(View.GONE);
                ll_area.setVisibility(View.GONE);
                ll_danwei.setVisibility(View.GONE);
                ll_zhiwei.setVisibility(View.GONE);
                ll_study_section.setVisibility(View.GONE);
                ll_subject.setVisibility(View.GONE);
                ll_stageAndSubject.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 入驻职位
     */
    private void initJobDefaultSelectedPosition() {
        // Scans the whole job list without stopping, so the last entry whose code equals mData's
        // job code wins. With no match, the job stays null and showViewByJob hides every optional
        // row.
        for (int i = 0; i < mData.getJobList().size(); i++) {
            if (mData.getJobList().get(i).getCode() == mData.getJobCode()) {
                mJobSelectedPosition = i;
                mJobTypeBean = mData.getJobList().get(mJobSelectedPosition);
                tv_job.setText(mJobTypeBean.getName());
            }
        }
        showViewByJob();
    }

    private void showJobListDialog() {
        // Before the audit info arrives there is no list, so the tap does nothing.
        if (mData == null) {
            return;
        }
        // CustomListDialog receives the list plus hooks for the selected position, row binding,
        // click handling, the row layout and the title.
        new CustomListDialog<TeacherInfo.JobTypeBean>(this, mData.getJobList()) {
            @Override
            protected int setSelectedPosition() {
                return mJobSelectedPosition;
            }

            @Override
            protected void setItemData(View convertView, int position, TeacherInfo.JobTypeBean data, boolean isSelected) {
                TextView iv_title = convertView.findViewById(R.id.iv_title);
                View line = convertView.findViewById(R.id.line);
                if (data == null) {
                    return;
                }
                iv_title.setText(data.getName());
                iv_title.setSelected(isSelected);
                // The divider is hidden on the last row; in a 3-item list only position 2 loses
                // it.
                if (position >= (mData.getJobList().size() - 1)) {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View view, int position, TeacherInfo.JobTypeBean data) {
                // Picking a job updates the label and row visibility immediately; every other
                // field keeps its value.
                mJobSelectedPosition = position;
                mJobTypeBean = mData.getJobList().get(position);
                tv_job.setText(mJobTypeBean.getName());
                showViewByJob();
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.check_info_dialog_select_job_item;
            }

            @Override
            protected String setTitleText() {
                return "选择您的职位";
            }
        }.show();
    }

    /**
     * Shows the saved school name only when it is present. mSchoolBean may be null afterwards,
     * which the school event handler allows for.
     */
    private void initSchoolData() {
        mSchoolBean = mData.getSchool();
        if (mSchoolBean != null && !TextUtils.isEmpty(mSchoolBean.getSchoolName())) {
            tv_school.setText(mSchoolBean.getSchoolName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSelectSchool event) {
        if (mSchoolBean == null) {
            mSchoolBean = new TeacherInfo.SchoolBean();
        }
        mSchoolBean.setId(event.schoolBean.id);
        mSchoolBean.setSchoolName(event.schoolBean.schoolName);
        tv_school.setText(mSchoolBean.getSchoolName());
        if (mWorkPlaceBean != null) {
            mWorkPlaceBean.setId(event.schoolBean.id + "");
            mWorkPlaceBean.setName(event.schoolBean.schoolName);
            setWorkPlaceData();
        }
    }

    /**
     * 入驻职位-级别选择
     */
    private void initJobLevelDefaultSelectedPosition() {
        // Same last-match scan as for the job. The level label is set here, but row visibility
        // does not change.
        for (int i = 0; i < mData.getJobLevelList().size(); i++) {
            if (mData.getJobLevelList().get(i).getCode() == mData.getJobLevel()) {
                mJobLevelSelectedPosition = i;
                mJobLevelBean = mData.getJobLevelList().get(mJobLevelSelectedPosition);
                tv_level.setText(mJobLevelBean.getName());
            }
        }
    }

    private void showJobLevelListDialog() {
        // Reads mData's level list directly, so it relies on the audit info having loaded.
        new CustomListDialog<TeacherInfo.JobLevelBean>(this, mData.getJobLevelList()) {
            @Override
            protected int setSelectedPosition() {
                return mJobLevelSelectedPosition;
            }

            @Override
            protected void setItemData(View convertView, int position, TeacherInfo.JobLevelBean data, boolean isSelected) {
                TextView iv_title = convertView.findViewById(R.id.iv_title);
                View line = convertView.findViewById(R.id.line);
                if (data == null) {
                    return;
                }
                iv_title.setText(data.getName());
                iv_title.setSelected(isSelected);
                if (position >= (mData.getJobLevelList().size() - 1)) {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View view, int position, TeacherInfo.JobLevelBean data) {
                // A different level changes how deep the region must go, so region and workplace
                // are cleared and their labels emptied. Reselecting the same level keeps both.
                if (mJobLevelSelectedPosition != position) {
                    //级别发生变化，则区域，单位清空
                    clearRegionData();
                    clearWorkPlaceData();
                }
                mJobLevelSelectedPosition = position;
                mJobLevelBean = data;
                tv_level.setText(mJobLevelBean.getName());
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.check_info_dialog_select_job_item;
            }

            @Override
            protected String setTitleText() {
                return "选择您的级别";
            }
        }.show();
    }

    /**
     * 负责区域
     */
    private void initSelectRegionData() {
        // Rebuilds the saved province, city and county from mData's region, reusing
        // mSelectRegionBean if it already exists. Names are copied too, so setRegionData can print
        // them. With no saved region the bean stays empty and the area label is not touched.
        TeacherInfo.UserRegion userRegion = mData.getRegion();
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        if (userRegion != null) {
            Region provinceRegion = new Region();
            provinceRegion.id = userRegion.getProvId();
            provinceRegion.name = userRegion.getProvName();
            mSelectRegionBean.setProvinceData(provinceRegion);

            Region cityRegion = new Region();
            cityRegion.id = userRegion.getCityId();
            cityRegion.name = userRegion.getCityName();
            mSelectRegionBean.setCityData(cityRegion);

            Region countyRegion = new Region();
            countyRegion.id = userRegion.getAreaId();
            countyRegion.name = userRegion.getAreaName();
            mSelectRegionBean.setCountyData(countyRegion);

            setRegionData();
        }
    }

    private void setRegionData() {
        // Prints the province, then the city only at level code 2 or above and the county only at
        // 3 or above, each only when its name is non-empty. Province A, city B and county C give
        // A/B at level 2 and A/B/C at level 3; with no level chosen, just A. An empty province
        // clears the label.
        String provinceName = mSelectRegionBean.getProvinceData() == null ? null : mSelectRegionBean.getProvinceData().name;
        String cityName = mSelectRegionBean.getCityData() == null ? null : mSelectRegionBean.getCityData().name;
        String countyName = mSelectRegionBean.getCountyData() == null ? null : mSelectRegionBean.getCountyData().name;
        if (TextUtils.isEmpty(provinceName)) {
            tv_area.setText(null);
        } else {
            StringBuilder builder = new StringBuilder(provinceName);
            if (mJobLevelBean != null && mJobLevelBean.getCode() >= 2 && !TextUtils.isEmpty(cityName)) {
                builder.append("/" + cityName);
            }
            if (mJobLevelBean != null && mJobLevelBean.getCode() >= 3 && !TextUtils.isEmpty(countyName)) {
                builder.append("/" + countyName);
            }
            tv_area.setText(builder.toString());
        }
    }

    private void clearRegionData() {
        // The bean is created if missing so setRegionData and getParameter never find it null; all
        // three parts are then dropped.
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        mSelectRegionBean.setProvinceData(null);
        mSelectRegionBean.setCityData(null);
        mSelectRegionBean.setCountyData(null);
        setRegionData();
    }

    /**
     * 工作单位
     */
    private void initWorkPlaceBean() {
        // Always starts a new bean. A workplace id of 0 or less becomes null, and the name is read
        // back from tv_danwei, which setData filled earlier, so an empty label gives a null name.
        mWorkPlaceBean = new WorkPlaceBean();
        if (mData.getWorkPlaceId() > 0) {
            mWorkPlaceBean.setId(mData.getWorkPlaceId() + "");
        } else {
            mWorkPlaceBean.setId(null);
        }
        if (TextUtils.isEmpty(tv_danwei.getText().toString())) {
            mWorkPlaceBean.setName(null);
        } else {
            mWorkPlaceBean.setName(tv_danwei.getText().toString().trim());
        }
    }

    private void setWorkPlaceData() {
        // An empty name clears the label instead of leaving stale text.
        if (mWorkPlaceBean == null || TextUtils.isEmpty(mWorkPlaceBean.getName())) {
            tv_danwei.setText(null);
        } else {
            tv_danwei.setText(mWorkPlaceBean.getName());
        }
    }

    /**
     * Creates the bean if it is missing, so later readers such as getParameter still find one,
     * then empties its id and name.
     */
    private void clearWorkPlaceData() {
        if (mWorkPlaceBean == null) {
            mWorkPlaceBean = new WorkPlaceBean();
        }
        mWorkPlaceBean.setId(null);
        mWorkPlaceBean.setName(null);
        setWorkPlaceData();
    }

    /**
     * 学段
     */
    private void initStageList() {
        // Rebuilds mStageList from each stage-to-subject entry in order. The entry whose stage
        // equals mData's stage code becomes mStageBean and sets the position; the loop does not
        // stop, so the last such entry wins. With no entries the list stays empty and the stage
        // and subject labels are left untouched.
        mStageList = new ArrayList<>();
        if (mData.getStageRefSubjects() == null || mData.getStageRefSubjects().isEmpty()) {
            return;
        }
        int stageCode = mData.getStageCode();
        for (int i = 0; i < mData.getStageRefSubjects().size(); i++) {
            TeacherInfo.StageRefSubjectsBean bean = mData.getStageRefSubjects().get(i);
            StageBean_new stageBean = new StageBean_new();
            stageBean.setCode(bean.getStage());
            stageBean.setName(bean.getStageName());
            mStageList.add(stageBean);
            if (stageCode == bean.getStage()) {
                mStageSelectedPosition = mStageList.indexOf(stageBean);
                mStageBean = stageBean;
            }
        }
        setStageData();
        initSubjectData();
    }

    private void showStageDialog() {
        // Choosing a stage rebuilds that stage's subject list through initSubjectData, which also
        // rewrites the subject label.
        new CustomListDialog<StageBean_new>(this, mStageList) {
            @Override
            protected int setSelectedPosition() {
                return mStageSelectedPosition;
            }

            @Override
            protected void setItemData(View convertView, int position, StageBean_new data, boolean isSelected) {
                TextView iv_title = convertView.findViewById(R.id.iv_title);
                View line = convertView.findViewById(R.id.line);
                if (data == null) {
                    return;
                }
                iv_title.setText(data.getName());
                iv_title.setSelected(isSelected);
                if (position >= (mStageList.size() - 1)) {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View view, int position, StageBean_new data) {
                mStageSelectedPosition = position;
                mStageBean = mStageList.get(position);
                tv_study_section.setText(mStageBean.getName());
                initSubjectData();
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.check_info_dialog_select_job_item;
            }

            @Override
            protected String setTitleText() {
                return "选择您的学段";
            }
        }.show();
    }

    private void setStageData() {
        if (mStageBean == null) {
            return;
        }
        tv_study_section.setText(mStageBean.getName());
    }

    //初始化学科数据
    public void initSubjectData() {
        // Resets mSubjects, then takes the subject list of the stage matching mStageBean's code.
        // Each subject whose code is among mData's saved codes is marked on mData's own beans, and
        // existing marks are never cleared. With no matching stage, the list is empty and the
        // label is cleared. A matching stage with a null list leaves mSubjects null and the label
        // unchanged.
        mSubjects = new ArrayList<>();
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects = mData.getStageRefSubjects();
        if (stageRefSubjects != null && !stageRefSubjects.isEmpty()) {
            for (TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : stageRefSubjects) {
                if (mStageBean != null && stageRefSubjectsBean.getStage() == mStageBean.getCode()) {
                    //当前选中的学段
                    mSubjects = stageRefSubjectsBean.getSubjects();
                    if (mSubjects == null || mSubjects.isEmpty()) {
                        break;
                    }
                    for (SubjectBean subjectBean : mSubjects) {
                        if (mData.getSubjectCodes() != null && !mData.getSubjectCodes().isEmpty()) {
                            for (Integer subjectCode : mData.getSubjectCodes()) {
                                if (subjectCode == subjectBean.getCode()) {
                                    subjectBean.setSelected(true);
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        setSubjectData();
    }

    /**
     * 弹出多选学科列表
     */
    public void showMultiSubject() {
        // Shows mSubjects in a grid. Each tap flips that bean's selected flag at once, while
        // tv_subject and mSelectedSubjects change only when the sure button passes its check.
        LayoutInflater myInflater = LayoutInflater.from(this);
        View view = myInflater.inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff);
        gridView.setCacheColorHint(0);
        final SubjectGridAdapter myGridAdapter = new SubjectGridAdapter(mSubjects);
        gridView.setAdapter(myGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSubjects.get(position).selected = !mSubjects.get(position).selected;
                myGridAdapter.notifyDataSetChanged();
            }
        });
        final RoundCornerDialog dialog = new RoundCornerDialog(this, view, "选择您的学科（可多选）");
        dialog.show();
        //确定选择按钮点击
        view.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSubjects != null && !mSubjects.isEmpty()) {
                    boolean isSelected = false;
                    for (SubjectBean bean : mSubjects) {
                        if (bean.selected) {
                            isSelected = true;
                        }
                    }
                    // Job code 2 may confirm with no subject ticked; every other code needs at
                    // least one.
                    if (mJobTypeBean.getCode() != 2 && !isSelected) {
                        ToastManager.showMsgSystem("最少选一门学科");
                        return;
                    }
                    dialog.dismiss();
                    setSubjectData();
                } else {
                    // An empty or missing subject list only shows a toast and keeps the dialog
                    // open.
                    ToastManager.showMsgSystem("数据异常");
                }
            }
        });
    }

    /**
     * Collects the selected subjects in list order and joins their names with 、, then drops the
     * trailing separator. Ticking A and C out of A, B and C prints A、C. With nothing ticked, both
     * the label and mSelectedSubjects end up empty.
     */
    private void setSubjectData() {
        if (mSubjects == null) {
            return;
        }
        if (mSelectedSubjects == null) {
            mSelectedSubjects = new ArrayList<>();
        } else {
            mSelectedSubjects.clear();
        }
        StringBuilder builder = new StringBuilder();
        for (SubjectBean data : mSubjects) {
            if (data.selected) {
                builder.append(data.name);
                builder.append("、");
                mSelectedSubjects.add(data);
            }
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        tv_subject.setText(builder.toString());
    }

    /**
     * 初始化学段学科数据，按已有学科编码标记选中
     */
    public void initStageAndSubjectData() {
        // Marks go onto the copy made by copyData rather than mData's beans, so the custom view's
        // selection stays apart from the one initSubjectData marks for the single-stage rows. Only
        // the stage matching mData's stage code is marked: each subject whose code is among the
        // saved codes is selected, and the stage is flagged once any subject matches. Without
        // saved codes or stages, the unmarked copy is handed over.
        copyData(mData.getStageRefSubjects());
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjectsBeans = mStageRefSubjectsBeans;
        List<Integer> subjectCodes = mData.getSubjectCodes();
        if (subjectCodes == null || subjectCodes.isEmpty() || stageRefSubjectsBeans == null || stageRefSubjectsBeans.isEmpty()) {
            selectStageAndSubjectView.setData(stageRefSubjectsBeans);
            return;
        }
        for (TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : stageRefSubjectsBeans) {
            if (stageRefSubjectsBean.getStage() == mData.getStageCode()) {
                if (stageRefSubjectsBean.getSubjects() != null) {
                    for (SubjectBean subjectBean : stageRefSubjectsBean.getSubjects()) {
                        for (int code : subjectCodes) {
                            if (subjectBean.code == code) {
                                subjectBean.selected = true;
                                stageRefSubjectsBean.setSelected(true);
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
        selectStageAndSubjectView.setData(stageRefSubjectsBeans);
    }

    /**
     * Copies each stage and subject into new beans. Every copied stage gets a non-null subject
     * list, possibly empty. A null source list leaves the copy empty.
     */
    private void copyData(List<TeacherInfo.StageRefSubjectsBean> source) {
        // An existing list is cleared in place, so any other holder of that same list object sees
        // it emptied as well.
        if (mStageRefSubjectsBeans == null) {
            mStageRefSubjectsBeans = new ArrayList<>();
        } else {
            mStageRefSubjectsBeans.clear();
        }
        if (source == null) {
            return;
        }
        for (TeacherInfo.StageRefSubjectsBean bean : source) {
            TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean = new TeacherInfo.StageRefSubjectsBean();
            stageRefSubjectsBean.setStage(bean.getStage());
            stageRefSubjectsBean.setStageName(bean.getStageName());
            stageRefSubjectsBean.setSelected(bean.selected);
            List<SubjectBean> subjectBeans = new ArrayList<>();
            if (bean.getSubjects() != null) {
                for (SubjectBean subjectBean : bean.getSubjects()) {
                    SubjectBean subjectCopy = new SubjectBean();
                    subjectCopy.setCode(subjectBean.code);
                    subjectCopy.setName(subjectBean.name);
                    subjectCopy.setSelected(subjectBean.selected);
                    subjectBeans.add(subjectCopy);
                }
            }
            stageRefSubjectsBean.setSubjects(subjectBeans);
            mStageRefSubjectsBeans.add(stageRefSubjectsBean);
        }
    }

    @Override
    public void onStageAndSubjectSelect(List<TeacherInfo.StageRefSubjectsBean> data) {
        mStageRefSubjectsBeans = data;
    }

    /**
     * Builds the save request from the current fields. Region ids of -1 are left out. jobLevel and
     * workPlaceName are sent only for job codes 1 and 4, while jobName, name and saveAgain=true
     * are always sent. Any JSONException is printed and the object built so far is returned.
     */
    public String getParameter() {
        JSONObject jsonObject = new JSONObject();
        try {
            long provinceCode = mSelectRegionBean.getProvinceData() == null ? -1 : mSelectRegionBean.getProvinceData().id;
            long countyCode = mSelectRegionBean.getCountyData() == null ? -1 : mSelectRegionBean.getCountyData().id;
            long cityCode = mSelectRegionBean.getCityData() == null ? -1 : mSelectRegionBean.getCityData().id;
            long jobCode = mJobTypeBean.getCode();
            String jobName = et_zhiwei.getText().toString().trim();
            String name = et_name.getText().toString().trim();
            String workPlaceName = tv_danwei.getText().toString().trim();
            if (provinceCode != -1) {
                jsonObject.put("provId", provinceCode);
            }
            if (countyCode != -1) {
                jsonObject.put("areaId", countyCode);
            }
            if (cityCode != -1) {
                jsonObject.put("cityId", cityCode);
            }
            jsonObject.put("jobCode", jobCode);
            if (jobCode == 1 || jobCode == 4) {
                jsonObject.put("jobLevel", mJobLevelBean.getCode());
            }
            jsonObject.put("jobName", jobName);
            jsonObject.put("name", name);
            jsonObject.put("saveAgain", true);

            if (mSchoolBean != null && mSchoolBean.getId() > 0) {
                jsonObject.put("schoolId", mSchoolBean.getId());
            }
            if (mWorkPlaceBean != null && !TextUtils.isEmpty(mWorkPlaceBean.getId())) {
                // The workplace id is also sent as schoolId only when no school with a positive id
                // is chosen; workPlaceId is sent either way.
                if (mSchoolBean == null || mSchoolBean.getId() <= 0) {
                    jsonObject.put("schoolId", mWorkPlaceBean.getId());
                }
                jsonObject.put("workPlaceId", mWorkPlaceBean.getId());
            }
            if (jobCode == 1 || jobCode == 4) {
                jsonObject.put("workPlaceName", workPlaceName);
            }
            // Job code 1 sends one entry per flagged stage with its ticked subject codes, so stage
            // 2 with subjects 1 and 3 ticked gives {stage:2, subjectCodes:[1,3]}. A flagged stage
            // with nothing ticked still gets an empty array. Other codes send one entry for
            // mStageBean with mSelectedSubjects' codes, or an empty array when no stage is chosen.
            JSONArray jsonArray = new JSONArray();
            if (mJobTypeBean.getCode() == 1) {
                //传选中的学段和下面的学科
                for (int i = 0; i < mStageRefSubjectsBeans.size(); i++) {
                    TeacherInfo.StageRefSubjectsBean bean = mStageRefSubjectsBeans.get(i);
                    if (bean.isSelected()) {
                        JSONObject subjectJson = new JSONObject();
                        subjectJson.put("stage", bean.getStage());
                        JSONArray subjectArray = new JSONArray();
                        for (SubjectBean subjectBean : bean.getSubjects()) {
                            if (subjectBean.selected) {
                                subjectArray.put(subjectBean.code);
                            }
                        }
                        subjectJson.put("subjectCodes", subjectArray);
                        jsonArray.put(subjectJson);
                    }
                }
            } else {
                JSONObject subjectJson = new JSONObject();
                if (mStageBean != null) {
                    subjectJson.put("stage", mStageBean.getCode());
                    JSONArray subjectArray = new JSONArray();
                    if (mSelectedSubjects != null) {
                        for (SubjectBean subjectBean : mSelectedSubjects) {
                            subjectArray.put(subjectBean.code);
                        }
                    }
                    subjectJson.put("subjectCodes", subjectArray);
                    jsonArray.put(subjectJson);
                }
            }
            jsonObject.put("stageRefSubjectCodes", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * Starts the screen with no extras; everything it shows comes from the presenter's audit call.
     */
    public static void invoke(Activity context) {
        Intent intent = new Intent(context, ReviewInfoActivity_new.class);
        context.startActivity(intent);
    }
}
