// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): both callbacks.
package com.scwang.smartrefresh.layout.listener;

/** Refresh and load-more callbacks in one. */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
