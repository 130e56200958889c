/*
 * Callbacks a paged list screen implements so a presenter can drive its loading dialog, list data,
 * refresh stop and empty state.
 */
package com.lanvonix.shangxueyuan.common.interfaces;

import java.util.List;

public interface IPageList<T> {
    void showLoadingDialog();
    void dismissLoadingDialog();
    void showListData(List<T> mDataList, boolean isLastPage, int totalCount, String msg);
    void stopListViewRefresh();
    void showEmptyView(String url, String msg);

}
