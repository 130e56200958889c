// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): load-more callback.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when loading more starts; call finishLoadMore() when the data is in. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
