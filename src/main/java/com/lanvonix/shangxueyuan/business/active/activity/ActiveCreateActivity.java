/*
 * Builds a new activity from one form, collecting title, times, address, description, cover,
 * stage/subject choice, optional school project, research form and tags into the single
 * ActiveCreateParamsBean held in mParamsBean. Every text watcher, dialog, activity result and
 * upload event writes into that bean and sets isModify. Submission validates the bean and passes
 * it to the create presenter. onCreate must set isShangHaiOnline before initView, which picks
 * which fields show. doBusiness then seeds a rounded start time, the project list, a default cover
 * and the author group. RxBus is registered after that and unregistered in onDestroy, so
 * UploadEvent reaches onEvent only while the screen exists.
 */
package com.lanvonix.shangxueyuan.business.active.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder1;
import com.bigkoo.pickerview.view.TimePickerView1;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomSelectContentView;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.acommon.bean.CoopGroupBean;
import com.lanvonix.shangxueyuan.acommon.presenter.coopgroup.CommonCoopGroupContract;
import com.lanvonix.shangxueyuan.acommon.presenter.coopgroup.CommonCoopGroupPresenter;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCreateParamsBean;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveProjectBean;
import com.lanvonix.shangxueyuan.business.active.event.ActiveRefreshListEvent;
import com.lanvonix.shangxueyuan.business.active.interfaces.ActiveCreateContract;
import com.lanvonix.shangxueyuan.business.active.presenter.ActiveCreatePresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActAdvancedSettingActivity;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.activity.ActDetailActivity;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.AddTagActivity;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.HeatTagBean;
import com.lanvonix.shangxueyuan.component.select_cover.activity.ActiveSelectCoverActivity;
import com.lanvonix.shangxueyuan.component.select_cover.interfaces.SelectCoverContract;
import com.lanvonix.shangxueyuan.component.select_cover.present.ActiveSelectCoverPresenter;
import com.lanvonix.shangxueyuan.customerviews.BottomListDialog;
import com.lanvonix.shangxueyuan.customerviews.LabelsView;
import com.lanvonix.shangxueyuan.customerviews.StageSubjectMultiSelectView;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.ResUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * 创建活动
 */

@YXCreatePresenter(presenter = {
        ActiveCreatePresenter.class,
        ActiveSelectCoverPresenter.class,
        CommonCoopGroupPresenter.class
})
public class ActiveCreateActivity extends YXBaseMvpActivity implements
        ActiveCreateContract.IView,
        SelectCoverContract.IView<List<String>>,
        CommonCoopGroupContract.IView {

    // Intent extra key for the group id. onCreate reads it with a default of -1 when the extra is
    // absent.
    public static final String GROUP_ID = "groupId";

    // Used as the fragment tag when the leave-confirmation dialog is shown.
    private final String TAG = getClass().getSimpleName();
    // Request codes route onActivityResult. These two and ADD_TAG_REQUEST must stay distinct, or
    // one screen's result would be handled as another's.
    private final static int REQUEST_CODE_COVER = 1000;
    private final static int REQUEST_CODE_MORE = 1033;

    // Extra keys read from the cover picker's result in onActivityResult. RESULT_IS_CUSTOM selects
    // between the preset URL under RESULT_COVER and the LocalMedia list under RESULT_CUSTOM_COVER.
    public static final String RESULT_COVER = "cover";
    public static final String RESULT_CUSTOM_COVER = "custom_cover";
    public static final String RESULT_IS_CUSTOM = "cover_is_custom";
    /** 是否为上海在线 **/
    protected boolean isShangHaiOnline = false;


    // Starts without a group id, so mGroupId becomes -1 and the author type stays "self".
    public static void invoke(Context context) {
        Intent intent = new Intent(context, ActiveCreateActivity.class);
        context.startActivity(intent);
    }

    // Passes a group id. successGetCoopGroup makes the activity group-authored only if this id is
    // among the user's returned groups.
    public static void invoke(Context context, long groupId) {
        Intent intent = new Intent(context, ActiveCreateActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        context.startActivity(intent);
    }

    // Never assigned in this class, yet doBusiness, onClick and clickRightBtn call it without a
    // null check, so it must be set by the time onCreate reaches doBusiness.
    @YXPresenterVariable
    protected ActiveCreateContract.IPresenter mPresenter;

    @YXPresenterVariable
    protected SelectCoverContract.IPresenter mCoverPresenter;

    @YXPresenterVariable
    protected CommonCoopGroupContract.IPresenter mGroupPresenter;

    // Null means the project list has not been loaded yet. An empty list means it loaded with no
    // projects or the load failed. The project row stays disabled until this list is non-empty.
    protected List<ActiveProjectBean> mProjects;

    protected TextView tv_cancel;
    protected TextView tv_title;
    protected TextView tv_create;
    // At most one picker is kept. showTimePicker dismisses the previous one before building a new
    // one.
    private TimePickerView1 pvTime;

    protected EditText et_active_name;
    protected LinearLayout ll_active_start;
    protected TextView tv_active_start_date;
    protected TextView tv_active_start_time;

    protected LinearLayout ll_active_end;
    protected TextView tv_active_end_date;
    protected TextView tv_active_end_time;
    protected TextView tv_active_end_hint;
    /**
     * 活动地址
     */
    protected EditText et_active_addr;
    /**
     * 活动描述
     */
    protected LinearLayout lL_describe;
    protected EditText et_active_desc;
    protected TextView tv_desc_name;

    /**
     * 活动安排  上海在线增加的需求
     **/
    protected LinearLayout lL_plan;
    protected EditText et_active_plan;

    /**
     * 学校研修项目
     */
    protected LinearLayout ll_active_project;
    protected TextView tv_active_project;
    protected ImageView iv_active_project_arrow;
    /**
     * 活动封面
     */
    protected RelativeLayout rl_active_cover;
    protected ImageView iv_active_cover;
    protected ImageView iv_active_arrow;

    protected StageSubjectMultiSelectView selectStageSubjectView;

    protected CustomSelectContentView custom_active_form;
    /**
     * shjyActivity 的tag使用
     */
    protected CustomSelectContentView custom_active_shjy_tag;

    /**
     * 标签
     */
    protected LinearLayout lL_tag;
    /**
     * 标签 显示提示
     */
    protected TextView tv_tag_tip;
    /**
     * 标签列表
     */
    protected View lL_tag_list;
    protected LabelsView select_labels;

    protected LinearLayout ll_active_more;

    // Index of the chosen row in the project dialog, where row 0 is the "no project" entry, so
    // project i sits at row i+1.
    private int mPosition;

    // Request code for AddTagActivity, checked in onActivityResult.
    private final int ADD_TAG_REQUEST = 4345;

    // The single record of everything entered. clickRightBtn validates it and sends it as is.
    protected ActiveCreateParamsBean mParamsBean = new ActiveCreateParamsBean();


    // Only values above zero are matched against the user's groups in successGetCoopGroup.
    private long mGroupId; // 为-1说明默认圈校网，为其他则为传递过来的圈校网id

    // The order of calls matters. The mode flag must be set before initView and doBusiness read
    // it, and the listeners must exist before doBusiness fills in values.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_create);
        // -1 when the screen was opened by the overload that carries no group id.
        mGroupId = getIntent().getLongExtra(GROUP_ID, -1L);

        // Both the module and its component must be present for the alternate field set to be
        // used.
        if (BrandUtils.isExistsModule("ACTIVITY_MODULE") && BrandUtils.isExistsComponent("ACTIVITY_MODULE", "SHANGHAI_ONLINE_COMPONENT")) {
            isShangHaiOnline = true;
        }

        initView();
        initListeners();
        doBusiness();
        // Registered only after setup. The UploadEvent it waits for exists only after the user
        // uploads a custom cover.
        RxBus.getDefault().register(this);

        // Reports the page view under this page path. onClick uses the same path for its button
        // reports.
        AppUtils.getBrowsePage("t_app/pages/editactivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops onEvent from reaching a destroyed screen.
        RxBus.getDefault().unregister(this);
    }

    // Looks up every view once. All later code uses these fields directly, so each id must exist
    // in active_activity_create.
    private void initView() {
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_create = (TextView) findViewById(R.id.tv_create);
        tv_name_key = (TextView) findViewById(R.id.tv_name_key);
        et_active_name = (EditText) findViewById(R.id.et_active_name);
        ll_active_start = (LinearLayout) findViewById(R.id.ll_active_start);
        tv_active_start_date = (TextView) findViewById(R.id.tv_active_start_date);
        tv_active_start_time = (TextView) findViewById(R.id.tv_active_start_time);

        ll_active_end = (LinearLayout) findViewById(R.id.ll_active_end);
        tv_active_end_hint = (TextView) findViewById(R.id.tv_active_end_hint);
        tv_active_end_date = (TextView) findViewById(R.id.tv_active_end_date);
        tv_active_end_time = (TextView) findViewById(R.id.tv_active_end_time);
        et_active_addr = (EditText) findViewById(R.id.et_active_addr);
        lL_describe = findViewById(R.id.lL_describe);
        et_active_desc = (EditText) findViewById(R.id.et_active_desc);
        tv_desc_name = findViewById(R.id.tv_desc_name);

        lL_plan = findViewById(R.id.lL_plan);
        et_active_plan = findViewById(R.id.et_active_plan);

        ll_active_project = (LinearLayout) findViewById(R.id.ll_active_project);
        tv_active_project = (TextView) findViewById(R.id.tv_active_project);
        iv_active_project_arrow = findViewById(R.id.iv_active_project_arrow);

        rl_active_cover = (RelativeLayout) findViewById(R.id.rl_active_cover);
        iv_active_cover = (ImageView) findViewById(R.id.iv_active_cover);
        iv_active_arrow = (ImageView) findViewById(R.id.iv_active_arrow);
        selectStageSubjectView = findViewById(R.id.selectStageSubjectView);
        custom_active_form = findViewById(R.id.custom_active_form);

        custom_active_shjy_tag = findViewById(R.id.custom_active_shjy_tag);

        lL_tag = findViewById(R.id.lL_tag);
        tv_tag_tip = findViewById(R.id.tv_tag_tip);
        lL_tag_list = findViewById(R.id.lL_tag_list);
        select_labels = findViewById(R.id.select_labels);

        ll_active_more = findViewById(R.id.ll_active_more);

        //上海在线，活动名称改成教研主题，改描述，增加活动安排、教研形式和标签选择
        if (isShangHaiOnline) {
            tv_name_key.setText("教研主题");
            tv_desc_name.setText("教研背景与目标");
            et_active_desc.setHint("请输入教研背景与目标");
            lL_plan.setVisibility(View.VISIBLE);
            // doBusiness then calls updateProjectStatus, which sets this row's visibility again
            // from the school's plan support, so this GONE lasts only when the school lacks that
            // support.
            ll_active_project.setVisibility(View.GONE);
            custom_active_form.setVisibility(View.VISIBLE);
            custom_active_shjy_tag.setVisibility(View.VISIBLE);
            //这里要隐藏
            lL_tag.setVisibility(View.GONE);

        } else {
            tv_name_key.setText("活动名称");
            tv_desc_name.setText("活动描述");
            et_active_desc.setHint("请输入活动描述（选填）");

            lL_plan.setVisibility(View.GONE);
            // Like the other branch, this visibility is overwritten by updateProjectStatus in
            // doBusiness.
            ll_active_project.setVisibility(View.VISIBLE);
            custom_active_form.setVisibility(View.GONE);
            custom_active_shjy_tag.setVisibility(View.GONE);
            //这里要显示
            lL_tag.setVisibility(View.VISIBLE);
        }
    }

    // Routes every clickable row to onClick. The watchers copy each field's text into mParamsBean
    // on every change and set isModify, so the bean always matches what is on screen.
    private void initListeners() {
        tv_cancel.setOnClickListener(this::onClick);
        tv_create.setOnClickListener(this::onClick);
        ll_active_start.setOnClickListener(this::onClick);
        ll_active_end.setOnClickListener(this::onClick);
        rl_active_cover.setOnClickListener(this::onClick);
        ll_active_project.setOnClickListener(this::onClick);
        custom_active_form.setOnClickListener(this::onClick);
        custom_active_shjy_tag.setOnClickListener(this::onClick);
        lL_tag.setOnClickListener(this::onClick);
        ll_active_more.setOnClickListener(this::onClick);

        et_active_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stored as typed. checkParamsValidity only tests TextUtils.isEmpty, so a title
                // made only of spaces passes.
                mParamsBean.setTitle(s.toString());
                isModify = true;
            }
        });
        //教研背景 活动描述的输入框
        et_active_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mParamsBean.setDescription(s.toString());
                isModify = true;
            }
        });
        et_active_addr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mParamsBean.setLocationName(s.toString());
                isModify = true;
            }
        });
        //【上海在线】活动安排 增加的输入框
        et_active_plan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mParamsBean.setPlan(s.toString());
                isModify = true;
            }
        });

        select_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Tapping a shown label reopens the tag picker, the same as tapping the tag row.
                lL_tag.performClick();
            }
        });

        selectStageSubjectView.setOnSelectedListener(new StageSubjectMultiSelectView.OnSelectedListener() {
            @Override
            public void onSelected(List<TeacherInfo.StageRefSubjectsBean> mCurrentSelectList) {
                // Only flags the change. The selection itself is read from the view in
                // clickRightBtn at submit time.
                isModify = true;
            }
        });
    }

    // Shows the end-time hint instead of a value, so endTime stays 0 and validation forces the
    // user to pick it. The start time gets a default from getTimeLong.
    protected void doBusiness() {
        tv_active_end_hint.setVisibility(View.VISIBLE);
        tv_active_end_date.setVisibility(View.GONE);
        tv_active_end_time.setVisibility(View.GONE);

        // For example, at 10:07 getTimeLong returns 10:30, which becomes both startTime in the
        // bean and the start text.
        setTimeToView(true, getTimeLong());
        updateProjectStatus();
        // The reply lands in onRequestSuccess, which fills both cover paths with the first URL.
        mCoverPresenter.requestDefaultCover();

        // Author type defaults to "self". successGetCoopGroup may switch it to "group", and the
        // advanced settings result may overwrite it.
        mParamsBean.setAuthorType("self");

        mGroupPresenter.getUserRefCoopGroup(false);
    }

    // Dispatches by view id. Ids with no case do nothing.
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                AppUtils.getButtonClick("createactivity_cancel", "t_app/pages/editactivity");
                // Goes through the overridden onBackPressed, so unsaved edits still trigger the
                // confirmation dialog.
                onBackPressed();
                break;
            case R.id.tv_create:
                AppUtils.getButtonClick("createactivity_confirm", "t_app/pages/editactivity");
                clickRightBtn();
                break;
            case R.id.ll_active_start:
                showTimePicker(true);
                break;
            case R.id.ll_active_end:
                this.showTimePicker(false);
                break;
            case R.id.rl_active_cover:
                // The result returns with REQUEST_CODE_COVER and is handled in onActivityResult.
                ActiveSelectCoverActivity.invoke(this, REQUEST_CODE_COVER);
                break;
            case R.id.ll_active_project:
                showProjectDialog();
                break;
            case R.id.ll_active_more:
                // Sends the current advanced settings. The result is read back under the same six
                // keys in the REQUEST_CODE_MORE branch of onActivityResult.
                Intent intent = new Intent(this, ActAdvancedSettingActivity.class);
                intent.putExtra("allViewSegment", mParamsBean.isAllViewSegment());
                intent.putExtra("applyAuditRequired", mParamsBean.isApplyAuditRequired());
                intent.putExtra("authorType", mParamsBean.getAuthorType());
                intent.putExtra("authorGroupId", mParamsBean.getAuthorGroupId());
                intent.putExtra("memberScope", mParamsBean.getMemberScope());
                intent.putExtra("memberGroupIds", mParamsBean.getMemberGroupIds());
                startActivityForResult(intent, REQUEST_CODE_MORE);
                break;

            case R.id.custom_active_form:
                //加载自定义表单
                mPresenter.doGetResearchFormList();
                break;
            // Both tag entry points share this branch. One mode loads hot tags for a single
            // choice; the other opens AddTagActivity with the current tags so they show as already
            // selected.
            case R.id.custom_active_shjy_tag:
            case R.id.lL_tag:
                //增加标签，上海在线 热门标签
                if (isShangHaiOnline) {
                    getHotTag();
                } else {
                    //增加 tag标签
                    Intent addTag = new Intent(this, AddTagActivity.class);
                    addTag.putExtra("fromType", 1);
                    addTag.putExtra("label", mParamsBean.getTag()); //已经选中的值
                    startActivityForResult(addTag, ADD_TAG_REQUEST);
                }
                break;

        }

    }

    // The stage/subject selection is copied into the bean only here, because its listener only
    // sets isModify. The loading dialog is closed by onCreateActiveSuccess or onCreateActiveFail.
    protected void clickRightBtn() {
        mParamsBean.setStageSubjects(selectStageSubjectView.getSelectedData());

        if (checkParamsValidity()) {
            showLoadingDialog();
            mPresenter.doCreateActive(mParamsBean);
        }
    }

    /**
     * 是否更新项目的状态
     */
    protected void updateProjectStatus() {
        // Disabled first, so the row cannot open showProjectDialog while mProjects is still null.
        ll_active_project.setEnabled(false);
        if (UserInfoManager.getManager().getTeacherInfo().getSchool() != null && UserInfoManager.getManager().getTeacherInfo().getSchool().isSupportSchoolPlan()) {
            ll_active_project.setVisibility(View.VISIBLE);

            if (mProjects == null) {
                showLoadingDialog();
                mPresenter.doGetProjectList();
            } else {
                if (mProjects.isEmpty()) {
                    ll_active_project.setEnabled(false);
                    iv_active_project_arrow.setVisibility(View.GONE);
                    tv_active_project.setText("暂无进行中的校本研修项目");
                } else {
                    iv_active_project_arrow.setVisibility(View.VISIBLE);
                    ll_active_project.setEnabled(true);
                }
            }
        } else {
            // Schools without plan support never load projects, and any project fields in the bean
            // stay unset.
            ll_active_project.setVisibility(View.GONE);
        }
    }

    /**
     * 检查参数
     */
    protected boolean checkParamsValidity() {

        //活动名称或教研主题
        if (TextUtils.isEmpty(mParamsBean.getTitle())) {
            if (isShangHaiOnline) {
                ToastManager.showMsg("请填写教研主题");
            } else {
                ToastManager.showMsg("请填写活动名称");
            }
            return false;
        }
        //开始结束时间
        if (mParamsBean.getStartTime() == 0) {
            ToastManager.showMsg("请选择开始时间");
            return false;
        }
        if (mParamsBean.getEndTime() == 0) {
            ToastManager.showMsg("请选择结束时间");
            return false;
        }
        //校验时间
        if (mParamsBean.getEndTime() <= mParamsBean.getStartTime()) {
            ToastManager.showMsg("结束时间不得早于开始时间");
            return false;
        }
        // Checked against the clock at submit time, so an end that was in the future when picked
        // can fail here later.
        if (mParamsBean.getEndTime() <= System.currentTimeMillis()) {
            ToastManager.showMsg("结束时间需晚于当前时间");
            return false;
        }

        if (isShangHaiOnline) {//上海在线必须填写活动安排和教研背景与目标
            if (YXStringUtil.isEmpty(mParamsBean.getDescription())) {
                ToastManager.showMsg("请填写教研背景与目标");
                return false;
            }
            if (YXStringUtil.isEmpty(mParamsBean.getPlan())) {
                ToastManager.showMsg("请填写活动安排");
                return false;
            }
        }

        //校验封面
        if (TextUtils.isEmpty(mParamsBean.getCoverImagePath()) || TextUtils.isEmpty(mParamsBean.getCoverImageCropPath())) {
            ToastManager.showMsg("请选择活动封面");
            return false;
        }
        //学段学科
        if (mParamsBean.getStageSubjects() == null || mParamsBean.getStageSubjects().size() == 0) {
            ToastManager.showMsg("请选择学段学科");
            return false;
        }

        // The research form and a tag are required only in this mode. Otherwise both are optional.
        if (isShangHaiOnline) {
            if (YXStringUtil.isEmpty(mParamsBean.getResearchForm())) {
                ToastManager.showMsg("请选择教研形式");
                return false;
            }

            if (mParamsBean.getTag() == null || mParamsBean.getTag().size() == 0) {
                ToastManager.showMsg("请填写活动标签");
                return false;
            }
        }
        return true;
    }

    // Set by any edit to the form and never cleared here. While true, leaving the screen asks for
    // confirmation.
    boolean isModify = false;

    // If nothing was edited, the screen closes at once. Otherwise a confirm dialog appears, and
    // only its OK button leaves.
    @Override
    public void onBackPressed() {
        if (isModify) {
            ConfirmDialog dialog = ConfirmDialog.newInstance("", "离开后内容不会被保存 \n是否确认离开?", "离开");
            dialog.show(getFragmentManager(), TAG);
            // Calls the superclass method directly, so this override and its dialog are not
            // entered a second time.
            dialog.setOnClickOkListener(() -> ActiveCreateActivity.super.onBackPressed());

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so the branches below assume data is non-null.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_COVER: {
                // A custom cover comes back as a LocalMedia list. The first item's compress path
                // is cleared, and a second item pointing at its cut path is appended, so the
                // upload list holds the original first and the crop second. That is the order
                // onEvent reads the returned URLs in.
                boolean isCustom = data.getBooleanExtra(RESULT_IS_CUSTOM, false);
                if (isCustom) {
                    List<LocalMedia> select = (List<LocalMedia>) data.getSerializableExtra(RESULT_CUSTOM_COVER);
                    if (select != null && select.size() > 0) {
                        select.get(0).setCompressPath(null);
                        LocalMedia cutMedia = new LocalMedia();
                        cutMedia.setPath(select.get(0).getCutPath());
                        select.add(cutMedia);
                        updateCover(select);
                    }
                } else {
                    // A preset cover has one URL, which is stored as both the original and the
                    // crop so the cover check passes.
                    mParamsBean.setCoverImageCropPath(data.getStringExtra(RESULT_COVER));
                    mParamsBean.setCoverImagePath(data.getStringExtra(RESULT_COVER));
                    GlideApp.with(this).load(mParamsBean.getCoverImageCropPath()).into(iv_active_cover);
                }
                isModify = true;
            }
            break;
            case ADD_TAG_REQUEST:
                AppUtils.closeKeyboard(this);
                // Can be null. The bean then holds null, which the tag check in
                // checkParamsValidity treats as no tag.
                ArrayList<String> tag = data.getStringArrayListExtra("label");
                mParamsBean.setTag(tag);
                // Only the first tag is shown in this mode. An empty or null list clears the text.
                if (isShangHaiOnline) {//上海在线单选
                    if (tag != null && tag.size() > 0) {
                        custom_active_shjy_tag.setContentText(tag.get(0));
                    } else {
                        custom_active_shjy_tag.setContentText("");
                    }
                } else {
                    if (tag != null && tag.size() > 0) {
                        // With tags present, the hint reads "更改" and the labels list is shown.
                        // With none, the list is hidden again.
                        tv_tag_tip.setText("更改");
                        select_labels.setLabels(tag);
                        lL_tag_list.setVisibility(View.VISIBLE);
                    } else {
                        tv_tag_tip.setText("");
                        lL_tag_list.setVisibility(View.GONE);
                    }
                }
                isModify = true;
                break;
            case REQUEST_CODE_MORE:
                // Read back under the keys used when ArrayAdvancedSettingActivity was started. A
                // missing key yields the default here, or null for the strings and the list.
                boolean allViewSegment = data.getBooleanExtra("allViewSegment", false);
                boolean applyAuditRequired = data.getBooleanExtra("applyAuditRequired", false);
                String authorType = data.getStringExtra("authorType");
                long authorGroupId = data.getLongExtra("authorGroupId", 0);
                String memberScope = data.getStringExtra("memberScope");
                ArrayList<Long> memberGroupIds = (ArrayList<Long>) data.getSerializableExtra("memberGroupIds");

                mParamsBean.setAllViewSegment(allViewSegment);
                mParamsBean.setApplyAuditRequired(applyAuditRequired);
                mParamsBean.setAuthorType(authorType);
                mParamsBean.setAuthorGroupId(authorGroupId);
                mParamsBean.setMemberScope(memberScope);
                mParamsBean.setMemberGroupIds(memberGroupIds);
                isModify = true;
                break;
        }
    }

    // 当前时间偏移半小时，再向下取整到半小时
    private long getTimeLong() {
        long time = System.currentTimeMillis();
        time = (time / 1000 / 60 + 30) / 30 * 1000 * 30 * 60;
        return time;
    }

    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array:
    // Sunday gives 0, "星期日". The default time zone is used.
    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[intWeek];
    }

    // Formats the time once and splits it at the single space into the date part and the HH:mm
    // part. The time label shows the weekday before HH:mm. Picking an end time also reveals the
    // end views that doBusiness hid behind the hint.
    protected void setTimeToView(boolean start, long time) {
        Timber.e(YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日 HH:mm"));
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String[] dateStr = sdf.format(date).split(" ");

        if (start) {
            mParamsBean.setStartTime(time);
            tv_active_start_date.setText(dateStr[0]);
            tv_active_start_time.setText(String.format("%s %s", getWeekOfDate(date), dateStr[1]));
        } else {
            mParamsBean.setEndTime(time);
            tv_active_end_hint.setVisibility(View.GONE);
            tv_active_end_date.setVisibility(View.VISIBLE);
            tv_active_end_time.setVisibility(View.VISIBLE);
            tv_active_end_date.setText(dateStr[0]);
            tv_active_end_time.setText(String.format("%s %s", getWeekOfDate(date), dateStr[1]));
        }
    }

    // Opens a date-time picker that starts at the stored start or end time, or at the rounded
    // current time if that value is still 0. The range runs from the first day of the current
    // month to endDate, where month index 11 is December.
    private void showTimePicker(boolean start) {
        tv_active_start_date.setTextColor(ResUtils.getColor(R.color.color_111A38));
        tv_active_start_time.setTextColor(ResUtils.getColor(R.color.color_111A38));

        if (pvTime != null) {
            pvTime.dismiss();
        }
        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        if (start) {
            selectedDate.setTimeInMillis(mParamsBean.getStartTime() > 0 ? mParamsBean.getStartTime() : getTimeLong());
        } else {
            selectedDate.setTimeInMillis(mParamsBean.getEndTime() > 0 ? mParamsBean.getEndTime() : getTimeLong());
        }

        Calendar startDate = Calendar.getInstance();
        startDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 11, 31);

        //时间选择器
        pvTime = new TimePickerBuilder1(this, (date, v) -> {
            long selectDate = date.getTime();
            long currentTime = System.currentTimeMillis();

            // A time before now is rejected with a toast, and nothing is stored, so the previous
            // value stays. The end is not compared with the start here; checkParamsValidity does
            // that on submit.
            if (selectDate < currentTime) {
                ToastManager.showMsg(start ? "开始时间不得早于当前时间" : "结束时间不得早于当前时间");
                return;
            }
            setTimeToView(start, selectDate);

        }).setLayoutRes(R.layout.dialog_select_time_choose, view -> {
            // Despite the variable name, this is the layout's cancel button, and it only closes
            // the picker.
            View tvSubmit = view.findViewById(R.id.tv_cancel);
            tvSubmit.setOnClickListener(v -> {
                if (pvTime != null) {
                    pvTime.dismiss();
                }
            });
            // returnData hands the wheel values to the listener above, and then the picker closes.
            // isModify is set even when that listener rejects the time.
            view.findViewById(R.id.sure_btn).setOnClickListener(v -> {
                if (pvTime != null) {
                    pvTime.returnData();
                    pvTime.dismiss();
                }
                isModify = true;
            });
        }).setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true) // 使用dialog浮动层样式
                .setDate(selectedDate)//设置选中时间
                .setRangDate(startDate, endDate).build();//起始终止年月日设定

        pvTime.show();

        //控制动画
        Dialog dialog = pvTime.getDialog();

        // The dialog can be null, in which case the layout and animation changes are skipped.
        // Otherwise the picker is stretched to full width and docked at the bottom, with a slide
        // animation.
        if (dialog != null) {
            // Full width with content height, pinned to the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();

            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    // The loading dialog stays up until onEvent receives the upload status and closes it.
    private void updateCover(List<LocalMedia> select) {
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyun(this, "activity", true, select, UPLOAD_COVER_IMG);
    }

    // onEvent compares event.status with these codes. UPLOAD_COVER_IMG is also the status passed
    // to uploadToAliyun.
    private final static int UPLOAD_COVER_IMG = 0x1000;
    private final static int UPLOAD_COVER_FAIL = 0x1008;
    // Label for the name field, set to "教研主题" or "活动名称" in initView.
    protected TextView tv_name_key;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final UploadEvent event) {
        switch (event.status) {
            case UPLOAD_COVER_IMG:
                UploadAliyunManager.getManager().getObjectKeysToUrls(this, "activity", true, event.list,
                        new DealCallBack<List<String>>() {
                            @Override
                            public void onSuccess(List<String> list) {
                                dismissDialog();
                                // Fewer than two URLs means the crop is missing, so nothing is
                                // stored and the cover check still fails on submit.
                                if (list != null && list.size() > 1) {
                                    mParamsBean.setCoverImagePath(list.get(0));
                                    mParamsBean.setCoverImageCropPath(list.get(1));
                                    GlideApp.with(ActiveCreateActivity.this).load(list.get(1)).into(iv_active_cover);
                                    isModify = true;
                                } else {
                                    ToastManager.showMsg(ActiveCreateActivity.this, "上传封面失败");
                                }
                            }

                            @Override
                            public void onFailure(String content) {
                                dismissDialog();
                                ToastManager.showMsg(ActiveCreateActivity.this, content);
                            }
                        });
                break;
            case UPLOAD_COVER_FAIL://上传失败
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                break;
            // Any other status is ignored.
            default:
        }
    }


    @Override
    public void onGetProjectListSuccess(List<ActiveProjectBean> projectBeans) {
        dismissDialog();
        mProjects = projectBeans;
        if (mProjects == null) {
            mProjects = new ArrayList<>();
        }
        updateProjectStatus();
    }

    @Override
    public void onGetProjectListFail(String msg) {
        dismissDialog();
        if (mProjects == null) {
            mProjects = new ArrayList<>();
        }
        updateProjectStatus();
    }

    // Puts a null entry at row 0, which the dialog shows as "不关联项目". Choosing it clears every
    // project field in the bean: ids back to 0 and names to null.
    private void showProjectDialog() {
        List<ActiveProjectBean> datas = new ArrayList<>();
        datas.add(null);
        datas.addAll(mProjects);

        new CustomListDialog<ActiveProjectBean>(this, datas) {

            @Override
            protected int setSelectedPosition() {
                return mPosition;
            }

            @Override
            protected void setItemData(View view, int position, ActiveProjectBean item, boolean isSelect) {
                TextView nameTv = (TextView) view.findViewById(R.id.tv_project_name);
                if (item == null) {
                    nameTv.setText("不关联项目");
                } else {
                    nameTv.setText(item.getProjectName());
                }
                nameTv.setSelected(isSelect);
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.active_item_select_project;
            }

            @Override
            protected String setTitleText() {
                return "校本研修项目";
            }

            @Override
            protected void onItemClick(View view, int position, ActiveProjectBean item) {
                // Saved so the dialog highlights the same row when opened again.
                mPosition = position;
                if (item == null) {
                    mParamsBean.setSchoolResearchPeriodId(0);
                    mParamsBean.setSchoolResearchPeriodName(null);
                    mParamsBean.setSchoolResearchProjectId(0);
                    mParamsBean.setSchoolResearchProjectName(null);
                    tv_active_project.setText(null);
                } else {
                    mParamsBean.setSchoolResearchPeriodId(item.getPeriodId());
                    mParamsBean.setSchoolResearchPeriodName(item.getProjectPeriodName());
                    mParamsBean.setSchoolResearchProjectId(item.getProjectId());
                    mParamsBean.setSchoolResearchProjectName(item.getProjectName());
                    tv_active_project.setText(item.getProjectName());
                }
                isModify = true;
            }
        }.show();
    }

    /**
     * 研修形式Dialog
     */
    private void showResearchFormDialog(List<String> list) {
        BottomListDialog<String> itemBottomListDialog = new BottomListDialog<>(this, "选择教研形式", list);

        itemBottomListDialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<String>() {
            @Override
            public boolean isSelect(String item) {
                return item.equals(mParamsBean.getResearchForm());
            }

            @Override
            public void onSelectListener(String item) {
                mParamsBean.setResearchForm(item);
                custom_active_form.setContentText(item);
                isModify = true;

            }

            @Override
            public String getText(String item) {
                return item;
            }
        });
        itemBottomListDialog.show();
    }

    @Override
    public void onCreateActiveSuccess(String activeId) {
        dismissDialog();
        RxBus.getDefault().post(new ActiveRefreshListEvent());
        ActDetailActivity.invoke(this, activeId, true);
        finish();
    }

    @Override
    public void onCreateActiveFail(String msg) {
        dismissDialog();
        ToastManager.showMsg(msg);
    }

    @Override
    public void onRequestSuccess(List<String> data) {
        if (data != null && data.size() > 0) {
            mParamsBean.setCoverImageCropPath(data.get(0));
            mParamsBean.setCoverImagePath(data.get(0));
            GlideApp.with(this).load(mParamsBean.getCoverImageCropPath()).into(iv_active_cover);
        }
    }

    @Override
    public void onRequestFail(String msg) {

    }

    // 获取表单
    @Override
    public void onGetResearchFormSuccess(List<String> list) {
        showResearchFormDialog(list);
    }

    @Override
    public void onGetResearchFormFail(String msg) {
        ToastManager.showMsg(msg);
    }

    @Override
    public void successGetCoopGroup(boolean isDefault, List<CoopGroupBean> mData) {
        CoopGroupBean needCoopGroup = null;
        if (mData != null && mData.size() > 0) {
            if (mGroupId > 0) { // 说明不是默认的
                for (CoopGroupBean bean : mData) {
                    if (mGroupId == bean.getGroupId()) {
                        needCoopGroup = bean;
                        break;
                    }
                }
                if (null != needCoopGroup) {
                    mParamsBean.setAuthorType("group");
                    mParamsBean.setAuthorGroupId(needCoopGroup.getGroupId());
                    mParamsBean.setAuthorGroupName(needCoopGroup.getGroupName());
                }
            }
        } else {
            mParamsBean.setAuthorType("self");
            mParamsBean.setAuthorGroupId(0);
            mParamsBean.setAuthorGroupName(null);
        }
    }

    @Override
    public void failGetCoopGroup(String error) {
    }

    // Posts an empty JSON object to the tag endpoint and parses the reply as HeatTagBean. If it
    // holds at least one tag, a bottom list opens for a single choice. The chosen tag replaces the
    // whole tag list in the bean.
    private void getHotTag() {
        JSONObject jsonObject = new JSONObject();
        final String params = jsonObject.toString();
        PostRequest request = HttpUtils.post(UrlConstant.getUrl("/course-center/activity/tag")).upString(params, HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                HeatTagBean data = HttpUtils.gson.fromJson(s, HeatTagBean.class);
                if (data != null && data.getData() != null && data.getData().size() > 0) {
                    //弹出 dialog
                    BottomListDialog<String> dialog = new BottomListDialog<>(ActiveCreateActivity.this, "选择活动标签", data.getData(), false, false);
                    dialog.setCallBack(new BottomListDialog.BottomListDialogCallBack<String>() {
                        @Override
                        public boolean isSelect(String item) {
                            // With no tag chosen yet, no row is marked.
                            if (mParamsBean.getTag() == null || mParamsBean.getTag().size() <= 0) {
                                return false;
                            }
                            return item.equals(mParamsBean.getTag().get(0));
                        }

                        @Override
                        public void onSelectListener(String item) {
                            // A new one-item list replaces any earlier choice, which keeps the tag
                            // single-valued in this mode.
                            ArrayList<String> tag = new ArrayList<>();
                            tag.add(item);
                            mParamsBean.setTag(tag);
                            custom_active_shjy_tag.setContentText(item);

                        }

                        @Override
                        public String getText(String item) {
                            return item;
                        }
                    });
                    dialog.show();

                }
            }

            @Override
            public void onError(Exception e, String content, String url) {

            }
        });
    }
}
