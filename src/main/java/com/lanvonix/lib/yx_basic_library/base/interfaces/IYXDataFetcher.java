package com.lanvonix.lib.yx_basic_library.base.interfaces;

import java.util.List;

/**
 * Loads a paged list: the first page, the next page, the rows loaded so far and whether more
 * pages are left. Results are reported to an {@link IYXDataFetcherCallback}.
 */
public interface IYXDataFetcher<T> {
    void fetchFirstPage();

    void fetchNextPage();

    List<T> getData();

    boolean hasMoreData();
}
