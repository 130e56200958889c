package com.lanvonix.shangxueyuan.business.tape.child;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded corners (8dp) over the whole view, used to clip pagers to a card shape.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class TapeRound extends ViewOutlineProvider {
    private static final float RADIUS_DP = 8f;

    @Override
    public void getOutline(View view, Outline outline) {
        float radius = RADIUS_DP * view.getResources().getDisplayMetrics().density;
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
