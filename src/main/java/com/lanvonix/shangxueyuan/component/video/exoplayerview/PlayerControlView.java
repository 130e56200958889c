/*
 * setPlayer subscribes mListener, so every player state change runs updateAll. updateAll swaps
 * play and pause visibility by getPlayWhenReady and refreshes the times. updateProgress re-posts
 * itself each second while playWhenReady holds, and it drops any pending post first, so only one
 * stays queued. Detaching from the window cancels it. The seek bar maps a 0..1000 scale onto the
 * duration, and mDragging keeps the refresh from moving the thumb under the finger.
 */
package com.lanvonix.shangxueyuan.component.video.exoplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.util.Locale;

/**
 * Playback controls: inflates getResourceId() into itself; exo_play and exo_pause start and pause
 * the player, exo_progress shows and seeks the position, exo_position and exo_duration show the
 * times. Views the layout lacks are skipped.
 */
public abstract class PlayerControlView extends FrameLayout {
    private static final long UPDATE_INTERVAL_MS = 1000;

    private View mPlayButton;
    private View mPauseButton;
    private SeekBar mProgressBar;
    private TextView mPositionView;
    private TextView mDurationView;
    private Player mPlayer;
    /**
     * True between touch start and stop on the seek bar; updateProgress leaves the bar's value
     * alone meanwhile.
     */
    private boolean mDragging;

    private final Runnable mUpdateProgress = this::updateProgress;
    private final Player.EventListener mListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            updateAll();
        }
    };

    public PlayerControlView(Context context) {
        this(context, null);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, attrs);
    }

    public PlayerControlView(Context context, AttributeSet attrs, int defStyleAttr, AttributeSet playbackAttrs) {
        super(context, attrs, defStyleAttr);
        // getResourceId is called from the constructor, before subclass fields are set, so it must
        // return a value that doesn't depend on them.
        LayoutInflater.from(context).inflate(getResourceId(), this, true);
        mPlayButton = findViewById(com.lanvonix.shangxueyuan.R.id.exo_play);
        mPauseButton = findViewById(com.lanvonix.shangxueyuan.R.id.exo_pause);
        mProgressBar = findViewById(com.lanvonix.shangxueyuan.R.id.exo_progress);
        mPositionView = findViewById(com.lanvonix.shangxueyuan.R.id.exo_position);
        mDurationView = findViewById(com.lanvonix.shangxueyuan.R.id.exo_duration);
        if (mPlayButton != null) {
            mPlayButton.setOnClickListener(v -> {
                if (mPlayer != null) {
                    mPlayer.setPlayWhenReady(true);
                    // Updated at once so the buttons swap without waiting for the player's state
                    // event.
                    updateAll();
                }
            });
        }
        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(v -> {
                if (mPlayer != null) {
                    mPlayer.setPlayWhenReady(false);
                    updateAll();
                }
            });
        }
        if (mProgressBar != null) {
            // Fixed 1000 steps, so a seek lands on a thousandth of the duration.
            mProgressBar.setMax(1000);
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    mDragging = true;
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    mDragging = false;
                    // Seeks only when the duration is known; e.g. 200000 ms with progress 250 of
                    // 1000 seeks to 50000 ms.
                    if (mPlayer != null && mPlayer.getDuration() > 0) {
                        mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / seekBar.getMax());
                    }
                    updateAll();
                }
            });
        }
    }

    /**
     * The layout inflated into this view.
     */
    protected abstract int getResourceId();

    /**
     * The player these controls drive; null leaves them idle.
     */
    public void setPlayer(Player player) {
        // Unsubscribes from the old player so its events stop updating these controls.
        if (mPlayer != null) {
            mPlayer.removeListener(mListener);
        }
        mPlayer = player;
        if (player != null) {
            player.addListener(mListener);
        }
        // With null this shows the play button and stops the refresh, because updateProgress
        // returns early.
        updateAll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the periodic refresh stops; the player listener stays registered until setPlayer
        // swaps it.
        removeCallbacks(mUpdateProgress);
    }

    private void updateAll() {
        boolean playing = mPlayer != null && mPlayer.getPlayWhenReady();
        if (mPlayButton != null) {
            mPlayButton.setVisibility(playing ? GONE : VISIBLE);
        }
        if (mPauseButton != null) {
            mPauseButton.setVisibility(playing ? VISIBLE : GONE);
        }
        updateProgress();
    }

    private void updateProgress() {
        removeCallbacks(mUpdateProgress);
        if (mPlayer == null) {
            return;
        }
        // Negative values, as the player reports for an unknown duration, clamp to 0; the bar then
        // shows 0 instead of dividing by zero.
        long duration = Math.max(0, mPlayer.getDuration());
        long position = Math.max(0, mPlayer.getCurrentPosition());
        if (mProgressBar != null && !mDragging) {
            // E.g. position 50000 ms of 200000 ms gives 50000 * 1000 / 200000 = 250.
            mProgressBar.setProgress(duration > 0 ? (int) (position * mProgressBar.getMax() / duration) : 0);
        }
        if (mPositionView != null) {
            mPositionView.setText(formatTime(position));
        }
        if (mDurationView != null) {
            mDurationView.setText(formatTime(duration));
        }
        // While paused nothing is posted, so the times freeze until a state change or a button
        // calls updateAll.
        if (mPlayer.getPlayWhenReady()) {
            postDelayed(mUpdateProgress, UPDATE_INTERVAL_MS);
        }
    }

    private static String formatTime(long ms) {
        // Minutes don't roll into hours: 125000 ms gives 02:05, 6000000 ms gives 100:00.
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
