package com.netease.nim.chatroom.meeting2.thirdparty.video;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.widget.MediaController;

import com.netease.nim.chatroom.demo.base.util.log.LogUtil;
import com.netease.neliveplayer.sdk.NELivePlayer;

import java.io.IOException;

/**
 * Plays a live pull stream on an NEVideoView and reports its progress to the screen
 * (VideoPlayerProxy). Paused while the screen is in the background, resumed (reopened) after.
 */
public class VideoPlayer {

    private static final String TAG = "VideoPlayer";

    /**
     * The screen that shows the stream.
     */
    public interface VideoPlayerProxy {
        /** True while the screen knows the network is gone: the stream is not reopened then. */
        boolean isDisconnected();

        void onError();

        void onCompletion();

        void onPrepared();

        /** what 3: the first frame is shown. */
        void onInfo(NELivePlayer player, int what, int extra);
    }

    private final Context context;

    private final NEVideoView videoView;

    private final MediaController mediaController;

    private final String videoPath;

    private final VideoPlayerProxy proxy;

    private final int scalingMode;

    private MediaPlayer mediaPlayer;

    private SurfaceHolder surfaceHolder;

    private boolean wantPlay;

    private boolean paused;

    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceHolder = holder;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            } else if (wantPlay && !paused) {
                openVideo();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceHolder = null;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * @param decodeType  0 software, 1 hardware decoding (the platform player picks itself)
     * @param scalingMode NEVideoView scaling mode of the stream
     */
    public VideoPlayer(Context context, NEVideoView videoView, MediaController mediaController, String videoPath,
                       int decodeType, VideoPlayerProxy proxy, int scalingMode) {
        this.context = context;
        this.videoView = videoView;
        this.mediaController = mediaController;
        this.videoPath = videoPath;
        this.proxy = proxy;
        this.scalingMode = scalingMode;
        videoView.getHolder().addCallback(surfaceCallback);
    }

    /**
     * Starts the stream (again, from the live edge).
     */
    public void openVideo() {
        wantPlay = true;
        paused = false;
        release();
        if (videoPath == null || videoPath.isEmpty()) {
            proxy.onError();
            return;
        }
        videoView.setVideoScalingMode(scalingMode);
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setScreenOnWhilePlaying(true);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) {
                return;
            }
            videoView.setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
            if (!paused) {
                mp.start();
            }
            proxy.onPrepared();
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> videoView.setVideoSize(width, height));
        player.setOnInfoListener((mp, what, extra) -> {
            proxy.onInfo(null, what, extra);
            return false;
        });
        player.setOnCompletionListener(mp -> proxy.onCompletion());
        player.setOnErrorListener((mp, what, extra) -> {
            LogUtil.i(TAG, "play error, what:" + what + " extra:" + extra);
            proxy.onError();
            return true;
        });
        if (mediaController != null) {
            mediaController.setAnchorView(videoView);
        }
        try {
            player.setDataSource(context, android.net.Uri.parse(videoPath));
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            LogUtil.i(TAG, "open video failed: " + e);
            proxy.onError();
        }
    }

    /**
     * Stops the stream and lets go of the player.
     */
    public void resetVideo() {
        wantPlay = false;
        release();
        videoView.getHolder().removeCallback(surfaceCallback);
    }

    /**
     * The screen went to the background: the stream stops.
     */
    public void onActivityPause() {
        paused = true;
        release();
    }

    /**
     * The screen is back: a live stream is reopened, unless the network is gone.
     */
    public void onActivityResume() {
        if (wantPlay && paused) {
            paused = false;
            if (!proxy.isDisconnected()) {
                openVideo();
            }
        }
    }

    private void release() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            try {
                player.reset();
            } catch (IllegalStateException ignored) {
                // already released by the platform
            }
            player.release();
        }
    }
}
