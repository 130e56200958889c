/*
 * Renders the header of a meeting's detail page: name, access number, start time, planned or
 * actual duration, description, a status view and a read-only list of attached materials. The
 * meeting bean and material list arrive in the arguments, or later through setData, and updateUI
 * plus refresh copy them onto the views. From the status view the user can enter the meeting room
 * through MeetingDetailActivity_v3 or play the recording, which swaps the status view for an
 * embedded MyVideoFragment and starts a heartbeat report through HeartBeatPresenter.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.fragment;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvonix.lib.yx_basic_library.base.recycler_view.FullyLinearLayoutManager;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.OnItemClickListener;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.MeetingIntroductionStatusView_v3;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.business.meeting_3.activity.MeetingDetailActivity_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.video.activity.PlaySetActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;
import com.lanvonix.shangxueyuan.heartbeat.HeartBeatPresenter;

import java.util.ArrayList;

@YXCreatePresenter(
        presenter = HeartBeatPresenter.class
)
public class MeetingTopFragment_v3 extends CollapsingBaseFragment {
    private static final String DATA = "data";
    protected static final String DETAIL_MATER_LIST_DATA_V3 = "materialBeanList";
    private MeetingItemBean_v3 mDetailBean;
    private ArrayList<MaterialBean> mMaterialBeanArrayList;


    public static MeetingTopFragment_v3 getInstance(MeetingItemBean_v3 detailBean, ArrayList<MaterialBean> materialBeanArrayList) {
        MeetingTopFragment_v3 fragment_v3 = new MeetingTopFragment_v3();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, detailBean);
        bundle.putSerializable(DETAIL_MATER_LIST_DATA_V3, materialBeanArrayList);
        fragment_v3.setArguments(bundle);
        return fragment_v3;
    }

    /**
     * Filled by the base class through the annotation; doPlay calls it, so it must be set before
     * play is pressed.
     */
    @YXPresenterVariable
    HeartBeatPresenter mHeartBeatPresenter;

    /**
     * Created on the first play only; once non-null, later plays do not add a second video
     * fragment.
     */
    private MyVideoFragment mMyVideoFragment;
    private TextView tv_expected_time;
    private TextView tv_watch_time;
    private MeetingIntroductionStatusView_v3 status_view;
    private TextView tv_name;
    private TextView tv_access_code;
    private TextView tv_start_time;
    private TextView tv_expected_time_label;
    private ActiveDoTaskMaterialAdapter mAdapter;
    private View ll_introduction;
    private TextView tv_introduction;
    private RecyclerView rv;
    private View video_fragment_container;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailBean = (MeetingItemBean_v3) getArguments().getSerializable(DATA);
        mMaterialBeanArrayList = (ArrayList<MaterialBean>) getArguments().getSerializable(DETAIL_MATER_LIST_DATA_V3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(R.layout.metting_top_fragment_v3, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews builds mAdapter, which initListener uses, and updateUI writes
        // into the views both look up.
        initViews();
        initListener();
        updateUI();
    }

    private void initViews() {
        status_view = (MeetingIntroductionStatusView_v3) findViewById(R.id.status_view);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_access_code = (TextView) findViewById(R.id.tv_access_code);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_expected_time_label = (TextView) findViewById(R.id.tv_expected_time_label);
        tv_watch_time = (TextView) findViewById(R.id.tv_watch_time);
        tv_expected_time = (TextView) findViewById(R.id.tv_expected_time);

        ll_introduction = findViewById(R.id.ll_introduction);
        tv_introduction = (TextView) findViewById(R.id.tv_introduction);


        video_fragment_container = findViewById(R.id.video_fragment_container);

        initRecyclerView();
    }

    /**
     * Materials show without delete buttons or times; the list comes from the arguments and may be
     * null if none was passed.
     */
    private void initRecyclerView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getContext());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(layoutManager);

        mAdapter = new ActiveDoTaskMaterialAdapter(getContext());
        rv.setAdapter(mAdapter);
        mAdapter.setData(mMaterialBeanArrayList);
        mAdapter.setCanDelete(false);
        mAdapter.setShowTime(false);
        mAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        status_view.setCustomOnClickListener(new MeetingIntroductionStatusView_v3.OnCustomCilckListener() {
            // Assumes the host activity is MeetingDetailActivity_v3; the cast fails otherwise.
            @Override
            public void toMeetingRoom() {
                ((MeetingDetailActivity_v3) getActivity()).enterMeetingRoom();
            }

            @Override
            public void doPlay() {
                initVideoFragment();
                // The heartbeat starts on every press of play, not only the first, and needs the
                // bean's push/pull info to be non-null for its sid.
                mHeartBeatPresenter.startReport(100002, mDetailBean.getMeetingId(), "meeting", "pull1", mDetailBean.getPushPullInfo().getSid(), "rec");
            }
        });

        // Tapping a material opens it through ActiveAttachmentManager with the host activity.
        mAdapter.setOnItemClickListener((OnItemClickListener<MaterialBean>) (view, data, index) -> ActiveAttachmentManager.invokeAttachment(getActivity(), data));
    }

    private void initVideoFragment() {
        if (mMyVideoFragment == null) {
            ArrayList<VideoBean> videoBeans = new ArrayList<>();


            // The single item uses the app recording address as its content and the meeting cover
            // as its poster.
            VideoBean item = new VideoBean();
            item.setContentUrl(mDetailBean.getPushPullInfo().getRecAddrApp());
            item.setCoverUrl(mDetailBean.getCoverImagePath());
            videoBeans.add(item);

            if (videoBeans.size() == 1) {
                // Hides the status view and shows the container so the player takes its place.
                status_view.setVisibility(View.GONE);
                video_fragment_container.setVisibility(View.VISIBLE);
                VideoConfigBean configBean = new VideoConfigBean();
                configBean.setHaveCover(false);
                configBean.setPlayMode(1);
                mMyVideoFragment = MyVideoFragment.newInstance(videoBeans.get(0), configBean);
                // commitAllowingStateLoss lets the transaction go through even after the
                // activity's state is saved, where commit would throw.
                getChildFragmentManager().beginTransaction().replace(R.id.video_fragment_container, mMyVideoFragment).commitAllowingStateLoss();
            } else {
                ArrayList<VideoBean> beans = new ArrayList<>();
                for (int i = 0; i < videoBeans.size(); i++) {
                    VideoBean bean = new VideoBean();
                    bean.setCoverUrl(videoBeans.get(i).getCoverUrl());
                    bean.setContentUrl(videoBeans.get(i).getContentUrl());
                    beans.add(bean);
                }
                PlaySetActivity.invoke(getActivity(), beans, null);
            }
        }

    }

    private void updateUI() {
        // Nothing is filled in while the bean is null, for example when the arguments held null.
        if (mDetailBean == null) {
            return;
        }
        status_view.setData(mDetailBean, mDetailBean.getCoverImagePath());
        // Line breaks are removed from the bean itself, so the cleaned name stays for later calls.
        if (!TextUtils.isEmpty(mDetailBean.getMeetingName()) && mDetailBean.getMeetingName().contains("\n")) {
            mDetailBean.setMeetingName(mDetailBean.getMeetingName().replace("\n", ""));
        }
        tv_name.setText(mDetailBean.getMeetingName());
        tv_access_code.setText(mDetailBean.getMeetingNum());
        // Default display: the scheduled start time and the planned duration in hours.
        tv_start_time.setText(YXDateFormatUtil.timeStampToDate(mDetailBean.getStartTime(), "yyyy年MM月dd日 HH:mm"));
        tv_expected_time_label.setText("预计时长: ");
        tv_expected_time.setText(mDetailBean.getExpectDuration() + "小时");
        // Status 2 swaps in the real start time and the actual length in place of the planned one.
        if (2 == mDetailBean.getMeetingStatus()) {
            tv_start_time.setText(YXDateFormatUtil.timeStampToDate(mDetailBean.getRealStartTime(), "yyyy年MM月dd日 HH:mm"));
            tv_expected_time_label.setText("会议时长: ");
            // 已结束的会议展示实际会议时长，解析失败时按起止时间计算
            int durationSs;
            try {
                // actualDuration is read as whole seconds; if it is null or not a number, the gap
                // between real end and real start, in milliseconds, is divided by 1000.
                durationSs = Integer.parseInt(mDetailBean.getActualDuration());
            } catch (Exception e) {
                durationSs = (int) ((mDetailBean.getRealEndTime() - mDetailBean.getRealStartTime()) / 1000);
            }

            // With hours present the seconds are dropped: 3725 s splits into 1, 2, 5 and shows
            // 1小时2分钟, and 3600 s shows 1小时. Under an hour minutes and seconds show, so 125 s gives
            // 2分钟5秒. Under a minute, including 0, it shows 1分钟.
            int durationHH = durationSs / 3600;
            int durationMM = (durationSs % 3600) / 60;
            int durationS = durationSs % 60;
            StringBuffer sb = new StringBuffer();
            if (durationHH > 0) {
                sb.append(durationHH).append("小时");
                if (durationMM > 0) {
                    sb.append(durationMM).append("分钟");
                }
            } else if (durationMM > 0) {
                sb.append(durationMM).append("分钟");
                if (durationS > 0) {
                    sb.append(durationS).append("秒");
                }
            } else {
                sb.append("1分钟");
            }

            tv_expected_time.setText(sb.toString());
        }
        // The description block is hidden when the text is null or empty.
        String introduction = mDetailBean.getDescription();
        if (!TextUtils.isEmpty(introduction)) {
            ll_introduction.setVisibility(View.VISIBLE);
            tv_introduction.setText(introduction);
        } else {
            ll_introduction.setVisibility(View.GONE);
        }
    }

    @Override
    public void refresh() {
        updateUI();
        mAdapter.setData(mMaterialBeanArrayList);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Only stores the values; no view changes until refresh runs.
     */
    public void setData(MeetingItemBean_v3 meetingDetailBean, ArrayList<MaterialBean> materialBeanArrayList) {
        mDetailBean = meetingDetailBean;
        mMaterialBeanArrayList = materialBeanArrayList;
    }
}
