package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.Serializable;

/**
 * One button of the input bar's action panel (picture, camera...). The panel hands it the
 * session container; clicks and picked results come back through onClick and onActivityResult.
 */
public abstract class BaseAction implements Serializable {

    private final int iconResId;

    private final int titleId;

    private transient Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Activity getActivity() {
        return container != null ? container.activity : null;
    }

    public String getAccount() {
        return container != null ? container.account : null;
    }

    public SessionTypeEnum getSessionType() {
        return container != null ? container.sessionType : null;
    }

    /**
     * Sends a message built by the action through the screen that holds the panel.
     */
    public void sendMessage(IMMessage message) {
        if (container != null && container.proxy != null) {
            container.proxy.sendMessage(message);
        }
    }

    public abstract void onClick();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
