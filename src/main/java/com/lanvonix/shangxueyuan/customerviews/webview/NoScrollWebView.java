/*
 * A WebView that can stop its parent views from taking over touch gestures, and that reports when
 * its text-selection action menu opens or closes. Below certain API levels, both startActionMode
 * overloads wrap the caller's callback. The wrapper sets isWebMenuVisible and notifies the
 * optional listener on create and destroy, and passes every call through to the caller's callback.
 */
package com.lanvonix.shangxueyuan.customerviews.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.webkit.WebView;

public class NoScrollWebView extends WebView {
    /**
     * False by default, so parent views can intercept touches until setIntercept(true) is called.
     */
    boolean isIntercept = false;

    public NoScrollWebView(Context context) {
        super(context);
    }

    public NoScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoScrollWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setIntercept(boolean intercept) {
        isIntercept = intercept;
    }

    // 拦截开启时，阻止父布局截获触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is requested again on each event, because a ViewGroup clears the disallow flag when
        // a new gesture starts with ACTION_DOWN.
        if (isIntercept) requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
    boolean isWebMenuVisible = false;
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // From API 23 (M) up, the callback is passed on unchanged, so isWebMenuVisible is not
        // updated and the listener is not told.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return super.startActionMode(callback);
        return super.startActionMode(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                Log.i("ActionMode","startActionMode---onPrepareActionMode");
                // With a null callback the wrapper returns true so the mode still proceeds, but
                // the visibility flag is never set or cleared.
                if (callback == null) return true;
                return callback.onPrepareActionMode(mode, menu);
            }

            public void onDestroyActionMode(ActionMode mode) {
                Log.i("ActionMode","startActionMode---onDestroyActionMode");
                if (callback == null) return;
                callback.onDestroyActionMode(mode);
                // The flag is cleared only after the caller's callback has finished destroying the
                // mode, and then the listener hears false.
                isWebMenuVisible = false;
                if(menuListener != null)menuListener.onMenuShow(isWebMenuVisible);
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                Log.i("ActionMode","startActionMode---onCreateActionMode");
                if (callback == null) return true;
                // The flag is set and the listener hears true before the caller's callback runs,
                // even if that callback then returns false.
                isWebMenuVisible = true;
                if(menuListener != null)menuListener.onMenuShow(isWebMenuVisible);
                return callback.onCreateActionMode(mode, menu);
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                Log.i("ActionMode","startActionMode---onActionItemClicked");
                if (callback == null) return true;
                return callback.onActionItemClicked(mode, item);
            }
        });
    }
    /**
     * Optional; while it is null, menu changes are tracked in the flag but nobody is notified.
     */
    onWebMenuListener menuListener;

    public boolean isWebMenuVisible() {
        return isWebMenuVisible;
    }

    public void setWebMenuListener(onWebMenuListener listener){
        menuListener = listener;
    }
    public interface onWebMenuListener{
        void onMenuShow(boolean isVisible);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        // This check uses >, not >=, so API 23 wraps only this typed overload. On API 24 and up,
        // both overloads pass the callback through unwrapped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) return super.startActionMode(callback, type);
        return super.startActionMode(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                Log.i("ActionMode","startActionMode-1--onPrepareActionMode--");
                if (callback == null) return true;
                return callback.onPrepareActionMode(mode, menu);
            }

            public void onDestroyActionMode(ActionMode mode) {
                Log.i("ActionMode","startActionMode--1-onDestroyActionMode");
                if (callback == null) return;
                callback.onDestroyActionMode(mode);
                isWebMenuVisible = false;
                if(menuListener != null)menuListener.onMenuShow(isWebMenuVisible);
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                Log.i("ActionMode","startActionMode-1--onCreateActionMode");
                if (callback == null) return true;
                isWebMenuVisible = true;
                if(menuListener != null)menuListener.onMenuShow(isWebMenuVisible);
                return callback.onCreateActionMode(mode, menu);
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                Log.i("ActionMode","startActionMode--1-onActionItemClicked");
                if (callback == null) return true;
                return callback.onActionItemClicked(mode, item);
            }
        }, type);
    }
}
