// Stand-in for Laifeng's SopCast SDK: the camera preview view a live broadcast is pushed from. No camera or RTMP
// push is here; the app only places the view (its live screen binds it and calls nothing on it).
package com.laifeng.sopcastsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The camera preview of a live broadcast. */
public class CameraLivingView extends FrameLayout {
    public CameraLivingView(Context context) {
        super(context);
    }

    public CameraLivingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
