/*
 * Wraps the player view with the app's overlays: a cover frame holding a DefaluteCoverView, a
 * title bar, and loading, network-error, not-found, finished and mobile-data views whose
 * visibility follows the playback state. Views are looked up once at construction, but click
 * handling is wired only when setPlayerManager is called, because every overlay tap goes to the
 * PlayerManager. initConfig then decides from the VideoConfigBean whether the cover shows or
 * playback starts at once. updateVideoState is the one place that switches the overlays, and
 * full-screen and back taps pass through to the listener given in
 * setMyPlayerControlViewClickListener.
 */
package com.lanvonix.shangxueyuan.component.video.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.exoplayerview.PlayerView;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener;
import com.lanvonix.shangxueyuan.component.video.present.PlayerManager;

public class MyPlayerView extends PlayerView{
    private FrameLayout fl_cover;
    private DefaluteCoverView defaluteCoverView;
    private PlayerManager playerManager;
    private VideoConfigBean videoConfig;
    private MyPlayerControlViewClickListener mMyPlayerControlViewClickListener;
    private MyPlayerControlView mMyPlayerControlView;
    /**
     * These are the status overlays; updateVideoState shows at most one of them at a time.
     */
    private View loadingView,networkErrorView,notFoundErrorView,videoFinishedView,fourGView;
    private LinearLayout top_layout;
    private TextView video_name;
    private Context mContext;
    public MyPlayerView(Context context) {
        super(context);
        mContext = context;
        iniView();
    }
    public MyPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        iniView();
    }

    public MyPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        iniView();
    }

    public void setTitle(String title){
        video_name.setText(title);
    }
    /**
     * Installs all click handlers on each call and replaces those from any earlier call, so it can
     * run again when the view is reused with the same manager.
     */
    public void setPlayerManager(PlayerManager playerManager) {
        this.playerManager = playerManager;
        initListener();
    }

    private void iniView(){
        // This runs after the super constructor, so the ids are looked up in the layout named by
        // getResourceId.
        top_layout = (LinearLayout) findViewById(R.id.top_layout);
        video_name = (TextView) findViewById(R.id.video_name);
        mMyPlayerControlView = (MyPlayerControlView)findViewById(R.id.exo_controller);
        loadingView = findViewById(R.id.my_exo_loading_view);
        networkErrorView = findViewById(R.id.my_exo_network_error_view);
        notFoundErrorView = findViewById(R.id.my_exo_not_found_error_view);
        videoFinishedView = findViewById(R.id.my_exo_video_finished_view);
        fourGView = findViewById(R.id.my_exo_four_g_view);
        fl_cover = (FrameLayout)findViewById(R.id.my_exo_fl_cover);

        // The default cover is built in code and added to the cover frame. showCoverView and
        // hideCoverView both remove it later through removeAllViews.
        defaluteCoverView = new DefaluteCoverView(mContext);
        fl_cover.addView(defaluteCoverView);

    }

    private void initListener() {
        mMyPlayerControlView.setMyPlayerControlViewClickListener(new MyPlayerControlViewClickListener() {
            @Override
            public void fullScreenClick() {
                // Forwards to the outer listener, so setMyPlayerControlViewClickListener must have
                // been called before the first tap.
                mMyPlayerControlViewClickListener.fullScreenClick();
            }

            @Override
            public void backClick() {
                mMyPlayerControlViewClickListener.backClick();
            }
        });
        videoFinishedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The finished overlay restarts the video from the beginning, both error overlays
                // retry, and the mobile-data overlay starts playback.
                playerManager.resetStart();
            }
        });
        networkErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playerManager.retry();
            }
        });
        notFoundErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playerManager.retry();
            }
        });
        fourGView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                playerManager.start();
            }
        });
        // Replaces the click handler that DefaluteCoverView put on its play button, so its
        // OnPlayClickListener is not called here. Instead, a tap hides the cover and starts
        // playback.
        View playView = defaluteCoverView.findViewById(R.id.my_exo_iv_play);
        if(playView!=null){
            playView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    fl_cover.setVisibility(GONE);
                    start();

                }
            });
        }
    }

    public void initConfig(VideoConfigBean videoConfigBean) {
        videoConfig = videoConfigBean;
            // Play mode 0 shows the cover only when the config has one, and mode 1 hides it and
            // starts at once. Every other case, such as mode 0 without a cover, leaves the cover
            // hidden.
            if(videoConfig.getPlayMode()==0 && videoConfig.isHaveCover()){
                fl_cover.setVisibility(VISIBLE);
            }else if(videoConfig.getPlayMode()==1){
                fl_cover.setVisibility(GONE);
                // Mode 1 needs setPlayerManager to have been called before initConfig; otherwise
                // this throws IllegalArgumentException.
                if(playerManager==null){
                    throw new IllegalArgumentException("playerManager == null");
                }else{
                    playerManager.start();
                }

            }else{
                fl_cover.setVisibility(GONE);
            }
            // This only ever hides the button; a later config with the button enabled does not
            // show it again.
            if(!videoConfig.isHaveFullScreenButton()){
                mMyPlayerControlView.hideFullScreenButton();
            }
    }

    public View getCoverView(){
        return fl_cover;
    }
    @Override
    protected int getResourceId() {
        return R.layout.my_exo_player_view;
    }

    public void setMyPlayerControlViewVisable(boolean isVisable){
        if(isVisable){
            mMyPlayerControlView.setVisibility(VISIBLE);
        }else{
            mMyPlayerControlView.setVisibility(GONE);
        }
    }
    public void updateVideoState(PlayerManager.VideoState state){
        // Each case sets all five overlays. Normal hides them all and every other case shows
        // exactly one, so no earlier state stays visible. A state with no case leaves the overlays
        // as they were.
        switch (state){
            case Loading:
                loadingView.setVisibility(VISIBLE);
                networkErrorView.setVisibility(INVISIBLE);
                notFoundErrorView.setVisibility(INVISIBLE);
                videoFinishedView.setVisibility(INVISIBLE);
                fourGView.setVisibility(INVISIBLE);
                break;
            case Normal:
                loadingView.setVisibility(INVISIBLE);
                networkErrorView.setVisibility(INVISIBLE);
                notFoundErrorView.setVisibility(INVISIBLE);
                videoFinishedView.setVisibility(INVISIBLE);
                fourGView.setVisibility(INVISIBLE);
                break;
            case FourG:
                loadingView.setVisibility(INVISIBLE);
                networkErrorView.setVisibility(INVISIBLE);
                notFoundErrorView.setVisibility(INVISIBLE);
                videoFinishedView.setVisibility(INVISIBLE);
                fourGView.setVisibility(VISIBLE);
                break;
            case Finished:
                loadingView.setVisibility(INVISIBLE);
                networkErrorView.setVisibility(INVISIBLE);
                notFoundErrorView.setVisibility(INVISIBLE);
                videoFinishedView.setVisibility(VISIBLE);
                fourGView.setVisibility(INVISIBLE);
                break;
            case NotFoundError:
                loadingView.setVisibility(INVISIBLE);
                networkErrorView.setVisibility(INVISIBLE);
                notFoundErrorView.setVisibility(VISIBLE);
                videoFinishedView.setVisibility(INVISIBLE);
                fourGView.setVisibility(INVISIBLE);
                break;
            case NetworkError:
                loadingView.setVisibility(INVISIBLE);
                networkErrorView.setVisibility(VISIBLE);
                notFoundErrorView.setVisibility(INVISIBLE);
                videoFinishedView.setVisibility(INVISIBLE);
                fourGView.setVisibility(INVISIBLE);
                break;
        }

    }

    /**
     * A null or empty string gives the black default cover, through setCoverViewUrl.
     */
    public void setDefaltResource(String defaltRes) {
        defaluteCoverView.setCoverViewUrl(defaltRes);
    }
    public void setMyPlayerControlViewClickListener(MyPlayerControlViewClickListener myPlayerControlViewClickListener) {
        mMyPlayerControlViewClickListener = myPlayerControlViewClickListener;
    }

    public void isPortaitScreen(boolean isPortaitScreen) {
        // The title bar is shown only in landscape, where setTitle fills it.
        if(isPortaitScreen){
            //竖屏
            top_layout.setVisibility(GONE);

        }else{
            //横屏
            top_layout.setVisibility(VISIBLE);
        }
    }

    public void showCoverView(View customerView) {
        // Replaces whatever the cover frame held, including the default cover, with the caller's
        // view and pauses. playerManager must already be set.
        fl_cover.setVisibility(View.VISIBLE);
        fl_cover.removeAllViews();
        fl_cover.addView(customerView);
        playerManager.pause();
    }
    public void hideCoverView() {
        // Clears the frame entirely, default cover included, and the frame stays empty until
        // showCoverView adds a view.
        fl_cover.removeAllViews();
        fl_cover.setVisibility(GONE);
    }
    public void start(){
        // start, pause and release do nothing until a PlayerManager has been set.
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

}
