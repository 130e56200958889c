/*
 * Plays one video source in a fragment through a PLVideoTextureView. The argument bundle carries a
 * serialized video bean and an optional config. onCreateView reads them, wires the player, its
 * overlay views and its listeners, and starts playback when the play mode is 1. Player callbacks
 * and retry clicks all lead to updateVideoState, which shows one of five overlays, or none for
 * Normal. setData stops the player, reapplies its options and restarts with the given bean.
 * toLandscape and toPortrait flip the shared isPortrait flag, change the window's fullscreen flags
 * and tell the controller and an optional outside listener.
 */
package com.lanvonix.shangxueyuan.component.video.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.component.video.MyMediaController;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.bean.VideoConfigBean;
import com.lanvonix.shangxueyuan.component.video.present.IVideoStatusListener;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener_qiniu;
import com.lanvonix.shangxueyuan.component.video.present.PlayerManager;

public class MyVideoFragment_qiniu extends LanvonixBaseFragment {
    /**
     * Optional outside listener, told the new isPortrait value after each toLandscape or
     * toPortrait call; it is skipped while null.
     */
    private MyPlayerControlViewClickListener_qiniu mPlayerControlViewClickListener;//控制器点击
    private IVideoStatusListener videoStatusListener;//播放状态监听

    private MyMediaController controller;

    private VideoBean mVideoBean;//视频源
    private VideoConfigBean mConfigBean;
    /**
     * Copied from the video bean in initData; it picks the live-streaming option and decides
     * whether a start position is set in initPlayerParams.
     */
    private boolean mIsLiveStreaming = false;
    /**
     * Captured in onCreateView, so toLandscape, toPortrait and onBackPressed's orientation change
     * need the view to have been created first.
     */
    private Activity mActicity;
    /**
     * Orientation this fragment last requested, starting as portrait; the fullscreen click, back
     * click and onBackPressed all branch on it.
     */
    private boolean isPortrait = true;

    private static final String VIDEO_BEAN = "VIDEO_BEAN";//视频源键
    private static final String CONFIG = "CONFIG";//视频播放配置键
    private static final String TAG = "七牛播放器Fragment";

    /**
     * Read only in initPlayerView, so it must be set through initCustomView before onCreateView
     * runs to end up inside customView.
     */
    private View customContentView;//自定义内容视图
    private View mRootView;

    private View loadingView;
    private View networkErrorView;
    private View notFoundErrorView;
    private View videoFinishedView;
    private View fourGView;
    private FrameLayout customView;
    private PLVideoTextureView videoView;

    /**
     * Factory without a config; initData then falls back to a default VideoConfigBean.
     */
    public static MyVideoFragment_qiniu newInstance(VideoBean videoBean) {
        MyVideoFragment_qiniu fragment = new MyVideoFragment_qiniu();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_BEAN, videoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Both beans go into the argument bundle as Serializable values, so they come back with the
     * arguments when the fragment is recreated.
     */
    public static MyVideoFragment_qiniu newInstance(VideoBean videoBean, VideoConfigBean config) {
        MyVideoFragment_qiniu fragment = new MyVideoFragment_qiniu();
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIDEO_BEAN, videoBean);
        bundle.putSerializable(CONFIG, config);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.my_video_fragment_qiniu, container, false);
        videoView = mRootView.findViewById(R.id.videoView);
        mActicity = getActivity();
        //常亮
        mActicity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //初始化
        initData();
        initPlayerView();
        initListener();
        //自动播放
        if (mConfigBean.getPlayMode() == 1) {
            videoView.setVideoPath(mVideoBean.getContentUrl());
            start();
        }
        return mRootView;
    }

    private void initPlayerView() {
        videoView = mRootView.findViewById(R.id.videoView);
        loadingView = mRootView.findViewById(R.id.loadingView);
        networkErrorView = mRootView.findViewById(R.id.my_exo_network_error_view);
        notFoundErrorView = mRootView.findViewById(R.id.my_exo_not_found_error_view);
        videoFinishedView = mRootView.findViewById(R.id.my_exo_video_finished_view);
        fourGView = mRootView.findViewById(R.id.my_exo_four_g_view);
        customView = mRootView.findViewById(R.id.my_exo_custom_view);
        // Attaches the content given to initCustomView into the custom container; with none given
        // the container stays empty.
        if (customContentView != null) {
            customView.addView(customContentView);
        }
        // The rotate buttons inside both error overlays are hidden, so tapping anywhere on the
        // overlay, handled in initListener, is the only action left.
        networkErrorView.findViewById(R.id.network_error_rotate_button).setVisibility(View.GONE);
        notFoundErrorView.findViewById(R.id.play_error_rotate_button).setVisibility(View.GONE);

        // The player itself shows and hides loadingView while it buffers, on top of the Loading
        // and Normal states set by updateVideoState.
        videoView.setBufferingIndicator(loadingView);
        controller = mRootView.findViewById(R.id.controller);
        videoView.setMediaController(controller);
        // With looping off, the end of the video fires onCompletion, which shows the finished
        // overlay instead of restarting.
        videoView.setLooping(false);
        videoView.setDisplayOrientation(0);
        initPlayerParams();
    }

    /**
     * Called from initPlayerView and again from setData after stopPlayback, so each new source
     * gets the same options and listener set before its path is set.
     */
    private void initPlayerParams() {
        // Player initialize parameters setting
        AVOptions avOptions = new AVOptions();
        // the unit of timeout is ms
        avOptions.setInteger("timeout", 10 * 1000);
        // 是否是直播
        avOptions.setInteger("live-streaming", mIsLiveStreaming ? 1 : 0);
        // 播放器日志输出级别
        avOptions.setInteger("log-level", 0);

        // A start position is only set for non-live sources; at 0 a replay from setData begins at
        // the start.
        if (!mIsLiveStreaming) {
            // 从头开始播放
            avOptions.setInteger("start-position", 0);
        }
        videoView.setAVOptions(avOptions);
        // The controller gets the same bean as the player, so after setData it shows the data of
        // the new source.
        controller.setVideoData(mVideoBean);
        videoView.setOnInfoListener(mOnInfoListener);
        videoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        videoView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        videoView.setOnCompletionListener(mOnCompletionListener);
        videoView.setOnErrorListener(mOnErrorListener);
    }

    private void initListener() {
        // Fullscreen toggles between the two orientations; back only acts in landscape and does
        // nothing in portrait.
        controller.setMyPlayerControlViewClickListener(new MyPlayerControlViewClickListener() {
            @Override
            public void fullScreenClick() {
                if (isPortrait) {
                    toLandscape();
                } else {
                    toPortrait();
                }
            }

            @Override
            public void backClick() {
                if (!isPortrait) {
                    toPortrait();
                }
            }
        });
        // Each of the four retry overlays reloads the current bean through setData, which shows
        // Loading again and restarts from the start.
        videoFinishedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(mVideoBean);
            }
        });
        networkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(mVideoBean);
            }
        });
        notFoundErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(mVideoBean);
            }
        });
        fourGView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(mVideoBean);
            }
        });
    }

    /**
     * Reads the argument bundle; it throws IllegalArgumentException when the fragment was built
     * without arguments, i.e. not through newInstance.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("视频源参数错误！");
        }
        mVideoBean = (VideoBean) bundle.getSerializable(VIDEO_BEAN);
        mConfigBean = (VideoConfigBean) bundle.getSerializable(CONFIG);
        // A missing config becomes a default VideoConfigBean, so the play-mode check in
        // onCreateView always has an object to read.
        if (mConfigBean == null) {
            mConfigBean = new VideoConfigBean();
        }
        mIsLiveStreaming = mVideoBean.isLiveStreaming();
    }

    /**
     * A null bean shows the not-found overlay. A non-null bean is stored, and, once the player
     * view exists, stop, reapply options, set path and start run in that order.
     */
    public void setData(VideoBean videoBean) {
        if (videoBean != null) {
            this.mVideoBean = videoBean;
            if (videoView != null) {
                videoView.stopPlayback();
                initPlayerParams();
                videoView.setVideoPath(mVideoBean.getContentUrl());
                start();
            }
        } else {
            updateVideoState(PlayerManager.VideoState.NotFoundError);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    /**
     * Shows the Loading overlay before starting; it stays until info code 200 switches to Normal,
     * or until an error or completion callback replaces it.
     */
    public void start() {
        updateVideoState(PlayerManager.VideoState.Loading);
        videoView.start();
    }

    /**
     * Returns true when it consumed the back press by leaving fullscreen, so the caller should
     * only run its own back handling on false.
     */
    public boolean onBackPressed() {
        if (videoView != null && !isPortrait) {
            //全屏退回竖屏
            toPortrait();
            return true;
        }
        return false;
    }

    public long getDuration() {
        return videoView.getDuration();
    }

    public long getPosition() {
        return videoView.getCurrentPosition();
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public void setPlayerControlViewClickListener(MyPlayerControlViewClickListener_qiniu listener) {
        mPlayerControlViewClickListener = listener;
    }

    public void setPlayStatusListener(IVideoStatusListener listener) {
        videoStatusListener = listener;
    }

    /**
     * Requests landscape, hides the system UI and sets the fullscreen window flag, then tells the
     * controller and the outside listener, which receives false.
     */
    public void toLandscape() {
        isPortrait = false;
        mActicity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        mActicity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        mActicity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        controller.isPortaitScreen(false);
        if (mPlayerControlViewClickListener != null) {
            mPlayerControlViewClickListener.fullScreenClick(isPortrait);
        }
    }

    /**
     * Reverses toLandscape: portrait orientation, visible system UI, fullscreen flag cleared; the
     * outside listener receives true.
     */
    public void toPortrait() {
        isPortrait = true;
        mActicity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mActicity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mActicity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        controller.isPortaitScreen(true);
        if (mPlayerControlViewClickListener != null) {
            mPlayerControlViewClickListener.fullScreenClick(isPortrait);
        }
    }

    /**
     * Only takes effect when the finished view itself is a TextView; for any other view type the
     * tip is ignored without notice.
     */
    public void setFinishedViewTip(String tip) {
        if (videoFinishedView instanceof TextView) {
            ((TextView) videoFinishedView).setText(tip);
        }
    }

    public void initCustomView(View customContentView) {
        this.customContentView = customContentView;
    }

    /**
     * Shows or hides the container that initPlayerView filled with the custom content view.
     */
    public void showCustomView() {
        customView.setVisibility(View.VISIBLE);
    }

    public void hideCustomView() {
        customView.setVisibility(View.GONE);
    }

    /**
     * Each case sets all five overlays, so the previous state never leaves one showing: Loading,
     * NetworkError, NotFoundError, Finished and FourG each show exactly one, and Normal hides them
     * all.
     */
    public void updateVideoState(PlayerManager.VideoState videoStatus) {
        switch (videoStatus) {
            case Loading:
                loadingView.setVisibility(View.VISIBLE);
                networkErrorView.setVisibility(View.INVISIBLE);
                notFoundErrorView.setVisibility(View.INVISIBLE);
                videoFinishedView.setVisibility(View.INVISIBLE);
                fourGView.setVisibility(View.INVISIBLE);
                break;
            case NetworkError:
                loadingView.setVisibility(View.INVISIBLE);
                networkErrorView.setVisibility(View.VISIBLE);
                notFoundErrorView.setVisibility(View.INVISIBLE);
                videoFinishedView.setVisibility(View.INVISIBLE);
                fourGView.setVisibility(View.INVISIBLE);
                break;
            case NotFoundError:
                loadingView.setVisibility(View.INVISIBLE);
                networkErrorView.setVisibility(View.INVISIBLE);
                notFoundErrorView.setVisibility(View.VISIBLE);
                videoFinishedView.setVisibility(View.INVISIBLE);
                fourGView.setVisibility(View.INVISIBLE);
                break;
            case Finished:
                loadingView.setVisibility(View.INVISIBLE);
                networkErrorView.setVisibility(View.INVISIBLE);
                notFoundErrorView.setVisibility(View.INVISIBLE);
                videoFinishedView.setVisibility(View.VISIBLE);
                fourGView.setVisibility(View.INVISIBLE);
                break;
            case FourG:
                loadingView.setVisibility(View.INVISIBLE);
                networkErrorView.setVisibility(View.INVISIBLE);
                notFoundErrorView.setVisibility(View.INVISIBLE);
                videoFinishedView.setVisibility(View.INVISIBLE);
                fourGView.setVisibility(View.VISIBLE);
                break;
            case Normal:
                loadingView.setVisibility(View.INVISIBLE);
                networkErrorView.setVisibility(View.INVISIBLE);
                notFoundErrorView.setVisibility(View.INVISIBLE);
                videoFinishedView.setVisibility(View.INVISIBLE);
                fourGView.setVisibility(View.INVISIBLE);
                break;

        }
    }


    /**
     * 七牛sdk相关监听
     */
    private PLOnInfoListener mOnInfoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Only code 200, logged as MEDIA_INFO_CONNECTED, changes the UI, moving the Loading
            // overlay to Normal; every other listed code is logged only, and unlisted codes are
            // ignored.
            switch (what) {
                case 701:
                    YXLogger.e(TAG, "MEDIA_INFO_BUFFERING_START");
                    //开始Buffering
                    break;
                case 702:
                    YXLogger.e(TAG, "MEDIA_INFO_BUFFERING_END");
                    //结束Bufferning
                    break;
                case 10001:
                    YXLogger.e(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    //视频角度发生变化
                    break;
                case 3:
                    YXLogger.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                    break;
                case 1:
                    YXLogger.e(TAG, "MEDIA_INFO_UNKNOWN: " + extra);
                    break;
                case 10002:
                    YXLogger.e(TAG,"First audio render time: " + extra + "ms" );
                    break;
                case 10004:
                    YXLogger.e(TAG, "video frame rendering, ts = " + extra);
                    break;
                case 10005:
                    YXLogger.e(TAG, "audio frame rendering, ts = " + extra);
                    break;
                case 200:
                    YXLogger.e(TAG, "MEDIA_INFO_CONNECTED");
                    //成功连接到服务器
                    updateVideoState(PlayerManager.VideoState.Normal);
                    break;
                case 20003:
                    //音频码率
                    YXLogger.e(TAG,"MEDIA_INFO_AUDIO_BITRATE");
                    break;
                case 20004:
                    YXLogger.e(TAG,"MEDIA_INFO_AUDIO_FPS");
                    //音频帧率
                    break;
                case 30008:
                    YXLogger.e(TAG,"MEDIA_INFO_STATE_CHANGED_PAUSED: " + extra);
                    break;
                case 30009:
                    YXLogger.e(TAG,"MEDIA_INFO_STATE_CHANGED_RELEASED: " + extra);
                    break;
            }
        }
    };

    /**
     * Error codes map to overlays: -3 shows the network error overlay and is the only case
     * returning false; -2, -4 and any other code show the not-found overlay and return true.
     */
    private PLOnErrorListener mOnErrorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            YXLogger.e(TAG,"Error happened, errorCode = " + errorCode);
            boolean handled = true;
            switch (errorCode) {
                case -3:
                    // IO 错误
                    YXLogger.e(TAG,"IO Error !");
                    updateVideoState(PlayerManager.VideoState.NetworkError);
                    handled = false;
                    break;
                case -2:
                    YXLogger.e(TAG,"failed to open player !");
                    updateVideoState(PlayerManager.VideoState.NotFoundError);
                    break;
                case -4:
                    YXLogger.e(TAG,"failed to seek !");
                    updateVideoState(PlayerManager.VideoState.NotFoundError);
                    break;
                default:
                    YXLogger.e(TAG,"unknown error !");
                    updateVideoState(PlayerManager.VideoState.NotFoundError);
                    break;
            }
            // 如果返回值为 false，则播放出错；如果返回值为 true，播放器可以走到 MEDIA_INFO_BUFFERING_START 等流程
            return handled;
        }
    };

    /**
     * Buffering percent is logged only; loadingView is driven by the buffering indicator set in
     * initPlayerView.
     */
    private PLOnBufferingUpdateListener mOnBufferingUpdateListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            YXLogger.d(TAG,"onBufferingUpdate: " + percent);
        }
    };

    /**
     * End of playback shows the finished overlay, whose click replays the current bean through
     * setData.
     */
    private PLOnCompletionListener mOnCompletionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            YXLogger.d(TAG,"Play Completed !");
            updateVideoState(PlayerManager.VideoState.Finished);
        }
    };

    /**
     * Size changes are only logged; the view's layout is left as the player sets it.
     */
    private PLOnVideoSizeChangedListener mOnVideoSizeChangedListener = new PLOnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            YXLogger.d(TAG,"onVideoSizeChanged: width = " + width + ", height = " + height);
        }
    };
}
