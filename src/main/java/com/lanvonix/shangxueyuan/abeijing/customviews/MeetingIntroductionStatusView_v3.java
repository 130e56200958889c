/*
 * Shows a meeting's status panel over a blurred background, using integer status codes from
 * MeetingItemBean_v3. setData maps meeting status 0 to 未开始, 1 to 进行中, and any other code to one of
 * three ended states chosen by the record status. It stores the result in mStatus, makes the view
 * visible and calls showWithStatus, which sets the room, message and replay groups. Go and replay
 * taps are wrapped in ClickProxy and forwarded to the OnCustomCilckListener set at tap time.
 */
package com.lanvonix.shangxueyuan.abeijing.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;

public class MeetingIntroductionStatusView_v3 extends FrameLayout {
    private MeetingItemBean_v3 mData;
    private int mRoomStatus;//会议状态 0-未开始 1-进行中 其他-已结束
    private int recordStatus;//录制状态 1-回放生成中 2-有回放 其他-无回放
    private boolean mSelf;//判断当前用户是否报名

    private Context mContext;
    private ImageView iv_bg;//背景图

    private MEETING_STATUS mStatus;//状态

    //进入会议控件
    private View layout_go_meeting_room;
    private TextView tv1;
    private TextView tv_go;

    //未进入会议室的控件
    private View layout_not_go_meeting_room;
    private TextView tv_not_go_meeting_room_status;
    private TextView tv_zhujianren;

    //回放控件
    private View layout_do_play;
    private OnCustomCilckListener mClickListener;

    /**
     * No lecturer or activity-ended states here; each of the five values has its own case in
     * showWithStatus.
     */
    public enum MEETING_STATUS {
        未开始, 进行中, 已结束, 已结束_回放生成中, 已结束_有回放_点击播放
    }

    public MeetingIntroductionStatusView_v3(Context context) {
        this(context, null);
    }

    public MeetingIntroductionStatusView_v3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MeetingIntroductionStatusView_v3(Context context, AttributeSet attrs, int defStyleAttr) {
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
        tv_go = findViewById(R.id.tv_go);

        //不能进入会议室时的状态提示
        layout_not_go_meeting_room = findViewById(R.id.layout_not_go_meeting_room);
        tv_not_go_meeting_room_status = findViewById(R.id.tv_not_go_meeting_room_status);
        tv_zhujianren = findViewById(R.id.tv_zhujianren);

        //回放
        layout_do_play = findViewById(R.id.layout_do_play);

    }

    /**
     * @param data     会议状态、录制状态
     * @param imageUrl 背景图，模糊处理后显示
     */
    public void setData(MeetingItemBean_v3 data, String imageUrl) {
        this.mData = data;
        this.mRoomStatus = this.mData.getMeetingStatus();
        this.recordStatus = this.mData.getRecordStatus();

        YXImageLoaderUtil.loadBlursImage(iv_bg, imageUrl, 20);
        // Every branch assigns mStatus, and any meeting code other than 0 or 1, including negative
        // or unknown ones, counts as ended. Example: meeting 2 with record 2 gives 已结束_有回放_点击播放,
        // and meeting 2 with record 0 gives plain 已结束.
        if (mRoomStatus == 0) {
            mStatus = MEETING_STATUS.未开始;
        } else if (mRoomStatus == 1) {
            mStatus = MEETING_STATUS.进行中;
        } else {
            if (recordStatus == 1) {
                //已结束—回放生成中
                mStatus = MEETING_STATUS.已结束_回放生成中;
            } else if (recordStatus == 2) {
                //已结束—有回放 点击播放
                mStatus = MEETING_STATUS.已结束_有回放_点击播放;
            } else {
                //已结束—其他默认为结束
                mStatus = MEETING_STATUS.已结束;
            }
        }

        // Makes the panel visible again after disMiss, before the child groups are set.
        setVisibility(View.VISIBLE);
        showWithStatus();
    }

    private void showWithStatus() {
        switch (mStatus) {
            case 未开始:
                layout_go_meeting_room.setVisibility(VISIBLE);
                layout_not_go_meeting_room.setVisibility(GONE);
                layout_do_play.setVisibility(GONE);
                // The label is written on each 未开始 and 进行中 display, so switching between the two
                // always shows the matching text.
                tv1.setText("未开始");

                // The listener is wrapped in ClickProxy and reads mClickListener only when tapped,
                // so a listener set after setData is still used.
                tv_go.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.toMeetingRoom();
                        }
                    }
                }));
                break;
            case 进行中:
                layout_go_meeting_room.setVisibility(VISIBLE);
                layout_not_go_meeting_room.setVisibility(GONE);
                layout_do_play.setVisibility(GONE);
                tv1.setText("进行中...");
                tv_go.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.toMeetingRoom();
                        }
                    }
                }));
                break;
            // The ended states hide the lecturer label, which this class never makes visible.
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
                layout_do_play.setOnClickListener(new ClickProxy(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mClickListener != null) {
                            mClickListener.doPlay();
                        }
                    }
                }));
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
     * Hides the whole panel without clearing mStatus.
     */
    public void disMiss() {
        setVisibility(View.GONE);
    }

    public void setCustomOnClickListener(OnCustomCilckListener listener) {
        this.mClickListener = listener;
    }


    /**
     * toMeetingRoom fires from the go button in both 未开始 and 进行中, and doPlay fires from the replay
     * group.
     */
    public interface OnCustomCilckListener {
        void toMeetingRoom();

        void doPlay();//播放回放
    }
}
