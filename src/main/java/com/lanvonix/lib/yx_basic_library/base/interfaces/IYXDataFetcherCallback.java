package com.lanvonix.lib.yx_basic_library.base.interfaces;

/**
 * Outcome of the page loads of an {@link IYXDataFetcher}.
 */
public interface IYXDataFetcherCallback {
    void onFirstPageSuccess();

    void onFirstPageError(Error error);

    void onNextPageSuccess();

    void onNextPageError(Error error);
}
