/*
 * Runs a form screen that creates a new meeting room or, when launched with an existing room and
 * its materials, edits that room. Title, description, start time, duration, cover image and
 * attached materials are gathered into one CreatMeetingBean, which is serialized to JSON and
 * handed to the meeting presenter on submit. The cover path comes from three places: the cover
 * presenter's default list, the cover-selection screen, or an upload whose result arrives as an
 * UploadEvent on RxBus. The activity registers with RxBus on create and unregisters on destroy. On
 * save success it posts a refresh event on EventBus and closes.
 */
package com.lanvonix.shangxueyuan.business.metting_single.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder1;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView1;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.FullyLinearLayoutManager;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.metting_single.bean.CreatMeetingBean;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.business.metting_single.event.MeetingSingleRefreshEvent;
import com.lanvonix.shangxueyuan.business.metting_single.interfaces.MeetingSingleCreateContract;
import com.lanvonix.shangxueyuan.business.metting_single.presenter.MeetingSingleCreatePresenter;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.component.select_cover.activity.MeetingSingleSelectCoverActivity;
import com.lanvonix.shangxueyuan.component.select_cover.interfaces.SelectCoverContract;
import com.lanvonix.shangxueyuan.component.select_cover.present.MeetingSingleSelectCoverPresenter;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@YXCreatePresenter(presenter = {MeetingSingleCreatePresenter.class, MeetingSingleSelectCoverPresenter.class})
public class MeetingSingleCreateActivity extends YXBaseMvpActivity implements MeetingSingleCreateContract.IView<DiscussRespone>, ActiveDoTaskMaterialAdapter.OnDeleteListener, SelectCoverContract.IView<List<String>> {
    private static final String TAG = "MeetingSingleCreateActivity";
    // Intent extra keys; both are written by invokeToUpdate and read in onCreate. A non-null bean
    // under the first key is what switches the screen into edit mode.
    public static final String DETAIL_UPDATE_BEAN = "MeetingDetailBean";
    public static final String DETAIL_UPDATE_MATERAL_DATA = "mMaterialBeanList";
    // Set only by initUpdateData when an existing room was passed in. It later decides the submit
    // call, whether the room id is sent, and whether a past start time is accepted.
    private boolean isUpdate = false;
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private NestedScrollView sv;
    private EditText et_title;
    private EditText ed_content;
    private View ll_start_time;
    protected RelativeLayout rl_active_cover;
    private View ll_meeting_time;
    private TextView tv_start_time;
    private TextView tv_meeting_time;
    private MeetingSingleBean mMeetingDetailBean;     //修改研讨室的bean
    private List<MaterialBean> mMaterialBeanList;     //修改研讨室是用的
    private TimePickerView1 pvTime;
    // Start time in epoch milliseconds; zero or less means not chosen yet, which doCheckTask
    // rejects.
    private long mStartTime;
    private OptionsPickerView pickerView;
    // Duration in hours as text, such as "1.5"; null or empty means not chosen yet. It is set only
    // through setDurationToView.
    private String mMeetingDuration;

    protected ImageView iv_active_cover;
    protected ImageView iv_active_arrow;
    private ActiveDoTaskMaterialAdapter mMaterialAdapter;
    private View ll_add;
    private RecyclerView rv_material;

    // Request code for the cover-selection screen, matched in onActivityResult.
    public static final int REQUEST_CODE_COVER = 1000;

    // Result extra keys read back from the cover-selection screen: a custom flag, a ready cover
    // URL, or a list of local images to upload.
    public static final String RESULT_IS_CUSTOM = "cover_is_custom"; //是否自定义封面
    public static final String RESULT_COVER = "cover";
    public static final String RESULT_CUSTOM_COVER = "custom_cover";

    boolean isModify = false;

    private ConfirmDialog confirmDialog;

    @YXPresenterVariable
    private MeetingSingleCreatePresenter mPresenter;
    // Upper bound on attached materials, enforced when opening the library, when a selection comes
    // back, and passed to the library as its max selection size.
    private final int maxMaterialCount = 50;
    // Payload built up across the screen's life: cover callbacks write the cover path at any time,
    // and getPublishTaskParameter fills the remaining fields just before submit.
    private CreatMeetingBean mCreatMeetingBean = new CreatMeetingBean();
    @YXPresenterVariable
    protected SelectCoverContract.IPresenter mCoverPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Intent extras are read before the views are built, but initUpdateData must run after
        // initView and initListener because it writes into the views. The default cover is
        // requested only in create mode so it cannot replace an edited room's existing cover.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_single_add);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        RxBus.getDefault().register(this);
        mMeetingDetailBean = (MeetingSingleBean) getIntent().getSerializableExtra(DETAIL_UPDATE_BEAN);
        mMaterialBeanList = (List<MaterialBean>) getIntent().getSerializableExtra(DETAIL_UPDATE_MATERAL_DATA);
        initView();
        initListener();
        initUpdateData();
        if (!isUpdate) {
            mCoverPresenter.requestDefaultCover();
        }
    }

    @Override
    public void onBackPressed() {
        // Any edit-mode session asks for confirmation, even with nothing changed. In create mode
        // only typed title or content triggers it; a chosen time, duration, cover or material
        // alone does not. Leaving after OK goes through the superclass handler so the dialog is
        // not shown again.
        if (isUpdate || hasEdited()) {  //修改模式或填写了标题、内容时需确认
            confirmDialog = ConfirmDialog.newInstance("确认离开","离开后无法找回内容","离开");
            confirmDialog.show(getFragmentManager(),"showTip");
            confirmDialog.setOnClickOkListener(() -> MeetingSingleCreateActivity.super.onBackPressed());
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Code 258 is the material library request started in
        // onClick; its selection replaces the current list through addMaterial.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 258:
                    List<MaterialBean> list = (List<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                    addMaterial(list);
                    break;
                case REQUEST_CODE_COVER:
                    // For a custom cover, the compress path of the picked image is cleared and a
                    // second entry pointing at its cropped file is appended. The upload therefore
                    // carries two images, and the upload callback later takes the URL at index 1,
                    // the cropped one.
                    if (data.getBooleanExtra(RESULT_IS_CUSTOM, false)) {
                        List<LocalMedia> imageList = (List<LocalMedia>) data.getSerializableExtra(RESULT_CUSTOM_COVER);
                        if (imageList != null && imageList.size() > 0) {
                            imageList.get(0).setCompressPath(null);
                            final LocalMedia media = new LocalMedia();
                            media.setPath(imageList.get(0).getCutPath());
                            imageList.add(media);
                            updateCover(imageList);
                        }
                    } else {
                        // A preset cover needs no upload: its URL is stored and shown directly.
                        mCreatMeetingBean.setCoverImagePath(data.getStringExtra(RESULT_COVER));
                        GlideApp.with(this).load(mCreatMeetingBean.getCoverImagePath()).into(iv_active_cover);
                    }
                    isModify = true;
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the RxBus registration in onCreate, so UploadEvent callbacks stop reaching a
        // finished activity.
        RxBus.getDefault().unregister(this);
    }

    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        sv = findViewById(R.id.sv);

        et_title = findViewById(R.id.et_title);
        ed_content = findViewById(R.id.ed_content);
        ll_start_time = findViewById(R.id.ll_start_time);
        ll_meeting_time = findViewById(R.id.ll_meeting_time);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_meeting_time = findViewById(R.id.tv_meeting_time);

        // Create-mode title; initUpdateData overwrites it when an existing room is being edited.
        tv_title.setText("添加研会议");
        tv_right.setText("完成");

        initMaterialRecylerView();
        rl_active_cover = findViewById(R.id.rl_active_cover);
        iv_active_cover = findViewById(R.id.iv_active_cover);
        iv_active_arrow = findViewById(R.id.iv_active_arrow);
    }

    private void initMaterialRecylerView() {
        ll_add = findViewById(R.id.ll_add);
        rv_material = findViewById(R.id.rv_material);
        // FullyLinearLayoutManager is used because the list sits inside the NestedScrollView.
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_material.setLayoutManager(manager);
        mMaterialAdapter = new ActiveDoTaskMaterialAdapter(this);

        rv_material.setAdapter(mMaterialAdapter);
    }

    public void initListener() {
        // Every clickable view routes to the single onClick switch. The add-material row is
        // wrapped in ClickProxy, unlike the rest.
        iv_back.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);
        ll_start_time.setOnClickListener(this::onClick);
        ll_meeting_time.setOnClickListener(this::onClick);
        et_title.clearFocus();
        ed_content.clearFocus();
        ll_add.setOnClickListener(new ClickProxy(this::onClick));
        mMaterialAdapter.setOnDeleteListener(this);
        rl_active_cover.setOnClickListener(this::onClick);
    }

    private void initUpdateData() {
        // Prefills the form from the room being edited. The start time is set while isUpdate is
        // already true, so a start time in the past is still accepted here.
        if (mMeetingDetailBean != null) {
            isUpdate = true;
            String roomName = mMeetingDetailBean.getRoomName();
            String description = mMeetingDetailBean.getDescription();
            tv_title.setText("修改研会议");
            if (!TextUtils.isEmpty(roomName)) et_title.setText(roomName);
            if (!TextUtils.isEmpty(description)) ed_content.setText(description);
            setTimeToView(mMeetingDetailBean.getMeetingStartTime());
            // The duration is numeric, so string concatenation gives text such as "2.0". A
            // trailing ".0" is dropped so it matches picker entries: 2.0 becomes "2" and 1.5 stays
            // "1.5".
            String duration = mMeetingDetailBean.getExpectDuration() + "";
            if (duration.endsWith(".0")) {
                duration = duration.replace(".0", "");
            }
            setDurationToView(duration);
            // Materials come from the second intent extra. A null list simply hides the material
            // list.
            addMaterial(mMaterialBeanList);
            // The existing cover URL is copied into the payload so an unchanged cover is sent back
            // on update.
            mCreatMeetingBean.setCoverImagePath(mMeetingDetailBean.getCoverImagePath());
            GlideApp.with(this).load(mMeetingDetailBean.getCoverImagePath()).into(iv_active_cover);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_active_cover:
                MeetingSingleSelectCoverActivity.invoke(this,REQUEST_CODE_COVER);
                break;
            case R.id.ll_add:
                // Checked against the current adapter size before opening the library. The library
                // also receives the already selected files so it can show them as selected.
                if (mMaterialAdapter.getData().size() >= maxMaterialCount) {
                    ToastManager.showMsg("最多可以添加" + maxMaterialCount + "个");
                    return;
                }
                MaterialConfigEntity entity = new MaterialConfigEntity();
                entity.setMaxSelectSize(maxMaterialCount);
                MaterialLibraryActivity.invokeForResult(258, this,
                        MaterialTabListDataUtil.getSelectFileTabList(mMaterialAdapter.getData()), entity
                );
                break;
            case R.id.ll_start_time:
                // In edit mode, start time and duration stay editable only while the room status
                // equals 3; otherwise a toast naming the current status is shown and no picker
                // opens.
                if (isUpdate) {
                    //修改时只有状态为3的研会议可编辑
                    if (3 != mMeetingDetailBean.getRoomStatus()) {
                        YXToastUtil.showToast(String.format("研会议%s, 开始时间不可编辑！", mMeetingDetailBean.getRoomStatusName()));
                        return;
                    }
                }
                showTimePicker();
                break;
            case R.id.ll_meeting_time:
                if (isUpdate) {
                    //修改时只有状态为3的研会议可编辑
                    if (3 != mMeetingDetailBean.getRoomStatus()) {
                        YXToastUtil.showToast(String.format("研会议%s, 预计会议时长不可编辑！", mMeetingDetailBean.getRoomStatusName()));
                        return;
                    }
                }
                showMeetingTimePicker();
                break;
            case R.id.tv_right: {
                // Submit validates first, then passes the JSON payload to the presenter. An
                // existing room is updated with a freshly built payload; otherwise a new one is
                // created from the parameter just set.
                if (doCheckTask()) {
                    mPresenter.setParameter(getPublishTaskParameter());
                    if (isUpdate) {
                        mPresenter.updateMeeting(getPublishTaskParameter());
                    } else {
                        mPresenter.createMeeting();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    // Runs three checks in order and reports only the first failure: title of at least 2
    // characters, a start time above zero, then a non-empty duration. Description, cover and
    // materials are optional.
    public boolean doCheckTask() {
        if (et_title.getText().toString().length() < 2) {        //判断标题是否填写正确
            ToastManager.showMsg("请填写会议标题，至少2个字");
            return false;
        }
        if (mStartTime <= 0) {
            ToastManager.showMsg("请设定开始时间");
            return false;
        }
        if (TextUtils.isEmpty(mMeetingDuration)) {
            ToastManager.showMsg("请设定预计会议时长");
            return false;
        }
        return true;
    }

    private boolean hasEdited() {
        return !TextUtils.isEmpty(et_title.getText()) || !TextUtils.isEmpty(ed_content.getText());
    }

    @Override
    public void onRequestFail(String msg) {
    }

    @Override
    public void onRequestSuccess(List<String> data) {
        if (data != null && data.size() > 0) {
            mCreatMeetingBean.setCoverImagePath(data.get(0));
            GlideApp.with(this).load(mCreatMeetingBean.getCoverImagePath())
                    .into(iv_active_cover);
        }
    }

    @Override
    public void saveOrUpdateSuccess(DiscussRespone data) {
        // The refresh event goes over EventBus, not RxBus, so list screens listening there reload
        // before this screen finishes.
        ToastManager.showMsgSystem("发布成功");
        EventBus.getDefault().post(new MeetingSingleRefreshEvent());
        finish();
    }


    private void updateCover(List<LocalMedia> list) {
        // The loading dialog stays up until onEvent dismisses it on either the failure status or
        // the URL lookup result.
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyun(this, "activity",
                true, list, 4096);
    }

    // Delivered on the main thread, so views and the payload can be touched directly. Status 4104
    // ends the upload with an error toast. Status 4096 triggers a second request that turns the
    // uploaded object keys into URLs.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            case 4104:
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                break;
            case 4096:
                UploadAliyunManager.getManager().getObjectKeysToUrls(this,
                        "activity",
                        true,
                        event.list, new DealCallBack<List<String>>() {
                            @Override
                            public void onSuccess(List<String> bean) {
                                dismissDialog();
                                // At least two URLs are needed because the cropped image was
                                // appended second in onActivityResult; fewer counts as a failed
                                // cover upload.
                                if (bean != null && bean.size() > 1) {
                                    mCreatMeetingBean.setCoverImagePath(bean.get(1));
                                    GlideApp.with(MeetingSingleCreateActivity.this).load(mCreatMeetingBean.getCoverImagePath())
                                            .into(iv_active_cover);
                                    isModify = true;
                                } else {
                                    ToastManager.showMsg(MeetingSingleCreateActivity.this, "上传封面失败");
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                dismissDialog();
                                ToastManager.showMsg(MeetingSingleCreateActivity.this, error);
                            }
                        });
                break;
        }
    }

    private void addMaterial(List<MaterialBean> data) {
        // An oversized selection is rejected as a whole and leaves the current materials
        // untouched. Otherwise the incoming list replaces the adapter data rather than being
        // appended to it.
        if (data != null && data.size() > maxMaterialCount) {
            ToastManager.showMsg("最多可以添加" + maxMaterialCount + "个");
            return;
        }
        if (data == null || data.size() == 0) {
            rv_material.setVisibility(View.GONE);
        } else {
            rv_material.setVisibility(View.VISIBLE);
        }
        mMaterialAdapter.setData(data);
        mMaterialAdapter.notifyDataSetChanged();
        // Scrolls to the bottom so the newly added materials are in view.
        sv.fullScroll(View.FOCUS_DOWN);
    }

    @Override
    public void onMaterialDelete(MaterialBean materialBean) {
        // Removes only the first entry whose material id matches, editing the adapter's own list
        // in place. The list is hidden once nothing is left.
        if (mMaterialAdapter.getItemCount() != 0) {
            for (int i = 0; i < mMaterialAdapter.getData().size(); i++) {
                if (materialBean.getMaterialId() == mMaterialAdapter.getData().get(i).getMaterialId()) {
                    mMaterialAdapter.getData().remove(i);
                    mMaterialAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (mMaterialAdapter.getItemCount() != 0) {
            rv_material.setVisibility(View.VISIBLE);
        } else {
            rv_material.setVisibility(View.GONE);
        }
    }

    // Empty fields become empty strings rather than null. The room id is sent only in edit mode.
    // The material list is the adapter's current data, and the cover path is whatever the cover
    // callbacks last stored. The same bean is reused, so each call overwrites the previous values.
    public String getPublishTaskParameter() {
        String title = "";
        String content = "";
        if (!TextUtils.isEmpty(et_title.getText())) title = et_title.getText().toString();
        if (!TextUtils.isEmpty(ed_content.getText())) content = ed_content.getText().toString();

        mCreatMeetingBean.setDescription(content);
        mCreatMeetingBean.setRoomName(title);
        mCreatMeetingBean.setExpectDuration(mMeetingDuration);
        if (isUpdate) {
            mCreatMeetingBean.setRoomId(mMeetingDetailBean.getRoomId());
        }
        mCreatMeetingBean.setMeetingStartTime(mStartTime);
        mCreatMeetingBean.setMaterialList(mMaterialAdapter.getData());
        Gson gson = new Gson();
        String json = gson.toJson(mCreatMeetingBean);
        YXLogger.e(TAG, "getPublishTaskParameter=====" + json);
        return json;
    }

    /**
     * 显示时间选择窗口
     */
    private void showTimePicker() {
        Calendar calendar = Calendar.getInstance();
        // With no start time chosen, the picker opens at the next half-hour slot from getTimeLong;
        // otherwise it opens at the current choice.
        calendar.setTimeInMillis(mStartTime <= 0 ? getTimeLong() : mStartTime);
        Calendar start = Calendar.getInstance();
        // The lower bound is the first day of the current month at the current time of day. The
        // upper bound is 31 December 2100. Past dates stay selectable, but in create mode
        // setTimeToView rejects them.
        start.set(Calendar.DATE, 1);    /*起始时间*/
        Calendar end = Calendar.getInstance();
        end.set(Calendar.YEAR, 2100);
        end.set(Calendar.MONTH, 11);
        end.set(Calendar.DATE, 31);   /*结束时间*/
        // The pick is handled only through setTimeToView, which may refuse it. The custom layout's
        // OK button calls returnData to fire this listener, then dismisses. pvTime is assigned
        // before show, so the button lambdas always find it.
        TimePickerBuilder1 builder = new TimePickerBuilder1(this, (date, v) -> {
            setTimeToView(date.getTime());
        }).setLayoutRes(R.layout.dialog_select_time_choose, v -> {
            TextView tvCancel = v.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(v1 -> pvTime.dismiss());
            TextView tvOk = v.findViewById(R.id.sure_btn);
            tvOk.setOnClickListener(v2 -> {
                pvTime.returnData();
                pvTime.dismiss();
            });
        });
        // Shows year, month, day, hour and minute, and hides the last column.
        builder.setType(new boolean[]{true, true, true, true, true, false});
        //设置默认选中的时间
        builder.setDate(calendar);
        builder.setGravity(Gravity.CENTER)
                .isDialog(true);
        //设置可以显示的时间范围。
        builder.setRangDate(start, end);
        pvTime = builder.build();
        pvTime.show();
        Dialog mDialog = pvTime.getDialog();

        // When the picker has a dialog, it is pinned full width to the bottom of the screen with a
        // slide animation.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 选择会议时长
     */
    private void showMeetingTimePicker() {
        // 0.5 到10, 每次以0.5递增
        final List<String> list = new ArrayList<>(Arrays.asList("0.5", "1", "1.5", "2", "2.5"
                , "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5"
                , "8", "8.5", "9", "9.5", "10"));

        // The current duration is preselected when it is one of the list entries. For example "2"
        // gives index 3, while a value not in the list, such as "0.75", falls back to index 0.
        int currentIndex = 0;
        if (!TextUtils.isEmpty(mMeetingDuration) && !list.isEmpty() && list.contains(mMeetingDuration)) {
            currentIndex = list.indexOf(mMeetingDuration);
        }
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Guards against an out-of-range index before reading the list.
                if (options1 < 0 || options1 >= list.size()) {
                    return;
                }
                setDurationToView(list.get(options1));
            }
        })
                .setLayoutRes(R.layout.dialog_select_single_choose, v -> {
                    TextView tvCancel = v.findViewById(R.id.tv_cancel);
                    tvCancel.setOnClickListener(v1 -> pickerView.dismiss());
                    TextView tvOk = v.findViewById(R.id.tv_ok);
                    tvOk.setOnClickListener(v2 -> {
                        pickerView.returnData();
                        pickerView.dismiss();
                    });
                })
                .setLabels("小时", null, null)
                .setSelectOptions(currentIndex)
                .isCenterLabel(true)
                .isDialog(false);

        pickerView = optionsPickerBuilder.build();
        pickerView.setPicker(list);
        pickerView.show();

        // Same bottom, full-width layout as the time picker. It only applies when the picker
        // returns a non-null dialog.
        Dialog mDialog = pickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * 设置已选的时间点到view上
     *
     * @param date
     */
    private void setTimeToView(long date) {
        // The timestamp is formatted once as "date time" and split on the space. The two parts are
        // then joined without a separator for display.
        Timber.e(YXDateFormatUtil.timeStampToDate(date, "yyyy年MM月dd日 HH:mm"));
        Date dt = new Date(date);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String time = dateFormat.format(dt);
        String[] times = time.split(" ");

        // In create mode a time before now keeps the old mStartTime and only shows a toast. Edit
        // mode accepts any time, including the stored start of a room that has already begun.
        if (!isUpdate && date < System.currentTimeMillis()) {
            ToastManager.showMsg("开始时间不得早于当前时间");
        } else {
            mStartTime = date;
            tv_start_time.setText(times[0] + times[1]);
            tv_start_time.setTextColor(Color.parseColor("#ff111a38"));
        }
    }

    private void setDurationToView(String duration) {
        // Single entry point for the duration, so the stored value and the "小时" label always
        // agree.
        mMeetingDuration = duration;
        tv_meeting_time.setTextColor(Color.parseColor("#ff111a38"));
        tv_meeting_time.setText(mMeetingDuration + "小时");
    }

    // 获取当前时间 并 以半个小时为最小单位 设定为下次的开始时间
    private long getTimeLong() {
        // Works in epoch minutes, dropping the seconds. Adding 30 and dividing rounds up to the
        // next multiple of 30 that is strictly later. For example minute count 100 becomes
        // (130/30)*30 = 120, and exactly 90 becomes 120, not 90. The result is converted back to
        // milliseconds.
        long nowMinutes = System.currentTimeMillis() / 1000 / 60;
        int stepMinutes = 30;
        return ((nowMinutes + stepMinutes) / stepMinutes) * 1000 * stepMinutes * 60;
    }

    /**
     * 获取日期对应的周信息
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // Calendar numbers days from Sunday as 1 to Saturday as 7, so subtracting 1 gives an index
        // into the array. For example Wednesday is 4, giving index 3 and "星期三".
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;

        return weekDays[w];
    }


    // Starts the screen with no extras, so it runs in create mode and requests a default cover.
    public static void invokeToCreate(Activity mActivity) {
        Intent intent = new Intent(mActivity, MeetingSingleCreateActivity.class);
        mActivity.startActivity(intent);
    }

    // Passes the room and its materials as serializable extras. The non-null room puts the screen
    // into edit mode.
    public static void invokeToUpdate(Activity mActivity, MeetingSingleBean meetingSingleBean, ArrayList<MaterialBean> mMaterialBeanList) {
        Intent intent = new Intent(mActivity, MeetingSingleCreateActivity.class);
        intent.putExtra(DETAIL_UPDATE_BEAN, meetingSingleBean);
        intent.putExtra(DETAIL_UPDATE_MATERAL_DATA, mMaterialBeanList);
        mActivity.startActivity(intent);

    }


}
