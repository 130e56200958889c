/*
 * Wraps MediaPlayer so that each lifecycle call records a matching PlayerState and reports it to
 * one optional listener, and adds click(url), a play/pause toggle. click reads the recorded state
 * to choose between pausing, resuming, preparing again or loading a new URL, and in each prepare
 * path it starts playback once preparation finishes.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.bean.PlayerState;
import com.lanvonix.shangxueyuan.util.NoFastClickUtils;

import java.io.IOException;

public class StateMediaPlayer extends MediaPlayer {

    /**
     * Starts at IDLE and changes only through the overridden lifecycle methods and the completion
     * listener set in the constructor.
     */
    private PlayerState mPlayerState = PlayerState.IDLE;
    private PlayerStateChangeListener mPlayerStateChangeListener;
    private String mUrl;

    public StateMediaPlayer() {
        super();
        setAudioStreamType(AudioManager.STREAM_MUSIC);
        // From Android O on, the stream type is also carried in the audio attributes as their
        // legacy stream type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
        } else {
            setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        // MediaPlayer holds a single completion listener, so a caller that sets its own replaces
        // this one and COMPLETION is no longer recorded.
        setOnCompletionListener(mp -> {
            mPlayerState = PlayerState.COMPLETION;
            if (mPlayerStateChangeListener != null)
                mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
        });
    }


    @Override
    public void setDataSource(String path) throws IOException, IllegalArgumentException, IllegalStateException, SecurityException {
        super.setDataSource(path);
        // The state is set only after the super call returns, so an exception from it leaves the
        // previous state in place.
        mPlayerState = PlayerState.INITIALIZED;
        if (mPlayerStateChangeListener != null)
            mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
    }

    @Override
    public void prepare() throws IOException, IllegalStateException {
        super.prepare();
        mPlayerState = PlayerState.PREPARED;
        if (mPlayerStateChangeListener != null)
            mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        super.prepareAsync();
        // Preparation is still running when the call returns, so PREPARED is not reported here.
        // Playback is started by the prepared listener set by the caller.
        mPlayerState = PlayerState.INITIALIZED;
        if (mPlayerStateChangeListener != null)
            mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
    }

    @Override
    public void start() throws IllegalStateException {
        super.start();
        mPlayerState = PlayerState.STARTED;
        if (mPlayerStateChangeListener != null)
            mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
    }

    @Override
    public void stop() throws IllegalStateException {
        super.stop();
        mPlayerState = PlayerState.STOPPED;
        if (mPlayerStateChangeListener != null)
            mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
    }

    @Override
    public void pause() throws IllegalStateException {
        super.pause();
        mPlayerState = PlayerState.PAUSED;
        if (mPlayerStateChangeListener != null)
            mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
    }

    @Override
    public void release() {
        // The listener is cleared before super.release(), so no IDLE change is reported on
        // release.
        mPlayerState = PlayerState.IDLE;
        this.mUrl=null;
        this.mPlayerStateChangeListener=null;
        super.release();
    }

    @Override
    public void reset() {
        super.reset();
        mPlayerState = PlayerState.IDLE;
        if (mPlayerStateChangeListener != null)
            mPlayerStateChangeListener.onPlayerStateChange(mPlayerState);
    }

    /**
     * 获取当前播放状态
     */
    private PlayerState getPlayerState() {
        return mPlayerState;
    }

    public void setPlayerStateChangeListener(PlayerStateChangeListener playerStateChangeListener) {
        this.mPlayerStateChangeListener = playerStateChangeListener;
    }




    /**
     * 音频播放状态改变监听
     */
    public interface PlayerStateChangeListener {
        void onPlayerStateChange(PlayerState playerState);
    }

    /**
     * The same URL in any state but IDLE toggles playback. A new URL, or IDLE, resets the player
     * and loads the URL. Rapid repeat calls are dropped by the fast-click check.
     */
    public void click(String url) {
        if (TextUtils.isEmpty(url))return;
        if (NoFastClickUtils.isFastDoubleClick()) {
            return;
        }
        boolean needPrepare = false;
        if (!url.equals(mUrl) || mPlayerState == PlayerState.IDLE) {
            mUrl = url;
            needPrepare = true;
        }
        if (!needPrepare) {
            if (isPlaying()) {
                if (mPlayerState == PlayerState.STARTED) {
                    pause();
                }
                // Returns even when the player is playing but the recorded state is not STARTED,
                // so such a click does nothing.
                return;
            }
            if (mPlayerState == PlayerState.PREPARED || mPlayerState == PlayerState.PAUSED || mPlayerState == PlayerState.COMPLETION) {
                start();
                return;
            }
            if (mPlayerState == PlayerState.STOPPED) {
                prepareAsync();
                setOnPreparedListener(MediaPlayer::start);
                return;
            }
            // Reached only in INITIALIZED, while async preparation is still pending; the click is
            // ignored.
            return;
        }
        if (mPlayerState != PlayerState.IDLE) {
            reset();
        }
        // mUrl is already updated here, but reset has left the state at IDLE, so after a failed
        // network check the next click still takes the load path.
        if (!YXNetWorkUtil.isNetworkAvailable()) {
            YXToastUtil.showToast("您的网络不是很给力，请您稍后再试");
            return;
        }
        try {
            setDataSource(url);
            prepareAsync();
            setOnPreparedListener(MediaPlayer::start);
        } catch (IOException e) {
            YXToastUtil.showToast("音频播放异常。");
            YXLogger.e(e);
        }
    }
}
