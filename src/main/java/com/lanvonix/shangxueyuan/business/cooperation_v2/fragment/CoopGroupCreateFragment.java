/*
 * Runs the form screen that creates a new collaboration group or, when handed an existing group's
 * data, edits it. The form's values live in the fields: text watchers, switch listeners, list
 * dialogs and activity results update them, and the show methods push them into the views. On
 * submit, checkParams validates those fields and copies them into the shared request object, and
 * one of two presenter calls sends it; the success callbacks post a refresh event and close the
 * activity. Covers come either from the cover presenter's default request or from an upload whose
 * result arrives as an RxBus event, which is why the fragment registers with RxBus for its whole
 * lifetime.
 */
package com.lanvonix.shangxueyuan.business.cooperation_v2.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.suke.widget.SwitchButton;
import com.lanvonix.glide.util.YXGlideAPP;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.CustomSelectContentView;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopGroupInfoBean;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CoopRefreshListEvent;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.activity.CooperationHomePageActivity;
import com.lanvonix.shangxueyuan.business.cooperation_v2.activity.CoopGroupSelectRegionActivity;
import com.lanvonix.shangxueyuan.business.cooperation_v2.bean.CoopGroupCreateRequestParams;
import com.lanvonix.shangxueyuan.business.cooperation_v2.bean.CoopGroupCreateResponse;
import com.lanvonix.shangxueyuan.business.cooperation_v2.constant.CoopGroupRangeEnum;
import com.lanvonix.shangxueyuan.business.cooperation_v2.interfaces.CoopGroupCreateContract;
import com.lanvonix.shangxueyuan.business.cooperation_v2.presenter.CoopGroupCreatePresenter;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.component.select_cover.activity.CoopGroupSelectCoverActivity;
import com.lanvonix.shangxueyuan.component.select_cover.interfaces.SelectCoverContract;
import com.lanvonix.shangxueyuan.component.select_cover.present.CoopGroupSelectCoverPresenter;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 创建协作组实现类
 */
@YXCreatePresenter(presenter = {CoopGroupCreatePresenter.class, CoopGroupSelectCoverPresenter.class})
public class CoopGroupCreateFragment extends YXBaseMvpFragment implements CoopGroupCreateContract.IView, SelectCoverContract.IView<List<String>> {

    // Keys of the extras read back from the cover picker's result: a flag for a custom cover, the
    // list of picked media when it is custom, or a ready cover URL when it is not.
    public static final String RESULT_CUSTOM_COVER = "custom_cover";
    public static final String RESULT_COVER = "cover";
    public static final String RESULT_IS_CUSTOM = "cover_is_custom";

    // Argument key for the serialized group being edited; a missing value puts the fragment in
    // create mode.
    private static final String INTENT_DATA = "data";

    // Request codes that onActivityResult uses to tell the cover picker's result from the region
    // picker's.
    private static final int REQUEST_CODE_COVER = 1000;
    private static final int REQUEST_CODE_SELECT_REGION = 1001;

    // Marked for the presenter framework named in the class annotation; this one supplies default
    // covers, and showGroupCover calls its clear() each time a cover is shown.
    @YXPresenterVariable
    private CoopGroupSelectCoverPresenter mCoverPresenter;
    // Sends the create or edit request, and reports back through onCreateSuccess/onCreateFail or
    // onEditSuccess/onEditFail.
    @YXPresenterVariable
    private CoopGroupCreatePresenter mCreatePresenter;
    /**
     * 创建或编辑协作组的请求参数
     */
    private CoopGroupCreateRequestParams mParams;
    /**
     * 当前协作组信息。 用于编辑协作组时下列默认值展示。
     */
    private CoopGroupInfoBean.DataBean coopGroupInfo;

    // Form state that checkParams reads. The title and description are kept trimmed by the text
    // watchers, and the selections are written by the show methods.
    private String mTitle;
    private String mDesc;
    private String mSelectCover;
    private TeacherInfo.StageRefSubjectsBean mSelectedStage;
    private SubjectBean mSelectedSubject;
    private CoopGroupRangeEnum mGroupRangeEnum;
    // Both are 0/1 flags that mirror the two switches, with 1 meaning checked; checkParams sends
    // them as they are.
    private int mRangeLimit;
    private int mAudited;

    private boolean isEdit;// 是否是编辑协作组操作。

    // Bound in initView, which must run before initListener attaches listeners to them.
    private TextView iv_back, tv_title, tv_right;
    private EditText et_title, et_desc;
    private View ll_cover;
    private ImageView iv_cover;
    private CustomSelectContentView custom_select_stage, custom_select_subject, custom_select_range;
    private View v_range_limit;
    private TextView tv_range_limit_lable;
    private SwitchButton switch_range_limit, switch_audited;

    // Built once and reused, so it can stay open while the region picker runs and be dismissed
    // when that picker returns.
    private CustomListDialog selectCooperationDialog = null;

    // Create mode: the arguments hold no group data, so coopGroupInfo stays null and isEdit ends
    // up false.
    public static CoopGroupCreateFragment getInstance() {
        CoopGroupCreateFragment fragment = new CoopGroupCreateFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    // Edit mode: the group is stored as a Serializable under INTENT_DATA and read back in
    // onCreate.
    public static CoopGroupCreateFragment getInstance(CoopGroupInfoBean.DataBean coopGroupInfo) {
        CoopGroupCreateFragment fragment = new CoopGroupCreateFragment();
        Bundle args = new Bundle();
        args.putSerializable(INTENT_DATA, coopGroupInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive upload results; onDestroy unregisters, so events stop
        // once the fragment is destroyed.
        RxBus.getDefault().register(this);

        // A fresh request object per fragment; the group id is set on it only in edit mode.
        mParams = new CoopGroupCreateRequestParams();

        if (getArguments() != null) {
            coopGroupInfo = (CoopGroupInfoBean.DataBean) getArguments().getSerializable(INTENT_DATA);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cooperation_create, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are bound and listeners attached before any values are shown, so the watchers and
        // switch listeners are in place when the fields are first filled.
        initView();
        initListener();

        // In edit mode initEditInfo fills the fields from the group first, and the show calls
        // below then display them; in create mode most fields stay null and both flags start at 0.
        if (coopGroupInfo != null) {
            // 可以进行编辑协作组操作
            isEdit = true;

            tv_title.setText("编辑协作组");
            tv_right.setText("保存");

            initEditInfo();
            mParams.setGroupId(coopGroupInfo.getGroupId());
        } else {
            isEdit = false;
            mRangeLimit = 0;
            mAudited = 0;
        }
        // setText fires the text watchers, which store the trimmed text back into mTitle and
        // mDesc.
        et_title.setText(mTitle);
        et_desc.setText(mDesc);

        // Each show call also writes its argument back to the matching field; showGroupRang with a
        // null type (create mode) just hides the limit row.
        showGroupCover(mSelectCover);
        showGroupStage(mSelectedStage);
        showGroupSubject(mSelectedSubject);
        showGroupRang(mGroupRangeEnum);
        showGroupAudited(mAudited);

        // 如果没有封面，默认随机获取封面
        if (TextUtils.isEmpty(mSelectCover)) {
            // The default cover arrives asynchronously in onRequestSuccess, which shows the first
            // URL returned.
            mCoverPresenter.requestDefaultCover();
        }

    }

    // Sets the create-mode titles, which onActivityCreated replaces in edit mode. The limit row
    // stays hidden until a type that has a limit is shown.
    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        et_title = findViewById(R.id.et_title);
        et_desc = findViewById(R.id.et_desc);
        ll_cover = findViewById(R.id.ll_cover);
        iv_cover = findViewById(R.id.iv_cover);
        custom_select_stage = findViewById(R.id.custom_select_stage);
        custom_select_subject = findViewById(R.id.custom_select_subject);
        custom_select_range = findViewById(R.id.custom_select_range);
        v_range_limit = findViewById(R.id.v_range_limit);
        tv_range_limit_lable = findViewById(R.id.tv_range_limit_lable);
        switch_range_limit = findViewById(R.id.switch_range_limit);
        switch_audited = findViewById(R.id.switch_audited);

        iv_back.setText("取消");
        tv_title.setText("创建协作组");
        tv_right.setText("创建");

        et_title.clearFocus();
        et_desc.clearFocus();
        v_range_limit.setVisibility(View.GONE);
    }

    private void initListener() {
        iv_back.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);
        ll_cover.setOnClickListener(this::onClick);
        custom_select_stage.setOnClickListener(this::onClick);
        custom_select_subject.setOnClickListener(this::onClick);
        custom_select_range.setOnClickListener(this::onClick);

        // Each toggle keeps its 0/1 field in step, so checkParams can read the fields without
        // querying the switches.
        switch_range_limit.setOnCheckedChangeListener((view, isChecked) -> mRangeLimit = isChecked ? 1 : 0);
        switch_audited.setOnCheckedChangeListener((view, isChecked) -> mAudited = isChecked ? 1 : 0);

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a title of only spaces becomes empty and is rejected by
                // checkParams.
                mTitle = s.toString().trim();
            }
        });

        et_desc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mDesc = s.toString().trim();
            }
        });
    }

    // Copies the edited group's values into the form fields. Stage and subject are matched by code
    // against local data, and any code with no match leaves that selection null, so the user must
    // pick again before saving.
    private void initEditInfo() {
        // 协作组名称和简介
        mTitle = coopGroupInfo.getGroupName();
        mDesc = coopGroupInfo.getIntroduction();

        // 协作组封面
        mSelectCover = coopGroupInfo.getGroupLogo();

        // 按学段编码查找对应的学段
        if (coopGroupInfo.getStage() != null) {
            // The first stage whose code equals the group's stage code wins.
            for (TeacherInfo.StageRefSubjectsBean bean : LocalDataSource.getInstance().getStageRefSubjects(true, true, true)) {
                if (coopGroupInfo.getStage().code == bean.getStage()) {
                    mSelectedStage = bean;
                    break;
                }
            }
        }

        // 在所选学段下按学科编码查找对应的学科
        if (coopGroupInfo.getSubject() != null && mSelectedStage != null) {
            // Subjects are searched only within the matched stage, so no subject is found when the
            // stage was not matched.
            for (SubjectBean bean : mSelectedStage.getSubjects()) {
                if (coopGroupInfo.getSubject().code == bean.getCode()) {
                    mSelectedSubject = bean;
                    break;
                }
            }
        }

        // 协作组类型
        mGroupRangeEnum = CoopGroupRangeEnum.value(coopGroupInfo.getGroupRange());

        // 是否仅允许本范围老师加入
        mRangeLimit = coopGroupInfo.getLimitRange();
        // Sets the switch directly; showGroupRangLimit sets it again from the same flag once the
        // type is shown.
        switch_range_limit.setChecked(mRangeLimit == 1);

        // 加入是否需要审核
        mAudited = coopGroupInfo.getYnAudited();
    }

    private void showGroupCover(String url) {
        // The cover presenter is cleared before the new URL is stored. An empty URL only empties
        // mSelectCover and leaves the image view unchanged.
        mCoverPresenter.clear();
        mSelectCover = url;
        if (!TextUtils.isEmpty(url)) {
            YXGlideAPP.with(mContext).load(url).into(iv_cover);
        }
    }

    /**
     * 学段
     */
    private void showGroupStage(TeacherInfo.StageRefSubjectsBean bean) {
        // Stores the selection even when it is null. An entry with code 9999 gets a fixed display
        // label written into the bean itself, so later reads of its name see that label.
        mSelectedStage = bean;
        if (bean == null) {
            custom_select_stage.setContentText(null);
        } else {
            if (bean.getStage() == 9999) {
                bean.setStageName("全学段");
            }
            custom_select_stage.setContentText(bean.getStageName());
        }
    }

    private void showGroupSubject(SubjectBean bean) {
        // Same pattern as showGroupStage: a null value clears the shown text, and code 9999 gets a
        // fixed label written into the bean.
        mSelectedSubject = bean;
        if (bean == null) {
            custom_select_subject.setContentText(null);
        } else {
            if (bean.getCode() == 9999) {
                bean.setName("全学科");
            }
            custom_select_subject.setContentText(bean.getName());
        }
    }

    private void showGroupRang(CoopGroupRangeEnum rangeEnum) {
        // A null type hides the limit row without touching mGroupRangeEnum, so the type stays
        // unselected.
        if (rangeEnum == null) {
            showGroupRangLimit(false, mRangeLimit, null);
            return;
        }
        // 当切换创建范围时清除 限制开关值
        if (mGroupRangeEnum != rangeEnum) {
            mRangeLimit = 0;
        }
        mGroupRangeEnum = rangeEnum;
        custom_select_range.setContentText(rangeEnum.getName());
        switch (rangeEnum) {
            // Only SCHOOL_SAME and AREA show the limit switch. Every other type drops any picked
            // region, and so does SCHOOL_SAME. AREA keeps mSelectRegion, since onActivityResult
            // stores it just before calling here.
            case SCHOOL_SAME:
                mSelectRegion = null;
                showGroupRangLimit(true, mRangeLimit, "仅允许本校老师加入");
                break;
            case AREA:
                showGroupRangLimit(true, mRangeLimit, "仅允许本区域老师加入");
                break;
            default:
                mSelectRegion = null;
                showGroupRangLimit(false, mRangeLimit, null);
                break;
        }
    }

    // rangeLimit and limitTips are used only when the row is shown; hiding leaves the switch's
    // state as it is.
    private void showGroupRangLimit(boolean isShow, int rangeLimit, String limitTips) {
        if (isShow) {
            // 有限制条件时，才将范围限制的view展示出来。
            switch_range_limit.setChecked(rangeLimit == 1);
            tv_range_limit_lable.setText(limitTips);
            v_range_limit.setVisibility(View.VISIBLE);
        } else {
            v_range_limit.setVisibility(View.GONE);
        }
    }

    private void showGroupAudited(int audited) {
        // Stores the flag and reflects it in the switch, so a value of 1 shows the switch checked.
        mAudited = audited;
        switch_audited.setChecked(mAudited == 1);
    }

    private void onClick(View view) {
        // Single click handler for all clickable views, dispatched by view id.
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_right:
                // checkParams both validates and fills mParams, so the presenter is called only
                // after it returns true; isEdit selects between the edit and create requests.
                if (checkParams()) {
                    if (isEdit)
                        mCreatePresenter.editCoopGroup(mParams);
                    else
                        mCreatePresenter.createCoopGroup(mParams);
                }
                break;
            case R.id.ll_cover:
                CoopGroupSelectCoverActivity.invoke(this, REQUEST_CODE_COVER);
                break;
            case R.id.custom_select_stage: // 学段
                selectStage();
                break;
            case R.id.custom_select_subject: // 学科
                // The subject list comes from the selected stage, so a stage is required first.
                if (mSelectedStage == null) {
                    YXToastUtil.showToast("请选择您的学段");
                } else {
                    selectSubject();
                }
                break;
            case R.id.custom_select_range: // 范围
                // The group type is fixed once a group exists, so the type dialog opens only in
                // create mode.
                if (isEdit) {
                    YXToastUtil.showToast("组类型不能修改");
                } else {
                    selectCooperationType();
                }
                break;
            default:
                break;
        }
    }

    // Checks the required fields in a fixed order and shows the toast for the first one missing.
    // On success it copies the fields into the shared mParams and returns true.
    private boolean checkParams() {

        if (TextUtils.isEmpty(mTitle)) {
            YXToastUtil.showToast("请填写协作组名称");
            return false;
        }
        if (TextUtils.isEmpty(mSelectCover)) {
            YXToastUtil.showToast("请设置封面");
            return false;
        }
        if (mSelectedStage == null) {
            YXToastUtil.showToast("请选择学段");
            return false;
        }
        if (mSelectedSubject == null) {
            YXToastUtil.showToast("请选择学科");
            return false;
        }
        if (mGroupRangeEnum == null) {
            YXToastUtil.showToast("请选择组类型");
            return false;
        }

        mParams.setGroupName(mTitle);
        // The description is optional and is set only when it is non-empty.
        if (!TextUtils.isEmpty(mDesc)) {
            mParams.setIntroduction(mDesc);
        }
        mParams.setLogo(mSelectCover);
        mParams.setStage(mSelectedStage.getStage());
        mParams.setSubjectCode(mSelectedSubject.getCode());

        // A new range object is built on each submit, so its region and limit reflect only the
        // current type.
        CoopGroupCreateRequestParams.GroupRange range = new CoopGroupCreateRequestParams.GroupRange();
        range.setGroupRange(mGroupRangeEnum.getRange());
        // Only SCHOOL_SAME and AREA send a limit, and only AREA sends the region. Other types send
        // just the range code. In edit mode the type and its region can't be picked, so the
        // group's own region is sent again.
        if (mGroupRangeEnum == CoopGroupRangeEnum.SCHOOL_SAME) {
            range.setLimitRange(mRangeLimit);
        } else if (mGroupRangeEnum == CoopGroupRangeEnum.AREA) {
            range.setRegion(isEdit ? coopGroupInfo.getRegion() : CoopGroupCreateRequestParams.changeRegionBean(mSelectRegion));
            range.setLimitRange(mRangeLimit);
        }
        mParams.setGroupRangeRequest(range);

        // Sent for every group type.
        mParams.setYnAudited(mAudited);

        return true;
    }

    // Builds a new dialog on each call, over the same local stage list that initEditInfo searches.
    // Rows are marked selected by stage code, not by object identity.
    private void selectStage() {

        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjects = LocalDataSource.getInstance().getStageRefSubjects(true, true, true);

        CustomListDialog<TeacherInfo.StageRefSubjectsBean> stageDialog = new CustomListDialog<TeacherInfo.StageRefSubjectsBean>(mContext, stageRefSubjects) {

            @Override
            protected boolean setSelected(int position, TeacherInfo.StageRefSubjectsBean teacherInfo) {
                // Compared by code, so a stage matched in initEditInfo is marked selected even
                // when the list holds different objects.
                return mSelectedStage != null && (mSelectedStage.getStage() == teacherInfo.getStage());
            }

            @Override
            protected void setItemData(View contentView, int position, TeacherInfo.StageRefSubjectsBean teacherInfo, boolean isSelected) {
                TextView tv_title = contentView.findViewById(R.id.iv_title);
                View line = contentView.findViewById(R.id.line);
                // Gives the same fixed label as showGroupStage to code 9999, so the row text and
                // the shown selection agree.
                if (teacherInfo.getStage() == 9999) {
                    teacherInfo.setStageName("全学段");
                }
                tv_title.setText(teacherInfo.getStageName());
                tv_title.setSelected(isSelected);
                // Draws a divider under every row except the last.
                if (position < getItemCount() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View view, int i, TeacherInfo.StageRefSubjectsBean teacherInfo) {
                // A different stage clears the subject, because subjects belong to a stage.
                // Picking the stage already selected keeps the current subject.
                if (mSelectedStage == null || mSelectedStage.getStage() != teacherInfo.getStage()) {
                    showGroupStage(teacherInfo);
                    showGroupSubject(null);
                }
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
        stageDialog.show();
    }

    // Precondition: mSelectedStage is non-null, which onClick checks before calling this. The rows
    // are that stage's own subjects.
    private void selectSubject() {
        CustomListDialog<SubjectBean> subjectDialog = new CustomListDialog<SubjectBean>(mContext, mSelectedStage.getSubjects()) {
            @Override
            protected boolean setSelected(int i, SubjectBean subjectBean) {
                // Matched by subject code, as selectStage matches by stage code.
                return mSelectedSubject != null && mSelectedSubject.getCode() == subjectBean.getCode();
            }

            @Override
            protected void setItemData(View contentView, int i, SubjectBean subjectBean, boolean isSelected) {
                TextView tv_title = contentView.findViewById(R.id.iv_title);
                View line = contentView.findViewById(R.id.line);
                if (subjectBean.getCode() == 9999) {
                    subjectBean.setName("全学科");
                }
                tv_title.setText(subjectBean.getName());
                tv_title.setSelected(isSelected);
                if (i < getItemCount() - 1) {
                    line.setVisibility(View.VISIBLE);
                } else {
                    line.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View view, int i, SubjectBean subjectBean) {
                // Any tap replaces the subject, including a tap on the one already selected.
                showGroupSubject(subjectBean);
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.check_info_dialog_select_job_item;
            }

            @Override
            protected String setTitleText() {
                return "选择您的学科";
            }
        };
        subjectDialog.show();
    }

    // Built lazily and kept, so the same dialog object can be dismissed from onActivityResult.
    private void selectCooperationType() {
        if (selectCooperationDialog == null) {
            // One row per enum constant, in declaration order.
            selectCooperationDialog = new CustomListDialog<CoopGroupRangeEnum>(mContext, Arrays.asList(CoopGroupRangeEnum.values())) {
                @Override
                protected void setItemData(View contentView, int position, CoopGroupRangeEnum rangeEnum, boolean isSelected) {
                    ((TextView) contentView.findViewById(R.id.tv_title)).setText(rangeEnum.getName());
                    // 区域类型已选区域时展示所选区域
                    if (rangeEnum == CoopGroupRangeEnum.AREA) {
                        // Once a region has been picked, the AREA row shows it as text in place of
                        // the type's generic description.
                        if (mSelectRegion == null) {
                            ((TextView) contentView.findViewById(R.id.tv_title_desc)).setText(rangeEnum.getDesc());
                        } else {
                            ((TextView) contentView.findViewById(R.id.tv_title_desc)).setText(getRegionStr(mSelectRegion));
                        }
                    } else {
                        ((TextView) contentView.findViewById(R.id.tv_title_desc)).setText(rangeEnum.getDesc());
                    }

                    if (position < getItemCount() - 1) {
                        contentView.findViewById(R.id.line).setVisibility(View.VISIBLE);
                    } else {
                        contentView.findViewById(R.id.line).setVisibility(View.GONE);
                    }
                }

                @Override
                protected void onItemClick(View view, int position, CoopGroupRangeEnum rangeEnum) {
                    // AREA leaves the dialog open and launches the region picker; the type is
                    // applied only when a region comes back. Every other type is applied and the
                    // dialog closed right away.
                    switch (rangeEnum) {
                        case AREA:
                            // The current region is handed to the picker, and onActivityResult
                            // receives the result under REQUEST_CODE_SELECT_REGION.
                            CoopGroupSelectRegionActivity.invoke(CoopGroupCreateFragment.this, mSelectRegion, REQUEST_CODE_SELECT_REGION);
                            break;
                        default:
                            showGroupRang(rangeEnum);
                            dismiss();
                            break;
                    }

                }

                @Override
                protected int bindItemLayout() {
                    return R.layout.cooperation_type_select_item;
                }

                @Override
                protected String setTitleText() {
                    return "协作组类型";
                }
            };
        }

        // Row taps must not close the dialog on their own, since AREA has to stay open while the
        // region picker runs; the other types call dismiss themselves.
        selectCooperationDialog.setItemClickNotDismissDialog(true);
        // Refreshing after show lets the AREA row pick up a region chosen since the dialog was
        // last open.
        if (!selectCooperationDialog.isShowing()) {
            selectCooperationDialog.show();
            selectCooperationDialog.mAdapterNotifyDataSetChanged();
        }
    }

    // Region chosen for the AREA type. It is set from the region picker result and cleared
    // whenever SCHOOL_SAME or another non-area type is shown; checkParams reads it only in create
    // mode.
    private SelectRegionBean mSelectRegion;

    // Joins the province, city and county names with no separator, skipping null parts. For
    // example, a province "A" and city "B" with no county give "AB"; all three null give a fixed
    // fallback label.
    private String getRegionStr(SelectRegionBean bean) {
        if (bean == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        if (bean.getProvinceData() != null) {
            buffer.append(bean.getProvinceData().name);
        }
        if (bean.getCityData() != null) {
            buffer.append(bean.getCityData().name);
        }
        if (bean.getCountyData() != null) {
            buffer.append(bean.getCountyData().name);
        }
        if (buffer.length() == 0) {
            buffer.append("全国");
        }
        return buffer.toString();
    }

    /**
     * 封面选择和区域选择返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves the form unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_COVER:
                    boolean isCustom = data.getBooleanExtra(RESULT_IS_CUSTOM, false);
                    // For a custom cover the first item's compress path is cleared, and a second
                    // item built from its cut path is appended. The list sent for upload therefore
                    // has two entries, and onEvent later shows the second returned URL.
                    if (isCustom) {
                        List<LocalMedia> customCovers = (List<LocalMedia>) data.getSerializableExtra(RESULT_CUSTOM_COVER);
                        if (customCovers != null && customCovers.size() > 0) {
                            customCovers.get(0).setCompressPath(null);
                            LocalMedia bean = new LocalMedia();
                            bean.setPath(customCovers.get(0).getCutPath());
                            customCovers.add(bean);
                            updateCover(customCovers);
                        }
                    } else {
                        // A preset cover URL is shown directly, with no upload.
                        String cover = data.getStringExtra(RESULT_COVER);
                        showGroupCover(cover);
                    }
                    break;
                case REQUEST_CODE_SELECT_REGION:
                    // The region is stored before showGroupRang(AREA), so that call keeps it; the
                    // type dialog, left open by the AREA tap, is then closed.
                    mSelectRegion = (SelectRegionBean) data.getSerializableExtra("SELECT_REGION_KEY");
                    showGroupRang(CoopGroupRangeEnum.AREA);
                    if (selectCooperationDialog != null && selectCooperationDialog.isShowing()) {
                        selectCooperationDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * 上传封面到阿里云
     */
    private void updateCover(List<LocalMedia> files) {
        // The loading dialog shown here is dismissed in onEvent, on the 4104 branch or once the
        // URL lookup succeeds or fails. The same 4096 value is passed here and matched in onEvent.
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyun(getActivity(), "activity", true, files, 4096);
    }

    // Runs on the main thread. Status 4104 ends in a failure toast, and 4096 turns the uploaded
    // object keys into URLs; any other status is ignored.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        if (event.status == 4104) {
            dismissDialog();
            YXToastUtil.showToast("添加图片失败，请重试");
        } else if (event.status == 4096) {
            UploadAliyunManager.getManager().getObjectKeysToUrls(getActivity(), "activity", true, event.list, new DealCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> stringList) {
                    dismissDialog();
                    // At least two URLs are needed, because the cover is taken from index 1,
                    // matching the appended cut-path entry; fewer gives a failure toast.
                    if (stringList != null && stringList.size() > 1) {
                        showGroupCover(stringList.get(1));
                    } else {
                        YXToastUtil.showToast("上传封面失败");
                    }
                }

                @Override
                public void onFailure(String errorInfo) {
                    dismissDialog();
                    YXToastUtil.showToast(errorInfo);
                }
            });
        }
    }

    // Posts a refresh event so group lists can reload, opens the new group's home page by its id,
    // then closes this activity.
    @Override
    public void onCreateSuccess(CoopGroupCreateResponse coopGroupCreateBean) {
        EventBus.getDefault().post(new CoopRefreshListEvent());

        // 创建成功后进入协作组主页
        CooperationHomePageActivity.invoke(mContext, String.valueOf(coopGroupCreateBean.getGroupId()), "11", true);
        getActivity().finish();
    }

    @Override
    public void onCreateFail(String errorInfo) {
        YXToastUtil.showToast(errorInfo);
    }

    // Edit success toasts, posts the same refresh event as creation and closes the activity,
    // without opening the home page.
    @Override
    public void onEditSuccess() {
        YXToastUtil.showToast("修改成功");
        EventBus.getDefault().post(new CoopRefreshListEvent());
        getActivity().finish();
    }

    @Override
    public void onEditFail(String errorInfo) {
        YXToastUtil.showToast(errorInfo);
    }

    // Result of the default cover request made in onActivityCreated: the first URL is shown, and
    // an empty or null list leaves the cover unset until the user picks one.
    @Override
    public void onRequestSuccess(List<String> strings) {
        if (strings != null && !strings.isEmpty()) {
            showGroupCover(strings.get(0));
        }
    }

    // A failed default cover request is ignored; the cover stays empty and checkParams blocks
    // submitting until one is chosen.
    @Override
    public void onRequestFail(String errorInfo) {

    }
}
