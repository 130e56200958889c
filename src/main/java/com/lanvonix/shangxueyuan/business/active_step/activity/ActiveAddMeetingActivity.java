/*
 * Creates or edits a meeting segment inside an activity. invokeToCreate passes an
 * ActDetailBean.DataBean, while invokeToUpdate passes a MeetingDetailBean plus the activity start
 * time. onCreate reads whichever extra is present, and initUpdateData fills the form and switches
 * to update mode when the meeting bean exists. The start-time and duration pickers write into
 * mStartTime and mMeetingDuration through setTimeToView and setDurationToView. The done button
 * validates with doCheckTask, then builds JSON with getPublishTaskParameter and hands it to
 * ActiveAddMeetingPresenter. On success the screen posts refresh events on RxBus and finishes, and
 * a separate template-list request sets the participant-limit hint.
 */
package com.lanvonix.shangxueyuan.business.active_step.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder1;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView1;
import com.luck.picture.lib.rxbus2.RxBus;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.live.module.MeetingTemplateBean;
import com.lanvonix.live.module.MeetingTemplateUtil;
import com.lanvonix.live.module.ui.presenter.MeetingTemplateListContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingTemplateListPresenter_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.active_step.interfaces.ActiveAddMeetingContract;
import com.lanvonix.shangxueyuan.business.active_step.presenter.ActiveAddMeetingPresenter;
import com.lanvonix.shangxueyuan.business.actmanage.actdetail.bean.ActDetailBean;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActDetail;
import com.lanvonix.shangxueyuan.business.actmanage.refresh.RefreshActLinkDetail;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 备注：创建/修改研讨会公共Activity
 */
@YXCreatePresenter(presenter = {ActiveAddMeetingPresenter.class
        , MeetingTemplateListPresenter_v3.class
})
public class ActiveAddMeetingActivity extends YXBaseMvpActivity implements ActiveAddMeetingContract.IView<DiscussRespone>,
        MeetingTemplateListContract_v3.IView {
    // Intent extra key for the activity bean used in create mode.
    public final static String ACCTIVE_DETAIL_BEAN = "ActDetailBean";
    // Intent extra key for the existing meeting used in update mode.
    public final static String ACCTIVE_DETAIL_UPDATE_BEAN = "MeetingDetailBean";
    private TextView iv_back;
    private TextView tv_title;
    private TextView tv_right;
    private EditText et_title;
    private EditText ed_content;
    private View ll_start_time;
    private TextView tv_start_time;
    private View ll_meeting_time;
    private TextView tv_meeting_time;
    private SwitchButton sBtn_check_comment;
    // Set only by initUpdateData. It controls the back-confirm behaviour, the edit locks on the
    // time rows, the past-time check and which segment fields are sent.
    private boolean isUpdate = false;
    // Supplies startTime, the lower bound that setTimeToView enforces. In update mode it is
    // replaced by a fresh bean that carries only the activity start time.
    private ActDetailBean.DataBean mDetailBean;
    private boolean mAllowReply = true;
    private ConfirmDialog confirmDialog;
    // Stays -1 when the screen was opened for creation without that extra.
    private long mActiveStartTime = -1;
    // Zero until setTimeToView accepts a time. doCheckTask refuses to submit while it is not
    // positive.
    private long mStartTime;
    // Hour count as text taken from the picker list, for example "1.5". It is sent unchanged as
    // expectDuration.
    private String mMeetingDuration;
    private MeetingDetailBean mMeetingDetailBean;
    protected SwitchButton sBtn_talkYzb;//直播界面支持云课堂
    private TextView tv_meeting_limit_hint;

    @YXPresenterVariable
    private ActiveAddMeetingPresenter mPresenter;

    @YXPresenterVariable
    private MeetingTemplateListPresenter_v3 mTemplateListPresenter;

    private String mCourseId;
    private OptionsPickerView pickerView;
    private TimePickerView1 pvTime;
    protected SwitchButton sBtn_open_zhibo_comment;
    private View open_zhibo_comment_layout;

    public static void invokeToCreate(Activity activity, ActDetailBean.DataBean data) {
        Intent i = new Intent(activity, ActiveAddMeetingActivity.class);
        i.putExtra(ACCTIVE_DETAIL_BEAN, data);
        activity.startActivity(i);
    }

    // activeStartTime becomes the earliest start the meeting may be given.
    public static void invokeToUpdate(Activity activity, MeetingDetailBean bean,long activeStartTime) {
        Intent i = new Intent(activity, ActiveAddMeetingActivity.class);
        i.putExtra(ACCTIVE_DETAIL_UPDATE_BEAN, bean);
        i.putExtra("activeStartTime",activeStartTime);
        activity.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_activity_meeting);
        // Registered here and unregistered in onDestroy, so the subscription lives exactly as long
        // as the screen.
        RxBus.getDefault().register(this);
        mDetailBean = (ActDetailBean.DataBean) getIntent().getSerializableExtra(ACCTIVE_DETAIL_BEAN);
        if (mDetailBean != null) {
            mCourseId = mDetailBean.courseId;
        }
        mMeetingDetailBean = (MeetingDetailBean) getIntent().getSerializableExtra(ACCTIVE_DETAIL_UPDATE_BEAN);
        // Falls back to -1 when the extra is absent, as in create mode.
        mActiveStartTime=getIntent().getLongExtra("activeStartTime",-1);
        // initView must run before initListener and initUpdateData, because both of those use the
        // views it looks up.
        initView();
        initListener();
        initUpdateData();
        // Requested on every open; the reply only sets the participant-limit hint text.
        mTemplateListPresenter.getMeetingTemplateList(BrandUtils.getCurrentBrandKey(),BrandUtils.getCurrentTenantKey());
        AppUtils.getBrowsePage("t_app/pages/editactivitylink");
    }

    @Override
    public void onBackPressed() {
        // In update mode the confirm dialog is always shown. In create mode it appears only when
        // the title or description holds text.
        if (isUpdate || hasEdited()) {
            confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
            confirmDialog.show(getFragmentManager(), "showTip");
            confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOk() {
                @Override
                public void ok() {
                    //自定义弹框处理逻辑
                    ActiveAddMeetingActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }


    public void initView() {
        iv_back = (TextView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);

        et_title = (EditText) findViewById(R.id.et_title);
        ed_content = (EditText) findViewById(R.id.ed_content);
        ll_start_time = findViewById(R.id.ll_start_time);
        ll_meeting_time = findViewById(R.id.ll_meeting_time);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_meeting_time = (TextView) findViewById(R.id.tv_meeting_time);
        open_zhibo_comment_layout = findViewById(R.id.open_zhibo_comment_layout);
        tv_meeting_limit_hint=findViewById(R.id.tv_meeting_limit_hint);
        iv_back.setText("取消");
        tv_title.setText("添加研会议");
        tv_right.setText("完成");

        sBtn_check_comment = (SwitchButton) findViewById(R.id.sBtn_check_comment);
        sBtn_talkYzb = (SwitchButton) findViewById(R.id.sBtn_talkYzb);
        //有直播组件时才显示云课堂开关
        if (BrandUtils.isExistsComponent("ACTIVITY_MODULE", "LIVE_COMPONENT")) {
            sBtn_talkYzb.setVisibility(View.VISIBLE);
        } else {
            sBtn_talkYzb.setVisibility(View.GONE);
        }
        sBtn_open_zhibo_comment = (SwitchButton) findViewById(R.id.sBtn_open_zhibo_comment);
    }

    public void initListener() {
        // Every clickable row routes to the single onClick switch below.
        iv_back.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);
        ll_start_time.setOnClickListener(this::onClick);
        ll_meeting_time.setOnClickListener(this::onClick);

        et_title.clearFocus();
        ed_content.clearFocus();

        // Keeps mAllowReply in step with the switch; getPublishTaskParameter reads the field
        // rather than the switch.
        sBtn_check_comment.setOnCheckedChangeListener((buttonView, isChecked) -> mAllowReply = isChecked);
        // The live-comment row is only meaningful while the cloud-classroom switch is on, so it is
        // hidden otherwise.
        sBtn_talkYzb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            open_zhibo_comment_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
    }

    private void initUpdateData() {
        // In create mode this block is skipped, and only the comment switch is set to its default
        // of true.
        if (null != mMeetingDetailBean) {
            isUpdate = true;
            mCourseId = mMeetingDetailBean.getData().getCourseId();
            String title = mMeetingDetailBean.getData().getTitle();
            String content = mMeetingDetailBean.getData().getDescription();
            tv_title.setText("修改研会议");

            if (!TextUtils.isEmpty(title)) {
                et_title.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                ed_content.setText(content);
            }
            // The bound holds mActiveStartTime, so setTimeToView rejects meeting start times
            // before the activity start.
            mDetailBean = new ActDetailBean.DataBean();
            mDetailBean.setStartTime(mActiveStartTime);
            // The past-time check is skipped in update mode. If the stored time is earlier than
            // the activity start, mStartTime stays 0 and the user must pick a new time before
            // saving.
            setTimeToView(mMeetingDetailBean.getData().getStartTime());
            // String concatenation renders a whole value such as 2 as "2.0". Stripping ".0" gives
            // "2", which matches a picker entry, while "1.5" is left as it is.
            String meetingTimeStr =mMeetingDetailBean.getData().getExpectDuration()+"";
            if (meetingTimeStr.endsWith(".0")) {
                meetingTimeStr = meetingTimeStr.replace(".0", "");
            }
            setDurationToView(meetingTimeStr);
            mAllowReply = mMeetingDetailBean.getData().isAllowReply();
            sBtn_talkYzb.setChecked(mMeetingDetailBean.getData().isTalkYzb());

            if("end".equals(mMeetingDetailBean.getData().getRoomStatus())){
                sBtn_talkYzb.setEnabled(false);
            }
            // Once the room status is "end", both live switches are locked. Any other status
            // unlocks them.
            if("end".equals(mMeetingDetailBean.getData().getRoomStatus())){
                sBtn_talkYzb.setEnabled(false);
                sBtn_open_zhibo_comment.setEnabled(false);
            }else{
                sBtn_talkYzb.setEnabled(true);
                sBtn_open_zhibo_comment.setEnabled(true);
            }
            // The switch is checked when the server value is "0", matching the encoding used when
            // the parameters are sent.
            sBtn_open_zhibo_comment.setChecked("0".equals(mMeetingDetailBean.getData().getZbImShow()));
            //开启云课堂时才显示直播评论开关
            if(sBtn_talkYzb.isChecked()){
                open_zhibo_comment_layout.setVisibility(View.VISIBLE);
            }else{
                open_zhibo_comment_layout.setVisibility(View.GONE);
            }
        }
        // Runs in both modes, so the switch always reflects mAllowReply.
        sBtn_check_comment.setChecked(mAllowReply);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Nothing is sent unless title, start time and duration all pass validation.
                if (doCheckTask()) {
                    mPresenter.setParameter(getPublishTaskParameter());
                    mPresenter.saveOrUpdateMeeting();
                }
                break;
            case R.id.ll_start_time:
                // When editing, the start time can only change while the room is still
                // "wait-start". Otherwise a toast names the current status and the picker is not
                // opened.
                if (isUpdate) {
                    if (!"wait-start".equals(mMeetingDetailBean.getData().getRoomStatus())) {
                        YXToastUtil.showToast(String.format("研会议%s, 开始时间不可编辑！", mMeetingDetailBean.getData().getRoomStatusName()));
                        return;
                    }
                }
                showTimePicker();
                break;
            case R.id.ll_meeting_time:
                // The same status lock applies to the duration row.
                if (isUpdate) {
                    if (!"wait-start".equals(mMeetingDetailBean.getData().getRoomStatus())) {
                        YXToastUtil.showToast(String.format("研会议%s, 预计会议时长不可编辑！", mMeetingDetailBean.getData().getRoomStatusName()));
                        return;
                    }
                }
                showMeetingTimePicker();
                break;
        }
    }

    /**
     * 检查是否全部输入完成
     */
    public boolean doCheckTask() {
        // Counts raw characters, so two spaces pass this check.
        if (et_title.getText().toString().length() < 2) {
            ToastManager.showMsg("请填写会议标题，至少2个字");
            return false;
        }
        if (mStartTime <= 0) {
            ToastManager.showMsg("请设定开始时间");
            return false;
        }
        // Empty until a duration is picked, or until one is loaded in update mode.
        if (TextUtils.isEmpty(mMeetingDuration)) {
            ToastManager.showMsg("请设定预计会议时长");
            return false;
        }
        return true;
    }

    private boolean hasEdited() {
        // Counts as edited as soon as either field holds any text, even when nothing was changed
        // by hand.
        if (!TextUtils.isEmpty(et_title.getText()) || !TextUtils.isEmpty(ed_content.getText())) {
            return true;
        }
        return false;
    }

    @Override
    public void saveOrUpdateSuccess(DiscussRespone data) {
        // Both the activity detail and the link detail are told to refresh before the screen
        // closes.
        RxBus.getDefault().post(new RefreshActDetail());
        ToastManager.showMsgSystem("发布成功");
        RxBus.getDefault().post(new RefreshActLinkDetail());
        finish();

    }

    // Builds the request body for the presenter. On a JSONException the error is printed and
    // whatever fields were already added are still returned.
    public String getPublishTaskParameter() {
        JSONObject obj = new JSONObject();
        String title = "";
        String content = "";
        try {
            if (TextUtils.isEmpty(et_title.getText())) {
                title = "";
            } else {
                title = et_title.getText().toString();
            }
            if (TextUtils.isEmpty(ed_content.getText())) {
                content = "";
            } else {
                content = ed_content.getText().toString();
            }

            // courseId is left out when none is known, for example when the create-mode bean had
            // no course id.
            if (!TextUtils.isEmpty(mCourseId)) {
                obj.put("courseId", mCourseId);
            }
            obj.put("expectDuration", mMeetingDuration);
            obj.put("description", content);
            // An edit reuses the existing segment id and type. A new meeting is always sent as
            // type "meeting-v3".
            if (isUpdate) {
                obj.put("segmentId", mMeetingDetailBean.getData().getSegmentId());
                obj.put("segmentType", mMeetingDetailBean.getData().getSegmentType());
            } else {
                obj.put("segmentType", "meeting-v3");
            }
            obj.put("startTime", mStartTime);
            obj.put("title", title);
            obj.put("allowReply", mAllowReply);
            // zbImShow is added only when talkYzb is true, so turning the live classroom off omits
            // it entirely.
            obj.put("talkYzb", sBtn_talkYzb.isChecked());

            if (sBtn_talkYzb.isChecked()) {
                //0 显示 1 不显示
                obj.put("zbImShow",sBtn_open_zhibo_comment.isChecked()?"0":"1");
            }
            //默认赋值为5
            obj.put("templateId", "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Timber.i("getPublishTaskParameter=====" + obj.toString());
        return obj.toString();
    }

    private void showTimePicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        // Opens on the chosen time, or on the next half-hour slot from getTimeLong when none is
        // set yet.
        selectedDate.setTimeInMillis(mStartTime > 0 ? mStartTime : getTimeLong());
        Calendar startDate = Calendar.getInstance();
        // Only the day is moved back to the first of the current month; the hour and minute stay
        // at the current time.
        startDate.set(Calendar.DAY_OF_MONTH,1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months start at zero, so 11 means December.
        endDate.set(2100, 11, 31);

        // A picked time still passes through setTimeToView's checks and may be rejected there.
        pvTime = new TimePickerBuilder1(this, (date, v) -> {//选中事件回调
            setTimeToView(date.getTime());
        })
                .setLayoutRes(R.layout.dialog_select_time_choose, v -> {
                    TextView btnCancel = v.findViewById(R.id.tv_cancel);
                    btnCancel.setOnClickListener(v1 -> pvTime.dismiss());
                    TextView btnSubmit = v.findViewById(R.id.sure_btn);
                    // returnData fires the selection callback above before the dialog is
                    // dismissed.
                    btnSubmit.setOnClickListener(v12 -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                })
                .setType(new boolean[]{true, true, true, true, true, false})// 不显示秒
                .setDate(selectedDate)
                .setGravity(Gravity.CENTER)
                .isDialog(true)
                .setRangDate(startDate, endDate)
                .build();
        pvTime.show();
        // 重新设置Dialog宽高等属性
        Dialog mDialog = pvTime.getDialog();
        // After showing the dialog, the picker container is stretched to full width and moved to
        // the bottom with a slide animation.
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
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void showMeetingTimePicker() {
        // Half-hour steps from 0.5 to 10 hours, held as strings so they compare directly with
        // mMeetingDuration.
        final ArrayList<String> list = new ArrayList<>(Arrays.asList(new String[]{"0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5",
                "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10"
        }));
        int checkedIndex =0;
        // If mMeetingDuration is "2", the loop stops at index 3 and the wheel opens there. A value
        // not in the list, such as "12", leaves the index at 0.
        if (!TextUtils.isEmpty(mMeetingDuration) && !list.isEmpty() && list.contains(mMeetingDuration)) {
            for (int i=0;i<list.size();i++){
                if (mMeetingDuration.equals(list.get(i))) {
                    checkedIndex=i;
                    break;
                }
            }
        }
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            // Only the first column exists; the index is bounds-checked before the list lookup.
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if(options1>=0&&options1<list.size()){
                    //会议小时
                    setDurationToView(list.get(options1));
                }
            }
        })
                .setLayoutRes(R.layout.dialog_select_single_choose, v -> {
                    TextView btnCancel = v.findViewById(R.id.tv_cancel);
                    btnCancel.setOnClickListener(v1 -> pickerView.dismiss());
                    TextView btnSubmit = v.findViewById(R.id.tv_ok);
                    btnSubmit.setOnClickListener(v12 -> {
                        pickerView.returnData();
                        pickerView.dismiss();
                    });
                })
                .setLabels("小时", null, null)
                .setSelectOptions(checkedIndex)
                .isCenterLabel(true).isDialog(false).build();
        // The data is set after build() and before show(), so the wheel has entries when it
        // appears.
        pickerView.setPicker(list);
        pickerView.show();
        // 重新设置Dialog宽高等属性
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
                window.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                window.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private void setTimeToView(long time) {
        Timber.e(YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日 HH:mm"));
        // The formatted date and time parts are joined without the space between them when
        // displayed.
        Date date = new Date(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        String[] times = dateFormat.format(date).split(" ");

        // A create-mode time earlier than now is rejected first. Either mode then rejects a time
        // before mDetailBean.startTime. A rejected time leaves mStartTime and the label unchanged.
        if (!isUpdate && time < System.currentTimeMillis()) {
            ToastManager.showMsg("开始时间不得早于当前时间");
        } else if (time < mDetailBean.startTime) {
            ToastManager.showMsg("开始时间不得早于活动开始时间");
        } else {
            mStartTime = time;
            tv_start_time.setText(times[0] + times[1]);
            tv_start_time.setTextColor(Color.parseColor("#ff111a38"));
        }
    }

    private void setDurationToView(String duration) {
        // Stored as given, so the value shown and the value sent stay identical.
        mMeetingDuration = duration;
        tv_meeting_time.setTextColor(Color.parseColor("#ff111a38"));
        tv_meeting_time.setText(mMeetingDuration + "小时");
    }

    /**
     * 当前时间加30分钟后，按整半小时向下取整的时间戳
     */
    private long getTimeLong() {
        // Truncates to whole epoch minutes, adds 30, then floors to a multiple of 30. For example
        // 10:17 becomes 10:47, then 10:30, and 10:45 becomes 11:15, then 11:00. The result always
        // falls within the next thirty minutes.
        long currentTime = System.currentTimeMillis();
        long currentMins = (currentTime / 1000) / 60;
        currentMins += 30;
        return (((currentMins / 30)) * 30 * 60 * 1000);
    }

    public static String getWeekOfDate(Date dt) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(dt);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array, which starts with Sunday.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }


    @Override
    public void getMeetingTemplateListSuccess(MeetingTemplateBean mTemplateListBean) {
        int numLimit=10;
        // 10 is passed as the fallback argument when reading the limit from the template list.
        numLimit = MeetingTemplateUtil.getMeetingNumLimit(mTemplateListBean.getList(),10);
        tv_meeting_limit_hint.setText(String.format("研会议上限人数为%d人，建议您生成直播链接，超出的人可以在线观看直播",numLimit));
    }

    @Override
    public void getMeetingTemplateListFail(String message) {
        // Without the template list, the hint falls back to the same default of 10 people.
        tv_meeting_limit_hint.setText(String.format("研会议上限人数为%d人，建议您生成直播链接，超出的人可以在线观看直播",10));
    }

}
