/*
 * Drives a SimpleExoPlayer handed in from outside and turns its events into VideoState values for
 * one IVideoStatusListener. Callers set the view, the player and the status listener.
 * setDataSource then binds the player to the view and prepares the media, and start begins
 * playback and attaches the event listener. Buffering, ready, ended and error callbacks, plus a
 * network broadcast registered on the stored context, all report to the same listener, so it must
 * be set before any of them fire.
 */
package com.lanvonix.shangxueyuan.component.video.present;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.myview.MyPlayerView;
import com.lanvonix.shangxueyuan.component.video.util.VideoUtil;

/**
 * 封装 ExoPlayer 的播放控制，并将播放器事件和网络状态变化转换为播放状态通知
 */

public class PlayerManager {

    /**
     * Used to register and unregister the network receiver; both calls need this same context.
     */
    private Context context;

    // 数据源工厂
    private final DataSource.Factory dataSourceFactory;

    /**
     * Not created here: setExoPlayer supplies it, and every playback method dereferences it, so it
     * must be set first.
     */
    private SimpleExoPlayer exoPlayer;

    // exoPlayer的事件监听
    private PlayerEventListener mPlayerEventListener = new PlayerEventListener();

    // 当前播放器的显示 view
    private MyPlayerView myPlayerView;

    // 播放状态的监听

    private IVideoStatusListener videoStatusListener;

    private VideoBean videoBean;


    public PlayerManager(Context context) {
        this.context = context;
        dataSourceFactory = VideoUtil.getDataSourceFactory();
    }

    public void setPlayerView(MyPlayerView view) {
        myPlayerView = view;
    }

    /**
     * With a non-empty content URL, this needs both the player and the view already set, or it
     * throws IllegalArgumentException. With a null bean or an empty URL it leaves the player alone
     * and reports NotFoundError instead.
     */
    public void setDataSource(VideoBean list) {
        videoBean = list;
        // 有可能播放前，播放源还没出来
        if (videoBean != null && !TextUtils.isEmpty(videoBean.getContentUrl())) {
            MediaSource mediaSource = VideoUtil.buildMediaSource(Uri.parse(videoBean.getContentUrl()));
            if (mediaSource != null && exoPlayer != null && myPlayerView != null) {
                // The player is attached to the view, rewound to zero and only then prepared, so a
                // reused player starts the new source from its beginning; the cover image is set
                // last.
                myPlayerView.setPlayer(exoPlayer);
                exoPlayer.seekTo(0);
                exoPlayer.prepare(mediaSource);
                myPlayerView.setDefaltResource(list.getCoverUrl());
            } else {
                throw new IllegalArgumentException("空指针错误！");
            }
        } else { // 设置播放源未确定
            videoStatusListener.onVideoStatus(VideoState.NotFoundError);
        }
    }

    private void initExoPlayerListener() {
        exoPlayer.addListener(mPlayerEventListener);
    }


    /**
     * Passing the current instance again returns early. Setting a player does not attach the event
     * listener; start does that.
     */
    public void setExoPlayer(SimpleExoPlayer player) {
        if (exoPlayer == player) {
            return;
        }
        exoPlayer = player;

    }

    public void registerNetWorkStatus() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.test.lanvonix.avideoplay.network.state");
        context.registerReceiver(netWorkStatus, intentFilter);
    }

    /**
     * Must follow registerNetWorkStatus on the same context, because Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    public void unRegisterNetWorkStatus() {
        context.unregisterReceiver(netWorkStatus);
    }

    private BroadcastReceiver netWorkStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.test.lanvonix.avideoplay.network.state")) {
                // A missing extra reads as -1 and is ignored; only a value of 1 pauses playback
                // and reports FourG.
                int status = intent.getIntExtra("networkStatus", -1);
                if (status == 1) {
                    pause();
                    videoStatusListener.onVideoStatus(VideoState.FourG);
                }
            }
        }
    };


    public void resetStart() {
        exoPlayer.seekTo(0);
        exoPlayer.setPlayWhenReady(true);
    }

    public void retry() {
        exoPlayer.retry();
    }

    /**
     * The event listener is attached here, so state and error callbacks reach the status listener
     * only after start has run.
     */
    public void start() {
        exoPlayer.setPlayWhenReady(true);
        initExoPlayerListener();
    }

    public void pause() {
        exoPlayer.setPlayWhenReady(false);
    }

    public boolean getPlayStatus() {
        return exoPlayer.getPlayWhenReady();
    }

    public void release() {
        exoPlayer.release();
    }


    public void setPlayStatusListener(IVideoStatusListener videoStatusListener) {
        this.videoStatusListener = videoStatusListener;
    }

    private class PlayerEventListener implements Player.EventListener {

        /**
         * @param playWhenReady 是否在播
         * @param playbackState 播放状态
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            System.out.println("player" + " playWhenReady = " + playWhenReady + "/n playbackState=" + playbackState);
            // STATE_IDLE has no case, so a return to idle sends no status; playWhenReady is only
            // logged.
            switch (playbackState) {
                case Player.STATE_BUFFERING: {
                    videoStatusListener.onVideoStatus(VideoState.Loading);
                }
                break;
                case Player.STATE_ENDED: {
                    videoStatusListener.onVideoStatus(VideoState.Finished);
                }
                break;
                case Player.STATE_READY: {
                    videoStatusListener.onVideoStatus(VideoState.Normal);
                }
                break;
            }
        }

        /**
         * @param reason player 播放过程中的不连续现象
         */
        @Override
        public void onPositionDiscontinuity(int reason) {
            System.out.println("player" + " reason = " + reason);
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {

        }


        @Override
        public void onPlayerError(ExoPlaybackException e) {
            System.out.println("player" + " error = " + e.toString());
            // The cause decides the state. File-read and unrecognized-format failures give
            // NotFoundError. An HTTP response code of 404 gives NotFoundError, while any other
            // code, or any other HTTP failure, gives NetworkError. A cause that matches none of
            // these sends nothing.
            if (e.getCause() instanceof FileDataSource.FileDataSourceException) {//本地文件错误
                videoStatusListener.onVideoStatus(VideoState.NotFoundError);
            }

            if (e.getCause() instanceof UnrecognizedInputFormatException) {// 播放链接错误
                videoStatusListener.onVideoStatus(VideoState.NotFoundError);
            }

            if (e.getCause() instanceof HttpDataSource.HttpDataSourceException) { // 网络错误
                if (e.getCause() instanceof HttpDataSource.InvalidResponseCodeException) { // 404

                    if (((HttpDataSource.InvalidResponseCodeException) e.getCause()).responseCode == 404) {
                        videoStatusListener.onVideoStatus(VideoState.NotFoundError);
                    } else {
                        videoStatusListener.onVideoStatus(VideoState.NetworkError);
                    }
                } else {
                    videoStatusListener.onVideoStatus(VideoState.NetworkError);
                }

            }
        }
    }

    /**
     * States sent to IVideoStatusListener: FourG comes only from the network broadcast, and the
     * others come from setDataSource or from player events.
     */
    public enum VideoState {
        Normal,             // 视频正常播放
        Loading,            // 视频加载
        NetworkError,       // 网络错误
        NotFoundError,      // 播放链接错误
        Finished,           // 播放结束
        FourG,              // 4G网络变化
    }
}
