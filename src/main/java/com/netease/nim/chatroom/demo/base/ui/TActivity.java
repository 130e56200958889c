package com.netease.nim.chatroom.demo.base.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;

/**
 * Base activity of the chat-room and meeting screens: the app's MVP base (presenters, permissions,
 * loading dialog) plus a main-thread handler and a typed findView.
 */
public abstract class TActivity extends YXBaseMvpActivity {

    private Handler handler;
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        destroyed = false;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Handler on the main thread, made on first use; its callbacks are dropped in onDestroy.
     */
    protected final Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    /**
     * True once onDestroy has run.
     */
    public boolean isDestroyedCompatible() {
        return destroyed || isFinishing();
    }
}
