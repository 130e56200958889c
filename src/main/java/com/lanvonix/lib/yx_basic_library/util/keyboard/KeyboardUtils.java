/*
 * Opens and closes the soft keyboard through the InputMethodManager and reports changes of the
 * keyboard height on a screen. The height comes from keyboardHeight, which compares the window's
 * visible frame with the root view's height. KeyboardChangeListener in this package uses the same
 * measure. Each activity has at most one registered layout listener, kept in a WeakHashMap keyed
 * by the activity; registering again replaces the earlier one.
 */
package com.lanvonix.lib.yx_basic_library.util.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Showing and hiding the soft keyboard, and watching its height on a screen.
 */
public final class KeyboardUtils {

    /**
     * Keeps the exact listener instance added to each activity's content view, so that unregister
     * can remove it from the view tree observer.
     */
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> sListeners = new WeakHashMap<>();

    private KeyboardUtils() {
    }

    /**
     * Told the keyboard's new height (0 when it hides).
     */
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm == null) {
            return;
        }
        // A view that cannot take focus does not receive the keyboard, so it is made focusable and
        // focused before the show request.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Opens the keyboard for the screen's focused view.
     */
    public static void showSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing is focused, the decor view stands in; showSoftInput(View) then makes it
            // focusable.
            view = activity.getWindow().getDecorView();
        }
        showSoftInput(view);
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = imm(view.getContext());
        if (imm != null) {
            // Only the window token is used, so any view attached to the window works here.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /**
     * Watches the screen's visible height and reports each change of the keyboard height.
     */
    public static void registerSoftInputChangedListener(Activity activity, OnSoftInputChangedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Removing any earlier listener first keeps one per activity; without this, a second
        // register would leave the first one attached and still reporting.
        unregisterSoftInputChangedListener(activity);
        final View content = activity.findViewById(android.R.id.content);
        // Starts from the current height, so the first layout pass does not report a keyboard that
        // is already open. It is a one-element array because the lambda can capture only
        // effectively final variables.
        final int[] last = {keyboardHeight(activity)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = keyboardHeight(activity);
            // Only changes are reported: opening at 800 px reports 800, a later layout still at
            // 800 reports nothing, and closing reports 0.
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        sListeners.put(activity, layoutListener);
    }

    public static void unregisterSoftInputChangedListener(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = sListeners.remove(activity);
        if (layoutListener != null) {
            // The listener must be removed from the same content view it was added to.
            View content = activity.findViewById(android.R.id.content);
            content.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Height hidden below the visible frame of the window, i.e. the keyboard.
     */
    static int keyboardHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        // For example, a 2400 px root with the visible bottom at 1500 hides 900 px, which is above
        // 2400/5 = 480, so 900 is returned. A 130 px navigation bar stays under 480 and gives 0.
        int hidden = decor.getRootView().getHeight() - r.bottom;
        // Small differences are the navigation bar, not a keyboard.
        return hidden > decor.getRootView().getHeight() / 5 ? hidden : 0;
    }
}
