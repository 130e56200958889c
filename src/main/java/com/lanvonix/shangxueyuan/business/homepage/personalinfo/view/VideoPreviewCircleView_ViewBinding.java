/*
 * Binds each annotated field of VideoPreviewCircleView to its view by resource id and clears them
 * again on unbind. The constructor looks up all six views under the source view and assigns them
 * to the target. unbind() may run only once; it drops the target and sets every bound field back
 * to null.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.component.video.myview.MyPlayerViewWithFullScreen;

public class VideoPreviewCircleView_ViewBinding implements Unbinder {
    private VideoPreviewCircleView target;

    @UiThread
    public VideoPreviewCircleView_ViewBinding(VideoPreviewCircleView target) {
        // The target itself is the root under which the ids are searched.
        this(target, target);
    }

    @UiThread
    public VideoPreviewCircleView_ViewBinding(VideoPreviewCircleView target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing; the quoted text names the field in that
        // error. The variants with a type also cast the view to the given class.
        target.rl_cover = Utils.findRequiredView(source, R.id.rl_cover, "field 'rl_cover'");
        target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", MyPlayerViewWithFullScreen.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
        target.isCanView_layer = Utils.findRequiredViewAsType(source, R.id.isCanView_layer, "field 'isCanView_layer'", RelativeLayout.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPreviewCircleView target = this.target;
        // A second unbind throws, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are nulled, so a later call fails the check
        // above.
        this.target = null;

        target.rl_cover = null;
        target.iv_play = null;
        target.mPlayerView = null;
        target.iv_cover = null;
        target.isCanView_layer = null;
        target.tv_time = null;
    }
}
