/*
 * Callback that takes a CheckServerStatusBean through its single method, onNormal.
 */
package com.lanvonix.shangxueyuan.http.callback;

import com.lanvonix.shangxueyuan.bean.CheckServerStatusBean;

public interface ServerStatusCallBack<T> {
    void onNormal(CheckServerStatusBean bean);
}
