/*
 * Shows a single meeting's status panel over a blurred background built from a MeetingSingleBean.
 * setData maps the integer room status (1 running, 3 not started, anything else ended) to a
 * MEETING_STATUS value in mStatus. For an ended room, the string record status decides which ended
 * value is used. setData then makes the view visible and calls showWithStatus, which sets the
 * room, message and replay groups and their texts. Go and replay taps are forwarded to the
 * OnCustomCilckListener set at tap time, and disMiss only hides the panel.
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
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;

public class MeetingSingleIntroductionStatusView extends FrameLayout {
    private MeetingSingleBean mData;
    private int mRoomStatus;//教室状态 1-进行中 3-未开始 其他-已结束
    private String recordStatus;//录制状态  录制成功、生成中、生成失败 completed /generating/ignore
    private boolean mSelf;//判断当前用户是否报名

    private Context mContext;
    private ImageView iv_bg;//背景图

    private MEETING_STATUS mStatus;//状态

    //进入会议控件
    private View layout_go_meeting_room;
    private TextView tv1;
    /**
     * Kept so that 未开始 can restore the original text after a 进行中 display replaced it with
     * "进行中...".
     */
    private CharSequence mTv1DefaultText;//布局中tv1的初始文字
    private TextView tv_go;

    //未进入会议室的控件
    private View layout_not_go_meeting_room;
    private TextView tv_not_go_meeting_room_status;
    private TextView tv_zhujianren;

    //回放控件
    private View layout_do_play;
    private OnCustomCilckListener mClickListener;

    /**
     * Each value has its own case in showWithStatus, and no value makes the lecturer label
     * visible.
     */
    public enum MEETING_STATUS {
        未开始, 进行中, 已结束, 已结束_回放生成中, 已结束_有回放_点击播放
    }

    public MeetingSingleIntroductionStatusView(Context context) {
        this(context, null);
    }

    public MeetingSingleIntroductionStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingSingleIntroductionStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflates the shared layout and caches its children; setClickable(true) makes the panel
        // consume taps on its own area.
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
     * @param data     教室状态、录制状态、是否报名
     * @param imageUrl 背景图，模糊处理后显示
     */
    public void setData(MeetingSingleBean data, String imageUrl) {
        this.mData = data;
        this.mRoomStatus = this.mData.getRoomStatus();
        this.recordStatus = this.mData.getRecordStatus();
        this.mSelf = this.mData.isSelf();

        YXImageLoaderUtil.loadBlursImage(iv_bg, imageUrl, 20);
        // Room codes are checked as 1, then 3; every other int, including 0 and 2, takes the ended
        // branch. Example: room 2 with record "generating" gives 已结束_回放生成中, which shows
        // "已结束，回放生成中...".
        switch (mRoomStatus) {
            case 1:
                mStatus = MEETING_STATUS.进行中;
                break;
            case 3:
                mStatus = MEETING_STATUS.未开始;
                break;
            default:
                // A null or empty record status means there is no replay. The break here leaves
                // the outer switch before the string switch, which would throw on a null string.
                if (TextUtils.isEmpty(recordStatus)) {
                    mStatus = MEETING_STATUS.已结束;
                    break;
                }
                // Matched exactly and case-sensitively; "ignore" is shown the same as having no
                // replay.
                switch (recordStatus) {
                    case "completed":
                        mStatus = MEETING_STATUS.已结束_有回放_点击播放;
                        break;
                    case "generating":
                        mStatus = MEETING_STATUS.已结束_回放生成中;
                        break;
                    case "ignore":
                        mStatus = MEETING_STATUS.已结束;
                        break;
                }
                break;
        }

        // Brings the panel back if disMiss hid it, then sets the child groups for mStatus.
        setVisibility(View.VISIBLE);
        showWithStatus();
    }

    /**
     * Every case sets the visibility of all three groups, so nothing from an earlier status
     * remains. Listeners are created again on each call and look up mClickListener only when
     * tapped.
     */
    private void showWithStatus() {
        switch (mStatus) {
            case 未开始:
                layout_go_meeting_room.setVisibility(VISIBLE);
                layout_not_go_meeting_room.setVisibility(GONE);
                layout_do_play.setVisibility(GONE);
                // Restores the layout's initial text, which an earlier 进行中 display may have
                // overwritten.
                tv1.setText(mTv1DefaultText);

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
            // The ended states hide the lecturer label and show only the status message.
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

        }
    }

    /**
     * Returns the status from the last setData call, or null if setData has not run yet.
     */
    public MEETING_STATUS getStatus() {
        return mStatus;
    }

    /**
     * Hides the whole panel; mStatus is kept, so getStatus still reports the last status.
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
        void toMeetingRoom();

        void doPlay();//播放回放
    }
}
