package com.netease.nim.chatroom.lanvonix.business.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.netease.nim.chatroom.demo.education.module.MeetingOptCommand;
import com.netease.nim.chatroom.demo.education.util.NonScrollViewPager;
import com.netease.nim.chatroom.demo.im.ui.tab.FadeInOutPageTransformer;
import com.netease.nim.chatroom.demo.im.ui.tab.PagerSlidingTabStrip;
import com.netease.nim.chatroom.demo.im.ui.tab.reminder.ReminderItem;
import com.netease.nim.chatroom.lanvonix.business.adapter.MeetingTabPagerAdapter;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingMemberChangeEvent;
import com.netease.nim.chatroom.lanvonix.business.event.MeetingSwitchCameraEvent;
import com.netease.nim.chatroom.lanvonix.business.fragment.tab.ChatRoomTab;
import com.netease.nim.chatroom.lanvonix.business.interfaces.MeetingStatusContract;
import com.netease.nim.chatroom.lanvonix.business.presenter.MeetingRecordPresenter;
import com.netease.nim.chatroom.lanvonix.business.presenter.MeetingStatusPresenter;
import com.netease.nim.chatroom.lanvonix.business.widget.ConfirmDialog2;
import com.netease.nim.chatroom.lanvonix.business.widget.CustomTipsDialog2;
import com.netease.nim.chatroom.lanvonix.helper.MeetingCustomMsgHelper;
import com.netease.nim.chatroom.lanvonix.helper.MeetingHandsupCache;
import com.netease.nim.chatroom.lanvonix.helper.MeetingPermissionCache;
import com.netease.nim.chatroom.lanvonix.model.MeetingPermission;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.customviews.dialog.CustomListDialog;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@YXCreatePresenter(presenter = {MeetingStatusPresenter.class, MeetingRecordPresenter.class})
public class MeetingAdminFragment extends MeetingFragment implements MeetingStatusContract.IView {

    protected final String TAG = "ChatRoomFragment";

    private PagerSlidingTabStrip tabs;
    private NonScrollViewPager viewPager;
    private int scrollState;
    private MeetingTabPagerAdapter adapter;

    private int mUnreadMsgCount;

    private ImageView iv_back;
    private TextView tv_title;
    private TextView btn_right;

    @YXPresenterVariable
    MeetingStatusPresenter mStatusPresenter;
    @YXPresenterVariable
    MeetingRecordPresenter mRecordPresenter;

    private static final int MESSAGE_MEETING_TIMER = 1;
    private static final int MESSAGE_START_TIPS = 2;
    private Timer mMeetingTimer;
    private long duration;

    @Override
    protected int bindLayoutId() {
        return R.layout.meeting_admin_fragment;
    }

    @Override
    protected void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_right = (TextView) findViewById(R.id.btn_right);

        tabs = (PagerSlidingTabStrip) findViewById(R.id.meeting_tabs);
        viewPager = (NonScrollViewPager) findViewById(R.id.meeting_viewpager);

        setupPager();
        setupTabs();

    }

    @Override
    protected void registerObservers(boolean register) {
        super.registerObservers(register);

        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, register);
    }

    /**
     * 收到聊天室消息
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg = messages -> {
        if (messages != null && !messages.isEmpty()) {
            for (IMMessage message : messages) {
                if (message == null) {
                    continue;
                }

                // 更新聊天tab未读
                if ((message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.image) && tabs.getCurrentPosition() != ChatRoomTab.CHAT_ROOM_MESSAGE.tabIndex) {
                    mUnreadMsgCount++;
                    updateMsgTab();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        handler.removeMessages(MESSAGE_MEETING_TIMER);
        handler.removeMessages(MESSAGE_START_TIPS);
        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }
    }

    private void updateMsgTab() {
        // 更新聊天tab
        if (mUnreadMsgCount > 0) {
            adapter.changeTitle(ChatRoomTab.CHAT_ROOM_MESSAGE.tabIndex, String.format("聊天(%s)", mUnreadMsgCount > 99 ? "+99" : mUnreadMsgCount));
        } else {
            adapter.changeTitle(ChatRoomTab.CHAT_ROOM_MESSAGE.tabIndex, "聊天");
        }
        tabs.notifyDataSetChanged();
    }

    private void setupPager() {
        adapter = new MeetingTabPagerAdapter(getFragmentManager(), mActivity, viewPager, ChatRoomTab.values().length);

        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
                adapter.onPageScrolled(position);
            }

            @Override
            public void onPageSelected(int position) {
                tabs.onPageSelected(position);
                selectPage();

                if (position == ChatRoomTab.CHAT_ROOM_MESSAGE.tabIndex) {
                    mUnreadMsgCount = 0;
                    // 更新聊天tab
                    updateMsgTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                tabs.onPageScrollStateChanged(state);
                scrollState = state;
                selectPage();
            }
        });
    }

    private void setupTabs() {
        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.chat_room_tab_layout;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });

        tabs.setViewPager(viewPager);
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
    }

    @Override
    protected void initListeners() {
        iv_back.setOnClickListener(new ClickProxy(this));
        btn_right.setOnClickListener(new ClickProxy(this));
    }

    private void selectPage() {
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            adapter.onPageSelected(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void doBusiness() {
        if ("wait-start".equals(mMeetingDetailBean.getData().getRoomStatus())) {
            meetingWait();
        } else if ("processing".equals(mMeetingDetailBean.getData().getRoomStatus())) {
            duration = mMeetingDetailBean.getData().getCurrentDurationSecond() * 1000;
            meetingProcessing();
        } else if ("end".equals(mMeetingDetailBean.getData().getRoomStatus())) {
            duration = mMeetingDetailBean.getData().getCurrentDurationSecond() * 1000;
            meetingEnd();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (!onBackPressed()) {
                    mActivity.finish();
                }
                break;

            case R.id.btn_right:
                if (mMeetingTimer == null) {
                    // 开始会议确认，可选择是否录制
                    View view = LayoutInflater.from(mContext).inflate(R.layout.meeting_start_dialog, null);
                    ImageView iv_record = view.findViewById(R.id.iv_record);
                    iv_record.setSelected(true);
                    iv_record.setOnClickListener(v1 -> {
                        iv_record.setSelected(!iv_record.isSelected());
                    });
                    ConfirmDialog2 dialog = new ConfirmDialog2(mContext, "确认开始会议", view, "开始", false);
                    dialog.show();
                    dialog.setOnClickOkListener(() -> {
                        mStatusPresenter.startMeeting(String.valueOf(mMeetingDetailBean.getData().getSegmentId()), iv_record.isSelected());
                    });
                } else {
                    // 结束会议确认
                    ConfirmDialog dialog = ConfirmDialog.newInstance("您确认要结束会议吗？", "", "结束");
                    dialog.show(mActivity.getFragmentManager(), "endMeeting");
                    dialog.setOnClickOkListener(() -> {
                        mStatusPresenter.endMeeting(String.valueOf(mMeetingDetailBean.getData().getSegmentId()), false);
                    });
                }
                break;

        }
    }

    @Override
    public boolean onBackPressed() {
        if (!"processing".equals(mMeetingDetailBean.getData().getRoomStatus())) {
            return super.onBackPressed();
        }
        List<String> list = new ArrayList<>();
        list.add("结束");
        list.add("不结束,需要更换设备");
        list.add("取消");
        new CustomListDialog<String>(mContext, list) {
            @Override
            protected void setItemData(View convertView, int position, String data, boolean isSelected) {
                TextView tv = convertView.findViewById(R.id.tv_project_name);
                tv.setText(data);
                tv.setSelected(isSelected);
            }

            @Override
            protected void onItemClick(View v, int position, String data) {
                switch (position) {
                    case 0:
                        mStatusPresenter.endMeeting(String.valueOf(mMeetingDetailBean.getData().getSegmentId()), true);
                        break;

                    case 1:
                        CustomTipsDialog2 dialog = new CustomTipsDialog2(mContext, "会议室将会为您保留30分钟， 超过30分钟未重新进入，会议将自动结束", "知道了");
                        dialog.show();
                        dialog.setOnClickOkListener(() -> {
                            mActivity.finish();
                        });
                        break;

                    case 2:
                        dismiss();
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
        return true;
    }

    private String getDurationString(long duration) {
        long hour = duration / 3600 / 1000;
        long minute = duration / 60 / 1000 % 60;
        long second = duration / 1000 % 60;
        return String.format("%s:%s:%s", formate(hour), formate(minute), formate(second));
    }

    private String formate(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 成员退出，删除等待连麦人员
     */
    @Override
    protected void onRoomMemberExit(ChatRoomMember member) {
        super.onRoomMemberExit(member);

        MeetingPermissionCache.getInstance().removeWaitingAccount(roomId, member.getAccount());
    }

    /**
     * 当成员举手时
     */
    @Override
    protected void onMemberHandsUp(String account) {
        MeetingHandsupCache.getInstance().saveMemberHandsUp(roomId, account);
    }

    @Override
    public void onMemberHandsDown(String account) {
        MeetingHandsupCache.getInstance().removeMemberHandsUp(roomId, account);
        // 判断有无权限
        if (MeetingPermissionCache.getInstance().hasPermission(roomId, account)) {
            removeMemberPermission(account);
        }
    }

    /**
     * 更新标签
     */
    public void onTabChange(boolean showIndicator) {
        ReminderItem item = new ReminderItem(ChatRoomTab.ONLINE_PEOPLE.reminderId);
        item.setIndicator(showIndicator);
        ChatRoomTab tab = ChatRoomTab.fromReminderId(item.getId());
        if (tab != null) {
            tabs.updateTab(tab.tabIndex, item);
        }
    }

    /**
     * 收到通知，通过权限
     */
    @Override
    protected void onMemberAccept(String account, MeetingPermission permission) {
        super.onMemberAccept(account, permission);

        MeetingPermissionCache.getInstance().removeWaitingAccount(roomId, account);
        // 只有当权限未满时才续写权限
        if (!MeetingPermissionCache.getInstance().isMaxPermissionMember(roomId)) {
            // 收到通知，通过权限
            MeetingPermissionCache.getInstance().saveMemberPermissionById(roomId, account, permission);
            // 更新状态信息，发送消息
            MeetingCustomMsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
        }
    }

    @Override
    protected void onMemberReject(String account) {
        super.onMemberReject(account);

        // 收到通知，未通过权限
        MeetingPermissionCache.getInstance().removeWaitingAccount(roomId, account);
        ToastManager.showMsgSystem("对方拒绝了您的连麦！");
    }

    @Override
    public void onStartSuccess() {
        MeetingCustomMsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.MEETING_START);
        mMeetingDetailBean.getData().setRoomStatus("processing");
        handler.removeMessages(MESSAGE_START_TIPS);
        meetingProcessing();
    }

    @Override
    public void onEndSuccess(boolean isEnd) {
        MeetingCustomMsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.MEETING_END);
        mMeetingDetailBean.getData().setRoomStatus("end");
        meetingEnd();
        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }
        if (isEnd) {
            mActivity.finish();
        } else {
            MeetingPermissionCache.getInstance().removeAllPermissions(roomId);
            MeetingHandsupCache.getInstance().clearRoomCache(roomId);
            MeetingPermissionCache.getInstance().clearRoomCache(roomId);
            MeetingCustomMsgHelper.getInstance().sendCustomMsg(roomId, MeetingOptCommand.ALL_STATUS);
            // 销毁AV
            leaveRtsRoom();
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            AVChatManager.getInstance().disableRtc();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_START_TIPS:
                    new CustomTipsDialog2(mContext, String.format("时间已到%s， 请点击“开始会议”启动本次会议 ", YXDateFormatUtil.getTimeHhMm(new Date(mMeetingDetailBean.getData().getStartTime()))), "知道了").show();
                    break;
                case MESSAGE_MEETING_TIMER:
                    tv_title.setText(String.format("会议进行中 %s", getDurationString(duration)));
                    break;
            }
        }
    };

    private void meetingWait() {
        tv_title.setText("会议准备中");
        btn_right.setText("开始会议");
        btn_right.setTextColor(ContextCompat.getColor(mContext, com.lzy.okgo.R.color.color_ffffff));
        btn_right.setBackgroundResource(R.drawable.shape_rectangle_23dp_ff5293f5);

        long t = System.currentTimeMillis() - mMeetingDetailBean.getData().getStartTime();
        if (t < -2000) {
            handler.sendEmptyMessageDelayed(MESSAGE_START_TIPS, -t);
        }
    }

    private void meetingProcessing() {
        tv_title.setText(String.format("会议时长 %s", getDurationString(duration)));
        btn_right.setText("结束会议");
        btn_right.setTextColor(ContextCompat.getColor(mContext, R.color.color_5293f5));
        btn_right.setBackgroundResource(R.drawable.shape_rectangle_line_23dp_ff5293f5);

        if (mMeetingTimer != null) {
            mMeetingTimer.cancel();
            mMeetingTimer = null;
        }
        mMeetingTimer = new Timer();
        mMeetingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                duration += 1000;
                handler.sendEmptyMessage(MESSAGE_MEETING_TIMER);
            }
        }, 1000, 1000);
    }

    private void meetingEnd() {
        tv_title.setText(String.format("会议时长 %s", getDurationString(duration)));
        btn_right.setClickable(false);
        btn_right.setText("已结束");
        btn_right.setTextColor(ContextCompat.getColor(mContext, R.color.color_999fa7));
        btn_right.setBackgroundResource(R.drawable.shape_rectangle_23dp_ffe1e0e5);
    }

    @Override
    public void onFail(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showMsg(msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingMemberChangeEvent event) {
        if (event != null) {
            adapter.changeTitle(ChatRoomTab.ONLINE_PEOPLE.tabIndex, String.format("成员(%d)", event.getCount()));
            tabs.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(MeetingSwitchCameraEvent event) {
        if (event != null) {
            videoCapturer.switchCamera();
        }
    }
}
