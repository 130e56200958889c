// Stand-in for ExoPlayer 2.10 (com.google.android.exoplayer2): the player, here played by android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the uri of a MediaSource with MediaPlayer: prepare() buffers it, playWhenReady starts and
 * pauses it; the listeners hear of state changes (BUFFERING, READY, ENDED) and errors.
 */
public class SimpleExoPlayer implements Player {
    private final Context context;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private MediaSource source;
    private Surface surface;
    private TextureView textureView;
    private boolean playWhenReady;
    private boolean prepared;
    private int state = STATE_IDLE;
    private long pendingSeekMs = -1;
    private float volume = 1f;

    SimpleExoPlayer(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Starts loading source; playback starts when ready if playWhenReady. */
    public void prepare(MediaSource mediaSource) {
        source = mediaSource;
        releasePlayer();
        prepared = false;
        mediaPlayer = new MediaPlayer();
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        mediaPlayer.setVolume(volume, volume);
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeekMs >= 0) {
                mp.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            setState(STATE_READY);
            // Listeners always get empty track arrays here, whereas ExoPlayer reports the media's
            // real tracks.
            for (EventListener l : listeners) {
                l.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
            }
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> setState(STATE_ENDED));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setState(STATE_READY);
            }
            return false;
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            fail(errorFor(extra));
            return true;
        });
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri());
            setState(STATE_BUFFERING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // A runtime failure is reported here as an unrecognised-format source error. ExoPlayer
            // reports such errors as unexpected rather than as source failures.
            fail(e instanceof IOException ? (IOException) e : new UnrecognizedInputFormatException(e.getMessage(), mediaSource.getUri()));
        }
    }

    /**
     * The MediaPlayer error code and the uri scheme pick the exception type here. ExoPlayer raises
     * these from the data source that actually failed, carrying its DataSpec rather than null.
     */
    private IOException errorFor(int extra) {
        String scheme = source == null ? null : source.getUri().getScheme();
        boolean local = scheme == null || "file".equals(scheme) || "content".equals(scheme);
        if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            return new UnrecognizedInputFormatException("unsupported media", source == null ? null : source.getUri());
        }
        if (local) {
            return new FileDataSource.FileDataSourceException(new IOException("cannot read " + (source == null ? "" : source.getUri())));
        }
        return new HttpDataSource.HttpDataSourceException("playback failed (" + extra + ")", null, HttpDataSource.HttpDataSourceException.TYPE_OPEN);
    }

    private void fail(IOException e) {
        final ExoPlaybackException error = ExoPlaybackException.createForSource(e);
        handler.post(() -> {
            setState(STATE_IDLE);
            for (EventListener l : listeners) {
                l.onPlayerError(error);
            }
        });
    }

    /** Prepares the last source again after an error. */
    public void retry() {
        if (source != null && state == STATE_IDLE) {
            prepare(source);
        }
    }

    private void setState(int newState) {
        state = newState;
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, newState);
        }
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public void setPlayWhenReady(boolean play) {
        playWhenReady = play;
        if (mediaPlayer != null && prepared) {
            if (play) {
                // Playing an ended stream restarts it from zero in this stub. ExoPlayer stays
                // ended until the caller seeks.
                if (state == STATE_ENDED) {
                    mediaPlayer.seekTo(0);
                    state = STATE_READY;
                }
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo((int) positionMs);
            if (state == STATE_ENDED) {
                state = STATE_READY;
            }
        } else {
            pendingSeekMs = positionMs;
        }
        // Both callbacks fire at once, before MediaPlayer has finished seeking. A seek from ENDED
        // also changes the state without calling onPlayerStateChanged. ExoPlayer reports these as
        // the seek is processed.
        for (EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            l.onSeekProcessed();
        }
    }

    @Override
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : C.TIME_UNSET;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : Math.max(0, pendingSeekMs);
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    public long getBufferedPosition() {
        // Returns the playback position, not how far the media has been buffered as in ExoPlayer.
        return getCurrentPosition();
    }

    public void setVolume(float audioVolume) {
        volume = audioVolume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(audioVolume, audioVolume);
        }
    }

    public float getVolume() {
        return volume;
    }

    public void setVideoSurface(Surface newSurface) {
        surface = newSurface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(newSurface);
        }
    }

    public void clearVideoSurface() {
        setVideoSurface(null);
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                setVideoSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                setVideoSurface(null);
            }
        });
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            setVideoSurface(surfaceView.getHolder().getSurface());
        }
    }

    public void setVideoTextureView(TextureView textureView) {
        this.textureView = textureView;
        if (textureView.isAvailable()) {
            setVideoSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {
                setVideoSurface(new Surface(st));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                setVideoSurface(null);
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture st) {
            }
        });
    }

    public void clearVideoTextureView(TextureView textureView) {
        if (textureView != null && textureView == this.textureView) {
            textureView.setSurfaceTextureListener(null);
            this.textureView = null;
            clearVideoSurface();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
        setState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void release() {
        releasePlayer();
        prepared = false;
        state = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }
}
