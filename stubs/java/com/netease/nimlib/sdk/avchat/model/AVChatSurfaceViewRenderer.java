// Stand-in for the NetEase IM (NIM) SDK audio/video chat (AVChat): the view a member's video is drawn in.
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.view.SurfaceView;

/** A surface for one member's video. */
public class AVChatSurfaceViewRenderer extends SurfaceView {
    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
