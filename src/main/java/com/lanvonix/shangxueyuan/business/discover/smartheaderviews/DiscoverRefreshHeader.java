/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows only an animated loading
 * GIF. The constructor builds the whole view once. The RefreshHeader callbacks are left empty, so
 * the GIF looks the same in every drag and refresh state, while the layout moves the header by
 * translation and closes it without delay.
 */
package com.lanvonix.shangxueyuan.business.discover.smartheaderviews;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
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

public class DiscoverRefreshHeader extends LinearLayout implements RefreshHeader {

    public DiscoverRefreshHeader(Context context) {
        super(context);
        // Bottom gravity keeps the image at the lower edge of the header, nearest the content,
        // while the header is only partly pulled into view.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        ImageView mGifImageView = new ImageView(context);
        // Height is fixed at 40dp, converted to whole pixels, and the width follows the image.
        mGifImageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                YXScreenUtil.dpToPxInt(context, 40f)));
        // Binding the Glide request to this view ties the load to the view's lifecycle, and asGif
        // decodes the drawable as an animated image rather than a still frame.
        GlideApp.with(this).asGif().load(R.drawable.loding).into(mGifImageView);
        addView(mGifImageView);
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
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
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 tells the layout to close the header right after the refresh finishes, with
        // no extra delay in milliseconds.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull
            RefreshState oldState, @NonNull RefreshState newState) {

    }
}
