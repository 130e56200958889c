package com.lanvonix.shangxueyuan.util.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast drawn inside the activity's own window, so it shows even where system toasts are blocked
 * (notifications off). Without an activity it falls back to a system toast. One message shows at
 * a time; a new one replaces the old.
 */
public class EToast {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static TextView sShowing;
    private static Runnable sHide;

    private final Context mContext;
    private final CharSequence mText;
    private final int mDuration;
    private Toast mSystemToast;

    private EToast(Context context, CharSequence text, int duration) {
        mContext = context;
        mText = text;
        mDuration = duration;
    }

    public static EToast makeText(Context context, CharSequence text, int duration) {
        return new EToast(context, text, duration);
    }

    public void show() {
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            mSystemToast = Toast.makeText(mContext.getApplicationContext(), mText, mDuration);
            mSystemToast.show();
            return;
        }
        removeShowing();
        Activity activity = (Activity) mContext;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        float density = activity.getResources().getDisplayMetrics().density;
        TextView view = new TextView(activity);
        view.setText(mText);
        view.setTextColor(Color.WHITE);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        view.setPadding(padH, padV, padH, padV);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(6 * density);
        view.setBackground(bg);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (80 * density);
        decor.addView(view, params);
        sShowing = view;
        sHide = EToast::removeShowing;
        sHandler.postDelayed(sHide, mDuration == Toast.LENGTH_LONG ? 3500 : 2000);
    }

    private static void removeShowing() {
        if (sHide != null) {
            sHandler.removeCallbacks(sHide);
            sHide = null;
        }
        if (sShowing != null && sShowing.getParent() instanceof ViewGroup) {
            ((ViewGroup) sShowing.getParent()).removeView(sShowing);
        }
        sShowing = null;
    }

    /**
     * Hides the message now (e.g. when its screen goes to the background).
     */
    public void invisible() {
        if (mSystemToast != null) {
            mSystemToast.cancel();
        }
        removeShowing();
    }

    /**
     * Hides the message and drops the pending hide, when its screen is destroyed.
     */
    public void destory() {
        invisible();
    }
}
