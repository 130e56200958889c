/*
 * Loads the current teacher's profile through the presenter, fills a form with it, lets the user
 * change job type, school, level, responsible region, work unit, stage and subjects, and then
 * checks and submits the result as a JSON string. onCreate requests the profile, and
 * getTeacherInfoSuccess stores it in mData and calls setData, which seeds every selection field
 * from the server lists. After that, clicks open list dialogs or other screens. The region comes
 * back through onActivityResult and the school or unit through an EventBus event. Submitting runs
 * checkData, then getParameter, setParameter and saveTeacherInfo; the reply may lead to a confirm
 * dialog and confirmSubject, to the main screen, or to a toast. Which rows are shown, which fields
 * are required and which JSON keys are sent all depend on the chosen job type code (1 to 4).
 */
package com.lanvonix.shangxueyuan.business.login.activity;

import android.app.Activity;
import android.content.Context;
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
import com.lanvonix.shangxueyuan.bean.CheckInfo_new;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.bean.StageBean_new;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.WorkPlaceBean;
import com.lanvonix.shangxueyuan.business.homepage.MainActivity;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.login.interfaces.CheckInfoContract;
import com.lanvonix.shangxueyuan.business.login.presenter.CheckInfoPresenter;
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
 * The class is both the presenter's view callback target and the listener of the combined
 * stage-and-subject picker. mPresenter is never assigned in this class, yet onCreate calls it
 * right after super.onCreate, so whatever fills the annotated field must have run by then.
 */
@YXCreatePresenter(presenter = CheckInfoPresenter.class)
public class CheckInfoActivity extends YXBaseMvpActivity implements CheckInfoContract.IView<CheckInfo_new, BaseStatusBean>,
        SelectStageAndSubjectView.StageAndSubjectSelectListener {
    @YXPresenterVariable
    private CheckInfoPresenter mPresenter;

    private PublicLoadLayout mRootView;
    /**
     * Profile returned by the presenter; it stays null until getTeacherInfoSuccess runs. The init
     * methods, several click handlers and showNetErrorView all depend on it, and showNetErrorView
     * uses null to mean "form never loaded".
     */
    private CheckInfo_new mData;
    private View tv_sign_out;
    /**
     * The ll_ rows are switched between VISIBLE and GONE by showViewByJob according to the job
     * type code. The select_ views are the click targets routed into onClick.
     */
    private View ll_name, ll_job_type, ll_school, ll_level, ll_area, ll_danwei, ll_zhiwei, ll_study_section, ll_subject, ll_stageAndSubject;
    private View select_job_type, select_school, select_level, select_area, select_danwei, select_study_section, select_subject;
    private EditText et_name, et_zhiwei;
    /**
     * The text in these views is read again by checkData, getParameter and initWorkPlaceBean, so
     * it has to stay in step with the matching selection beans.
     */
    private TextView tv_job, tv_school, tv_level, tv_area, tv_danwei, tv_study_section, tv_subject;
    private Button btn_submit;
    private SelectStageAndSubjectView selectStageAndSubjectView;

    /**
     * Used by job type 1. It starts as a deep copy of every offered stage with its subjects and
     * selected flags (see copyData), and is replaced by the picker's list in
     * onStageAndSubjectSelect. getParameter sends only the stages whose flag is set.
     */
    private List<TeacherInfo.StageRefSubjectsBean> mStageRefSubjectsBeans;
    private TeacherInfo.JobTypeBean mJobTypeBean;
    private TeacherInfo.JobLevelBean mJobLevelBean;
    private TeacherInfo.SchoolBean mSchoolBean;
    private WorkPlaceBean mWorkPlaceBean;
    private StageBean_new mStageBean;
    private SelectRegionBean mSelectRegionBean;
    /**
     * mSubjects is the subject list of the chosen stage, and its selected flags are toggled in
     * place. mSelectedSubjects is rebuilt from those flags by setSubjectData and sent for job
     * types other than 1.
     */
    private List<SubjectBean> mSubjects, mSelectedSubjects;

    /**
     * A value of -1 means no row is highlighted when the matching dialog opens. Each index is set
     * when a server code matches a list item or when the user taps a row.
     */
    private int mJobSelectedPosition = -1;
    private int mJobLevelSelectedPosition = -1;
    private int mStageSelectedPosition = -1;
    /**
     * Built from mData's stage list in the same order, so a dialog position indexes both lists
     * alike.
     */
    private List<StageBean_new> mStageList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is wrapped in PublicLoadLayout so the loading and network-error overlays can
        // cover the form.
        mRootView = new PublicLoadLayout(this);
        mRootView.setContentView(R.layout.activity_check_person_info_new);
        setContentView(mRootView);
        // Registration lasts until onDestroy, so an EventSelectSchool posted while the school
        // picker sits on top still reaches onEventMainThread here.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // The request goes out last, so the views and listeners are ready when
        // getTeacherInfoSuccess fills them in.
        mPresenter.getTeacherInfo();
        // Page-view tracking key. The same key is passed with the sign-out and submit button click
        // events.
        AppUtils.getBrowsePage("t_app/pages/pesonalinfo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and keep the previous selection.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                // 选择负责区域返回
                case 10085:
                    // The region picker returns its choice under "SELECT_REGION_KEY". A null value
                    // leaves mSelectRegionBean as it was.
                    SelectRegionBean regionBean = (SelectRegionBean) data.getSerializableExtra("SELECT_REGION_KEY");
                    if (regionBean != null) {
                        mSelectRegionBean = regionBean;
                        // The display text is rebuilt with the current level, which decides how
                        // many region parts are shown.
                        setRegionData();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Only the first KEYCODE_BACK press is consumed. Repeat events from a held key fall through to
     * super, so the user normally leaves by signing out or by a successful submit.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Must run before initListener and before getTeacherInfoSuccess, because both use these fields
     * without null checks.
     */
    private void initView() {
        tv_sign_out = findViewById(R.id.tv_sign_out);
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

        ll_stageAndSubject = findViewById(R.id.ll_stageAndSubject);
        selectStageAndSubjectView = findViewById(R.id.selectStageAndSubjectView);
    }

    private void initListener() {
        // Every clickable view is sent to the same onClick, which branches on the view id.
        tv_sign_out.setOnClickListener(this::onClick);
        select_job_type.setOnClickListener(this::onClick);
        select_school.setOnClickListener(this::onClick);
        select_level.setOnClickListener(this::onClick);
        select_area.setOnClickListener(this::onClick);
        select_danwei.setOnClickListener(this::onClick);
        select_study_section.setOnClickListener(this::onClick);
        select_subject.setOnClickListener(this::onClick);
        btn_submit.setOnClickListener(this::onClick);
        // The picker reports its current stage and subject flags through onStageAndSubjectSelect.
        selectStageAndSubjectView.setListener(this);
    }

    /**
     * Several branches read loaded data: the school branch calls mData.getJobCode() and the unit
     * branch writes into mWorkPlaceBean, so both depend on getTeacherInfoSuccess having run.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            // 退出登录
            case R.id.tv_sign_out:
                AppUtils.getButtonClick("pesonalinfo_logoff", "t_app/pages/pesonalinfo");
                // Sign-out: one tracking event, then AppUtils.reLogin.
                AppUtils.reLogin();
                break;
            // 选择职位
            case R.id.select_job_type:
                showJobListDialog();
                break;
            // 选择学校
            case R.id.select_school:
                // Passes the job code as loaded in mData. A job type picked later in the dialog
                // only changes mJobTypeBean.
                MineSelectCityActivity.invoke(this,mData.getJobCode());
                break;
            // 选择级别
            case R.id.select_level:
                showJobLevelListDialog();
                break;
            // 选择负责区域
            case R.id.select_area:
                // A level code of 0, a missing bean or an empty level label all count as "no level
                // chosen".
                if (mJobLevelBean == null || mJobLevelBean.getCode() == 0 || TextUtils.isEmpty(tv_level.getText())) {
                    ToastManager.showMsgSystem("请先选择级别");
                } else {
                    // 负责地域
                    RegionConfig regionConfig = new RegionConfig();
                    // The level code configures the picker. setRegionData uses the same code:
                    // level 1 shows the province, level 2 adds the city, and 3 or more adds the
                    // county.
                    regionConfig.setmSelectLevel(mJobLevelBean.getCode());
                    // The current selection is passed in so the picker receives it; the result
                    // comes back in onActivityResult under request code 10085.
                    SelectRegionActivity.invoke(this, mSelectRegionBean, regionConfig);
                }
                break;
            // 选择单位
            case R.id.select_danwei:
                // A unit can only be looked up inside an already chosen region, so the province is
                // required first.
                if (mSelectRegionBean == null || mSelectRegionBean.getProvinceData() == null) {
                    ToastManager.showMsgSystem("请先选择负责区域");
                } else {
                    // Missing region parts become -1. mWorkPlaceBean is created in
                    // initWorkPlaceBean during setData, so it exists once the profile has loaded.
                    mWorkPlaceBean.provinceId = (mSelectRegionBean.getProvinceData() == null ? -1 : mSelectRegionBean.getProvinceData().id);
                    mWorkPlaceBean.cityId = (mSelectRegionBean.getCityData() == null ? -1 : mSelectRegionBean.getCityData().id);
                    mWorkPlaceBean.countyId = (mSelectRegionBean.getCountyData() == null ? -1 : mSelectRegionBean.getCountyData().id);
                    SelectRegionBean regionBean = new SelectRegionBean();
                    // The search scope narrows with the level. For example, with level 2, province
                    // id 11 and city id 1101, regionBean gets province 11 and city 1101 and no
                    // county. Levels other than 1 and 2 also pass the county id.
                    if (mJobLevelBean.getCode() == 1) {
                        Region provinceRegion = new Region();
                        provinceRegion.id = mWorkPlaceBean.provinceId;
                        regionBean.setProvinceData(provinceRegion);
                        // onActivityResult has no case for 2000. The chosen unit is applied by the
                        // EventSelectSchool handler, which updates both mSchoolBean and
                        // mWorkPlaceBean.
                        MineSelectSchoolActivity.invoke(2000, this, regionBean, mJobTypeBean.getCode());
                    } else if (mJobLevelBean.getCode() == 2) {
                        Region provinceRegion = new Region();
                        provinceRegion.id = mWorkPlaceBean.provinceId;
                        regionBean.setProvinceData(provinceRegion);
                        Region cityRegion = new Region();
                        cityRegion.id = mWorkPlaceBean.cityId;
                        regionBean.setCityData(cityRegion);
                        MineSelectSchoolActivity.invoke(2000, this, regionBean, mJobTypeBean.getCode());
                    } else {
                        Region provinceRegion = new Region();
                        provinceRegion.id = mWorkPlaceBean.provinceId;
                        regionBean.setProvinceData(provinceRegion);
                        Region cityRegion = new Region();
                        cityRegion.id = mWorkPlaceBean.cityId;
                        regionBean.setCityData(cityRegion);
                        Region countyRegion = new Region();
                        countyRegion.id = mWorkPlaceBean.countyId;
                        regionBean.setCountyData(countyRegion);
                        // 所在单位
                        MineSelectSchoolActivity.invoke(2000, this, regionBean, mJobTypeBean.getCode());
                    }
                }
                break;
            // 选择学段
            case R.id.select_study_section:
                showStageDialog();
                break;
            // 选择学科
            case R.id.select_subject:
                // Subjects belong to a stage, so a stage must be chosen before the subject dialog
                // can open.
                if (mStageBean == null) {
                    ToastManager.showMsg("请选择您的学段");
                } else {
                    showMultiSubject();
                }
                break;
            // 提交
            case R.id.btn_submit:
                AppUtils.getButtonClick("pesonalinfo_submit", "t_app/pages/pesonalinfo");
                // Validation must pass first, and the parameter string is handed to the presenter
                // before saving. The reply arrives in saveTeacherInfoSuccess.
                if (checkData()) {
                    mPresenter.setParameter(getParameter());
                    mPresenter.saveTeacherInfo();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. The unit text is written before initWorkPlaceBean reads it back as the
     * name. The job type comes first so showViewByJob can set the rows. The level is set before
     * the region because setRegionData uses mJobLevelBean to decide how many parts to display.
     */
    private void setData() {
        if (!TextUtils.isEmpty(mData.getName())) {
            et_name.setText(mData.getName());
        }
        if (!TextUtils.isEmpty(mData.getJobName())) {
            et_zhiwei.setText(mData.getJobName());
        }

        // The unit name shown here is the only source of mWorkPlaceBean's name when the form
        // loads.
        if(!TextUtils.isEmpty(mData.getWorkPlaceName())) {
            tv_danwei.setText(mData.getWorkPlaceName());
        }
        initJobDefaultSelectedPosition();
        initSchoolData();
        initJobLevelDefaultSelectedPosition();
        // 间接设置 mSelectRegionBean
        initSelectRegionData();
        initStageList();
        initWorkPlaceBean();
        initStageAndSubjectData();
    }

    /**
     * 检验数据
     */
    private boolean checkData() {
        // The name is trimmed before both checks, so a single character surrounded by spaces is
        // rejected as shorter than 2.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastManager.showMsg("姓名不能为空");
            return false;
        } else if (name.length() < 2) {
            ToastManager.showMsg("姓名最少2个字以上");
            return false;
        }
        // Both the bean and its displayed label must be present.
        if (mJobTypeBean == null || TextUtils.isEmpty(tv_job.getText().toString().trim())) {
            ToastManager.showMsg("职位类型不能为空");
            return false;
        }
        // Required fields follow the rows showViewByJob displays. Code 1 needs a level, a region
        // and a stage-subject list; code 2 needs a job title; code 3 needs a stage and at least
        // one subject; code 4 needs a level, a region and a unit. Any other code needs nothing
        // beyond the name and the job type.
        switch (mJobTypeBean.getCode()) {
            case 1:
                if (mJobLevelBean == null || TextUtils.isEmpty(tv_level.getText().toString().trim())) {
                    ToastManager.showMsg("级别不能为空");
                    return false;
                } else if (mSelectRegionBean == null || TextUtils.isEmpty(tv_area.getText().toString().trim())) {
                    ToastManager.showMsg("负责区域不能为空");
                    return false;
                }else if(null == mStageRefSubjectsBeans || mStageRefSubjectsBeans.isEmpty()){
                    ToastManager.showMsg("学段学科不能为空");
                    return false;
                }
                break;
            case 2:
                // Code 2 also shows the stage and subject rows, but only the title is mandatory.
                // This matches showMultiSubject, which lets code 2 confirm with no subject
                // selected.
                if (TextUtils.isEmpty(et_zhiwei.getText().toString().trim())) {
                    ToastManager.showMsg("职位不能为空");
                    return false;
                }
                break;
            case 3:
                if (mStageBean == null || TextUtils.isEmpty(tv_study_section.getText().toString().trim())) {
                    ToastManager.showMsg("学段不能为空");
                    return false;
                } else if (mSelectedSubjects == null || mSelectedSubjects.isEmpty() || TextUtils.isEmpty(tv_subject.getText().toString().trim())) {
                    ToastManager.showMsg("学科不能为空");
                    return false;
                }
                break;
            case 4:
                if (mJobLevelBean == null || TextUtils.isEmpty(tv_level.getText().toString().trim())) {
                    ToastManager.showMsg("级别不能为空");
                    return false;
                } else if (mSelectRegionBean == null || TextUtils.isEmpty(tv_area.getText().toString().trim())) {
                    ToastManager.showMsg("负责区域不能为空");
                    return false;
                } else if (TextUtils.isEmpty(tv_danwei.getText().toString().trim())) {
                    ToastManager.showMsg("单位不能为空");
                    return false;
                }
                break;
            default:
                break;

        }
        return true;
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
        mRootView.hiddenLoadingView();
        // Only a form that never loaded is covered; after a failed confirm the filled form stays.
        if (mData == null) mRootView.showNetErrorView();
    }

    @Override
    public void getTeacherInfoSuccess(CheckInfo_new data) {
        // Logs the whole profile serialized to JSON at error level.
        Timber.e("==reviewInfo====" + JSON.toJSON(data));
        // mData must be assigned before setData, because every init step reads it.
        mData = data;
        setData();
    }

    @Override
    public void saveTeacherInfoSuccess(BaseStatusBean data) {
        // Status 30040006 does not finish the flow. It shows the server's description in a dialog,
        // and confirming calls confirmSubject, whose success lands in confirmSubjectSuccess.
        if (data.getStatus().getCode() == 30040006) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setContent(data.getStatus().getDesc());
            dialog.setOkText("确认提交");
            dialog.setOnPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.confirmSubject();
                }
            });
            dialog.show();
        } else if (data.getStatus().getCode() == 200) {
            // Status 200 opens the main screen. finish removes this form so it is not left in the
            // back stack.
            startActivity(new Intent(this,MainActivity.class));
            finish();
        } else {
            // Any other status only shows the server's message, and the form stays filled for
            // another try.
            ToastManager.showMsgSystem(data.getStatus().getDesc());
        }
    }

    /**
     * 确认提交成功后进入审核信息页
     */
    @Override
    public void confirmSubjectSuccess(BaseStatusBean data) {
        // finish matters here too, since this screen blocks the back key.
        startActivity(new Intent(CheckInfoActivity.this, ReviewInfoActivity_new.class));
        finish();
    }


    /**
     * Maps the job type code to the optional rows. Code 1: level, region, unit and combined
     * picker. Code 2: school, title, stage and subject. Code 3: school, stage and subject. Code 4:
     * level, region, unit and title. A null bean or any other code hides them all.
     */
    private void showViewByJob() {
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


    /*****************************************职位/身份相关**********************************************/
    /**
     * 职位/身份dialog初始化
     */
    private void initJobDefaultSelectedPosition() {
        // The loop does not break, so if several items share the server's code the last one wins.
        // If none matches, the index stays -1 and mJobTypeBean stays null, so showViewByJob hides
        // every optional row.
        for (int i = 0; i < mData.getJobList().size(); i++) {
            if (mData.getJobList().get(i).getCode() == mData.getJobCode()) {
                // 默认选中
                mJobSelectedPosition = i;
                mJobTypeBean = mData.getJobList().get(mJobSelectedPosition);
                tv_job.setText(mJobTypeBean.getName());
            }
        }
        // Called whether or not a match was found, so the rows always reflect the loaded state.
        showViewByJob();
    }

    /**
     * 职位dialog展示
     */
    private void showJobListDialog() {
        // Tapping before the profile arrives does nothing, because the dialog needs mData's job
        // list.
        if (mData == null) {
            return;
        }
        // The dialog asks setSelectedPosition which row to highlight, calls setItemData to bind
        // each row, and passes taps to onItemClick.
        CustomListDialog<TeacherInfo.JobTypeBean> jobListDialog = new CustomListDialog<TeacherInfo.JobTypeBean>(this, mData.getJobList()) {
            @Override
            protected int setSelectedPosition() {
                return mJobSelectedPosition;
            }

            @Override
            protected void setItemData(View convertView, int position, TeacherInfo.JobTypeBean item, boolean isSelected) {
                TextView title = convertView.findViewById(R.id.iv_title);
                View line = convertView.findViewById(R.id.line);
                if (item == null) {
                    return;
                }
                title.setText(item.getName());
                title.setSelected(isSelected);
                // The separator line is hidden on the last row.
                if (position >= mData.getJobList().size() - 1) {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View itemView, int position, TeacherInfo.JobTypeBean item) {
                // Switching the job type only swaps the visible rows. Values entered for another
                // type, such as region or school, stay in their beans and fields.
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
        };
        jobListDialog.show();
    }

    /****************************************学校相关***************************************************/
    /**
     * 学校初始化
     */
    private void initSchoolData() {
        // When the server sends no school, an empty bean is used instead. getParameter sends
        // schoolId only when its id is above 0.
        mSchoolBean = mData.getSchool();
        if (mSchoolBean != null && !TextUtils.isEmpty(mSchoolBean.getSchoolName())) {
            tv_school.setText(mSchoolBean.getSchoolName());
        }
        if (mSchoolBean == null) {
            mSchoolBean = new TeacherInfo.SchoolBean();
        }
    }

    /**
     * 选择学校后回调出来
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventSelectSchool data) {
        if (mSchoolBean == null) {
            mSchoolBean = new TeacherInfo.SchoolBean();
        }
        mSchoolBean.setId(data.schoolBean.id);
        mSchoolBean.setSchoolName(data.schoolBean.schoolName);
        tv_school.setText(mSchoolBean.getSchoolName());

        // 同步更新所在单位
        if (mWorkPlaceBean != null) {
            mWorkPlaceBean.setId(data.schoolBean.id + "");
            mWorkPlaceBean.setName(data.schoolBean.schoolName);
            setWorkPlaceData();
        }
    }

    /*****************************************级别相关**************************************************/
    /**
     * 级别dialog初始化
     */
    private void initJobLevelDefaultSelectedPosition() {
        // Same matching as for the job type: the last item with the server's level code wins. No
        // row visibility depends on the level.
        for (int i = 0; i < mData.getJobLevelList().size(); i++) {
            if (mData.getJobLevelList().get(i).getCode() == mData.getJobLevel()) {
                mJobLevelSelectedPosition = i;
                mJobLevelBean = mData.getJobLevelList().get(mJobLevelSelectedPosition);
                tv_level.setText(mJobLevelBean.getName());
            }
        }
    }

    /**
     * 级别dialog展示
     */
    private void showJobLevelListDialog() {
        // Reads mData.getJobLevelList() directly, so it relies on the profile having loaded.
        CustomListDialog<TeacherInfo.JobLevelBean> jobListDialog = new CustomListDialog<TeacherInfo.JobLevelBean>(this, mData.getJobLevelList()) {
            @Override
            protected int setSelectedPosition() {
                return mJobLevelSelectedPosition;
            }

            @Override
            protected void setItemData(View convertView, int position, TeacherInfo.JobLevelBean item, boolean isSelected) {
                TextView title = convertView.findViewById(R.id.iv_title);
                View line = convertView.findViewById(R.id.line);
                if (item == null) {
                    return;
                }
                title.setText(item.getName());
                title.setSelected(isSelected);
                if (position >= mData.getJobLevelList().size() - 1) {
                    line.setVisibility(View.GONE);
                }

            }

            @Override
            protected void onItemClick(View itemView, int position, TeacherInfo.JobLevelBean item) {
                // The region and unit are cleared only when a different level is picked, because
                // their depth depends on the level. Picking the same row again keeps them.
                if (mJobLevelSelectedPosition != position) {
                    clearRegionData();
                    clearWorkPlaceData();
                }
                mJobLevelSelectedPosition = position;
                mJobLevelBean = item;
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
        };
        jobListDialog.show();
    }

    /**
     * 负责地域初始化
     */
    private void initSelectRegionData() {
        // Fills province, city and county from the server's saved region, whatever the level.
        // setRegionData then shows only the parts the level allows.
        TeacherInfo.UserRegion data = mData.getRegion();
        // An existing bean is reused, so on a reload the saved region overwrites the previous
        // selection.
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        if (data != null) {
            Region provinceRegion = new Region();
            provinceRegion.id = data.getProvId();
            provinceRegion.name = data.getProvName();
            mSelectRegionBean.setProvinceData(provinceRegion);

            Region cityRegion = new Region();
            cityRegion.id = data.getCityId();
            cityRegion.name = data.getCityName();
            mSelectRegionBean.setCityData(cityRegion);

            Region countyRegion = new Region();
            countyRegion.id = data.getAreaId();
            countyRegion.name = data.getAreaName();
            mSelectRegionBean.setCountyData(countyRegion);

            // 负责地域
            setRegionData();
        }
    }

    /**
     * 负责地域
     */
    private void setRegionData() {
        // Each part may be missing; a null part gives a null name, which the checks below skip.
        String provinceName = mSelectRegionBean.getProvinceData() == null ? null : mSelectRegionBean.getProvinceData().name;
        String cityName = mSelectRegionBean.getCityData() == null ? null : mSelectRegionBean.getCityData().name;
        String countyName = mSelectRegionBean.getCountyData() == null ? null : mSelectRegionBean.getCountyData().name;
        // An empty province clears the text.
        if (TextUtils.isEmpty(provinceName)) {
            tv_area.setText(null);
            return;
        }
        // The label is built from the names. For example, with the names A, B and C: level 1 or no
        // level gives "A", level 2 gives "A/B", level 3 or more gives "A/B/C". With an empty city
        // at level 3 the result is "A/C".
        StringBuilder areaStr = new StringBuilder(provinceName);
        if (mJobLevelBean != null && mJobLevelBean.getCode() >= 2) {
            if (!TextUtils.isEmpty(cityName)) {
                areaStr.append("/" + cityName);
            }
        }
        if (mJobLevelBean != null && mJobLevelBean.getCode() >= 3) {
            if (!TextUtils.isEmpty(countyName)) {
                areaStr.append("/" + countyName);
            }
        }
        tv_area.setText(areaStr.toString());
    }

    /**
     * All three parts are set to null. setRegionData then sees an empty province and clears
     * tv_area.
     */
    private void clearRegionData() {
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        mSelectRegionBean.setProvinceData(null);
        mSelectRegionBean.setCityData(null);
        mSelectRegionBean.setCountyData(null);
        // 负责地域
        setRegionData();
    }

    /**
     * 所在单位
     */
    private void initWorkPlaceBean() {
        // A new bean is made on every load. The id is kept only when the server's id is above 0,
        // and then as a string; the name comes from the unit text set earlier in setData.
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

    /**
     * Shows the bean's name in the unit field; a null bean or an empty name clears the field.
     */
    private void setWorkPlaceData() {
        if (mWorkPlaceBean == null || TextUtils.isEmpty(mWorkPlaceBean.getName())) {
            tv_danwei.setText(null);
        } else {
            tv_danwei.setText(mWorkPlaceBean.getName());
        }
    }

    /**
     * The bean is created if missing, so the unit click handler can later write region ids into
     * it.
     */
    private void clearWorkPlaceData() {
        if (mWorkPlaceBean == null) {
            mWorkPlaceBean = new WorkPlaceBean();
        }
        mWorkPlaceBean.setId(null);
        mWorkPlaceBean.setName(null);
        // 所在单位
        setWorkPlaceData();
    }

    /**
     * 学段初始化
     */
    private void initStageList() {
        // With no offered stages the method returns early. That skips initSubjectData, so
        // mSubjects keeps its previous value, which is null on first load.
        mStageList = new ArrayList<>();
        if (mData.getStageRefSubjects() == null || mData.getStageRefSubjects().isEmpty()) {
            return;
        }
        // Compares each offered stage with the teacher's saved stages. The break only leaves the
        // inner loop, so if several saved stages are offered, the last of them in offered order
        // becomes the default.
        List<TeacherInfo.StageRefSubjectsBean> selectedList = mData.getTeacherStageRefSubjects();
        for (int i = 0; i < mData.getStageRefSubjects().size(); i++) {
            TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean = mData.getStageRefSubjects().get(i);
            StageBean_new stageBean_new = new StageBean_new();
            stageBean_new.setCode(stageRefSubjectsBean.getStage());
            stageBean_new.setName(stageRefSubjectsBean.getStageName());
            mStageList.add(stageBean_new);
            if (selectedList != null) {
                for (TeacherInfo.StageRefSubjectsBean bean : selectedList) {
                    if (bean.getStage() == stageRefSubjectsBean.getStage()) {
                        // 默认选中
                        mStageSelectedPosition = mStageList.indexOf(stageBean_new);
                        mStageBean = stageBean_new;
                        break;
                    }
                }
            }
        }
        // The label is set before subjects are built, and initSubjectData uses mStageBean to pick
        // the subject list.
        setStageData();
        initSubjectData();
    }

    /**
     * 学段dialog展示
     */
    private void showStageDialog() {
        // Rows come from mStageList, which is empty when the server offers no stages.
        CustomListDialog<StageBean_new> stageListDialog = new CustomListDialog<StageBean_new>(this, mStageList) {
            @Override
            protected int setSelectedPosition() {
                return mStageSelectedPosition;
            }

            @Override
            protected void setItemData(View convertView, int position, StageBean_new item, boolean isSelected) {
                TextView title = convertView.findViewById(R.id.iv_title);
                View line = convertView.findViewById(R.id.line);
                if (item == null) {
                    return;
                }
                title.setText(item.getName());
                title.setSelected(isSelected);
                if (position >= mStageList.size() - 1) {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View itemView, int position, StageBean_new item) {
                // A new stage replaces mStageBean, and initSubjectData then loads that stage's
                // subjects and refreshes the subject label.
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
        };
        stageListDialog.show();
    }

    private void setStageData() {
        // Leaves the label alone when no stage is chosen.
        if (mStageBean == null) return;
        tv_study_section.setText(mStageBean.getName());
    }

    /*******************************************学段/学科相关*************************************************/
    public void initSubjectData() {
        // Starts from an empty list, so if no offered stage matches mStageBean, the subject label
        // is cleared by setSubjectData.
        mSubjects = new ArrayList<>();
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjectsList = mData.getStageRefSubjects();
        if (null != stageRefSubjectsList && !stageRefSubjectsList.isEmpty()) {
            for (TeacherInfo.StageRefSubjectsBean bean : stageRefSubjectsList) {
                // Finds the offered entry for the chosen stage and uses its subject list. Each
                // subject whose code also appears in the teacher's saved subjects for that stage
                // is marked selected. Flags are only ever set to true here.
                if (null != mStageBean && bean.getStage() == mStageBean.getCode()) {
                    mSubjects = bean.getSubjects();
                    if (mSubjects != null && !mSubjects.isEmpty()) {
                        for (int i = 0; i < mSubjects.size(); i++) {
                            SubjectBean subjectBean = mSubjects.get(i);
                            if (mData.getTeacherStageRefSubjects() != null) {
                                for (TeacherInfo.StageRefSubjectsBean refSubjectsBean : mData.getTeacherStageRefSubjects()) {
                                    if (refSubjectsBean.getStage() == mStageBean.getCode()) {
                                        List<SubjectBean> subjects = refSubjectsBean.getSubjects();
                                        if (subjects != null && !subjects.isEmpty()) {
                                            for (SubjectBean subject : subjects) {
                                                if (subject.getCode() == subjectBean.code) {
                                                    // 默认选中
                                                    subjectBean.setSelected(true);
                                                }
                                            }
                                        }
                                        // Only the first saved entry for this stage is checked.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Only the first offered entry for this stage is used.
                    break;
                }
            }
        }
        setSubjectData();
    }

    /**
     * 展示多选dialog
     */
    public void showMultiSubject() {
        // The dialog content is inflated without a parent, and the grid adapter works on mSubjects
        // itself.
        final View v = LayoutInflater.from(this).inflate(R.layout.select_multisubject_layout, null);
        GridView gv = (GridView) v.findViewById(R.id.gridView);
        gv.setSelector(R.color.color_ffffff);
        gv.setCacheColorHint(0);
        final SubjectGridAdapter myGridAdapter = new SubjectGridAdapter(mSubjects);
        gv.setAdapter(myGridAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps flip the flag on the shared SubjectBean, and notifyDataSetChanged redraws
                // the grid from the same list.
                mSubjects.get(position).selected = !mSubjects.get(position).selected;
                myGridAdapter.notifyDataSetChanged();
            }
        });
        // The dialog variable is captured by the confirm listener below, which dismisses it.
        RoundCornerDialog dialog = new RoundCornerDialog(this,v,"选择您的学科（可多选）");
        dialog.show();
        v.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty subject list cannot be confirmed and only shows a message.
                if (mSubjects != null && !mSubjects.isEmpty()) {
                    boolean hasSelected = false;
                    for (SubjectBean sub : mSubjects) {
                        if (sub.selected) {
                            hasSelected = true;
                        }
                    }
                    // Job type 2 may confirm with no subject; every other type needs at least one.
                    // This matches checkData, which requires subjects only for code 3.
                    if (mJobTypeBean.getCode() != 2 && !hasSelected) {
                        ToastManager.showMsgSystem("最少选一门学科");
                        return;
                    }
                    // Dismisses first, then rebuilds mSelectedSubjects and the label from the
                    // toggled flags.
                    dialog.dismiss();
                    setSubjectData();
                } else {
                    ToastManager.showMsgSystem("数据异常");
                }
            }
        });
    }

    /**
     * Rebuilds mSelectedSubjects in mSubjects order, reusing the existing list object. Names are
     * joined with "、" and the trailing separator is removed; for example, A and B selected give
     * "A、B", and none selected gives an empty label.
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
        StringBuilder subjectsName = new StringBuilder();
        for (SubjectBean subject : mSubjects) {
            if (subject.selected) {
                subjectsName.append(subject.name).append("、");
                mSelectedSubjects.add(subject);
            }
        }
        if (subjectsName.length() > 0) {
            subjectsName.deleteCharAt(subjectsName.length() - 1);
        }
        tv_subject.setText(subjectsName.toString());
    }

    /**
     * The copy is made first, so the flags set below change only this screen's copy and not the
     * stage beans inside mData.
     */
    public void initStageAndSubjectData() {
        copyData(mData.getStageRefSubjects());
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjectsBeans = mStageRefSubjectsBeans;
        List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjects = mData.getTeacherStageRefSubjects();
        // A copied stage is marked selected when at least one of its subjects matches a saved
        // subject code. A saved stage with no subjects is forced to unselected. Stages the teacher
        // never saved keep the flag copied from the server.
        if (teacherStageRefSubjects != null && !teacherStageRefSubjects.isEmpty()) {
            if (stageRefSubjectsBeans != null && !stageRefSubjectsBeans.isEmpty()) {
                for (TeacherInfo.StageRefSubjectsBean srBean : stageRefSubjectsBeans) {
                    for (TeacherInfo.StageRefSubjectsBean refSubjectsBean : teacherStageRefSubjects) {
                        if (srBean.getStage() == refSubjectsBean.getStage()) {
                            List<SubjectBean> subjects = refSubjectsBean.getSubjects();
                            if (subjects != null && !subjects.isEmpty()) {
                                if (srBean.getSubjects() != null) {
                                    for (SubjectBean srSub : srBean.getSubjects()) {
                                        for (SubjectBean s : subjects) {
                                            if (srSub.code == s.getCode()) {
                                                // 默认选中
                                                srSub.selected = true;
                                                srBean.setSelected(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                srBean.setSelected(false);
                            }
                            break;
                        }
                    }
                }
            }
            // The picker receives the same copied list in both branches; only the pre-marking
            // above differs.
            selectStageAndSubjectView.setData(stageRefSubjectsBeans);
        } else {
            selectStageAndSubjectView.setData(stageRefSubjectsBeans);
        }
    }

    /**
     * 复制学段学科数据
     */
    private void copyData(List<TeacherInfo.StageRefSubjectsBean> srf) {
        // The list object is reused and cleared rather than replaced.
        if (mStageRefSubjectsBeans == null) {
            mStageRefSubjectsBeans = new ArrayList<>();
        } else {
            mStageRefSubjectsBeans.clear();
        }
        if (srf == null) {
            return;
        }
        for (TeacherInfo.StageRefSubjectsBean bean : srf) {
            // Field-by-field copy of the stage and each subject. The copy always has a non-null
            // subject list, which is empty when the source has none.
            TeacherInfo.StageRefSubjectsBean stageCopy = new TeacherInfo.StageRefSubjectsBean();
            stageCopy.setStage(bean.getStage());
            stageCopy.setStageName(bean.getStageName());
            stageCopy.setSelected(bean.selected);
            List<SubjectBean> subs = new ArrayList<>();
            if (bean.getSubjects() != null) {
                for (SubjectBean subject : bean.getSubjects()) {
                    SubjectBean subjectCopy = new SubjectBean();
                    subjectCopy.setCode(subject.code);
                    subjectCopy.setName(subject.name);
                    subjectCopy.setSelected(subject.selected);
                    subs.add(subjectCopy);
                }
            }
            stageCopy.setSubjects(subs);
            mStageRefSubjectsBeans.add(stageCopy);
        }
    }

    @Override
    public void onStageAndSubjectSelect(List<TeacherInfo.StageRefSubjectsBean> bean) {
        // Stores the picker's list as given, replacing the copy. getParameter later reads its
        // stage and subject flags.
        mStageRefSubjectsBeans = bean;
    }

    /*********************************************保存相关**********************************************/
    public String getParameter() {
        JSONObject jsonObject = new JSONObject();
        try {
            long provId = (mSelectRegionBean.getProvinceData() == null ? -1 : mSelectRegionBean.getProvinceData().id);
            long areaId = (mSelectRegionBean.getCountyData() == null ? -1 : mSelectRegionBean.getCountyData().id);
            long cityId = (mSelectRegionBean.getCityData() == null ? -1 : mSelectRegionBean.getCityData().id);
            long jobCode = mJobTypeBean.getCode();
            String jobName = et_zhiwei.getText().toString().trim();
            String name = et_name.getText().toString().trim();
            String workPlaceName = tv_danwei.getText().toString().trim();
            // Region ids are sent for any job type whenever they are set, not only for the types
            // that show the region row.
            if (provId != -1) {
                jsonObject.put("provId", provId);
            }
            if (areaId != -1) {
                jsonObject.put("areaId", areaId);
            }
            if (cityId != -1) {
                jsonObject.put("cityId", cityId);
            }
            jsonObject.put("jobCode", jobCode);
            // The level is sent only for types 1 and 4, the two whose form shows the level row.
            if (jobCode == 1 || jobCode == 4) {
                jsonObject.put("jobLevel", mJobLevelBean.getCode());
            }
            jsonObject.put("jobName", jobName);
            jsonObject.put("name", name);
            jsonObject.put("saveAgain", false);
            // schoolId comes from the school bean when its id is above 0. Otherwise the unit id, a
            // string, is sent under schoolId as well. workPlaceId is sent whenever the unit id is
            // non-empty.
            if (mSchoolBean != null && mSchoolBean.getId() > 0) {
                jsonObject.put("schoolId", mSchoolBean.getId());
            }
            if (mWorkPlaceBean != null && !TextUtils.isEmpty(mWorkPlaceBean.getId())) {
                if (mSchoolBean == null || mSchoolBean.getId() <= 0) {
                    jsonObject.put("schoolId", mWorkPlaceBean.getId());
                }
                jsonObject.put("workPlaceId", mWorkPlaceBean.getId());
            }
            if (jobCode == 1 || jobCode == 4) {
                // The unit name is read from the displayed text, and only for types 1 and 4.
                jsonObject.put("workPlaceName", workPlaceName);
            }

            JSONArray jsonArray = new JSONArray();
            // Type 1 sends one entry per selected stage from the picker's list, each with its
            // selected subject codes. Other types send at most one entry, built from mStageBean
            // and mSelectedSubjects, and an empty array when no stage is chosen.
            if (mJobTypeBean.getCode() == 1) {
                for (int i = 0; i < mStageRefSubjectsBeans.size(); i++) {
                    TeacherInfo.StageRefSubjectsBean srfBean = mStageRefSubjectsBeans.get(i);
                    // 只传选中的学段
                    if (srfBean.isSelected()) {
                        JSONObject json = new JSONObject();
                        json.put("stage", srfBean.getStage());
                        JSONArray arr = new JSONArray();
                        for (SubjectBean bean : srfBean.getSubjects()) {
                            if (bean.selected) {
                                arr.put(bean.code);
                            }
                        }
                        json.put("subjectCodes", arr);
                        jsonArray.put(json);
                    }
                }
            } else {
                JSONObject json = new JSONObject();
                if (mStageBean != null) {
                    json.put("stage", mStageBean.getCode());
                    JSONArray arr = new JSONArray();
                    if (mSelectedSubjects != null) {
                        for (SubjectBean bean : mSelectedSubjects) {
                            arr.put(bean.code);
                        }
                    }
                    json.put("subjectCodes", arr);
                    jsonArray.put(json);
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
     * Launching from an Activity needs no extra flags.
     */
    public static void invoke(Activity activity) {
        Intent intent = new Intent(activity, CheckInfoActivity.class);
        activity.startActivity(intent);
    }

    public static void invoke(Context context) {
        Intent intent = new Intent(context, CheckInfoActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
