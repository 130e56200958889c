/*
 * Loads, shows and edits a teacher's profile, then posts it back as one JSON body. onCreate builds
 * the layout, registers with RxBus and EventBus and wires the views. getTeacherInfo then fetches a
 * TeacherInfo into mData, and setData derives the current job, school, level, region, stage, work
 * place and subject selections from it. The job code decides which rows showViewByJob displays and
 * which fields checkData requires. The avatar comes from the camera (capture, crop, compress,
 * upload), the gallery (upload), or a picture-library activity (a URL posted back as an event),
 * and each path ends by setting objectKey. Edits mark isModify only once haveGetData is true, so
 * the setText calls made while loading are not counted as changes.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.view.TimePickerView1;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.yalantis.ucrop.UCrop;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.customviews.SelectStageAndSubjectView;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomBottomDialog;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.bean.EventSelectSchool;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.bean.StageBean_new;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.WorkPlaceBean;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshResearchCirclePage;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.dialog.SexDialog;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.dialog.TimePicker1;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.activity.MyPicLibraryActivity;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.AlertHeadPicEvent;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshPersonalHomePage;
import com.lanvonix.shangxueyuan.business.login.activity.ReviewInfoActivity_new;
import com.lanvonix.shangxueyuan.business.login.activity.adapter.SubjectGridAdapter;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectCityActivity;
import com.lanvonix.shangxueyuan.business.schoolcenter.personal.MineSelectSchoolActivity;
import com.lanvonix.shangxueyuan.common.bean.RefreshEvent;
import com.lanvonix.shangxueyuan.common.bean.RefreshType;
import com.lanvonix.shangxueyuan.component.selectregion.activity.SelectRegionActivity;
import com.lanvonix.shangxueyuan.component.selectregion.bean.RegionConfig;
import com.lanvonix.shangxueyuan.component.selectregion.bean.SelectRegionBean;
import com.lanvonix.shangxueyuan.customerviews.CommonDialog;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.RoundCornerDialog;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selections live in paired fields: a bean such as mJobTypeBean or mStageBean, plus the TextView
 * that shows it. Many checks read both, so any code that sets one must also set the other.
 */
public class PersonalInfoActivity extends LanvonixBaseActivity implements View.OnClickListener, SelectStageAndSubjectView.StageAndSubjectSelectListener {
    private Context mContext;
    private ImageView iv_head;
    private LinearLayout ll_use_head_image;
    private EditText et_name;
    private LinearLayout ll_sex;
    private TextView tv_sex;
    private LinearLayout ll_birthday;
    private TextView tv_birth;
    private EditText et_sign;
    /**
     * Value sent as "icon" on save. It starts as the server icon, is replaced by the library URL
     * from AlertHeadPicEvent, and is replaced by the resolved URL after an upload finishes.
     */
    protected String objectKey;
    private TimePickerView1 pvTime;
    private LinearLayout ll_job_type;
    private TextView tv_job_type;

    private LinearLayout ll_level;
    private TextView tv_level;
    private LinearLayout ll_area;
    private TextView tv_area;
    private LinearLayout ll_company;
    private TextView tv_company;

    private LinearLayout ll_school;
    private TextView tv_school;

    private LinearLayout ll_stage_single;
    private TextView tv_stage_single;
    private LinearLayout ll_subject_single;
    private TextView tv_subject_single;

    private LinearLayout ll_stageAndSubject;
    private SelectStageAndSubjectView selectStageAndSubjectView;

    private LinearLayout ll_job_name;
    private EditText edt_job_name;
    private TextView tv_subject_tip;

    private PublicLoadLayout rootView;

    /**
     * Birth timestamp in milliseconds, compared with System.currentTimeMillis() and sent unchanged
     * as "birth". A loaded value of 0 is shown as an empty label.
     */
    long birth;
    /**
     * -1 until loaded or chosen. Negative values are left out of the save body. 0 shows the female
     * label and any other non-negative value shows the male label.
     */
    int SexType = -1;
    private SexDialog sexDialog;
    /**
     * Path of the picked or cropped image, used only to preview it in iv_head.
     */
    protected String currentPath;
    /**
     * File the camera app writes into. It is saved in onSaveInstanceState and restored in
     * onCreate, so the 909 result can still crop it if the activity is recreated while the camera
     * is open.
     */
    protected String cameraPath;
    /**
     * Last gallery result. It is handed back to the picker as the current selection and given to
     * the upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private LinearLayout lL_back;
    private Button btn_save;

    /**
     * Set through setModifyFlag and cleared after a successful save. While it is true, goBack asks
     * for confirmation before finishing.
     */
    boolean isModify = false;
    /**
     * Becomes true 300 ms after the loaded data is applied. It stays false forever if the load
     * fails or returns no data.
     */
    boolean haveGetData = false;

    private RxPermissions rxPermissions;

    /**
     * Read once from cached user info. After a successful save, RefreshResearchCirclePage is
     * posted only when this is false.
     */
    boolean isProfiles;

    public static void invoke(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        rootView = new PublicLoadLayout(mContext);
        rootView.setContentView(R.layout.activity_my_personinfo);
        setContentView(rootView);
        // The instance returned by newInstance replaces the one built just above. The listener in
        // initView is therefore attached to the instance that ll_sex later shows.
        sexDialog = new SexDialog();
        sexDialog = sexDialog.newInstance();
        // Both buses are needed. The rxbus2 @Subscribe handlers (onEvent(String),
        // onEvent(UploadEvent)) are delivered through RxBus, and the onEventMainThread handlers
        // through EventBus. onDestroy unregisters both.
        RxBus.getDefault().register(this);
        EventBus.getDefault().register(this);// 注册EventBus
        rxPermissions = new RxPermissions(this);
        if (savedInstanceState != null) {
            // Must use the same key that onSaveInstanceState writes.
            cameraPath = savedInstanceState.getString("cameraPath");
        }

        isProfiles = UserInfoManager.getManager().getTeacherInfo().isProfile();

        // initView must come before listener, which attaches to the views it finds. getTeacherInfo
        // fills those views later, when the request returns.
        initView();
        listener();
        getTeacherInfo();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);
    }

    private void initView() {
        lL_back = (LinearLayout) findViewById(R.id.lL_back);
        btn_save = (Button) findViewById(R.id.btn_save);
        ll_use_head_image = (LinearLayout) findViewById(R.id.ll_use_head_image);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        et_name = (EditText) findViewById(R.id.et_name);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        et_sign = (EditText) findViewById(R.id.et_sign);

        ll_job_type = (LinearLayout) findViewById(R.id.ll_job_type);
        tv_job_type = (TextView) findViewById(R.id.tv_job_type);

        ll_level = (LinearLayout) findViewById(R.id.ll_level);
        tv_level = (TextView) findViewById(R.id.tv_level);
        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        tv_area = (TextView) findViewById(R.id.tv_area);
        ll_company = (LinearLayout) findViewById(R.id.ll_company);
        tv_company = (TextView) findViewById(R.id.tv_company);

        ll_school = (LinearLayout) findViewById(R.id.ll_school);
        tv_school = (TextView) findViewById(R.id.tv_school);

        ll_job_name = (LinearLayout) findViewById(R.id.ll_job_name);
        edt_job_name = (EditText) findViewById(R.id.edt_job_name);

        ll_stage_single = (LinearLayout) findViewById(R.id.ll_stage_single);
        tv_stage_single = (TextView) findViewById(R.id.tv_stage_single);
        ll_subject_single = (LinearLayout) findViewById(R.id.ll_subject_single);
        tv_subject_single = (TextView) findViewById(R.id.tv_subject_single);

        tv_subject_tip = (TextView) findViewById(R.id.tv_subject_tip);

        ll_stageAndSubject = (LinearLayout) findViewById(R.id.ll_stageAndSubject);
        selectStageAndSubjectView = (SelectStageAndSubjectView) findViewById(R.id.selectStageAndSubjectView);
        // A negative sexType returns early, leaving SexType and the label unchanged.
        sexDialog.setOnClickbigpictureListener(new SexDialog.OnClicklbigpictureListener() {
            @Override
            public void bigpictureListener(int sexType) {
                if (sexType < 0) {
                    return;
                }
                SexType = sexType;
                tv_sex.setText(sexType == 0 ? "女" : "男");
                setModifyFlag();
            }
        });


        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke and every programmatic setText passes through here, but
                // setModifyFlag ignores them until haveGetData is set.
                setModifyFlag();
            }
        });

        edt_job_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setModifyFlag();
                // Enforces a limit of 6 characters. For example, 8 pasted characters show a toast
                // and are cut to the first 6 with the cursor at the end. That setText re-enters
                // this method with length 6, which passes without looping.
                if (6 - s.length() < 0) {
                    ToastManager.showMsg("最多" + 6 + "个字");
                    edt_job_name.setText(s.toString().substring(0, 6));
                    edt_job_name.setSelection(6);
                }
            }
        });

        et_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setModifyFlag();
                // Same truncation as the job name, with a limit of 30 characters.
                if (30 - s.length() < 0) {
                    ToastManager.showMsg("最多" + 30 + "个字");
                    et_sign.setText(s.toString().substring(0, 30));
                    et_sign.setSelection(30);
                }
            }
        });
    }

    private void listener() {
        iv_head.setOnClickListener(this);
        ll_use_head_image.setOnClickListener(this);
        ll_sex.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        lL_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        ll_job_type.setOnClickListener(this);
        ll_job_name.setOnClickListener(this);
        ll_level.setOnClickListener(this);
        ll_area.setOnClickListener(this);
        ll_company.setOnClickListener(this);
        ll_school.setOnClickListener(this);

        ll_stage_single.setOnClickListener(this);
        ll_subject_single.setOnClickListener(this);
        // The multi stage-and-subject view reports its list through onStageAndSubjectSelect.
        selectStageAndSubjectView.setListener(this);
    }

    @Override
    public void onClick(View v) {
        // Applies to every view handled below: a click that NoFastClickUtils reports as a fast
        // repeat is dropped.
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.lL_back:
                goBack();
                break;
            case R.id.btn_save:
                // Passing false sends the regular update request. The audit request is used only
                // after the user confirms the special save error.
                if (checkData()) {
                    saveTeacherInfo(false);
                }
                break;
            case R.id.iv_head:
            // The image and its row open the same menu. Position 0 is the camera, 1 is the gallery
            // and 2 is the picture library. Note that the case order below is 0, 2, 1.
            case R.id.ll_use_head_image: {
                ArrayList<String> data = new ArrayList<>();
                data.addAll(Arrays.asList("拍照", "从相册选择", "从头像库选择"));
                final CustomBottomDialog dialog = CustomBottomDialog.newInstance(data, true);
                dialog.show(getSupportFragmentManager(), "selectDialog");
                dialog.setOnItemClickListener(new OnItemClickListener<String>() {
                    @Override
                    public void onItemClick(View view, String data, int position) {
                        switch (position) {
                            case 0:
                                // The camera starts only after CameraPermissionObserver receives
                                // true. Otherwise it shows a toast.
                                rxPermissions.request(
                                        "android.permission.WRITE_EXTERNAL_STORAGE",
                                        "android.permission.READ_EXTERNAL_STORAGE",
                                        "android.permission.CAMERA")
                                        .subscribe(new CameraPermissionObserver(PersonalInfoActivity.this));
                                break;
                            case 2:
                                // The picture library answers through AlertHeadPicEvent on
                                // EventBus, not through onActivityResult.
                                MyPicLibraryActivity.invoke(PersonalInfoActivity.this);
                                break;
                            case 1:
                                // The gallery opens for images with a 1:1 crop and compression.
                                // Its result comes back in onActivityResult with request code 910,
                                // where only the first item is used.
                                PictureSelector.create(PersonalInfoActivity.this)
                                        .openGallery(PictureMimeType.ofImage())
                                        .theme(R.style.picture_QQ_style)
                                        .minSelectNum(1)
                                        .imageSpanCount(4)
                                        .selectionMode(1)
                                        .previewImage(true)
                                        .enableCrop(true)
                                        .compress(true)
                                        .isCamera(false)
                                        .isZoomAnim(true)
                                        .synOrAsy(true)
                                        .withAspectRatio(1, 1)
                                        .minimumCompressSize(100)
                                        .selectionMedia(selectList)
                                        .forResult(910);//结果回调onActivityResult code
                                break;
                        }
                    }

                });
            }

            break;
            case R.id.ll_sex:
                sexDialog.show(getFragmentManager(), "sexDialog");
                break;
            // The picker opens on 1 January 1980 within 1 January 1900 to 31 December 2020.
            // Calendar months are zero-based, so 0 is January and 11 is December.
            case R.id.ll_birthday: {
                TimePicker1 timePicker = new TimePicker1(this, new TimePicker1.OnSelectListener() {

                    @Override
                    public void selectTime(long time) {
                        // A time later than now is rejected with a toast, and the previous birth
                        // value is kept.
                        if (time > System.currentTimeMillis()) {
                            ToastManager.showMsgSystem("不能大于当前时间");
                            return;
                        }
                        birth = time;
                        tv_birth.setText(YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日"));
                        setModifyFlag();
                    }
                });
                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(1980, 0, 1);
                Calendar startDate = Calendar.getInstance();
                startDate.set(1900, 0, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2020, 11, 31);
                timePicker.setSelectedDate(selectedDate)
                        .setStartEndDate(startDate, endDate)
                        .show();
                break;
            }
            case R.id.ll_job_type:
                showJobListDialog();
                break;
            case R.id.ll_level:
                showJobLevelListDialog();
                break;
            case R.id.ll_area:
                // A region can be chosen only after a level with a non-zero code is set and shown.
                // The level code is passed to the region picker in RegionConfig together with the
                // current region.
                if (mJobLevelBean == null || mJobLevelBean.getCode() == 0 || TextUtils.isEmpty(tv_level.getText())) {
                    ToastManager.showMsgSystem("请先选择级别");
                    return;
                }
                RegionConfig config = new RegionConfig();
                config.setmSelectLevel(mJobLevelBean.getCode());
                SelectRegionActivity.invoke(this, mSelectRegionBean, config);
                break;
            case R.id.ll_company:
                // Needs a region first. A missing province, city or county becomes -1 in
                // mWorkPlaceBean. A new SelectRegionBean is then filled to the depth of the level
                // code: code 1 sends only the province id, code 2 the province and city, and any
                // other code all three. The job code and 2000 are passed to
                // MineSelectSchoolActivity.
                if (mSelectRegionBean == null) {
                    ToastManager.showMsgSystem("请先选择负责区域");
                    return;
                }
                if (mWorkPlaceBean == null) {
                    mWorkPlaceBean = new WorkPlaceBean();
                }
                mWorkPlaceBean.provinceId = mSelectRegionBean.getProvinceData() == null ? -1 : mSelectRegionBean.getProvinceData().id;
                mWorkPlaceBean.cityId = mSelectRegionBean.getCityData() == null ? -1 : mSelectRegionBean.getCityData().id;
                mWorkPlaceBean.countyId = mSelectRegionBean.getCountyData() == null ? -1 : mSelectRegionBean.getCountyData().id;

                SelectRegionBean regionBean = new SelectRegionBean();
                if (mJobLevelBean.getCode() == 1) {
                    Region region = new Region();
                    region.id = mWorkPlaceBean.provinceId;
                    regionBean.setProvinceData(region);
                    MineSelectSchoolActivity.invoke(2000, this, regionBean, mJobTypeBean.getCode());
                } else if (mJobLevelBean.getCode() == 2) {

                    Region region = new Region();
                    region.id = mWorkPlaceBean.provinceId;
                    regionBean.setProvinceData(region);
                    region = new Region();
                    region.id = mWorkPlaceBean.cityId;
                    regionBean.setCityData(region);
                    MineSelectSchoolActivity.invoke(2000, this, regionBean, mJobTypeBean.getCode());
                } else {
                    Region region = new Region();
                    region.id = mWorkPlaceBean.provinceId;
                    regionBean.setProvinceData(region);

                    region = new Region();
                    region.id = mWorkPlaceBean.cityId;
                    regionBean.setCityData(region);

                    region = new Region();
                    region.id = mWorkPlaceBean.countyId;
                    regionBean.setCountyData(region);
                    MineSelectSchoolActivity.invoke(2000, this, regionBean, mJobTypeBean.getCode());
                }
                break;
            case R.id.ll_school:
                // School changes are refused for job codes 2 and 3 while getInRangedCoopGroupNum()
                // is above 0. currentJobType is the code from load time, not the code picked in
                // this session.
                if (mData != null && (currentJobType == 3 || currentJobType == 2) && mData.getInRangedCoopGroupNum() > 0) {
                    ToastManager.showMsg("无法修改，请先退出校内协作组");
                    break;
                }
                MineSelectCityActivity.invoke(PersonalInfoActivity.this, mJobTypeBean.getCode());
                break;
            case R.id.ll_stage_single:
                showStageDialog();
                break;
            case R.id.ll_subject_single:
                // The subject list comes from the chosen stage in initSubjectData, so it cannot be
                // shown before a stage exists.
                if (mStageBean == null) {
                    ToastManager.showMsg("请选择您的学段");
                    break;
                }
                showMultiSubject();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same unsaved-changes check as the on-screen back
        // button.
        goBack();
    }

    private void goBack() {
        // With unsaved changes, a confirm dialog is shown and the activity finishes only on its OK
        // action. Without changes it finishes at once.
        if (isModify) {
            final ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确认离开吗？", "离开后不保存此次修改", "离开");
            confirmDialog.show(getFragmentManager(), "showTip");
            confirmDialog.setOnClickOkListener(() -> PersonalInfoActivity.this.finish());
        } else {
            PersonalInfoActivity.this.finish();
        }
    }

    private void setModifyFlag() {
        // Filters out the watchers and setters fired while loaded data is being applied, because
        // haveGetData is still false then.
        if (haveGetData) {
            isModify = true;
        }
    }


    private void showViewByJob() {
        if (mJobTypeBean == null) return;
        // Row visibility by job code. Code 4 shows level, area, company and job name. Code 1 shows
        // level, area, company and the multi stage-subject view with a required-subject tip. Code
        // 2 shows school, job name, and single stage and subject with an optional tip.
        switch (mJobTypeBean.getCode()) {
            case 4:
                ll_school.setVisibility(View.GONE);
                ll_level.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.VISIBLE);
                ll_company.setVisibility(View.VISIBLE);
                ll_job_name.setVisibility(View.VISIBLE);
                ll_stage_single.setVisibility(View.GONE);
                ll_subject_single.setVisibility(View.GONE);

                ll_stageAndSubject.setVisibility(View.GONE);

                break;
            case 1:
                ll_school.setVisibility(View.GONE);
                ll_level.setVisibility(View.VISIBLE);
                ll_area.setVisibility(View.VISIBLE);
                ll_company.setVisibility(View.VISIBLE);
                ll_job_name.setVisibility(View.GONE);
                ll_stage_single.setVisibility(View.GONE);
                ll_subject_single.setVisibility(View.GONE);

                tv_subject_tip.setText("学科 *");

                ll_stageAndSubject.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_school.setVisibility(View.VISIBLE);
                ll_level.setVisibility(View.GONE);
                ll_area.setVisibility(View.GONE);
                ll_company.setVisibility(View.GONE);
                ll_job_name.setVisibility(View.VISIBLE);
                ll_stage_single.setVisibility(View.VISIBLE);
                ll_subject_single.setVisibility(View.VISIBLE);

                tv_subject_tip.setText("学科");

                ll_stageAndSubject.setVisibility(View.GONE);
                break;
            // Any other code, such as 3, shows school and the single stage and subject rows, then
            // switches the job to jobList index 2. This needs mData loaded and a jobList of at
            // least three entries.
            default:
                ll_school.setVisibility(View.VISIBLE);
                ll_level.setVisibility(View.GONE);
                ll_area.setVisibility(View.GONE);
                ll_company.setVisibility(View.GONE);
                ll_job_name.setVisibility(View.GONE);
                ll_stage_single.setVisibility(View.VISIBLE);
                ll_subject_single.setVisibility(View.VISIBLE);

                tv_subject_tip.setText("学科 *");

                ll_stageAndSubject.setVisibility(View.GONE);

                mJobSelectedPosition = 2;
                mJobTypeBean = mData.getJobList().get(mJobSelectedPosition);
                tv_job_type.setText(mJobTypeBean.getName());
                break;
        }
    }


    /**
     * Loaded teacher info. It is null until getTeacherInfo succeeds, and most handlers below read
     * it without reloading.
     */
    private TeacherInfo mData;

    private void getTeacherInfo() {
        // Posts an empty JSON object. The reply is parsed as ABaseResponse<TeacherInfo>, and
        // requestTag tags the call like the save request.
        String url = UrlConstant.getUrl("/user-center/teacherPage/info/v2");
        JSONObject jsonObject = new JSONObject();
        PostRequest requestCall = HttpUtils.post(url).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        requestCall.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // The TypeToken keeps the generic TeacherInfo type so Gson can build the nested
                // data object.
                ABaseResponse<TeacherInfo> mResponse = new Gson().fromJson(response, new TypeToken<ABaseResponse<TeacherInfo>>() {
                }.getType());
                mData = mResponse.getData();
                // With no data the page stays empty, haveGetData never turns true, and later edits
                // never set isModify.
                if (mData == null) return;

                // The server job is applied early so the rows show at once. setData later swaps in
                // the matching jobList entry.
                mJobTypeBean = mData.getJob();
                showViewByJob();


                // objectKey takes the raw icon even when it is not a URL. In that case only the
                // image load is skipped.
                objectKey = mData.getIcon();
                if (YXStringUtil.isUrl(mData.getIcon())) {
                    Glide.with(PersonalInfoActivity.this).load(mData.getIcon()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
                }
                et_name.setText(TextUtils.isEmpty(mData.getName()) ? "" : mData.getName());
                // A negative gender leaves the label empty.
                if (mData.getGender() < 0) {
                    tv_sex.setText("");
                } else {
                    tv_sex.setText(mData.getGender() == 0 ? "女" : "男");
                }

                SexType = mData.getGender();
                birth = mData.getBirth();
                if (mData.getBirth() != 0) {
                    tv_birth.setText(YXDateFormatUtil.timeStampToDate(mData.getBirth(), "yyyy年MM月dd日"));
                } else {
                    tv_birth.setText("");
                }
                et_sign.setText(mData.getSelfSignature());
                edt_job_name.setText(mData.getJobName());

                setData();

                // These setText calls trigger the text watchers synchronously, so by the time this
                // delayed task sets haveGetData, the loading changes have already been ignored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        haveGetData = true;
                    }
                }, 300);
            }

            @Override
            public void onError(Exception e, String errorType, String errorMsg) {
            }

        });
    }


    private void setData() {
        // The order matters. The job is resolved first. The level must be set before the region,
        // because setRegionData reads mJobLevelBean.getCode() to decide how many region names to
        // show. initStageList sets mStageBean, which initSubjectData needs to pick the stage's
        // subjects.
        initJobDefaultSelectedPosition();
        initSchoolData();

        initJobLevelDefaultSelectedPosition();
        initSelectRegionData();
        initStageList();
        initWorkPlaceBean();

        initStageAndSubjectData();

        initSubjectData();
    }


    private boolean checkData() {
        // Stops at the first failing rule and shows its toast. Every job needs a trimmed name of
        // at least 2 characters and a job type with a non-empty label.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastManager.showMsg("姓名不能为空");
            return false;
        }
        // For example, " A " trims to "A", which has length 1 and is rejected.
        if (name.length() < 2) {
            ToastManager.showMsg("姓名最少2个字以上");
            return false;
        }
        if (mJobTypeBean == null || TextUtils.isEmpty(tv_job_type.getText().toString().trim())) {
            ToastManager.showMsg("职位类型不能为空");
            return false;
        }

        // Code 1 needs level, area, at least one selected subject inside a selected stage, and
        // company. Code 2 needs a school with id > 0, a stage and a job name. Code 3 needs a
        // school, a stage and chosen subjects. Code 4 needs level, area, company and job name.
        // Other codes need nothing more.
        switch (mJobTypeBean.getCode()) {
            case 1:
                if (mJobLevelBean == null || TextUtils.isEmpty(tv_level.getText().toString().trim())) {
                    ToastManager.showMsg("级别不能为空");
                    return false;
                }

                if (mSelectRegionBean == null || TextUtils.isEmpty(tv_area.getText().toString().trim())) {
                    ToastManager.showMsg("负责区域不能为空");
                    return false;
                }

                //学科
                if (mStageRefSubjectsBeans == null || mStageRefSubjectsBeans.isEmpty()) {
                    ToastManager.showMsg("学段学科不能为空");
                    return false;
                } else {
                    boolean hasSubjects = false;
                    // The labelled break leaves both loops at the first selected subject of a
                    // selected stage. A selected stage with no selected subjects does not count.
                    outer:
                    for (int i = 0; i < mStageRefSubjectsBeans.size(); i++) {
                        TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean = mStageRefSubjectsBeans.get(i);
                        if (!stageRefSubjectsBean.isSelected()) {
                            continue;
                        }
                        for (SubjectBean subjectBean : stageRefSubjectsBean.getSubjects()) {
                            if (subjectBean.selected) {
                                hasSubjects = true;
                                break outer;
                            }
                        }
                    }
                    if (!hasSubjects) {
                        ToastManager.showMsg("学段学科不能为空");
                        return false;
                    }
                }

                if (TextUtils.isEmpty(tv_company.getText().toString().trim())) {
                    ToastManager.showMsg("单位不能为空");
                    return false;
                }
                break;
            case 2:
                if (mSchoolBean == null || mSchoolBean.getId() <= 0) {
                    ToastManager.showMsg("学校不能为空");
                    return false;
                }

                if (mStageBean == null || TextUtils.isEmpty(tv_stage_single.getText().toString().trim())) {
                    ToastManager.showMsg("学段不能为空");
                    return false;
                }

                if (TextUtils.isEmpty(edt_job_name.getText().toString().trim())) {
                    ToastManager.showMsg("职位不能为空");
                    return false;
                }
                break;
            case 3:
                if (mSchoolBean == null || mSchoolBean.getId() <= 0) {
                    ToastManager.showMsg("学校不能为空");
                    return false;
                }

                if (mStageBean == null || TextUtils.isEmpty(tv_stage_single.getText().toString().trim())) {
                    ToastManager.showMsg("学段不能为空");
                    return false;
                }

                //学科
                if (mSelectedSubjects == null || mSelectedSubjects.isEmpty() || TextUtils.isEmpty(tv_subject_single.getText().toString().trim())) {
                    ToastManager.showMsg("学科不能为空");
                    return false;
                }
                break;
            case 4:
                if (mJobLevelBean == null || TextUtils.isEmpty(tv_level.getText().toString().trim())) {
                    ToastManager.showMsg("级别不能为空");
                    return false;
                }

                if (mSelectRegionBean == null || TextUtils.isEmpty(tv_area.getText().toString().trim())) {
                    ToastManager.showMsg("负责区域不能为空");
                    return false;
                }

                if (TextUtils.isEmpty(tv_company.getText().toString().trim())) {
                    ToastManager.showMsg("单位不能为空");
                    return false;
                }

                if (TextUtils.isEmpty(edt_job_name.getText().toString().trim())) {
                    ToastManager.showMsg("职位名称不能为空");
                    return false;
                }
                break;
            default:
                break;

        }

        return true;

    }

    /**
     * modifyEnfore picks the endpoint. false posts the normal update. true posts the audit
     * request, and on success it closes all activities and opens ReviewInfoActivity_new.
     * mJobTypeBean and mData must be non-null. A JSONException is only printed, and whatever was
     * built so far is still sent.
     */
    private void saveTeacherInfo(boolean modifyEnfore) {
        JSONObject jsonObject = new JSONObject();
        try {
            long jobCode = mJobTypeBean.getCode();
            String jobName = edt_job_name.getText().toString().trim();
            String name = et_name.getText().toString().trim();

            if (mSelectRegionBean != null) {
                // Region parts that are missing become -1 and are left out. For example, a
                // province-only region sends only provId.
                long areaCode = mSelectRegionBean.getCountyData() == null ? -1 : mSelectRegionBean.getCountyData().id;
                long cityCode = mSelectRegionBean.getCityData() == null ? -1 : mSelectRegionBean.getCityData().id;
                long provinceCode = mSelectRegionBean.getProvinceData() == null ? -1 : mSelectRegionBean.getProvinceData().id;
                if (areaCode != -1) {
                    jsonObject.put("areaId", areaCode);
                }
                if (cityCode != -1) {
                    jsonObject.put("cityId", cityCode);
                }
                if (provinceCode != -1) {
                    jsonObject.put("provId", provinceCode);
                }
            }


            String workPlaceName = tv_company.getText().toString().trim();

            jsonObject.put("birth", birth);
            // A gender is included only after one has been loaded or chosen.
            if (SexType >= 0)
                jsonObject.put("gender", SexType);
            jsonObject.put("icon", objectKey);
            jsonObject.put("isProfile", mData.isProfile());
            jsonObject.put("jobCode", jobCode);
            // jobLevel is sent only for codes 1 and 4. checkData has already required a level for
            // those codes.
            if (jobCode == 1 || jobCode == 4) {
                jsonObject.put("jobLevel", mJobLevelBean.getCode());
            }
            jsonObject.put("jobName", jobName);
            jsonObject.put("name", name);
            // A valid school id wins. The work-place id fills schoolId only when no school id
            // above 0 exists, and it is always sent as workPlaceId when non-empty. For example,
            // school 12 and work place "34" give schoolId 12 and workPlaceId "34".
            if (mSchoolBean != null && mSchoolBean.getId() > 0) {
                jsonObject.put("schoolId", mSchoolBean.getId());
            }
            jsonObject.put("selfSignature", et_sign.getText().toString().trim());

            if (mWorkPlaceBean != null && !TextUtils.isEmpty(mWorkPlaceBean.getId())) {
                if (mSchoolBean == null || mSchoolBean.getId() <= 0) {
                    jsonObject.put("schoolId", mWorkPlaceBean.getId());
                }
                jsonObject.put("workPlaceId", mWorkPlaceBean.getId());
            }

            // workPlaceName comes from the company label, and only for codes 1 and 4.
            if (jobCode == 1 || jobCode == 4) {
                jsonObject.put("workPlaceName", workPlaceName);
            }

            JSONArray jsonArray = new JSONArray();

            // Code 1 sends one entry per selected stage with that stage's selected subject codes.
            // For example, stage 1 with subjects 3 and 5 selected and stage 2 unselected gives
            // [{"stage":1,"subjectCodes":[3,5]}]. Every other code sends at most one entry, built
            // from mStageBean and mSelectedSubjects.
            if (mJobTypeBean.getCode() == 1) {

                for (int i = 0; i < mStageRefSubjectsBeans.size(); i++) {
                    TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean = mStageRefSubjectsBeans.get(i);
                    if (!stageRefSubjectsBean.isSelected()) {
                        continue;
                    }

                    JSONObject stageObject = new JSONObject();
                    stageObject.put("stage", stageRefSubjectsBean.getStage());
                    JSONArray subjectCodes = new JSONArray();
                    for (SubjectBean subjectBean : stageRefSubjectsBean.getSubjects()) {
                        if (subjectBean.selected) {
                            subjectCodes.put(subjectBean.code);
                        }
                    }
                    stageObject.put("subjectCodes", subjectCodes);

                    jsonArray.put(stageObject);
                }
            } else {
                JSONObject stageObject = new JSONObject();
                if (mStageBean != null) {
                    stageObject.put("stage", mStageBean.getCode());
                    JSONArray subjectCodes = new JSONArray();
                    if (mSelectedSubjects != null) {
                        for (SubjectBean subjectBean : mSelectedSubjects) {
                            subjectCodes.put(subjectBean.code);
                        }
                    }
                    stageObject.put("subjectCodes", subjectCodes);

                    jsonArray.put(stageObject);
                }
            }

            jsonObject.put("stageRefSubjectCodes", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog shown here is dismissed in each outcome below: after the token refresh, on
        // refresh error, or on request error.
        showLoadingDialog();
        String url = modifyEnfore ? "/user-center/teacherRegister/audit" : "/user-center/teacher/updateInfo/v2";
        PostRequest requestCall = HttpUtils.post(UrlConstant.getUrl(url)).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(requestTag);
        requestCall.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // The cached teacher info and the token are both refreshed. Results are reported
                // only when the token refresh finishes.
                HttpClientManager.getManager().requestTeacherInfo();
                HttpUtils.refreshToken(requestTag, new RefreshTokenCallBack() {
                    @Override
                    public void onRefreshFinish(boolean data) {
                        dismissDialog();
                        ToastManager.showMsgSystem("保存成功");
                        // The trimmed name is posted as a plain String on RxBus. Because this
                        // activity is registered there, its own onEvent(String) also receives it
                        // and logs it.
                        RxBus.getDefault().post(et_name.getText().toString().trim());
                        RxBus.getDefault().post(new RefreshPersonalHomePage("RefreshPersonalHomePage"));
                        EventBus.getDefault().post(new RefreshEvent(RefreshType.MODIFY_SCHOOL_DISCIPLINE));
                        if (!isProfiles) {
                            EventBus.getDefault().post(new RefreshResearchCirclePage());
                        }
                        // Clearing the flag lets the next back press leave without the confirm
                        // dialog.
                        isModify = false;

                        if (modifyEnfore) {
                            YXActivityMangerUtil.destoryAll();
                            ReviewInfoActivity_new.invoke(PersonalInfoActivity.this);
                        }
                    }

                    @Override
                    public void onError(Exception e, String errorType, String errorMsg) {
                        dismissDialog();
                        ToastManager.showMsg(errorMsg);
                    }
                });
            }

            @Override
            public void onError(Exception e, String errorType, String errorMsg) {
                dismissDialog();
                // For this errorType, the server message is shown in a CommonDialog instead of a
                // toast. Confirming resends the same fields through saveTeacherInfo(true).
                if ("30040006".equals(errorType)) {
                    CommonDialog dialog = new CommonDialog(PersonalInfoActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContent(errorMsg);
                    dialog.setOkText("确认提交");
                    dialog.setOnPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            saveTeacherInfo(true);
                        }
                    });
                    dialog.show();

                    return;
                }
                // Falls back to a fixed failure text when the server gives no message.
                if (YXStringUtil.isEmpty(errorMsg)) {
                    ToastManager.showMsg(PersonalInfoActivity.this, "保存失败");
                } else {
                    ToastManager.showMsg(PersonalInfoActivity.this, errorMsg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both buses, matching the two registrations in onCreate.
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);// 取消注册
    }

    /**
     * Receives any String posted on RxBus, including the name posted after a save, and only logs
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String name) {
        Log.e("onEvent", "onEvent" + JSON.toJSONString(name));
    }


    /**
     * Does nothing when no app can handle image capture. Otherwise it records the new file's path
     * in cameraPath before starting the capture, because the 909 result crops from that path
     * rather than from the returned intent.
     */
    final void onTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // 创建临时文件
            File file = PictureFileUtils.createCameraFile(PersonalInfoActivity.this,
                    1, "", null);
            cameraPath = file.getAbsolutePath();
            Uri imageUri = parUri(file);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(takePictureIntent, 909);
        }
    }

    /**
     * 适配 Android 7以上拍照uri
     *
     * @param f
     * @return
     */
    private Uri parUri(File f) {
        // Above API level M the file is shared as a FileProvider content Uri. That needs a
        // provider declared with the "<package>.provider" authority, or getUriForFile throws. At M
        // and below a plain file Uri is used.
        Uri imageUri;
        String authority = getPackageName() + ".provider";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            imageUri = FileProvider.getUriForFile(this, authority, f);
        } else {
            imageUri = Uri.fromFile(f);
        }
        return imageUri;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is matched only on RESULT_OK. A UCrop failure arrives in the else
        // branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // After a camera capture the photo is cropped first. Compression and upload happen
                // later, in the UCrop.REQUEST_CROP branch.
                case 909:
                     /** 执行裁剪 */
                    startCrop(cameraPath);
                    setModifyFlag();
                    break;
                case 910:// 图片选择结果回调
                    // Uses the compressed path of the first item. The upload is tagged 4096 and
                    // runs while the local file is previewed at once. The loading dialog is closed
                    // by onEvent(UploadEvent)'s callbacks.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia localMedia = selectList.get(0);
                    currentPath = localMedia.getCompressPath();
                    Log.e("=======RESULT_OK", "" + new Date());


                    showLoadingDialog();
                    UploadAliyunManager.getManager().uploadToAliyun(this, "user", true, selectList, 4096);

                    Glide.with(this).load(currentPath).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);

                    setModifyFlag();
                    break;
                // The cropped file is wrapped in a LocalMedia, compressed with Luban, and uploaded
                // with the same 4096 tag. The compressed file is previewed. A compression error
                // closes the dialog and shows the message.
                case UCrop.REQUEST_CROP:
                    final Uri resultUri = UCrop.getOutput(data);
                    currentPath = resultUri.getPath();
                    Log.e("=======RESULT_OK", "" + new Date());


                    showLoadingDialog();
                    List<LocalMedia> localMedias = new ArrayList<>();
                    LocalMedia l = new LocalMedia();
                    l.setPath(currentPath);
                    localMedias.add(l);
                    Luban.with(this).loadLocalMedia(localMedias).setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(List<LocalMedia> list) {
                            UploadAliyunManager.getManager().uploadToAliyun(PersonalInfoActivity.this, "user", true, list, 4096);
                            Glide.with(PersonalInfoActivity.this).load(list.get(0).getCompressPath()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissDialog();
                            ToastManager.showMsg(PersonalInfoActivity.this, e.getMessage());
                        }
                    }).launch();

                    setModifyFlag();
                    break;
                // A returned region replaces the current one, refreshes the area label and clears
                // the work place, so a unit chosen under the old region is not kept. A null region
                // changes nothing, but the page is still marked modified.
                case 10085:
                    SelectRegionBean mSelectRegionBean = (SelectRegionBean) data.getSerializableExtra("SELECT_REGION_KEY");
                    if (mSelectRegionBean != null) {
                        this.mSelectRegionBean = mSelectRegionBean;
                        setRegionData();
                        clearWorkPlaceData();
                    }
                    setModifyFlag();
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Reads the crop error from a fixed extra key. The message is shown as a toast.
            Throwable cropError = (Throwable) data.getSerializableExtra("com.lanvonix.shangxueyuan_xicheng.Error");
            ToastManager.showMsg(PersonalInfoActivity.this, cropError.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent uploadEvent) {
        // Only uploads started here with status 4096 are handled. The first uploaded key is turned
        // into a URL, and that URL becomes objectKey, which the next save sends as "icon".
        if (uploadEvent.status == 4096) {
            List<String> strings = new ArrayList<>();
            strings.add(uploadEvent.list.get(0));
            UploadAliyunManager.getManager().getObjectKeysToUrls(this, "user", true, strings, new DealCallBack<List<String>>() {
                @Override
                public void onSuccess(List<String> data) {
                    setModifyFlag();
                    objectKey = data.get(0);
                    dismissDialog();
                    Log.e("========uploadEvent", "" + new Date());
                }

                @Override
                public void onFailure(String errorMsg) {
                    dismissDialog();
                    ToastManager.showMsg(PersonalInfoActivity.this, YXStringUtil.isEmpty(errorMsg) ? "头像上传失败" : errorMsg);
                }
            });
        }
    }

    /**
     * 裁剪
     *
     * @param path      原始图
     */
    protected void startCrop(String path) {
        // Toolbar, status bar and title colours come from the current theme's attributes.
        UCrop.Options options = new UCrop.Options();
        int toolbarColor = AttrsUtils.getTypeValueColor(this, R.attr.picture_crop_toolbar_bg);
        int statusColor = AttrsUtils.getTypeValueColor(this, R.attr.picture_crop_status_color);
        int titleColor = AttrsUtils.getTypeValueColor(this, R.attr.picture_crop_title_color);

        options.setToolbarColor(toolbarColor);
        options.setStatusBarColor(statusColor);
        options.setToolbarWidgetColor(titleColor);
        options.setCircleDimmedLayer(false);
        options.setShowCropFrame(true);
        options.setShowCropGrid(true);
        // A fixed square frame that cannot be dragged or reshaped (free style is off), while the
        // image itself can be scaled and rotated. Bottom controls are hidden.
        options.setDragFrameEnabled(false);
        options.setScaleEnabled(true);//裁剪页面裁剪框和图片是否可以缩放
        options.setRotateEnabled(true);//裁剪页面裁剪框和图片是否可以旋转
        // 设置隐藏底部容器，默认显示
        options.setHideBottomControls(true);

        options.setFreeStyleCropEnabled(false);

        // http paths are parsed as URIs and other paths are treated as files. The output goes to
        // the picture disk cache, named by the current milliseconds plus the source's image
        // extension. The result returns as UCrop.REQUEST_CROP.
        UCrop.of(PictureMimeType.isHttp(path) ? Uri.parse(path) : Uri.fromFile(new File(path)), Uri.fromFile(new File(PictureFileUtils.getDiskCacheDir(this), System.currentTimeMillis() + PictureMimeType.getLastImgType(path))))
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(this);
    }


    /**
     * Index of the current job in mData.getJobList(), or -1 when none has matched. The job dialog
     * highlights this row.
     */
    private int mJobSelectedPosition = -1;

    TeacherInfo.JobTypeBean mJobTypeBean;
    /**
     * Job code captured when the data loads. It is set only in initJobDefaultSelectedPosition and
     * later decides whether school and job changes are locked.
     */
    int currentJobType = -1;

    private void initJobDefaultSelectedPosition() {
        // Without a server job, a default job with code 3 is used, and it is written into mData
        // when mData has no job either. mData must be non-null here.
        if (mJobTypeBean == null) {
            mJobTypeBean = new TeacherInfo.JobTypeBean();
            mJobTypeBean.setCode(3);
            mJobTypeBean.setName("学科教师");

            if (mData.getJob() == null) {
                mData.setJob(mJobTypeBean);
            }
        }
        // Captured before the list lookup below, so it holds the loaded job's code.
        currentJobType = mJobTypeBean.getCode();

        if (mData == null || mData.getJobList() == null) return;
        // Picks the jobList entry whose code equals mData.getJobCode(). If several match, the last
        // one wins. If none match, mJobTypeBean and the label stay as they were.
        for (int i = 0; i < mData.getJobList().size(); i++) {
            if (mData.getJobList().get(i).getCode() == mData.getJobCode()) {
                mJobSelectedPosition = i;
                mJobTypeBean = mData.getJobList().get(mJobSelectedPosition);
                tv_job_type.setText(mJobTypeBean.getName());
            }
        }

        showViewByJob();
    }


    private void showJobListDialog() {
        if (mData == null) return;
        List<TeacherInfo.JobTypeBean> jobTypeList = mData.getJobList();
        if (jobTypeList == null) return;

        // Every job is re-enabled on each opening, so a lock from an earlier opening does not
        // stick.
        for (TeacherInfo.JobTypeBean jobTypeBean : jobTypeList) {
            jobTypeBean.setEnable(true);
        }

        // When the loaded job is 2 or 3 and the teacher has classes or in-range cooperation
        // groups, only codes 2 and 3 stay selectable. Disabled rows are drawn disabled and ignore
        // clicks.
        if ((currentJobType == 3 || currentJobType == 2) && (mData.getClassNum() > 0 || mData.getInRangedCoopGroupNum() > 0)) {
            for (TeacherInfo.JobTypeBean jobTypeBean : jobTypeList) {
                if (jobTypeBean.getCode() == 3 || jobTypeBean.getCode() == 2) {
                    jobTypeBean.setEnable(true);
                } else {
                    jobTypeBean.setEnable(false);
                }
            }
        }

        CustomListDialog<TeacherInfo.JobTypeBean> mcustomListDialog = new CustomListDialog<TeacherInfo.JobTypeBean>(PersonalInfoActivity.this, jobTypeList) {
            @Override
            protected int bindItemLayout() {
                return R.layout.check_info_dialog_select_job_item;
            }

            @Override
            protected String setTitleText() {
                return "选择您的职位";
            }

            @Override
            protected int setSelectedPosition() {
                return mJobSelectedPosition;
            }

            @Override
            protected void setItemData(View v, int i, TeacherInfo.JobTypeBean jobTypeBean, boolean isSelected) {
                TextView tV_job_item = (TextView) v.findViewById(R.id.iv_title);
                View lineView = v.findViewById(R.id.line);
                if (jobTypeBean == null) {
                    return;
                }
                tV_job_item.setText(jobTypeBean.getName());
                tV_job_item.setSelected(isSelected);
                tV_job_item.setEnabled(jobTypeBean.isEnable());
                // The last row hides its separator line.
                if (i >= mData.getJobList().size() - 1) {
                    lineView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View v, int i, TeacherInfo.JobTypeBean jobTypeBean) {
                if (!jobTypeBean.isEnable()) return;

                // The previous code is kept so the switch below can tell whether the move keeps
                // the entered fields.
                int oldJobType = -1;
                if (mJobTypeBean != null) {
                    oldJobType = mJobTypeBean.getCode();
                }

                mJobSelectedPosition = i;
                mJobTypeBean = mData.getJobList().get(mJobSelectedPosition);
                tv_job_type.setText(mJobTypeBean.getName());

                // 1与4、2与3之间切换时保留已填写的信息
                boolean hasChanged = true;
                // Same-code moves and the pairs 1↔4 and 2↔3 keep the entries. For example, 3→2
                // keeps the school and stage, while 3→1 clears them.
                switch (mJobTypeBean.getCode()) {
                    case 1:
                        if (oldJobType == 4)
                            hasChanged = false;
                        break;
                    case 2:
                        if (oldJobType == 3)
                            hasChanged = false;
                        break;
                    case 3:
                        if (oldJobType == 2)
                            hasChanged = false;
                        break;
                    case 4:
                        if (oldJobType == 1)
                            hasChanged = false;
                        break;
                }
                if (mJobTypeBean.getCode() == oldJobType) {
                    hasChanged = false;
                }

                if (hasChanged) {
                    // Clears every job-dependent selection. The label setText calls also fire the
                    // watchers, so the page is marked modified.
                    mSchoolBean = null;
                    tv_school.setText("");

                    mJobLevelBean = null;
                    mJobLevelSelectedPosition = -1;
                    tv_level.setText("");
                    mSelectRegionBean = null;
                    tv_area.setText("");
                    mStageSelectedPosition = -1;
                    mStageBean = null;
                    tv_stage_single.setText("");
                    mWorkPlaceBean = null;
                    tv_company.setText("");
                    mSelectedSubjects = new ArrayList<>();
                    tv_subject_single.setText("");
                    edt_job_name.setText("");
                }

                showViewByJob();
                setModifyFlag();
            }
        };
        mcustomListDialog.show();
    }


    private SubjectGridAdapter myGridAdapter;
    /**
     * Subject list of the current stage. These are the same SubjectBean objects held in mData, so
     * toggling their selected flag changes mData's beans directly.
     */
    private List<SubjectBean> mSubjects;

    /**
     * Current school. saveTeacherInfo treats an id of 0 or less as no school.
     */
    private TeacherInfo.SchoolBean mSchoolBean;

    private void initSchoolData() {
        // An empty school name clears the label while still keeping whatever bean the server sent.
        mSchoolBean = mData.getSchool();
        if (mSchoolBean == null || TextUtils.isEmpty(mSchoolBean.getSchoolName())) {
            tv_school.setText("");
            return;
        }
        tv_school.setText(mSchoolBean.getSchoolName());
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlertHeadPicEvent alertHeadPicEvent) {
        Glide.with(this).load(alertHeadPicEvent.getUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_head);

        mData.setIcon(alertHeadPicEvent.getUrl());
        objectKey = alertHeadPicEvent.getUrl();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(EventSelectSchool eventSelectSchool) {
        if (mSchoolBean == null) mSchoolBean = new TeacherInfo.SchoolBean();
        mSchoolBean.setId(eventSelectSchool.schoolBean.id);
        mSchoolBean.setSchoolName(eventSelectSchool.schoolBean.schoolName);
        tv_school.setText(mSchoolBean.getSchoolName());

        if (mWorkPlaceBean != null) {
            mWorkPlaceBean.setId("" + eventSelectSchool.schoolBean.id);
            mWorkPlaceBean.setName(eventSelectSchool.schoolBean.schoolName);
            setWorkPlaceData();
        }

        setModifyFlag();
    }

    /**
     * Current level. It never stays null after setData, because
     * initJobLevelDefaultSelectedPosition creates an empty bean.
     */
    private TeacherInfo.JobLevelBean mJobLevelBean;

    private int mJobLevelSelectedPosition = -1;

    private void initJobLevelDefaultSelectedPosition() {
        // The empty bean lets setRegionData and the ll_area check call getCode() before any level
        // is chosen. ll_area treats code 0 as not chosen.
        if (mJobLevelBean == null) {
            mJobLevelBean = new TeacherInfo.JobLevelBean();
        }

        if (mData.getJobLevel() == null) return;
        // When the server sent a level, it also must send getJobLevelList. The matching list entry
        // becomes current, and the last match wins.
        for (int i = 0; i < mData.getJobLevelList().size(); i++) {
            if (mData.getJobLevelList().get(i).getCode() == mData.getJobLevel().getCode()) {
                mJobLevelSelectedPosition = i;
                mJobLevelBean = mData.getJobLevelList().get(mJobLevelSelectedPosition);
                tv_level.setText(mJobLevelBean.getName());
            }
        }
    }


    private void showJobLevelListDialog() {
        if (mData == null) return;

        CustomListDialog<TeacherInfo.JobLevelBean> mcustomListDialog = new CustomListDialog<TeacherInfo.JobLevelBean>(PersonalInfoActivity.this, mData.getJobLevelList()) {
            @Override
            protected int bindItemLayout() {
                return R.layout.check_info_dialog_select_job_item;
            }

            @Override
            protected String setTitleText() {
                return "选择您的级别";
            }

            @Override
            protected int setSelectedPosition() {
                return mJobLevelSelectedPosition;
            }

            @Override
            protected void setItemData(View v, int i, TeacherInfo.JobLevelBean beanObj, boolean isSelected) {
                TextView tV_job_item = (TextView) v.findViewById(R.id.iv_title);
                View lineView = v.findViewById(R.id.line);
                if (beanObj == null) {
                    return;
                }
                tV_job_item.setText(beanObj.getName());
                tV_job_item.setSelected(isSelected);
                if (i >= mData.getJobLevelList().size() - 1) {
                    lineView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View v, int i, TeacherInfo.JobLevelBean jobLevel) {
                // Picking a different level clears the region and work place, because the region
                // depth depends on the level. Re-picking the same row keeps them.
                if (mJobLevelSelectedPosition != i) {
                    clearRegionData();
                    clearWorkPlaceData();
                }

                mJobLevelSelectedPosition = i;
                mJobLevelBean = jobLevel;

                tv_level.setText(mJobLevelBean.getName());

                setModifyFlag();
            }
        };
        mcustomListDialog.show();
    }

    private SelectRegionBean mSelectRegionBean;


    /**
     * Copies the server's province, city and area ids and names into new Region objects. The bean
     * is created even without a server region, so later code finds it non-null.
     */
    private void initSelectRegionData() {
        if (mData == null) return;
        TeacherInfo.UserRegion region = mData.getRegion();
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        if (region == null) return;
        Region region1 = new Region();
        region1.id = region.getProvId();
        region1.name = region.getProvName();
        mSelectRegionBean.setProvinceData(region1);

        region1 = new Region();
        region1.id = region.getCityId();
        region1.name = region.getCityName();
        mSelectRegionBean.setCityData(region1);

        region1 = new Region();
        region1.id = region.getAreaId();
        region1.name = region.getAreaName();
        mSelectRegionBean.setCountyData(region1);

        setRegionData();
    }

    private void setRegionData() {
        // The region depth follows the level code. The province is always shown, the city when the
        // code is 2 or more, and the area when it is 3 or more. For example, level 2 with province
        // P, city C and area A shows "P/C". An empty province name clears the label. mJobLevelBean
        // must be non-null.
        String areaName = mSelectRegionBean.getCountyData() == null ? null : mSelectRegionBean.getCountyData().name;
        String cityName = mSelectRegionBean.getCityData() == null ? null : mSelectRegionBean.getCityData().name;
        String provinceName = mSelectRegionBean.getProvinceData() == null ? null : mSelectRegionBean.getProvinceData().name;

        if (TextUtils.isEmpty(provinceName)) {
            tv_area.setText(null);
            return;
        }

        StringBuilder mStringBuilder = new StringBuilder(provinceName);

        if (mJobLevelBean.getCode() >= 2 && !TextUtils.isEmpty(cityName)) {
            mStringBuilder.append("/" + cityName);
        }
        if (mJobLevelBean.getCode() >= 3 && !TextUtils.isEmpty(areaName)) {
            mStringBuilder.append("/" + areaName);
        }

        tv_area.setText(mStringBuilder.toString());
    }

    private void clearRegionData() {
        // Clears in place instead of nulling the field, so the null checks on mSelectRegionBean
        // still pass. The ids then become -1 in ll_company and are left out of the save.
        if (mSelectRegionBean == null) {
            mSelectRegionBean = new SelectRegionBean();
        }
        mSelectRegionBean.setProvinceData(null);
        mSelectRegionBean.setCityData(null);
        mSelectRegionBean.setCountyData(null);
        setRegionData();
    }

    private WorkPlaceBean mWorkPlaceBean;

    private void initWorkPlaceBean() {
        // Always replaces the bean. The server id is stored as a string, and a missing name
        // becomes "".
        mWorkPlaceBean = new WorkPlaceBean();
        if (mData.getWorkPlace() != null) {
            mWorkPlaceBean.setId("" + mData.getWorkPlace().getId());
            if (YXStringUtil.isEmpty(mData.getWorkPlace().getWorkPlaceName())) {
                mWorkPlaceBean.setName("");
            } else {
                mWorkPlaceBean.setName(mData.getWorkPlace().getWorkPlaceName());
            }
        }

        setWorkPlaceData();
    }

    private void setWorkPlaceData() {
        // A missing bean or an empty name blanks the company label.
        if (mWorkPlaceBean == null || TextUtils.isEmpty(mWorkPlaceBean.getName())) {
            tv_company.setText(null);
            return;
        }

        tv_company.setText(mWorkPlaceBean.getName());
    }

    private void clearWorkPlaceData() {
        if (mWorkPlaceBean == null) {
            mWorkPlaceBean = new WorkPlaceBean();
        }
        // A null id makes saveTeacherInfo leave out workPlaceId and the school fallback.
        mWorkPlaceBean.setId(null);
        mWorkPlaceBean.setName(null);

        setWorkPlaceData();
    }


    /**
     * Index of mStageBean in mStageList, or -1 when no stage is chosen. The stage dialog
     * highlights this row.
     */
    private int mStageSelectedPosition = -1;
    private List<StageBean_new> mStageList;
    private StageBean_new mStageBean;

    private void initStageList() {
        // mStageList is rebuilt on every call, and it stays empty when the server sends no stages.
        mStageList = new ArrayList<>();

        if (mData.getStageRefSubjects() == null || mData.getStageRefSubjects().isEmpty()) {
            return;
        }

        List<TeacherInfo.StageRefSubjectsBean> teacherStageRefSubjectsBeans = mData.getTeacherStageRefSubjects();
        // Adds every available stage. The current stage is the last available one that also
        // appears in the teacher's stages. For example, available [1,2,3] with teacher [1,3] gives
        // stage 3 at position 2.
        outer:
        for (int i = 0; i < mData.getStageRefSubjects().size(); i++) {
            TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean = mData.getStageRefSubjects().get(i);
            StageBean_new stageBean = new StageBean_new();
            stageBean.setCode(stageRefSubjectsBean.getStage());
            stageBean.setName(stageRefSubjectsBean.getStageName());
            mStageList.add(stageBean);
            if (teacherStageRefSubjectsBeans == null) {
                continue;
            }

            for (TeacherInfo.StageRefSubjectsBean tStageRefSubjectsBean : teacherStageRefSubjectsBeans) {
                if (tStageRefSubjectsBean.getStage() == stageRefSubjectsBean.getStage()) {
                    mStageSelectedPosition = mStageList.indexOf(stageBean);
                    mStageBean = stageBean;
                    continue outer;
                }
            }
        }
        if (mStageBean != null) {
            tv_stage_single.setText(mStageBean.getName());
        }
    }

    private void showStageDialog() {
        CustomListDialog<StageBean_new> mcustomListDialog = new CustomListDialog<StageBean_new>(PersonalInfoActivity.this, mStageList) {
            @Override
            protected int bindItemLayout() {
                return R.layout.check_info_dialog_select_job_item;
            }

            @Override
            protected String setTitleText() {
                return "选择您的学段";
            }

            @Override
            protected int setSelectedPosition() {
                return mStageSelectedPosition;
            }

            @Override
            protected void setItemData(View v, int i, StageBean_new stageBean, boolean isSelected) {
                TextView tV_job_item = (TextView) v.findViewById(R.id.iv_title);
                View lineView = v.findViewById(R.id.line);
                if (stageBean == null) {
                    return;
                }
                tV_job_item.setText(stageBean.getName());
                tV_job_item.setSelected(isSelected);
                if (i >= mStageList.size() - 1) {
                    lineView.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View v, int i, StageBean_new stageBean) {
                // Picking a stage rebuilds the subject list and its label for that stage.
                mStageSelectedPosition = i;
                mStageBean = mStageList.get(mStageSelectedPosition);
                tv_stage_single.setText(mStageBean.getName());

                initSubjectData();
                setModifyFlag();
            }
        };
        mcustomListDialog.show();
    }


    public void initSubjectData() {
        // The list starts empty, so with no matching stage the label becomes blank.
        mSubjects = new ArrayList<>();
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjectsBeans = mData.getStageRefSubjects();
        if (stageRefSubjectsBeans == null || stageRefSubjectsBeans.isEmpty()) {
            setSubjectData();
            return;
        }

        for (TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : stageRefSubjectsBeans) {
            // Takes the subject beans of mData's entry for the current stage. It sets selected to
            // true on each one whose code appears among the teacher's subjects for that stage.
            // Flags are only ever turned on here, never cleared.
            if (mStageBean != null && stageRefSubjectsBean.getStage() == mStageBean.getCode()) {
                mSubjects = stageRefSubjectsBean.getSubjects();
                if (mSubjects == null || mSubjects.isEmpty() || mData.getTeacherStageRefSubjects() == null || mData.getTeacherStageRefSubjects().isEmpty()) {
                    break;
                }
                for (SubjectBean subjectBean : mSubjects) {
                    List<TeacherInfo.StageRefSubjectsBean> tStageRefSubjectsBeans = mData.getTeacherStageRefSubjects();
                    for (TeacherInfo.StageRefSubjectsBean tSubjectsBean : tStageRefSubjectsBeans) {
                        if (tSubjectsBean.getStage() == mStageBean.getCode()) {
                            List<SubjectBean> tSubjects = tSubjectsBean.getSubjects();
                            if (tSubjects == null || tSubjects.isEmpty()) {
                                break;
                            }
                            for (SubjectBean tSubjectBean : tSubjects) {
                                if (tSubjectBean.getCode() == subjectBean.code) {
                                    subjectBean.setSelected(true);
                                }
                            }
                            break;
                        }
                    }
                }
                break;
            }
        }

        // The label is rebuilt from the flags on mSubjects.
        setSubjectData();
    }

    public void showMultiSubject() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.select_multisubject_layout, null);
        GridView gridView = (GridView) v.findViewById(R.id.gridView);
        gridView.setSelector(R.color.color_ffffff); //设置GridView的选中背景颜色
        gridView.setCacheColorHint(0);
        // The grid shows the live mSubjects beans. Toggling a cell flips selected on the bean
        // itself, so the flip stays even if the dialog is closed without confirming.
        myGridAdapter = new SubjectGridAdapter<SubjectBean>(mSubjects);
        gridView.setAdapter(myGridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSubjects.get(position).selected = !mSubjects.get(position).selected;

                myGridAdapter.notifyDataSetChanged();
            }
        });
        RoundCornerDialog dialog = new RoundCornerDialog(this, v, "选择您的学科（可多选）");
        dialog.show();
        v.findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm refuses an empty subject list. It requires at least one selection for
                // every job except code 2, which may leave subjects empty.
                if (mSubjects == null || mSubjects.isEmpty()) {
                    ToastManager.showMsgSystem("数据异常");
                    return;
                }
                boolean hasSelect = false;
                for (SubjectBean subjectBean : mSubjects) {
                    if (subjectBean.selected)
                        hasSelect = true;
                }
                if (mJobTypeBean.getCode() != 2 && !hasSelect) {
                    ToastManager.showMsgSystem("最少选一门学科");
                    return;
                }
                dialog.dismiss();
                setSubjectData();
                setModifyFlag();
            }
        });

    }

    /**
     * The subjects selected on the last rebuild. saveTeacherInfo sends their codes for every job
     * except code 1.
     */
    private List<SubjectBean> mSelectedSubjects;

    private void setSubjectData() {
        // With no subject list, the previous selection and label are left as they are.
        if (mSubjects == null) return;

        if (mSelectedSubjects == null) {
            mSelectedSubjects = new ArrayList<>();
        } else {
            mSelectedSubjects.clear();
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the selected names with "、" and drops the trailing separator. For example, names A
        // and B selected give "A、B". mSelectedSubjects is refilled in the same order.
        for (SubjectBean subjectBean : mSubjects) {
            if (subjectBean.selected) {
                stringBuilder.append(subjectBean.name + "、");
                mSelectedSubjects.add(subjectBean);
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        tv_subject_single.setText(stringBuilder.toString());
    }


    /**
     * Stage-and-subject data for job code 1. It starts as a copy of mData's stages and is later
     * replaced by the list the multi-select view returns.
     */
    private List<TeacherInfo.StageRefSubjectsBean> mStageRefSubjectsBeans;

    public void initStageAndSubjectData() {
        // Works on copies, so marking selections here does not change the beans in mData that the
        // single-stage picker uses.
        copyData(mData.getStageRefSubjects());
        List<TeacherInfo.StageRefSubjectsBean> stageRefSubjectsBeans = mStageRefSubjectsBeans;
        List<TeacherInfo.StageRefSubjectsBean> tStageRefSubjectsBeans = mData.getTeacherStageRefSubjects();
        if (tStageRefSubjectsBeans == null || tStageRefSubjectsBeans.isEmpty()) {
            selectStageAndSubjectView.setData(stageRefSubjectsBeans);

            return;
        }
        if (stageRefSubjectsBeans == null || stageRefSubjectsBeans.isEmpty()) {
            selectStageAndSubjectView.setData(stageRefSubjectsBeans);

            return;
        }

        // For each available stage found in the teacher's stages, an empty teacher subject list
        // unselects the stage. Otherwise each subject whose code matches is selected, and the
        // stage is selected too. For example, teacher stage 1 with subject 5 selects subject 5 and
        // stage 1.
        for (TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : stageRefSubjectsBeans) {
            for (TeacherInfo.StageRefSubjectsBean tStageRefSubjectsBean : tStageRefSubjectsBeans) {
                if (stageRefSubjectsBean.getStage() == tStageRefSubjectsBean.getStage()) {
                    List<SubjectBean> tSubjects = tStageRefSubjectsBean.getSubjects();
                    if (tSubjects == null || tSubjects.isEmpty()) {
                        stageRefSubjectsBean.setSelected(false);
                        break;
                    }
                    outer:
                    for (SubjectBean subjectBean : stageRefSubjectsBean.getSubjects()) {
                        for (SubjectBean tSubject : tSubjects) {
                            int code = tSubject.getCode();
                            if (subjectBean.code == code) {
                                subjectBean.selected = true;
                                stageRefSubjectsBean.setSelected(true);
                                continue outer;
                            }
                        }
                    }
                    break;
                }
            }
        }


        selectStageAndSubjectView.setData(stageRefSubjectsBeans);
    }

    /**
     * Copies every stage and subject into new beans, reusing and clearing the same target list.
     * A null source list leaves the target empty; a null subject list becomes an empty one.
     */
    private void copyData(List<TeacherInfo.StageRefSubjectsBean> stageRefSubjectsBeans) {
        if (mStageRefSubjectsBeans == null) {
            mStageRefSubjectsBeans = new ArrayList<>();
        } else {
            mStageRefSubjectsBeans.clear();
        }
        if (stageRefSubjectsBeans == null) return;

        for (TeacherInfo.StageRefSubjectsBean refSubjectsBean : stageRefSubjectsBeans) {
            TeacherInfo.StageRefSubjectsBean subjectsBean = new TeacherInfo.StageRefSubjectsBean();

            subjectsBean.setStage(refSubjectsBean.getStage());
            subjectsBean.setStageName(refSubjectsBean.getStageName());
            subjectsBean.setSelected(refSubjectsBean.isSelected());

            List<SubjectBean> subjectCopies = new ArrayList<>();
            if (refSubjectsBean.getSubjects() != null) {
                for (SubjectBean subjectBean : refSubjectsBean.getSubjects()) {
                    SubjectBean subjectCopy = new SubjectBean();
                    subjectCopy.setCode(subjectBean.code);
                    subjectCopy.setName(subjectBean.name);
                    subjectCopy.setSelected(subjectBean.selected);

                    subjectCopies.add(subjectCopy);
                }
            }
            subjectsBean.setSubjects(subjectCopies);

            mStageRefSubjectsBeans.add(subjectsBean);
        }
    }

    @Override
    public void onStageAndSubjectSelect(List<TeacherInfo.StageRefSubjectsBean> stageRefSubjectsBeans) {
        // Keeps the view's list as returned, without copying it. checkData and saveTeacherInfo
        // read these selection flags for job code 1.
        mStageRefSubjectsBeans = stageRefSubjectsBeans;
        setModifyFlag();
    }


}
