// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview): hooks of a custom footer.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

/** Told when a custom footer should show loading, done, or no more data. */
public interface CustomFooterViewCallBack {
    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
