// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): refresh callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a refresh starts; call finishRefresh() when the data is in. */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
