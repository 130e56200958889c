/*
 * Shows a rounded row with an animated voice icon and a seconds label, and follows the state of an
 * attached StateMediaPlayer. setVoiceText stores the full duration, and setMediaPlayer registers a
 * state listener on the player. On INITIALIZED, COMPLETION or STOPPED the listener resets the
 * label and the animation; on STARTED it starts a countdown that ticks once a second; on PAUSED it
 * halts the animation. The countdown runs through StateHandler, which decrements mCurrentTime and
 * reposts itself while mVoiceStopped is false and time remains. The reset copies mVoiceTime into
 * mCurrentTime, so a STARTED event before any reset counts down from 0, which shows nothing.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.bean.PlayerState;
import com.lanvonix.shangxueyuan.util.Dimen;

import java.lang.ref.WeakReference;

/**
 * 语音播放控件
 */
public class StateVoiceView extends LinearLayoutCompat {

    /**
     * Taken from the icon's background in initView, so it exists only after that runs; the state
     * listener calls stop, start and selectDrawable(0) on it.
     */
    private AnimationDrawable mAnimation;

    private AppCompatTextView mVoiceTextView;

    /**
     * 音频时间
     */
    private long mVoiceTime;

    /**
     * 音频计数
     */
    private long mCurrentTime;

    /**
     * 音频播放器
     */
    private StateMediaPlayer mMediaPlayer;

    /**
     * Read by StateHandler on every tick; setting it to true ends the countdown at the next
     * message without removing that message.
     */
    private boolean mVoiceStopped;

    /**
     * 音频时长倒计时Handler
     */
    private StateHandler mHandler = new StateHandler(this);

    public StateVoiceView(@NonNull Context context) {
        this(context, null);
    }

    public StateVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        initData();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(R.drawable.shape_r17_solid_333677da);
        AppCompatImageView imageView = new AppCompatImageView(getContext());
        LayoutParams params = new LayoutParams(Dimen.DP18, Dimen.DP18);
        params.setMarginStart(Dimen.DP14);
        imageView.setLayoutParams(params);
        imageView.setBackgroundResource(R.drawable.anim_voice_play);
        // The cast requires the anim_voice_play background to be an AnimationDrawable; any other
        // drawable type throws ClassCastException during construction.
        mAnimation = (AnimationDrawable) imageView.getBackground();
        addView(imageView);

        mVoiceTextView = new AppCompatTextView(getContext());
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        textParams.setMarginEnd(Dimen.DP16);
        mVoiceTextView.setLayoutParams(textParams);
        mVoiceTextView.setGravity(Gravity.END);
        mVoiceTextView.setMaxLines(1);
        mVoiceTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3677da));
        mVoiceTextView.setTextSize(12);
        addView(mVoiceTextView);
    }

    /**
     * A value of zero or less is stored but leaves the label text unchanged.
     */
    public void setVoiceText(long time) {
        mVoiceTime = time;
        setVoiceTextView(mVoiceTime);
    }

    private void setVoiceTextView(long time) {
        // Non-positive time keeps the previous text, so when the countdown goes from 1 to 0 the
        // label keeps showing "1s".
        if (time <= 0) return;
        mVoiceTextView.setText(time + "s");
    }

    public void stopMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }

    /**
     * A null argument only clears the field; a listener already registered on an earlier player
     * stays on that player.
     */
    public void setMediaPlayer(@Nullable StateMediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
        if (mediaPlayer != null) {
            setMediaPlayerConfig();
        }
    }

    private void setMediaPlayerConfig() {
        if (mMediaPlayer == null) return;
        mMediaPlayer.setPlayerStateChangeListener(state -> {
            switch (state) {
                case INITIALIZED:case COMPLETION:case STOPPED:
                    mVoiceStopped = true;
                    mCurrentTime = mVoiceTime;
                    setVoiceTextView(mCurrentTime);
                    mAnimation.stop();
                    mAnimation.selectDrawable(0);
                    break;
                case STARTED:
                    mVoiceStopped = false;
                    // Removing pending 200 messages first keeps a single countdown chain; after a
                    // quick pause and resume, the old message would otherwise still fire and the
                    // label would drop two seconds per second.
                    mHandler.removeMessages(200);
                    mHandler.sendEmptyMessageDelayed(200, 1000);
                    mAnimation.start();
                    break;
                // mCurrentTime is left as it is, so a later STARTED continues from the remaining
                // seconds; the animation frame is not reset to the first one.
                case PAUSED:
                    mVoiceStopped = true;
                    mAnimation.stop();
                    break;
                default:
                    break;
            }
        });
    }

    private void initData() {
    }

    private static class StateHandler extends Handler {

        private WeakReference<StateVoiceView> mVoiceView;

        private StateHandler(StateVoiceView voiceView) {
            this.mVoiceView = new WeakReference<>(voiceView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mVoiceView == null) return;
            StateVoiceView voiceView = mVoiceView.get();
            if (voiceView == null) return;
            // Returning without reposting ends the chain; only a new STARTED event begins another
            // one.
            if (voiceView.mVoiceStopped) return;
            if (voiceView.mCurrentTime <= 0) return;
            voiceView.mCurrentTime--;
            voiceView.setVoiceTextView(voiceView.mCurrentTime);
            sendEmptyMessageDelayed(200, 1000);
        }
    }
}
