/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows a looping GIF, centred
 * horizontally with fixed space above and below. The constructor builds the whole view once. The
 * RefreshHeader callbacks are empty, so the header looks the same whatever the drag progress,
 * release or state. The layout moves the header along with the content, as the Translate spinner
 * style asks, and closes it without delay because onFinish returns zero.
 */
package com.lanvonix.shangxueyuan.customerviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

public class LanvonixRefreshHeader extends LinearLayout implements RefreshHeader {
    public LanvonixRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView img = new ImageView(getContext());
        // Height is fixed at 20dp and width wraps the image; the 21dp top and bottom margins make
        // the header 62dp tall in all (21 + 20 + 21).
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, YXScreenUtil.dpToPxInt(getContext(), 20));
        params.setMargins(0, YXScreenUtil.dpToPxInt(getContext(), 21), 0, YXScreenUtil.dpToPxInt(getContext(), 21));
        img.setLayoutParams(params);
        // Glide loads the drawable as an animated GIF, and with(this) ties the load to this view.
        GlideApp.with(this).asGif().load(R.drawable.loding).into(img);
        addView(img);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide down together with the content.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        // Returning 0 asks the layout to close the header with no extra delay once the refresh
        // ends.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
