/*
 * Shows the header of a meeting's detail screen: the status view, name, start time, access code,
 * duration, introduction and a read-only list of materials. The meeting bean and the material list
 * are read from the arguments in onCreate. onActivityCreated finds the views, sets up the list and
 * listeners, and then fills the views in updateUI. setData replaces the stored values without
 * touching the screen, and refresh() redraws from them. The status view's play callback embeds a
 * video player in place of the status view when there is one recording, and opens PlaySetActivity
 * when there are several.
 */
package com.lanvonix.shangxueyuan.business.metting_single.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lanvonix.shangxueyuan.abeijing.collapsing.CollapsingBaseFragment;
import com.lanvonix.shangxueyuan.abeijing.customviews.MeetingSingleIntroductionStatusView;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.util.ActiveAttachmentManager;
import com.lanvonix.shangxueyuan.business.metting_single.activity.MeetingSingleDetailActivity;
import com.lanvonix.shangxueyuan.business.metting_single.bean.MeetingSingleBean;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.video.activity.PlaySetActivity;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.fragment.MyVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class MeetingSingleTopFragment extends CollapsingBaseFragment {
    private static final String DATA = "data";
    /**
     * Same literal as MeetingSingleDetailFragment's list key, but stored in this fragment's own
     * bundle.
     */
    protected static final String DETAIL_MATER_LIST_DATA = "materialBeanList";
    private MeetingSingleBean mDetailBean;
    private ArrayList<MaterialBean> mMaterialBeanArrayList;
    
    private TextView tv_start_time;
    private TextView tv_access_code;
    
    private MeetingSingleIntroductionStatusView status_view;
    private TextView tv_name;
    
    /**
     * Built at most once; while it is set, further play taps do nothing.
     */
    private MyVideoFragment mMyVideoFragment;
    
    private TextView tv_watch_time;
    private TextView tv_expected_time;
    
    private View ll_introduction;
    private TextView tv_introduction;
    
    private View video_fragment_container;
    
    private TextView tv_expected_time_label;
    
    
    /**
     * mRheaIdList is the material list shown in the attachment list.
     */
    public static MeetingSingleTopFragment getInstance(MeetingSingleBean data, ArrayList<MaterialBean> mRheaIdList) {
        MeetingSingleTopFragment fragment = new MeetingSingleTopFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA, data);
        bundle.putSerializable(DETAIL_MATER_LIST_DATA, mRheaIdList);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailBean = (MeetingSingleBean) getArguments().getSerializable(DATA);
        mMaterialBeanArrayList = (ArrayList<MaterialBean>) getArguments().getSerializable(DETAIL_MATER_LIST_DATA);
    }
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, so the fragment manager adds the view to the container.
        return LayoutInflater.from(getContext()).inflate(R.layout.metting_single_top_fragment, container, false);
    }
    
    private ActiveDoTaskMaterialAdapter mAdapter;
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews finds status_view and creates mAdapter, which initListener
        // uses, and updateUI writes into the views found here.
        initViews();
        initListener();
        updateUI();
    }
    
    private RecyclerView rv;
    
    private void initViews() {
        status_view = (MeetingSingleIntroductionStatusView) findViewById(R.id.status_view);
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
    
    private void initRecyclerView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(manager);
        mAdapter = new ActiveDoTaskMaterialAdapter(getContext());
        rv.setAdapter(mAdapter);
        
        
        // The flags are set before notifyDataSetChanged, so the first draw already has deletion
        // and time display turned off.
        mAdapter.setData(mMaterialBeanArrayList);
        mAdapter.setCanDelete(false);
        mAdapter.setShowTime(false);
        
        mAdapter.notifyDataSetChanged();
    }
    
    private void initListener() {
        status_view.setCustomOnClickListener(new MeetingSingleIntroductionStatusView.OnCustomCilckListener() {
            @Override
            public void toMeetingRoom() {
                ((MeetingSingleDetailActivity) getActivity()).enterMeetingRoom();
            }
            
            @Override
            public void doPlay() {
                initVideoFragment();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener<MaterialBean>() {
            @Override
            public void onItemClick(View view, MaterialBean data, int position) {
                // Opening each material is handed to ActiveAttachmentManager.
                ActiveAttachmentManager.invokeAttachment(getActivity(), data);
            }
        });
    }
    
    private void initVideoFragment() {
        if (mMyVideoFragment == null) {
            ArrayList<VideoBean> videoBeens = new ArrayList<>();
            List<String> mp4RecordUrls = mDetailBean.getMp4RecordUrls();
            // Without recording URLs nothing happens and mMyVideoFragment stays null, so a later
            // tap tries again.
            if (mp4RecordUrls == null || mp4RecordUrls.isEmpty()) {
                return;
            } else {
                for (String mp4RecordUrl : mp4RecordUrls) {
                    VideoBean videoBean = new VideoBean();
                    videoBean.setContentUrl(mp4RecordUrl);
                    // Every recording uses the meeting's cover image.
                    videoBean.setCoverUrl(mDetailBean.getCoverImagePath());
                    videoBeens.add(videoBean);
                }
                // One recording plays inline: the status view is hidden and the video container
                // shows in its place. commitAllowingStateLoss avoids the exception that commit
                // throws after state is saved, but the transaction can then be lost.
                if (videoBeens.size() == 1) {
                    status_view.setVisibility(View.GONE);
                    video_fragment_container.setVisibility(View.VISIBLE);
                    
                    VideoConfigBean bean = new VideoConfigBean();
                    bean.setHaveCover(false);
                    bean.setPlayMode(1);
                    mMyVideoFragment = MyVideoFragment.newInstance(videoBeens.get(0), bean);
                    
                    getChildFragmentManager().beginTransaction().replace(R.id.video_fragment_container, mMyVideoFragment).commitAllowingStateLoss();
                } else {
                    // Two or more recordings open PlaySetActivity with fresh copies of each URL
                    // and cover; for example, three URLs give three beans. mMyVideoFragment stays
                    // null, so every tap opens the activity again.
                    ArrayList<VideoBean> playVideoBeens = new ArrayList<>();
                    for (int i = 0; i < videoBeens.size(); i++) {
                        VideoBean bean = new VideoBean();
                        bean.setCoverUrl(videoBeens.get(i).getCoverUrl());
                        bean.setContentUrl(videoBeens.get(i).getContentUrl());
                        playVideoBeens.add(bean);
                    }
                    
                    PlaySetActivity.invoke(getActivity(), playVideoBeens, null);
                }
            }
        }
    }
    
    private void updateUI() {
        // With no bean, the views keep the values from the layout.
        if (mDetailBean == null) {
            return;
        } else {
            status_view.setData(mDetailBean, mDetailBean.getCoverImagePath());
            tv_name.setText(mDetailBean.getRoomName());
            tv_start_time.setText(YXDateFormatUtil.timeStampToDate(mDetailBean.getMeetingStartTime(), "yyyy年MM月dd日 HH:mm"));
            tv_access_code.setText(mDetailBean.getAccessCode());
            // Shown as the expected duration followed by the hour unit, so 2 becomes "2小时".
            tv_expected_time.setText(mDetailBean.getExpectDuration() + "小时");
            
            // For room status 2, the label becomes "会议时长:". The start time is replaced by
            // getStartTime, and the duration by the actual seconds converted with
            // changeSecondToHour.
            if (2 == mDetailBean.getRoomStatus()) {
                tv_expected_time_label.setText("会议时长:");
                tv_start_time.setText(YXDateFormatUtil.timeStampToDate(mDetailBean.getStartTime(), "yyyy年MM月dd日 HH:mm"));
                tv_expected_time.setText(YXDateFormatUtil.changeSecondToHour(mDetailBean.getActualDurationSecond()));
            }
            
            String description = mDetailBean.getDescription();
            // A null or empty description hides the whole introduction block.
            if (!TextUtils.isEmpty(description)) {
                ll_introduction.setVisibility(View.VISIBLE);
                tv_introduction.setText(description);
            } else {
                ll_introduction.setVisibility(View.GONE);
            }
        }
        
    }
    
    
    @Override
    public void refresh() {
        // Uses the views and mAdapter set up in onActivityCreated, so it must not run before then.
        // It redraws from whatever setData last stored.
        updateUI();
        mAdapter.setData(mMaterialBeanArrayList);
        mAdapter.notifyDataSetChanged();
    }
    
    /**
     * Only stores the values; nothing on screen changes until refresh() runs.
     */
    public void setData(MeetingSingleBean mMeetingDetailBean, ArrayList<MaterialBean> mMaterialBeanList) {
        mDetailBean = mMeetingDetailBean;
        mMaterialBeanArrayList = mMaterialBeanList;
    }
}
