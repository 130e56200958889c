/*
 * Header panel for a meeting segment that shows the title, start time, duration, an optional watch
 * time, an optional introduction and a status view. The status view's callbacks either ask
 * SegmentMeetingActivity to enter the meeting room or play the recording. A single recording URL
 * plays inline in a child MyVideoFragment, while several URLs open PlaySetActivity. Playback also
 * starts a watch report: through HeartBeatPresenter for "meeting-v3" segments, and through
 * MeetingWatchReportPresenter for all others. The data comes from the arguments, can be replaced
 * by setSegmentData, and is redrawn by refresh.
 */
package com.lanvonix.shangxueyuan.business.active_step.meeting.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.chatroom.meeting2.presenter.MeetingWatchReportPresenter;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.MeetingIntroductionStatusView;
import com.lanvonix.shangxueyuan.business.active_step.meeting.activity.SegmentMeetingActivity;
import com.lanvonix.shangxueyuan.business.meeting.bean.MeetingDetailBean;
import com.lanvonix.shangxueyuan.component.video.activity.PlaySetActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.heartbeat.HeartBeatPresenter;

import java.util.ArrayList;
import java.util.List;

@YXCreatePresenter(presenter = {MeetingWatchReportPresenter.class, HeartBeatPresenter.class})
public class SegmentMeetingTopFragment extends CollapsingBaseFragment {

    private static final String DATA = "data";

    private MeetingDetailBean mDetailBean;

    private TextView tv_name;
    private TextView tv_start_time;

    private TextView tv_expected_time_label;
    private TextView tv_expected_time;
    private TextView tv_watch_time;
    private View ll_watch_time;


    private View ll_introduction;
    private TextView tv_introduction;
    private MeetingIntroductionStatusView status_view;

    private View video_fragment_container;

    // Stays null until the first play with exactly one URL. With several URLs it is never set, so
    // every play opens PlaySetActivity again.
    private MyVideoFragment mMyVideoFragment;

    @YXPresenterVariable
    HeartBeatPresenter mHeartBeatPresenter;

    @YXPresenterVariable
    MeetingWatchReportPresenter mMeetingWatchReportPresenter;

    public static SegmentMeetingTopFragment getInstance(MeetingDetailBean bean) {
        SegmentMeetingTopFragment fragment = new SegmentMeetingTopFragment();
        //封装Fragment需要用到的参数
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onCreate()方法中初始化页面中的参数信息
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailBean = (MeetingDetailBean) getArguments().getSerializable(DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        return LayoutInflater.from(getContext()).inflate(R.layout.segment_metting_top_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must be looked up before initListener and updateUI use them.
        initViews();
        initListener();
        updateUI();
    }

    private void initViews() {
        status_view = (MeetingIntroductionStatusView) findViewById(R.id.status_view);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);

        tv_expected_time_label = (TextView) findViewById(R.id.tv_expected_time_label);
        ll_watch_time = findViewById(R.id.ll_watch_time);
        tv_watch_time = (TextView) findViewById(R.id.tv_watch_time);
        tv_expected_time = (TextView) findViewById(R.id.tv_expected_time);

        ll_introduction = findViewById(R.id.ll_introduction);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);

        video_fragment_container = findViewById(R.id.video_fragment_container);
    }

    private void initListener() {
        status_view.setCustomOnClickListener(new MeetingIntroductionStatusView.OnCustomCilckListener() {

            @Override
            public void toMeetingRoom() {
                ((SegmentMeetingActivity) getActivity()).enterMeetingRoom();
            }

            @Override
            public void doPlay() {
                // If there are no recording URLs, initVideoFragment does nothing, but the report
                // below still starts.
                initVideoFragment();
                if ("meeting-v3".equals(mDetailBean.getData().getSegmentType())) {
                    // "meeting-v3" segments report through the heartbeat presenter with the room
                    // id and sid. Other types report through the watch report presenter with only
                    // the room id.
                    mHeartBeatPresenter.startReport(100002, mDetailBean.getData().getRoomId(), "meeting", "pull1", mDetailBean.getData().getSid(), "rec");
                } else {
                    mMeetingWatchReportPresenter.startReport(mDetailBean.getData().getRoomId(), "record");
                }
            }
        });
    }

    private void initVideoFragment() {
        if (null == mMyVideoFragment) {
            List<VideoBean> videos = new ArrayList<>();

            List<String> mp4RecordUrls = mDetailBean.getData().getMp4RecordUrls();

            // A null or empty URL list leaves the panel unchanged.
            if (mp4RecordUrls != null && !mp4RecordUrls.isEmpty()) {

                for (int i = 0; i < mp4RecordUrls.size(); i++) {
                    VideoBean videoBean = new VideoBean();
                    videoBean.setContentUrl(mp4RecordUrls.get(i));
                    videoBean.setCoverUrl(mDetailBean.getData().getActivityCoverImagePath());
                    videos.add(videoBean);
                }

                // With one URL, the status view is hidden and the video plays inline. With, say,
                // three URLs, all three go to PlaySetActivity and the panel stays as it was.
                if (videos.size() == 1) {
                    status_view.setVisibility(View.GONE);
                    video_fragment_container.setVisibility(View.VISIBLE);

                    VideoConfigBean config = new VideoConfigBean();
                    config.setHaveCover(false);
                    config.setPlayMode(1);
                    mMyVideoFragment = MyVideoFragment.newInstance(videos.get(0), config);
                    // commitAllowingStateLoss lets the transaction run even after state is saved,
                    // at the cost of possibly losing the change on restore.
                    getChildFragmentManager().beginTransaction().replace(R.id.video_fragment_container, mMyVideoFragment).commitAllowingStateLoss();
                } else {
                    // Each bean is copied into a new VideoBean with the same cover and content
                    // URLs before the list is handed to PlaySetActivity.
                    List<VideoBean> beans = new ArrayList<VideoBean>();
                    for (int i = 0; i < videos.size(); i++) {
                        VideoBean videoBean = new VideoBean();
                        videoBean.setCoverUrl(videos.get(i).getCoverUrl());
                        videoBean.setContentUrl(videos.get(i).getContentUrl());
                        beans.add(videoBean);
                    }
                    PlaySetActivity.invoke(getActivity(), beans, null);
                }

            }

        }
    }

    private void updateUI() {
        // With no bean, the views keep their layout defaults.
        if (null == mDetailBean) return;
        status_view.setData(mDetailBean, mDetailBean.getData().getActivityCoverImagePath());

        tv_name.setText(mDetailBean.getData().getTitle());
        tv_start_time.setText(YXDateFormatUtil.timeStampToDate(mDetailBean.getData().getStartTime(), "yyyy年MM月dd日 HH:mm"));
        // The expected duration is shown as a raw number followed by "小时" (hours).
        tv_expected_time.setText(mDetailBean.getData().getExpectDuration() + "小时");

        // This branch only applies to a finished room, where the label changes to "会议时长:" (meeting
        // duration). The watch time row is shown only when the text is non-empty. For other
        // states, the row's visibility is left as the layout sets it.
        if ("end".equals(mDetailBean.getData().getRoomStatus())) {
            tv_expected_time_label.setText("会议时长:");
            if (!TextUtils.isEmpty(mDetailBean.getData().getWatchTime())) {
                ll_watch_time.setVisibility(View.VISIBLE);
                tv_watch_time.setText(mDetailBean.getData().getWatchTime());
            } else {
                ll_watch_time.setVisibility(View.GONE);
            }
        }

        String introduction = mDetailBean.getData().getDescription();
        if (!TextUtils.isEmpty(introduction)) {
            ll_introduction.setVisibility(View.VISIBLE);
            tv_introduction.setText(introduction);
        } else {
            ll_introduction.setVisibility(View.GONE);
        }

        // For a finished room, the start time is overwritten with the actual start time, and the
        // expected duration is replaced by the actual duration.
        if ("end".equals(mDetailBean.getData().getRoomStatus())) {
            tv_start_time.setText(YXDateFormatUtil.timeStampToDate(mDetailBean.getData().getActualStartTime(), "yyyy年MM月dd日 HH:mm"));
            tv_expected_time_label.setText("会议时长: ");
            //将会议秒数装换为：*小时*分钟
            int hours = mDetailBean.getData().getActualDurationSecond() / 3600; // 秒数转为小时
            int minutes = mDetailBean.getData().getActualDurationSecond() % 3600 / 60;
            int seconds = mDetailBean.getData().getActualDurationSecond() % 60;
            StringBuffer stringBuffer = new StringBuffer();
            if (hours > 0) {
                stringBuffer.append(hours);
                stringBuffer.append("小时");
                //如果有小时，再考虑分钟
                if (minutes > 0) {
                    stringBuffer.append(minutes);
                    stringBuffer.append("分钟");
                }
            } else {
                if (minutes > 0) {
                    stringBuffer.append(minutes);
                    stringBuffer.append("分钟");
                    if (seconds > 0) {
                        stringBuffer.append(seconds);
                        stringBuffer.append("秒");
                    }
                } else {
                    stringBuffer.append("1分钟");
                }
            }
            tv_expected_time.setText(stringBuffer.toString());
        }
    }

    @Override
    public void refresh() {
        // This redraws from the current mDetailBean but leaves an existing inline video fragment
        // in place.
        updateUI();
    }

    // This only stores the bean. The caller must call refresh for the views to show it.
    public void setSegmentData(MeetingDetailBean mDetailBean) {
        this.mDetailBean = mDetailBean;
    }

}
