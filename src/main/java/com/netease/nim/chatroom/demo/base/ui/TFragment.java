package com.netease.nim.chatroom.demo.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;

/**
 * Base fragment of the chat-room and meeting screens: the app's MVP base (presenters, mContext,
 * loading dialog) plus a main-thread handler and a typed findView.
 */
public abstract class TFragment extends YXBaseMvpFragment {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    protected final Handler getHandler() {
        return HANDLER;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) getView().findViewById(resId);
    }
}
