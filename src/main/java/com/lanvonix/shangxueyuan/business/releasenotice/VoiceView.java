/*
 * Plays one audio source through a MediaPlayer while a frame animation runs and a label shows the
 * clip length in whole seconds. Callers give the length with setSeconds or setMilliSeconds and the
 * source with setPath or startPlaying(String). startPlaying() then toggles the shared mMediaPlayer
 * field. The player is created on demand and released by stopPlaying, which completion, setReset
 * and detaching from the window all call, so the field is null whenever nothing is loaded.
 */
package com.lanvonix.shangxueyuan.business.releasenotice;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;

import java.io.IOException;
import java.util.Timer;

/**
 * 语音view
 */
public class VoiceView extends RelativeLayout
        implements MediaPlayer.OnCompletionListener {

    /**
     * Called when the end of a media source has been reached during playback.
     *
     * @param mp the MediaPlayer that reached the end of the file
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the animation and rewinds it to its first frame so the icon looks idle, then
        // redraws the label from baseTimer and releases the player, so the next startPlaying()
        // builds a fresh one.
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        numberView.setText(String.valueOf(baseTimer / 1000) + "s");
        stopPlaying();
    }

    private TextView numberView;
    private ImageView iv_anim;
    /**
     * Taken from iv_anim's background in setAnimFrameAnim during initView.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Null when no source is loaded; startPlaying() picks its branch by this, and stopPlaying and
     * the load-failure path set it back to null.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * Clip length in milliseconds, used only to redraw the label in whole seconds.
     */
    private long baseTimer;
    private Timer timer;
    private Context context;
    private String path;

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout's children to this view, which is what lets
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_voice,
                this);
        numberView = (TextView) findViewById(R.id.numberView);
        iv_anim = (ImageView) findViewById(R.id.iv_anim);
        // Must run after iv_anim is assigned, since it sets that view's background.
        setAnimFrameAnim();
    }

    public VoiceView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public VoiceView setMilliSeconds(int milliseconds) {
        baseTimer = milliseconds;
        // Integer division drops the remainder, so 2500 ms shows as "2s".
        numberView.setText(String.valueOf(milliseconds / 1000) + "s");
        return this;
    }

    public VoiceView setSeconds(int seconds) {
        // For example, 3 stores 3000 and shows "3s".
        baseTimer = seconds * 1000;
        numberView.setText(String.valueOf(seconds) + "s");
        return this;
    }

    public VoiceView setPath(String path) {
        this.path = path;
        return this;
    }

    public boolean isPlay() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public void startPlaying(String path) {
        this.path = path;
        // Releasing first makes startPlaying() take the create branch for the new path instead of
        // resuming or stopping the old player.
        stopPlaying();
        stopClock();
        startPlaying();
    }

    /**
     * With a playing player, stops and releases it. With a loaded but paused one, restarts the
     * animation and resumes. With none, builds a new player from path.
     */
    public void startPlaying() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                stopPlaying();
            } else {
                if (animationDrawable != null && !animationDrawable.isRunning()) {
                    animationDrawable.start();
                }
                mMediaPlayer.start();
            }
            return;
        } else {
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            try {
                // setDataSource and the synchronous prepare() both throw IOException when the path
                // can't be read, which the catch below handles.
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(path);
                mMediaPlayer.prepare();
                mMediaPlayer.setOnPreparedListener(player -> {
                    stopClock();
                    mMediaPlayer.start();
                });
                // Sends end of playback to onCompletion, which resets the icon and label.
                mMediaPlayer.setOnCompletionListener(this);
            } catch (IOException e) {
                e.printStackTrace();
                // The half-built player is released and nulled so the next call retries from
                // scratch; the icon and label then return to their idle state.
                if (mMediaPlayer != null) {
                    mMediaPlayer.release();
                    mMediaPlayer = null;
                }
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);
                }
                numberView.setText(String.valueOf(baseTimer / 1000) + "s");
            }
        }
    }

    private void setAnimFrameAnim() {
        // The cast on the next line requires this resource to be an animation-list drawable.
        iv_anim.setBackgroundResource(R.drawable.anim_voice_play);
        animationDrawable = (AnimationDrawable) iv_anim.getBackground();
    }



    /**
     * Same idle reset as onCompletion but without redrawing the label; returns this for chaining.
     */
    public VoiceView setReset() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        stopPlaying();
        return this;
    }

    public void stopPlaying() {
        if (mMediaPlayer != null) {
            // stop, reset and release in that order, then nulling the field so isPlay and
            // startPlaying() see no player.
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        stopClock();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player when the view leaves the window, so audio does not go on with no
        // view to stop it.
        stopPlaying();
    }

    private void stopClock() {
        if (null != timer) {
            // cancel ends the timer and purge drops its cancelled tasks; nulling the field makes
            // the check skip on later calls.
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
