/*
 * Reuses MyActivePresenter as it is, except clear(), which cancels requests tagged with this
 * class's own simple name.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import com.lanvonix.shangxueyuan.util.HttpUtils;

public class ActiveHistoryPresenter extends MyActivePresenter {
    private final String TAG = this.getClass().getSimpleName();
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
