// Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh.layout): handle given to headers.
package com.scwang.smartrefresh.layout.api;

/** What a header may reach of its layout. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
