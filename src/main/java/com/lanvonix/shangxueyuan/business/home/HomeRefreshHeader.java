/*
 * Builds a fixed pull-to-refresh header for SmartRefreshLayout entirely in code. It is a vertical,
 * horizontally centred column holding a caption, an animated GIF loading image and an arrow image.
 * getView hands the layout this view itself, and SpinnerStyle.Translate makes the layout move the
 * header along with the content as it is pulled. The other RefreshHeader callbacks are left empty,
 * so the header never changes its look with drag progress or refresh state.
 */
package com.lanvonix.shangxueyuan.business.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.shangxueyuan.R;

public class HomeRefreshHeader extends LinearLayout implements RefreshHeader {

    public HomeRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setOrientation(LinearLayout.VERTICAL);

        // The caption text is the same in every state, since onStateChanged does nothing.
        TextView frTxt = new TextView(getContext());
        frTxt.setText("释放刷新");
        frTxt.setTextSize(12);
        // Heights and top margins are given in dp and converted to pixels for the current screen;
        // widths wrap their content.
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, YXScreenUtil.dpToPxInt(getContext(), 17));
        textParams.setMargins(0, YXScreenUtil.dpToPxInt(getContext(), 21), 0, 0);
        frTxt.setLayoutParams(textParams);

        ImageView frLoading = new ImageView(getContext());
        LayoutParams loadingParams = new LayoutParams(LayoutParams.WRAP_CONTENT, YXScreenUtil.dpToPxInt(getContext(), 20));
        loadingParams.setMargins(0, YXScreenUtil.dpToPxInt(getContext(), 3), 0, 0);
        frLoading.setLayoutParams(loadingParams);
        // GlideApp.with(this) ties the request to the host of this view, and asGif keeps the
        // drawable animating instead of showing one frame.
        GlideApp.with(this)
                .asGif()
                .load(R.drawable.loding)
                .into(frLoading);


        ImageView frArrow = new ImageView(getContext());
        LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, YXScreenUtil.dpToPxInt(getContext(), 30));
        arrowParams.setMargins(0, YXScreenUtil.dpToPxInt(getContext(), 5), 0, 0);
        frArrow.setLayoutParams(arrowParams);
        frArrow.setImageResource(R.mipmap.ic_refresh_header);

        // The order of addView sets the top-to-bottom order: caption, loading image, arrow.
        addView(frTxt);
        addView(frLoading);
        addView(frArrow);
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
        // Returning 0 asks for no extra time before the layout closes the header after a refresh
        // ends.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Returning false tells the layout not to forward horizontal drags, so onHorizontalDrag is
        // not used.
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }
}
