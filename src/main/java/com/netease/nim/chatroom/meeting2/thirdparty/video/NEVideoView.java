package com.netease.nim.chatroom.meeting2.thirdparty.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The surface a live stream is shown on. The player tells it the stream's size; the scaling mode
 * says how that size is fitted into the space the layout gives.
 */
public class NEVideoView extends SurfaceView {

    /** The stream's own size. */
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    /** Whole picture inside the view, aspect kept. */
    public static final int VIDEO_SCALING_MODE_FIT = 1;
    /** Stretched to the view. */
    public static final int VIDEO_SCALING_MODE_FILL = 2;
    /** View covered, aspect kept, edges cut. */
    public static final int VIDEO_SCALING_MODE_FULL = 3;

    private int videoWidth;

    private int videoHeight;

    private int scalingMode = VIDEO_SCALING_MODE_FILL;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoScalingMode(int mode) {
        this.scalingMode = mode;
        requestLayout();
    }

    public int getVideoScalingMode() {
        return scalingMode;
    }

    /**
     * The stream's size, as the player reports it.
     */
    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    /**
     * True when the stream is wider than high, so full screen should turn to landscape.
     */
    public boolean isNeedLandScape() {
        return videoWidth > videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            switch (scalingMode) {
                case VIDEO_SCALING_MODE_NONE:
                    width = Math.min(videoWidth, width);
                    height = Math.min(videoHeight, height);
                    break;
                case VIDEO_SCALING_MODE_FIT:
                    if (videoWidth * height > width * videoHeight) {
                        height = width * videoHeight / videoWidth;
                    } else {
                        width = height * videoWidth / videoHeight;
                    }
                    break;
                case VIDEO_SCALING_MODE_FULL:
                    if (videoWidth * height > width * videoHeight) {
                        width = height * videoWidth / videoHeight;
                    } else {
                        height = width * videoHeight / videoWidth;
                    }
                    break;
                default:
                    break;
            }
        }
        setMeasuredDimension(width, height);
    }
}
