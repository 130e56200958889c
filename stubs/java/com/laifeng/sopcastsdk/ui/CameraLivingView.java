// Stand-in for Laifeng's SopCast SDK: the camera preview view a live broadcast is pushed from. No camera or RTMP
// push is here; the live screen places the view, points it at its push URL, starts/stops and switches the camera.
package com.laifeng.sopcastsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The camera preview of a live broadcast. */
public class CameraLivingView extends FrameLayout {
    private String pushUrl;
    private boolean living;
    private boolean frontCamera = true;

    public CameraLivingView(Context context) {
        super(context);
    }

    public CameraLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the RTMP address the broadcast is pushed to. */
    public void setPushUrl(String url) {
        pushUrl = url;
    }

    /** Starts pushing (the stand-in only records the state). */
    public void start() {
        living = pushUrl != null && !pushUrl.isEmpty();
    }

    /** Stops pushing. */
    public void stop() {
        living = false;
    }

    public boolean isLiving() {
        return living;
    }

    /** Switches between the front and the back camera. */
    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }
}
