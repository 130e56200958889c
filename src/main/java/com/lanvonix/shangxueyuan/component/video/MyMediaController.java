/*
 * Wires the inflated control bar for a PLVideoTextureView. Taps reach onClick, which toggles
 * playback on the sibling video view found in onAttachedToWindow, or forwards full-screen and back
 * taps to the listener. mPaused tracks the pause state locally and drives the play/pause icon's
 * selected state. setVideoData resets both to playing for each new video. The title bar starts
 * hidden because the constructor applies portrait.
 */
package com.lanvonix.shangxueyuan.component.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.video.bean.VideoBean;
import com.lanvonix.shangxueyuan.component.video.present.MyPlayerControlViewClickListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;

/**
 * Control bar of the Qiniu video view: play/pause of the PLVideoTextureView beside it, full-screen
 * and back taps passed to a MyPlayerControlViewClickListener, and a title bar only landscape shows.
 */
public class MyMediaController extends FrameLayout implements View.OnClickListener {
    private View top_layout;
    private TextView video_name;
    private View iv_play_pause;
    private MyPlayerControlViewClickListener mMyPlayerControlViewClickListener;
    private PLVideoTextureView mVideoView;
    /**
     * Kept here, not read from the video view; selected icon means playing.
     */
    private boolean mPaused;

    public MyMediaController(Context context) {
        this(context, null);
    }

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_media_controller, this, true);
        top_layout = findViewById(R.id.top_layout);
        video_name = findViewById(R.id.video_name);
        iv_play_pause = findViewById(R.id.iv_play_pause);
        iv_play_pause.setOnClickListener(this);
        findViewById(R.id.iv_full_screen).setOnClickListener(this);
        findViewById(R.id.control_back).setOnClickListener(this);
        // Starts in portrait, so the title bar is gone until landscape is set.
        isPortaitScreen(true);
    }

    /**
     * The controlled video view is the PLVideoTextureView in the same parent.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                // No break: with several video views in the parent the last one wins; with none,
                // mVideoView stays null and play/pause taps do nothing.
                if (parent.getChildAt(i) instanceof PLVideoTextureView) {
                    mVideoView = (PLVideoTextureView) parent.getChildAt(i);
                }
            }
        }
    }

    public void setMyPlayerControlViewClickListener(MyPlayerControlViewClickListener listener) {
        mMyPlayerControlViewClickListener = listener;
    }

    /**
     * Shows the video's title.
     */
    public void setVideoData(VideoBean videoBean) {
        // Assumes a newly shown video plays, so the icon is set to the playing (selected) state.
        mPaused = false;
        iv_play_pause.setSelected(true);
        video_name.setText(videoBean == null ? "" : videoBean.getTitle());
    }

    /**
     * Portrait hides the title bar and landscape shows it.
     */
    public void isPortaitScreen(boolean isPortaitScreen) {
        top_layout.setVisibility(isPortaitScreen ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_play_pause) {
            // Before attachment, or with no sibling video view, the tap is ignored and the icon
            // keeps its state.
            if (mVideoView != null) {
                if (mPaused) {
                    mVideoView.start();
                } else {
                    mVideoView.pause();
                }
                // The flag flips after the call, and the icon is selected exactly when not paused.
                mPaused = !mPaused;
                iv_play_pause.setSelected(!mPaused);
            }
        } else if (id == R.id.iv_full_screen) {
            // With no listener set, full-screen and back taps do nothing.
            if (mMyPlayerControlViewClickListener != null) {
                mMyPlayerControlViewClickListener.fullScreenClick();
            }
        } else if (id == R.id.control_back) {
            if (mMyPlayerControlViewClickListener != null) {
                mMyPlayerControlViewClickListener.backClick();
            }
        }
    }
}
