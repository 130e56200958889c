/*
 * Hosts one ExoPlayer and one PlayerManager, shared by two MyPlayerView instances: a portrait view
 * inflated inside this frame, and a landscape view built in code. The landscape view is added to
 * the activity's content view only while in full screen. A full-screen tap on the portrait view
 * calls updateLandView, and a full-screen or back tap on the landscape view calls
 * updatePortraitView. Each switch sets isPortrait, the requested orientation and the window flags,
 * then moves the player to the other view and hands it the manager. Status from the manager goes
 * to the view isPortrait selects, then to the caller's listener, and network watching follows
 * window attach and detach.
 */
package com.lanvonix.shangxueyuan.component.video.myview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.present.IVideoStatusListener;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener;
import com.lanvonix.shangxueyuan.component.video.present.PlayerManager;

public class MyPlayerViewWithFullScreen extends FrameLayout {
    private SimpleExoPlayer exoPlayer;
    private PlayerManager playerManager;
    private ViewGroup mDecView;
    private View mRootView;
    private Activity mActivity;
    /**
     * The status listener reads this to choose which view gets state updates, so each switch sets
     * it first.
     */
    private boolean isPortrait = true;
    private MyPlayerView portraitPlayerView, landPlayerView;
    private VideoConfigBean configBean;
    private VideoBean videoBean;
    private IVideoStatusListener videoStatusListener;

    public MyPlayerViewWithFullScreen(Context context) {
        this(context, null);
    }

    public MyPlayerViewWithFullScreen(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPlayerViewWithFullScreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView needs the activity for the content view and for creating the player, so the
        // activity is resolved before initView runs.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = YXActivityMangerUtil.getTopActivity();
        }
        initView();
    }

    public long getDuration(){
        // Both methods read the player directly, so they work in either orientation.
        return exoPlayer.getDuration();
    }
    public long getPosition(){
        return exoPlayer.getContentPosition();
    }

    private void initView() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.myplayview_with_fullscreen, this, true);
        portraitPlayerView = (MyPlayerView) mRootView.findViewById(R.id.portrait_player_view);
        // For full screen the landscape view is added to this content view with MATCH_PARENT, so
        // it fills the content area and not just this frame.
        mDecView = (ViewGroup) mActivity.findViewById(android.R.id.content);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(mActivity);
        playerManager = new PlayerManager(mActivity);
        playerManager.setExoPlayer(exoPlayer);
        playerManager.setPlayerView(portraitPlayerView);
        portraitPlayerView.isPortaitScreen(true);
        // Only the portrait view gets the manager now; the landscape view gets it on its first
        // switch to full screen.
        portraitPlayerView.setPlayerManager(playerManager);
        portraitPlayerView.setMyPlayerControlViewVisable(false);
        landPlayerView = new MyPlayerView(mActivity);
        landPlayerView.isPortaitScreen(false);
        // The landscape view never shows the cover frame, and initConfig is applied only to the
        // portrait view.
        landPlayerView.getCoverView().setVisibility(GONE);
        configBean = new VideoConfigBean();
        initListener();
    }


    public void initConfig(VideoConfigBean configBean) {
        this.configBean = configBean;
        // A null config is replaced by defaults, so the portrait view always receives an object.
        if (this.configBean == null) {
            this.configBean = new VideoConfigBean();
        }
        portraitPlayerView.initConfig(this.configBean);
    }
    public void setData(VideoBean videoDate){
        videoBean = videoDate;
        playerManager.setDataSource(videoDate);
    }
    public void showCoverView(View customerView){
        portraitPlayerView.showCoverView(customerView);
        playerManager.pause();
    }
    public void hideCoverView(){
        portraitPlayerView.hideCoverView();
        // Hiding the cover also resumes playback, the reverse of showCoverView.
        playerManager.start();
    }

    private void initListener() {
        portraitPlayerView.setMyPlayerControlViewClickListener(new MyPlayerControlViewClickListener() {
            @Override
            public void fullScreenClick() {
                updateLandView();
            }

            @Override
            public void backClick() {

            }
        });

        landPlayerView.setMyPlayerControlViewClickListener(new MyPlayerControlViewClickListener() {
            @Override
            public void fullScreenClick() {
                updatePortraitView();
            }

            @Override
            public void backClick() {
                updatePortraitView();
            }
        });

        playerManager.setPlayStatusListener(new IVideoStatusListener() {
            @Override
            public void onVideoStatus(PlayerManager.VideoState state) {
               if(isPortrait){
                   portraitPlayerView.updateVideoState(state);
               }else{
                   landPlayerView.updateVideoState(state);
               }
                // The caller's listener is optional and hears every state after the visible view
                // has been updated.
                if(videoStatusListener!=null)
                videoStatusListener.onVideoStatus(state);
            }
        });

    }

    public void updateLandView() {
        isPortrait = false;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        landPlayerView.setMyPlayerControlViewVisable(true);
        // Removing first stops addView from throwing when the view is still attached from an
        // earlier switch; removing a view that is not a child does nothing.
        mDecView.removeView(landPlayerView);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        landPlayerView.setLayoutParams(lp);
        landPlayerView.setBackgroundColor(getResources().getColor(R.color.black));
        // setData must have been called before going full screen, since the title comes from
        // videoBean.
        landPlayerView.setTitle(videoBean.getTitle());
        mDecView.addView(landPlayerView);
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The old view goes first and the new view second; updatePortraitView passes them the
        // other way round.
        MyPlayerView.switchTargetView(exoPlayer, portraitPlayerView, landPlayerView);
        portraitPlayerView.setVisibility(View.INVISIBLE);
        landPlayerView.setVisibility(View.VISIBLE);
        // The landscape view's click handlers are installed again each time it enters full screen.
        landPlayerView.setPlayerManager(playerManager);
    }

    public void updatePortraitView() {
        isPortrait = true;
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        portraitPlayerView.setMyPlayerControlViewVisable(false);
        // Takes the landscape view out of the content view so it no longer covers the screen.
        mDecView.removeView(landPlayerView);
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        MyPlayerView.switchTargetView(exoPlayer, landPlayerView, portraitPlayerView);
        portraitPlayerView.setVisibility(View.VISIBLE);
        landPlayerView.setVisibility(View.INVISIBLE);
        portraitPlayerView.setPlayerManager(playerManager);
    }
    public void start(){
        if(playerManager!=null){
            playerManager.start();
        }
    }

    public void pause(){
        if(playerManager!=null){
            playerManager.pause();
        }
    }

    public void release(){
        if(playerManager!=null){
            playerManager.release();
        }
    }
    public boolean getPlayStatus(){
        if (playerManager!=null){
           return playerManager.getPlayStatus();
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering in onDetachedFromWindow limits network watching to
        // the time this view is attached to a window.
        playerManager.registerNetWorkStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        playerManager.unRegisterNetWorkStatus();
    }

    public void setPlayStatusListener(IVideoStatusListener videoStatusListener) {
        this.videoStatusListener =videoStatusListener;
    }
}
