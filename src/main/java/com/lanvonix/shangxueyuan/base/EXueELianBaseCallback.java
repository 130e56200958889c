package com.lanvonix.shangxueyuan.base;

import com.example.exueeliannetwork.RequestCallback;

/**
 * Result of a legacy homework request: the parsed response of type T (onResponse), or the error
 * that stopped it (onFail). Both arrive on the main thread.
 */
public abstract class EXueELianBaseCallback<T> extends RequestCallback<T> {
}
