package com.lanvonix.lib.yx_basic_library.util.keyboard;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches a screen for the soft keyboard opening and closing and tells its listener, with the
 * keyboard's height. Call destroy when the screen goes.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Told when the keyboard shows or hides.
     */
    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final Activity mActivity;
    private final View mContentView;
    private KeyBoardListener mListener;
    private boolean mShowing;

    public KeyboardChangeListener(Activity activity) {
        mActivity = activity;
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        int height = KeyboardUtils.keyboardHeight(mActivity);
        boolean showing = height > 0;
        if (showing != mShowing) {
            mShowing = showing;
            if (mListener != null) {
                mListener.onKeyboardChange(showing, height);
            }
        }
    }

    public void destroy() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        mListener = null;
    }
}
