// Stand-in for the PLDroid (Qiniu) player SDK: its video view. Playback goes through Android's own MediaPlayer
// (no PLDroid decoder is here); its events are handed to the PLDroid listeners with PLDroid's codes.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

/** Plays one video path. */
public class PLVideoTextureView extends FrameLayout {
    private static final int ERROR_OPEN_FAILED = -2;
    private static final int ERROR_IO = -3;
    private static final int INFO_RENDERING_START = 3;
    private static final int INFO_BUFFERING_START = 701;
    private static final int INFO_BUFFERING_END = 702;

    private final TextureView textureView;
    private MediaPlayer player;
    private AVOptions options = new AVOptions();
    private String path;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean looping;
    private View bufferingIndicator;
    private Object mediaController;
    private PLOnInfoListener onInfoListener;
    private PLOnErrorListener onErrorListener;
    private PLOnCompletionListener onCompletionListener;
    private PLOnBufferingUpdateListener onBufferingUpdateListener;
    private PLOnVideoSizeChangedListener onVideoSizeChangedListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setAVOptions(AVOptions options) {
        this.options = options != null ? options : new AVOptions();
    }

    /** Opens a new video (the old one is stopped). */
    public void setVideoPath(String path) {
        release();
        this.path = path;
        player = new MediaPlayer();
        player.setLooping(looping);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            // Only start-position is read from the options. Other PLDroid options, such as timeout
            // or live-streaming, have no effect here, while the PLDroid player applies them.
            int start = options.getInteger("start-position", 0);
            if (start > 0) {
                mp.seekTo(start);
            }
            if (playWhenPrepared) {
                mp.start();
            }
            showBuffering(false);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            int code = what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START ? INFO_RENDERING_START
                    : what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? INFO_BUFFERING_START
                    : what == MediaPlayer.MEDIA_INFO_BUFFERING_END ? INFO_BUFFERING_END : what;
            showBuffering(code == INFO_BUFFERING_START);
            if (onInfoListener != null) {
                onInfoListener.onInfo(code, extra);
            }
            return true;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            showBuffering(false);
            // Every MediaPlayer error other than an I/O one reaches the listener as -2, even after
            // playback has begun. PLDroid reports distinct negative codes for other kinds of
            // failure.
            int code = extra == MediaPlayer.MEDIA_ERROR_IO ? ERROR_IO : ERROR_OPEN_FAILED;
            return onErrorListener != null && onErrorListener.onError(code);
        });
        player.setOnCompletionListener(mp -> {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion();
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(percent);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(width, height);
            }
        });
        try {
            player.setDataSource(path);
            if (textureView.getSurfaceTexture() != null) {
                player.setSurface(new Surface(textureView.getSurfaceTexture()));
            }
            showBuffering(true);
            player.prepareAsync();
        } catch (Exception e) {
            showBuffering(false);
            if (onErrorListener != null) {
                onErrorListener.onError(ERROR_OPEN_FAILED);
            }
        }
    }

    public void start() {
        playWhenPrepared = true;
        if (player != null && prepared) {
            player.start();
        }
    }

    public void pause() {
        playWhenPrepared = false;
        if (player != null && prepared) {
            player.pause();
        }
    }

    /** Stops and forgets the video. */
    public void stopPlayback() {
        playWhenPrepared = false;
        release();
    }

    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /** Turns the picture (0, 90, 180, 270 degrees). */
    public void setDisplayOrientation(int degrees) {
        textureView.setRotation(degrees);
    }

    /** A view shown while the player waits for data. */
    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /** The app's playback controls (kept; they drive this view themselves). */
    public void setMediaController(Object controller) {
        mediaController = controller;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }
}
