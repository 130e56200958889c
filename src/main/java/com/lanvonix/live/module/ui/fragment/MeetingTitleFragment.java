/*
 * Runs the title bar of a live meeting: a title with the user count, a running duration clock, and
 * start, end, record and camera-switch controls whose visibility follows the meeting status and
 * whether the local user is admin. Clicks are permission-checked and then handed to two
 * presenters. Their success callbacks push a status change through mChannelContext, and the
 * onStatusChanged, onLocalChanged and onChannelUsersChanged overrides redraw the controls. Status
 * 1 starts a java.util.Timer whose ticks are relayed to the handler, which adds a second to
 * duration and reformats it. The timer and queued ticks are dropped when the status leaves 1 and
 * in onDestroy.
 */
package com.lanvonix.live.module.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.live.module.ui.presenter.MeetingStartRecordContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingStartRecordPresenter_v3;
import com.lanvonix.live.module.ui.presenter.MeetingStatusContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingStatusPresenter_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;

import io.agora.base.Callback;
import io.agora.education.MeetingPermissionManager;
import io.agora.education.classroom.bean.user.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@YXCreatePresenter(presenter = {MeetingStatusPresenter_v3.class, MeetingStartRecordPresenter_v3.class})
public class MeetingTitleFragment extends MeetingLiveBaseFragment implements MeetingStatusContract_v3.IView,
        MeetingStartRecordContract_v3.IView {
    // Tag for timer tick messages; removeMessages uses it to discard queued ticks when the clock
    // restarts or stops.
    private final static int MESSAGE_MEETING_TIMER = 1;
    protected ImageView iv_back;
    protected TextView tv_title;
    protected TextView tv_duration;
    protected Button btn_record;
    protected TextView tv_recording;
    protected Button btn_start;
    protected Button btn_end;
    protected ImageView iv_switch_camera;

    // Elapsed meeting time in milliseconds. The handler advances and reads it on the thread that
    // created the handler.
    private long duration;
    // Current tick source. It is replaced on every start and nulled when stopped, and the handler
    // compares each tick's obj against it.
    private Timer mMeetingTimer;
    @YXPresenterVariable
    MeetingStatusPresenter_v3 mStatusPresenter;
    @YXPresenterVariable
    MeetingStartRecordPresenter_v3 mStartRecordPresenter;
    // Built without a Looper argument, so it binds to the looper of the thread that creates the
    // fragment, and timer messages are handled there.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Timer ticks only post a message tagged with their timer, so duration and the text
            // view are never touched from the Timer thread. Ticks from an earlier timer are ignored.
            if (msg.what == MESSAGE_MEETING_TIMER && msg.obj == mMeetingTimer) {
                // Each accepted tick adds exactly 1000 ms instead of reading a clock, so the shown
                // time is getActualDuration plus the number of ticks seen.
                duration += 1000;
                tv_duration.setText(getDurationString(duration));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.meeting_fragment_title, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up here, after onCreateView has returned the inflated layout, so
        // getView() has content. setListeners must follow initView, or the fields it uses would
        // still be null.
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        initView(view);
        setListeners();
    }

    private void initView(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        tv_title = view.findViewById(R.id.tv_title);
        tv_duration = view.findViewById(R.id.tv_duration);
        btn_record = view.findViewById(R.id.btn_record);
        tv_recording = view.findViewById(R.id.tv_recording);
        btn_start = view.findViewById(R.id.btn_start);
        btn_end = view.findViewById(R.id.btn_end);
        iv_switch_camera = view.findViewById(R.id.iv_switch_camera);
    }

    // Every control routes to the one onClick; both methods are protected, so a subclass can
    // change the wiring.
    protected void setListeners() {
        iv_back.setOnClickListener(this::onClick);
        btn_record.setOnClickListener(this::onClick);
        btn_start.setOnClickListener(this::onClick);
        btn_end.setOnClickListener(this::onClick);
        iv_switch_camera.setOnClickListener(this::onClick);
    }

    protected void onClick(View v) {
        // Start, end and record each check a permission key first and toast its no-permission hint
        // on refusal, returning before any dialog or presenter call. Record goes straight to the
        // presenter, while start and end act only once their confirm dialog's OK is pressed.
        switch (v.getId()) {
            case R.id.iv_back:
                exit();
                break;

            case R.id.btn_record:
                if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_TRANSCRIBE")) {
                    YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_TRANSCRIBE"));
                    return;
                }
                mStartRecordPresenter.startRecord(mChannelContext.getMeetingBean().getMeetingId());
                break;

            case R.id.btn_start:
                if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_BEGIN_OR_END")) {
                    YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_BEGIN_OR_END"));
                    return;
                }

                // Read once when the dialog opens; the toggle listener below captures this value
                // for as long as the dialog is open.
                boolean hasPermission =
                        MeetingPermissionManager.checkPermission(mChannelContext, "AC_TRANSCRIBE");
                View dlgView = LayoutInflater.from(mContext).inflate(R.layout.meeting_start_dialog, null);
                ImageView ivRecord = dlgView.findViewById(R.id.iv_record);
                // The record toggle starts selected only for users allowed to record, and only
                // they can flip it. Its state at OK time becomes isRecord; for example, without
                // record permission it stays unselected, so startMeeting gets false.
                ivRecord.setSelected(hasPermission);
                ivRecord.setOnClickListener(view -> {
                    if (hasPermission) {
                        ivRecord.setSelected(!ivRecord.isSelected());
                    } else {
                        YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_TRANSCRIBE"));
                    }
                });
                ConfirmDialog2 confirmDialog = new ConfirmDialog2(mContext, "确认开始会议", dlgView, "开始", false);
                confirmDialog.show();
                // The listener reads ivRecord when OK is pressed, so the latest toggle state is
                // used.
                confirmDialog.setOnClickOkListener(() -> {
                    startMeeting(mChannelContext.getMeetingBean().getMeetingId(), ivRecord.isSelected());
                });
                break;

            case R.id.btn_end:
                if (!MeetingPermissionManager.checkPermission(mChannelContext, "AC_BEGIN_OR_END")) {
                    YXToastUtil.showToast(MeetingPermissionManager.getNoPermissionHint("AC_BEGIN_OR_END"));
                    return;
                }
                ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(mContext, "结束会议后，本次会议将无法重启，您确定要继续么？", "结束");
                confirmDialog2.show();
                confirmDialog2.setOnClickOkListener(() -> {
                    endMeeting(mChannelContext.getMeetingBean().getMeetingId());
                });
                break;

            case R.id.iv_switch_camera:
                mChannelContext.switchCamera();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops new ticks, and clearing the handler drops ticks already
        // queued, so nothing reaches tv_duration after destruction.
        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }

    protected void startMeeting(String meetingId, boolean isRecord) {
        // Only forwards; the outcome returns through onStartSuccess or onStartFail.
        mStatusPresenter.startMeeting(meetingId, isRecord);
    }

    protected void endMeeting(String meetingId) {
        mStatusPresenter.endMeeting(meetingId);
    }

    @Override
    public boolean onBackPressed() {
        // An admin leaving while the status is 1 is offered a choice list, and returning true
        // consumes the back press. Any other user or status falls through to the base behavior.
        if (mChannelContext.isSelfAdmin() && mChannelContext.getChannelInfo().meetingStatus == 1) {
            showExitDialog();
            return true;
        }
        return super.onBackPressed();
    }

    private void exit() {
        // Reuses the back-press logic so the back icon and the system back act alike; finish runs
        // only when neither this class nor the base consumed it.
        if (onBackPressed()) {
            return;
        }
        finish();
    }

    private void updateTitleBtnState(int meetingStatus, User local) {
        // Admins never see the camera switch. Status 0 shows only start and the duration
        // placeholder; status 1 shows end plus either the recording label or the record button,
        // chosen by the meeting bean's record flag. Other statuses leave an admin's controls as
        // they were.
        if (mChannelContext.isSelfAdmin()) {
            iv_switch_camera.setVisibility(View.GONE);
            if (meetingStatus == 0) {
                btn_end.setVisibility(View.GONE);
                btn_record.setVisibility(View.GONE);
                tv_recording.setVisibility(View.GONE);
                btn_start.setVisibility(View.VISIBLE);
                tv_duration.setVisibility(View.VISIBLE);
                if (meetingStatus == 0) {
                    tv_duration.setText("- 未开始 -");
                }
            } else if (meetingStatus == 1) {
                tv_duration.setVisibility(View.VISIBLE);
                btn_end.setVisibility(View.VISIBLE);
                btn_start.setVisibility(View.GONE);
                if (mChannelContext.getMeetingBean().isRecord()) {
                    tv_recording.setVisibility(View.VISIBLE);
                    btn_record.setVisibility(View.GONE);
                } else {
                    tv_recording.setVisibility(View.GONE);
                    btn_record.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Non-admins never see start, end or record; only the duration and possibly the camera
            // switch remain.
            btn_start.setVisibility(View.GONE);
            btn_end.setVisibility(View.GONE);
            btn_record.setVisibility(View.GONE);
            tv_recording.setVisibility(View.GONE);
            tv_duration.setVisibility(View.VISIBLE);
            if (meetingStatus == 0) {
                tv_duration.setText("- 未开始 -");
            }
            // Visibility depends on link; onLocalChanged separately enables the button only when
            // video is 1.
            if (local.link == 1) {
                iv_switch_camera.setVisibility(View.VISIBLE);
            } else {
                iv_switch_camera.setVisibility(View.GONE);
            }
        }
    }

    private void startMeetingTimer() {
        // Queued ticks are removed and any older timer cancelled before a new one starts, so
        // repeated status-1 callbacks do not stack timers. The display is reset from
        // getActualDuration each time, and the first tick comes one second after scheduling.
        handler.removeMessages(MESSAGE_MEETING_TIMER);
        duration = mChannelContext.getMeetingBean().getActualDuration();
        tv_duration.setText(getDurationString(duration));
        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }
        mMeetingTimer = new Timer();
        // Kept in a final local so every tick carries its own timer; after a restart, late ticks
        // from the old timer fail the identity check in the handler.
        final Timer timer = mMeetingTimer;
        mMeetingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(MESSAGE_MEETING_TIMER, timer).sendToTarget();
            }
        }, 1000, 1000);
    }

    private String getDurationString(long duration) {
        // Splits milliseconds into hours, minutes and whole seconds, dropping any remainder under
        // a second. Example: 3,725,500 ms is 1 h with 125,500 ms left, giving 2 min and 5 s, shown
        // as 01:02:05. Hours are not wrapped at 24, so 100 hours prints as 100:00:00.
        long hour = duration / (1000 * 60 * 60);
        long remainingMs = duration % (1000 * 60 * 60);
        long min = remainingMs / (1000 * 60);
        long sec = remainingMs % (1000 * 60) / 1000;
        return String.format("%s:%s:%s", formate(hour), formate(min), formate(sec));
    }

    private String formate(long time) {
        // Pads a single digit to two places; values of 10 and above are printed unchanged.
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    private void showExitDialog() {
        // Item order must match the positions handled in onItemClick: 0 ends, 1 leaves without
        // ending, 2 dismisses.
        List<String> list = new ArrayList<>();
        list.add("结束");
        list.add("不结束,需要更换设备");
        list.add("取消");
        new CustomListDialog<String>(mContext, list) {
            @Override
            protected void setItemData(View view, int position, String item, boolean selected) {
                TextView tvName;
                tvName = view.findViewById(R.id.tv_project_name);
                tvName.setText(item);
                tvName.setSelected(selected);
            }

            @Override
            protected void onItemClick(View view, int position, String s) {
                switch (position) {
                    case 0:
                        // Goes through the end button's handler, so its permission check and
                        // confirmation dialog still apply.
                        btn_end.callOnClick();
                        break;
                    case 1:
                        // Closes the activity and leaves the meeting status unchanged.
                        finish();
                        break;
                    case 2:
                        dismiss();
                        break;

                    default:
                        break;
                }
            }

            @Override
            protected int bindItemLayout() {
                return R.layout.active_item_select_project;
            }

            @Override
            protected boolean isShowTitleCancel() {
                return false;
            }

            @Override
            protected String setTitleText() {
                return "您是否结束本次会议";
            }
        }.show();
    }

    private void finish() {
        // Closes the hosting activity, which removes this fragment with it.
        getActivity().finish();
    }

    @Override
    public void onStatusChanged(int meetingStatus) {
        super.onStatusChanged(meetingStatus);
        // Status changes always refresh the buttons. Only status 1 starts the timer; any other
        // status stops it.
        updateTitleBtnState(meetingStatus, mChannelContext.getLocal());
        if (meetingStatus == 1) {
            startMeetingTimer();
        } else if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
            handler.removeMessages(MESSAGE_MEETING_TIMER);
        }
    }

    @Override
    public void onLocalChanged(User local) {
        super.onLocalChanged(local);

        // Camera switching is enabled only when the local video flag is 1; visibility is then
        // recomputed from the channel's current status.
        boolean enable = local.video == 1;
        iv_switch_camera.setEnabled(enable);
        updateTitleBtnState(mChannelContext.getChannelInfo().meetingStatus, local);
    }

    @Override
    public void onChannelUsersChanged(List<User> users) {
        super.onChannelUsersChanged(users);
        // The count is the size of the list passed in, so an empty list shows 0.
        tv_title.setText(String.format("研会议(%d人)", users.size()));
    }

    @Override
    public void onStartSuccess(boolean isRecord) {
        // The record flag is stored only after the status change to 1 succeeds. A failure is
        // shown through onStartFail.
        mChannelContext.changeMeetingStatus(1, new Callback() {
            @Override
            public void onSuccess(Object res) {
                // isRecord is the value chosen in the start dialog; it decides whether
                // updateTitleBtnState shows the recording label or the record button.
                mChannelContext.getMeetingBean().setRecord(isRecord);
            }

            @Override
            public void onFailure(Throwable t) {
                onStartFail("开始会议错误，请重试:" + t.getMessage());
            }
        });
    }

    @Override
    public void onEndSuccess() {
        // The activity closes only after the status change succeeds; on failure the user stays and
        // sees the error toast.
        mChannelContext.changeMeetingStatus(2, new Callback() {
            @Override
            public void onSuccess(Object res) {
                finish();
            }

            @Override
            public void onFailure(Throwable t) {
                onEndFail("结束会议错误，请重试:" + t.getMessage());
            }
        });
    }

    @Override
    public void onStartFail(String error) {
        YXToastUtil.showToast(error);
    }

    @Override
    public void onEndFail(String error) {
        YXToastUtil.showToast(error);
    }

    @Override
    public void onStartRecordSuccess() {
        // Marks the meeting as recording locally and redraws at the current status, which for an
        // admin at status 1 swaps the record button for the recording label.
        mChannelContext.getMeetingBean().setRecord(true);
        updateTitleBtnState(mChannelContext.getChannelInfo().meetingStatus, mChannelContext.getLocal());
    }

    @Override
    public void onStartRecordFail(String error) {
        YXToastUtil.showToast(error);
    }
}
