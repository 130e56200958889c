/*
 * Shows one task's detail screen: the launch JSON goes to the presenter, which loads the task, and
 * showData fills the header, voice row, video thumbnail and image grid, then builds one pager tab
 * per receiver group. Media paths are relative and get joined to a host from the token presenter.
 * If that host is still empty when task data arrives, a token request is made and
 * showData(AliyunTokenData) later draws the images and tabs. Pull-to-refresh and a CommentsEvent
 * on the bus both reload, and each reload rebuilds the grid and tabs from scratch. A single
 * StateMediaPlayer is shared with the voice view; it is stopped in onStop and released in
 * onDestroy.
 */
package com.lanvonix.shangxueyuan.business.releasetasknew.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXImageLoaderUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.acommon.interfaces.AliyunTokenContract;
import com.lanvonix.shangxueyuan.acommon.presenter.AliyunTokenPresenter;
import com.lanvonix.shangxueyuan.bean.AliyunTokenData;
import com.lanvonix.shangxueyuan.bean.IndicatorDO;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.TaskInfo;
import com.lanvonix.shangxueyuan.business.releasenotice.bean.VoiceWithTimeDTOBean;
import com.lanvonix.shangxueyuan.business.releasetask.event.CommentsEvent;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.ImageWithSnapshotListBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.bean.VideoWithSnapshotListBean;
import com.lanvonix.shangxueyuan.business.releasetasknew.fragment.ReleaseTaskFragment;
import com.lanvonix.shangxueyuan.business.releasetasknew.interfaces.ReleaseTaskDetailContract;
import com.lanvonix.shangxueyuan.business.releasetasknew.presenter.ReleaseTaskDetailPresenter;
import com.lanvonix.shangxueyuan.business.releasetasknew.view.DetailViewPager;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorNavigatorAdapter;
import com.lanvonix.shangxueyuan.common.adapter.MagicIndicatorPagerAdapter;
import com.lanvonix.shangxueyuan.common.bean.MagicIndicatorBean;
import com.lanvonix.shangxueyuan.customerviews.StateMediaPlayer;
import com.lanvonix.shangxueyuan.customerviews.StateVoiceView;
import com.lanvonix.shangxueyuan.util.Dimen;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 任务通知详情
 */
@YXCreatePresenter(presenter = {ReleaseTaskDetailPresenter.class, AliyunTokenPresenter.class})
public class ReleaseTaskDetailActivity extends YXBaseMvpActivity implements ReleaseTaskDetailContract.IView, AliyunTokenContract.IView {

    // Starts the screen only for a non-null context and non-empty JSON. The call is dropped when
    // NoFastClickUtils reports a quick repeat tap, so a double tap does not open two copies.
    public static void invoke(Context context, String noticeDetail) {
        if (null != context && !TextUtils.isEmpty(noticeDetail)) {
            if (!NoFastClickUtils.isFastDoubleClick()) {
                Intent intent = new Intent(context, ReleaseTaskDetailActivity.class);
                intent.putExtra("NOTICE_DETAIL", noticeDetail);
                context.startActivity(intent);
            }
        }
    }

    // initData calls this without a null check, so it must be set before onCreate reaches
    // initData.
    @YXPresenterVariable
    ReleaseTaskDetailContract.IPresenter mPresenter;


    @YXPresenterVariable
    AliyunTokenContract.IPresenter mTokenPresenter;
    // These view fields are assigned by ReleaseTaskDetailActivity_ViewBinding and set back to null
    // by its unbind.
    Toolbar mToolbar;
    SmartRefreshLayout mRefreshLayout;
    ImageView mAvatarView;
    TextView mTitleView;
    TextView mContentView;
    StateVoiceView mVoiceView;
    FrameLayout mPlayLayout;
    ImageView mVideoView;
    GridLayout mImagesView;
    TextView mCreatedView;
    TextView mTaskEndAtView;
    MagicIndicator mMagicIndicator;
    DetailViewPager mViewPager;
    // Entries for the full-size image preview. The list is cleared on each grid rebuild, filled on
    // the first tap, and reused for later taps.
    private List<LocalMedia> mImageMediaList = new ArrayList<>();
    /**
     * 语音信息
     */
    private List<VoiceWithTimeDTOBean> mVoiceWithTimeList;

    /**
     * 视频信息文件
     */
    private List<VideoWithSnapshotListBean> mVideoWithSnapshotList;

    // Full-size image paths. When this list is non-empty, the preview uses it instead of each grid
    // entry's imageUrl.
    private List<String> mImageList;

    /**
     * 图片缩略图
     */
    private List<ImageWithSnapshotListBean> mImageWithSnapshotList;

    // Receiver groups from the last response; showPagerView turns each one into a tab.
    private List<TaskInfo.DataBean.TeacherTaskDetailClassInfoBean> teacherTaskDetailGroupInfo;

    // Created in initData and handed to mVoiceView, so the view and playVoice drive the same
    // player instance.
    private StateMediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        setContentView(R.layout.activity_release_task_detail_new);
        ButterKnife.bind(this);
        // Registration is needed for onEvent to receive CommentsEvent; it is paired with
        // unregister in onDestroy.
        RxBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onStop() {
        // Stops playback only if it is running and keeps the instance, so voice can play again
        // when the screen returns; release waits for onDestroy.
        if (mMediaPlayer != null) {
            boolean isPlaying = mMediaPlayer.isPlaying();
            if (isPlaying) {
                //停止音乐播放
                mMediaPlayer.stop();
            }
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releasing and nulling the player makes the null checks in onStop and playVoice skip it
        // from here on.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> finish());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.selector_back_up_black);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initData() {
        mMediaPlayer = new StateMediaPlayer();
        mVoiceView.setMediaPlayer(mMediaPlayer);
        // Side length in px of one grid cell: screen width minus 111dp, split into three columns
        // by integer division. For example, a 1080px screen at density 3 gives 111dp = 333px, and
        // (1080 - 333) / 3 = 249.
        imageLength = (YXScreenUtil.getScreenWidth(this) - YXScreenUtil.dpToPx(111f)) / 3;
        String json = getIntent().getStringExtra("NOTICE_DETAIL");
        mPresenter.initParams(json);
        // The token presenter supplies the media host that every media URL on this screen is built
        // from.
        mTokenPresenter.initParams("task");
        // A refresh only re-requests the data; showData ends the refresh animation.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.requestData());
        showLoadingDialog();
        mPresenter.requestData();
    }

    private List<IndicatorDO<ReleaseTaskFragment>> mPageLists = new ArrayList<>();

    @Override
    public void showData(TaskInfo.DataBean data) {
        // The spinner and dialog are cleared before the null check, so a null response still ends
        // the first load or a refresh.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
        dismissDialog();
        if (null == data) return;
        TaskInfo.DataBean.TaskInfoDetailBean taskInfoDetail = data.getTaskInfoDetail();
        // Assigned even when taskInfoDetail is null, so the tabs can still be built from the
        // groups alone.
        teacherTaskDetailGroupInfo = data.getTeacherTaskDetailGroupInfo();
        if (taskInfoDetail != null) {
            mVoiceWithTimeList = taskInfoDetail.getVoiceWithTimeList();
            mVideoWithSnapshotList = taskInfoDetail.getVideoWithSnapshotList();
            mImageList = taskInfoDetail.getImageList();
            mImageWithSnapshotList = taskInfoDetail.getImageWithSnapshotList();
            YXImageLoaderUtil.loadCirclImage(mAvatarView, taskInfoDetail.getCreateUserHeadImage());
            mTitleView.setText(taskInfoDetail.getTitle());
            String content = taskInfoDetail.getContent();
            if (TextUtils.isEmpty(content)) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                mContentView.setText(content);
            }
            // Only the first voice entry's duration is shown, matching clickTaskVoice, which plays
            // only that entry.
            if (null != mVoiceWithTimeList && !mVoiceWithTimeList.isEmpty()) {
                mVoiceView.setVisibility(View.VISIBLE);
                long myTime = mVoiceWithTimeList.get(0).getVoiceTime();
                mVoiceView.setVoiceText(myTime);
            } else {
                mVoiceView.setVisibility(View.GONE);
            }

            // Only the first video's snapshot is shown. The same mipmap serves as placeholder and
            // error image.
            if (null != mVideoWithSnapshotList && !mVideoWithSnapshotList.isEmpty()) {
                mPlayLayout.setVisibility(View.VISIBLE);
                String imageUrl = mVideoWithSnapshotList.get(0).getSnapshotUrl();
                GlideApp.with(this)
                        .load(imageUrl)
                        .centerCrop()
                        .error(R.mipmap.ic_videolist)
                        .placeholder(R.mipmap.ic_videolist)
                        .into(mVideoView);
            } else {
                mPlayLayout.setVisibility(View.GONE);
            }
            // Only visibility is set here; showTaskImages fills the grid once a host is known.
            if (null != mImageWithSnapshotList && !mImageWithSnapshotList.isEmpty()) {
                mImagesView.setVisibility(View.VISIBLE);
            } else {
                mImagesView.setVisibility(View.GONE);
            }
            mCreatedView.setText(YXDateFormatUtil.formatDateTime(taskInfoDetail.getTaskStartAt()) + " 发布");
            // The deadline is formatted with the pattern "MM月dd日 HH:mm", while the start time uses
            // formatDateTime.
            String endTime = YXDateFormatUtil.timeStampToDate(taskInfoDetail.getTaskEndAt(), "MM月dd日 HH:mm");
            mTaskEndAtView.setText(endTime + " 截止");
        }
        // Images and tabs need the host to build URLs. With no cached host, the token request's
        // callback draws them later, so the tabs stay empty until it returns.
        String host = mTokenPresenter.getHost();
        if (TextUtils.isEmpty(host)) {
            mTokenPresenter.requestData();
        } else {
            showTaskImages(host);
            showPagerView(host);
        }
    }

    /**
     * 点击任务语音
     */
    void clickTaskVoice() {
        if (null != mVoiceWithTimeList && !mVoiceWithTimeList.isEmpty()) {
            String voiceUrl = this.mVoiceWithTimeList.get(0).getVoicePatch();
            playVoice(voiceUrl);
        }
    }

    /**
     * 音频
     */
    public StateMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * 打开音频
     */
    public void playVoice(String voiceUrl) {
        // Returns silently on an empty path or an empty host. The full URL is host + "/" + path,
        // and StateMediaPlayer.click decides what a tap does.
        if (TextUtils.isEmpty(voiceUrl)) return;
        String host = mTokenPresenter.getHost();
        if (TextUtils.isEmpty(host)) return;
        if (mMediaPlayer != null) {
            mMediaPlayer.click(host + "/" + voiceUrl);
        }
    }

    /**
     * 打开视频
     */
    void clickPlayVideo() {
        // Opens the first video's full URL in PictureSelector's external video preview; it does
        // nothing without a video or a host.
        if (null == mVideoWithSnapshotList || mVideoWithSnapshotList.isEmpty()) return;
        String host = mTokenPresenter.getHost();
        if (TextUtils.isEmpty(host)) return;
        String videoUrl = this.mVideoWithSnapshotList.get(0).getVideoUrl();
        PictureSelector.create(this).themeStyle(R.style.picture_QQ_style).openExternalVideoPreview(host + "/" + videoUrl, true);
    }

    // Runs on the main thread and reloads without a loading dialog, so the screen updates in
    // place.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentsEvent myEvent) {
        mPresenter.requestData();
    }

    private void showPagerView(String host) {
        if (null != teacherTaskDetailGroupInfo && !teacherTaskDetailGroupInfo.isEmpty()) {
            // Old fragments are removed and committed with commitNow, so the removal finishes
            // before the new adapter is set on the pager.
            if (!mPageLists.isEmpty()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                for (IndicatorDO<ReleaseTaskFragment> indicatorDO : mPageLists) {
                    fragmentTransaction.remove(indicatorDO.getFragment());
                }
                fragmentTransaction.commitNow();
            }
            mPageLists.clear();
            for (TaskInfo.DataBean.TeacherTaskDetailClassInfoBean studentTaskStatusGroupInfoBean : teacherTaskDetailGroupInfo) {
                // receiverId stays 0 when the id cannot be parsed (for example null or "abc"); the
                // exception is only logged.
                long receiverId = 0;
                try {
                    receiverId = Long.parseLong(studentTaskStatusGroupInfoBean.getReceiverId());
                } catch (Exception e) {
                    YXLogger.e(e);
                }
                String receiverName = studentTaskStatusGroupInfoBean.getReceiverName();
                // The comment counts reach the fragment as a Gson JSON string; the string is empty
                // when there are none.
                String teacherCommentCountsJson = "";
                List<TaskInfo.DataBean.TeacherTaskDetailClassInfoBean.TeacherCommentCountsBean> teacherCommentCountsBeans = studentTaskStatusGroupInfoBean.getTeacherCommentCounts();
                if (null != teacherCommentCountsBeans && !teacherCommentCountsBeans.isEmpty()) {
                    Gson gson = new Gson();
                    teacherCommentCountsJson = gson.toJson(teacherCommentCountsBeans);
                }
                // Each tab's fragment gets the task id, receiver id, media host and counts JSON;
                // receiverName becomes the tab title.
                ReleaseTaskFragment releaseTaskFragment = ReleaseTaskFragment.newInstance(mPresenter.getTaskId(), receiverId, host, teacherCommentCountsJson);
                IndicatorDO<ReleaseTaskFragment> indicatorDO = new IndicatorDO<>(receiverName, releaseTaskFragment);
                mPageLists.add(indicatorDO);
            }
            // The pager adapter and the navigator are rebuilt from mPageLists on every call.
            MagicIndicatorPagerAdapter<ReleaseTaskFragment> pagerAdapter = new MagicIndicatorPagerAdapter<>(getSupportFragmentManager(), mPageLists);
            mViewPager.setAdapter(pagerAdapter);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            MagicIndicatorNavigatorAdapter<ReleaseTaskFragment> adapter = new MagicIndicatorNavigatorAdapter<>(MagicIndicatorBean.Builder(this)
                    .setTextSize(18)
                    .setNormalColor(R.color.color_999fa7)
                    .setSelectedColor(R.color.color_111a38)
                    .setIndicatorColor(R.color.color_3677da)
                    .setIndicatorWidth(30)
                    .build(), mViewPager, mPageLists);
            commonNavigator.setAdapter(adapter);
            mMagicIndicator.setNavigator(commonNavigator);
            // Binds the indicator to the pager, so swipes move the tab highlight and tab taps
            // switch pages.
            ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        }
    }

    // Set once in initData and used for both width and height of each grid image.
    private int imageLength;

    /**
     * 图片铺开
     */
    private void showTaskImages(String host) {
        // Does nothing without a host or without grid entries.
        if (TextUtils.isEmpty(host)) return;
        if (null == mImageWithSnapshotList || mImageWithSnapshotList.isEmpty()) return;
        // Clears old views and the preview list, so a reload does not duplicate images and the
        // next tap rebuilds the preview with the current host.
        mImagesView.removeAllViews();
        mImageMediaList.clear();
        for (int i = 0; i < mImageWithSnapshotList.size(); i++) {
            ImageWithSnapshotListBean imageWithSnapshotListBean = mImageWithSnapshotList.get(i);
            ImageView imageView = new ImageView(this);
            ViewGroup.LayoutParams imageLayoutParams = new ViewGroup.LayoutParams(imageLength, imageLength);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(imageLayoutParams);
            // i % 3 is the column. Side columns get a 6dp bottom margin, plus a 6dp top margin
            // from the second row on. The middle column adds 12dp left and right, which spaces the
            // three columns apart. For example, i = 4 is the middle column of row two and gets
            // (12, 6, 12, 6).
            int remainder = i % 3;
            if (remainder == 0) {
                if (i > 2) {
                    layoutParams.topMargin = Dimen.DP6;
                }
                layoutParams.bottomMargin = Dimen.DP6;
            } else if (remainder == 2) {
                if (i > 2) {
                    layoutParams.topMargin = Dimen.DP6;
                }
                layoutParams.bottomMargin = Dimen.DP6;
            } else {
                if (i < 3) {
                    layoutParams.setMargins(Dimen.DP12, 0, Dimen.DP12, Dimen.DP6);
                } else {
                    layoutParams.setMargins(Dimen.DP12, Dimen.DP6, Dimen.DP12, Dimen.DP6);
                }
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f8f8f8));
            String snapshotUrl = imageWithSnapshotListBean.getSnapshotUrl();
            // Falls back to the full image when an entry has no snapshot.
            if (TextUtils.isEmpty(snapshotUrl)) {
                snapshotUrl = imageWithSnapshotListBean.getImageUrl();
            }
            YXImageLoaderUtil.loadImage(imageView, host + "/" + snapshotUrl);
            // Copies the index into an effectively final local so the lambda can open the preview
            // at the tapped image.
            int position = i;
            imageView.setOnClickListener(v -> {
                // On the first tap, builds the preview list from mImageList if it is non-empty,
                // otherwise from each entry's imageUrl. Each tag is url + "-" + index, so repeated
                // URLs stay distinct entries.
                if (mImageMediaList.isEmpty()) {
                    if (null == mImageList || mImageList.isEmpty()) {
                        for (int j = 0; j < mImageWithSnapshotList.size(); j++) {
                            String bigImageUrl = host + "/" + mImageWithSnapshotList.get(j).getImageUrl();
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(bigImageUrl);
                            localMedia.setTag(bigImageUrl + "-" + j);
                            mImageMediaList.add(localMedia);
                        }
                    } else {
                        for (int j = 0; j < mImageList.size(); j++) {
                            String bigImageUrl = host + "/" + mImageList.get(j);
                            LocalMedia localMedia = new LocalMedia();
                            localMedia.setPath(bigImageUrl);
                            localMedia.setTag(bigImageUrl + "-" + j);
                            mImageMediaList.add(localMedia);
                        }
                    }
                }
                PictureSelector.create(ReleaseTaskDetailActivity.this).themeStyle(R.style.picture_QQ_style).openExternalPreview(position, mImageMediaList);
            });
            mImagesView.addView(imageView);
        }
    }

    // Token callback: draws the images and tabs with the host from the token data; a null token is
    // ignored.
    @Override
    public void showData(AliyunTokenData tokenData) {
        if (null == tokenData) return;
        String host = tokenData.getHost();
        showTaskImages(host);
        showPagerView(host);
    }
}
