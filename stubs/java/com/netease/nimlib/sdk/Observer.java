// Stand-in for the NetEase IM (NIM) SDK: an observer of SDK events.
package com.netease.nimlib.sdk;

import java.io.Serializable;

/** Receives one event of the kind it was registered for. */
public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
