package com.lanvonix.shangxueyuan.component.video.exoplayerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.lanvonix.shangxueyuan.R;

/**
 * A view that shows a player's video: it inflates getResourceId() into itself, renders into a
 * TextureView placed in exo_content_frame (or in itself when the layout has none) and hands the
 * player to the control view exo_controller.
 */
public abstract class PlayerView extends FrameLayout {
    private final TextureView mTextureView;
    private PlayerControlView mControlView;
    private SimpleExoPlayer mPlayer;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getResourceId(), this, true);
        mTextureView = new TextureView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        View contentFrame = findViewById(R.id.exo_content_frame);
        if (contentFrame instanceof ViewGroup) {
            ((ViewGroup) contentFrame).addView(mTextureView, 0, lp);
        } else {
            addView(mTextureView, 0, lp);
        }
        View controller = findViewById(R.id.exo_controller);
        if (controller instanceof PlayerControlView) {
            mControlView = (PlayerControlView) controller;
        }
    }

    /**
     * The layout inflated into this view.
     */
    protected abstract int getResourceId();

    /**
     * Renders player into this view and lets the controls drive it; null detaches the current one.
     */
    public void setPlayer(SimpleExoPlayer player) {
        if (mPlayer == player) {
            return;
        }
        if (mPlayer != null) {
            mPlayer.clearVideoTextureView(mTextureView);
        }
        mPlayer = player;
        if (player != null) {
            player.setVideoTextureView(mTextureView);
        }
        if (mControlView != null) {
            mControlView.setPlayer(player);
        }
    }

    public SimpleExoPlayer getPlayer() {
        return mPlayer;
    }

    /**
     * Moves player from oldPlayerView to newPlayerView, e.g. between portrait and full screen.
     */
    public static void switchTargetView(SimpleExoPlayer player, PlayerView oldPlayerView, PlayerView newPlayerView) {
        if (oldPlayerView == newPlayerView) {
            return;
        }
        if (oldPlayerView != null) {
            oldPlayerView.setPlayer(null);
        }
        if (newPlayerView != null) {
            newPlayerView.setPlayer(player);
        }
    }
}
