/*
 * Shows a meeting's status panel over a blurred background, switching between three child groups
 * from a shared layout: a go-to-room row, a status message, or a replay button. setData reads
 * activity, room and record status, plus whether the user signed up or is the lecturer. It maps
 * these to one MEETING_STATUS value in mStatus, makes the view visible and calls showWithStatus,
 * which sets the groups and texts for that value. Go and replay taps are forwarded to whichever
 * OnCustomCilckListener is set at tap time, so the listener may be set before or after setData.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;

public class MeetingIntroductionStatusView extends FrameLayout {
    private MeetingDetailBean mData;
    private String mRoomStatus;//会议状态 ，wait-start、processing、end
    private String recordStatus;//录制状态  录制成功、生成中、生成失败 completed /generating/ignore
    private boolean mLecturer; // 当前用户是否主讲人,true-是 false-否
    private boolean mSelf;//判断当前用户是否报名
    private boolean mActiveIsEnd;//活动是否结束

    private Context mContext;
    private ImageView iv_bg;//背景图

    /**
     * Written by setData and read by showWithStatus and getStatus; it stays null until setData
     * first assigns it.
     */
    private MEETING_STATUS mStatus;//状态

    //进入会议控件
    private View layout_go_meeting_room;
    private TextView tv1;
    /**
     * Captured once, so that 未开始 can restore it after a 进行中 display on an earlier setData call has
     * overwritten tv1 with "进行中...".
     */
    private CharSequence mTv1DefaultText;//tv1 布局中的初始文字
    private TextView tv_go;

    //未进入会议室的控件
    private View layout_not_go_meeting_room;
    private TextView tv_not_go_meeting_room_status;
    private TextView tv_zhujianren;

    //回放控件
    private View layout_do_play;
    private OnCustomCilckListener mClickListener;

    /**
     * One value per panel look; only the 主讲人_ values make tv_zhujianren visible, and only
     * 已结束_有回放_点击播放 shows the replay group.
     */
    public enum MEETING_STATUS {
        未开始, 进行中, 主讲人_尚未开始, 主讲人_进行中, 已结束, 已结束_回放生成中, 已结束_有回放_点击播放, 研会议未开始_活动已结束,
    }

    public MeetingIntroductionStatusView(Context context) {
        this(context, null);
    }

    public MeetingIntroductionStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingIntroductionStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates the layout into this FrameLayout and caches the child views; setClickable(true)
     * makes the panel itself consume taps on its area.
     */
    private void initView() {
        setClickable(true);
        inflate(mContext, R.layout.meeting_introduction_status_layout, this);
        iv_bg = findViewById(R.id.iv_bg);

        //进入会议室
        layout_go_meeting_room = findViewById(R.id.layout_go_meeting_room);
        tv1 = findViewById(R.id.tv1);
        mTv1DefaultText = tv1.getText();
        tv_go = findViewById(R.id.tv_go);

        //不能进入会议室时的状态提示
        layout_not_go_meeting_room = findViewById(R.id.layout_not_go_meeting_room);
        tv_not_go_meeting_room_status = findViewById(R.id.tv_not_go_meeting_room_status);
        tv_zhujianren = findViewById(R.id.tv_zhujianren);

        //回放
        layout_do_play = findViewById(R.id.layout_do_play);

    }

    /**
     * @param data     活动状态、会议状态、录制状态、当前用户是否主讲人、是否报名
     * @param imageUrl 背景图，模糊处理后显示
     */
    public void setData(MeetingDetailBean data, String imageUrl) {
        this.mData = data;
        // The activity counts as ended only when its status equals "end" exactly; TextUtils.equals
        // returns false for a null status instead of throwing.
        this.mActiveIsEnd = TextUtils.equals(this.mData.getData().getActivityStatus(), "end");
        this.mRoomStatus = this.mData.getData().getRoomStatus();
        this.recordStatus = this.mData.getData().getRecordStatus();
        this.mLecturer = this.mData.getData().isLecturer();
        this.mSelf = this.mData.getData().isSelf();

        // The background is loaded before the status is chosen, so it is refreshed on every
        // setData call whatever status follows.
        YXImageLoaderUtil.loadBlursImage(iv_bg, imageUrl, 20);

        // Room status is matched as an exact string; "wait-start" and "processing" leave the
        // switch and reach the shared show step at the end, while each "end" path shows and
        // returns inside its own case.
        switch (mRoomStatus) {
            case "wait-start":
                // The checks run in this order, so an ended activity takes precedence over
                // everything, and a user who both signed up and is the lecturer gets 未开始, not the
                // lecturer prompt. Example: activity not "end", isSelf false, isLecturer true
                // gives 主讲人_尚未开始, which shows "尚未开始" with the lecturer label.
                if (mActiveIsEnd) {//活动已经结束
                    mStatus = MEETING_STATUS.研会议未开始_活动已结束;
                } else if (mSelf) {
                    //未开始会议 进入会议
                    mStatus = MEETING_STATUS.未开始;
                } else if (mLecturer) {
                    //主讲人-尚未开始 提示 （主讲人）
                    mStatus = MEETING_STATUS.主讲人_尚未开始;
                } else if (!mSelf && !mLecturer) {
                    //未报名-尚未开始 同未开始
                    mStatus = MEETING_STATUS.未开始;
                }
                break;
            case "processing":
                // Unlike "wait-start", this branch ignores whether the activity has ended, so a
                // processing room shows 进行中 or 主讲人_进行中 regardless of activity status.
                if (mSelf) {
                    //进行中-报名 进入会议
                    mStatus = MEETING_STATUS.进行中;
                } else if (mLecturer) {
                    //主讲人-进行中 提示 （主讲人）
                    mStatus = MEETING_STATUS.主讲人_进行中;
                } else if (!mSelf && !mLecturer) {
                    //未报名-进行中 进入会议
                    mStatus = MEETING_STATUS.进行中;
                }
                break;
            case "end":
                // A null or empty record status means there is no replay, so the panel shows plain
                // 已结束 without reaching the string switch below.
                if (TextUtils.isEmpty(recordStatus)) {
                    //已结束—无回放
                    mStatus = MEETING_STATUS.已结束;
                    setVisibility(View.VISIBLE);
                    showWithStatus();
                    return;
                }

                // Each recognised record status is matched exactly; "ignore" is shown the same as
                // having no replay.
                switch (recordStatus) {
                    case "ignore":
                        //已结束—回放生成失败  状态同已结束
                        mStatus = MEETING_STATUS.已结束;
                        setVisibility(View.VISIBLE);
                        showWithStatus();
                        return;
                    case "completed":
                        //已结束—有回放 点击播放
                        mStatus = MEETING_STATUS.已结束_有回放_点击播放;
                        setVisibility(View.VISIBLE);
                        showWithStatus();
                        return;
                    case "generating":
                        //已结束-生成中 提示
                        mStatus = MEETING_STATUS.已结束_回放生成中;
                        setVisibility(View.VISIBLE);
                        showWithStatus();
                        return;
                    default:
                        setVisibility(View.VISIBLE);
                        showWithStatus();
                        return;
                }
            default:
                break;
        }

        // Reached from the non-"end" cases; setVisibility brings the panel back if disMiss hid it
        // earlier.
        setVisibility(View.VISIBLE);
        showWithStatus();
    }

    /**
     * Every case sets the visibility of all three groups, so nothing from a previous status stays
     * on screen. It then fills in the text for the visible group. The click listeners are created
     * again on each call, and they read mClickListener only when tapped.
     */
    private void showWithStatus() {
        switch (mStatus) {
            case 未开始:
                layout_go_meeting_room.setVisibility(VISIBLE);
                // Restores the layout's original text, which a 进行中 display may have replaced.
                tv1.setText(mTv1DefaultText);
                layout_not_go_meeting_room.setVisibility(GONE);
                layout_do_play.setVisibility(GONE);

                tv_go.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.toMeetingRoom();
                        }
                    }
                });
                break;
            case 进行中:
                layout_go_meeting_room.setVisibility(VISIBLE);
                layout_not_go_meeting_room.setVisibility(GONE);
                layout_do_play.setVisibility(GONE);
                tv1.setText("进行中...");
                tv_go.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.toMeetingRoom();
                        }
                    }
                });
                break;
            case 主讲人_尚未开始:
                layout_go_meeting_room.setVisibility(GONE);
                layout_not_go_meeting_room.setVisibility(VISIBLE);
                layout_do_play.setVisibility(GONE);
                tv_not_go_meeting_room_status.setVisibility(VISIBLE);
                tv_not_go_meeting_room_status.setText("尚未开始");
                tv_zhujianren.setVisibility(VISIBLE);
                break;
            case 主讲人_进行中:
                layout_go_meeting_room.setVisibility(GONE);
                layout_not_go_meeting_room.setVisibility(VISIBLE);
                layout_do_play.setVisibility(GONE);
                tv_not_go_meeting_room_status.setVisibility(VISIBLE);
                tv_not_go_meeting_room_status.setText("进行中");
                tv_zhujianren.setVisibility(VISIBLE);
                break;
            case 已结束:
                layout_go_meeting_room.setVisibility(GONE);
                layout_not_go_meeting_room.setVisibility(VISIBLE);
                layout_do_play.setVisibility(GONE);
                tv_not_go_meeting_room_status.setVisibility(VISIBLE);
                tv_not_go_meeting_room_status.setText("已结束");
                tv_zhujianren.setVisibility(GONE);
                break;
            case 已结束_回放生成中:
                layout_go_meeting_room.setVisibility(GONE);
                layout_not_go_meeting_room.setVisibility(VISIBLE);
                layout_do_play.setVisibility(GONE);
                tv_not_go_meeting_room_status.setVisibility(VISIBLE);
                tv_not_go_meeting_room_status.setText("已结束，回放生成中...");
                tv_zhujianren.setVisibility(GONE);
                break;
            case 已结束_有回放_点击播放:
                layout_go_meeting_room.setVisibility(GONE);
                layout_not_go_meeting_room.setVisibility(GONE);
                layout_do_play.setVisibility(VISIBLE);
                layout_do_play.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.doPlay();
                        }
                    }
                });
                break;
            case 研会议未开始_活动已结束:
                layout_go_meeting_room.setVisibility(GONE);
                layout_not_go_meeting_room.setVisibility(VISIBLE);
                layout_do_play.setVisibility(GONE);
                tv_not_go_meeting_room_status.setVisibility(VISIBLE);
                tv_not_go_meeting_room_status.setText("活动已结束，无法开启会议");
                tv_zhujianren.setVisibility(GONE);
                break;

        }
    }

    /**
     * Returns the status picked by the last setData call, or null if setData has not run yet.
     */
    public MEETING_STATUS getStatus() {
        return mStatus;
    }

    /**
     * Hides only the whole panel; mStatus and the child states are kept, so getStatus still
     * reports the last status.
     */
    public void disMiss() {
        setVisibility(View.GONE);
    }

    public void setCustomOnClickListener(OnCustomCilckListener listener) {
        this.mClickListener = listener;
    }


    /**
     * toMeetingRoom fires from the go button in 未开始 and 进行中, and doPlay fires from the replay
     * group in 已结束_有回放_点击播放.
     */
    public interface OnCustomCilckListener {
        void toMeetingRoom();//进入会议室

        void doPlay();//播放回放
    }
}
