/*
 * Backs the school center fragment. It keeps the status bar color the fragment last applied and
 * fetches the user's own published assets ordered by gmtCreate. requestMyPublish clears the base
 * class's rows and builds a self-publish request. It then runs the search with results observed on
 * the main thread, posting the list or null through setLibraryList.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.home;

import android.app.Application;

import com.lanvonix.shangxueyuan.business.schoolcenter.SchoolViewModelBase;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SchoolCenterViewModel extends SchoolViewModelBase {

    /**
     * Starts transparent, matching a header that is invisible before any scroll.
     */
    private int statusBarColor = android.R.color.transparent;

    public SchoolCenterViewModel(Application application) {
        super(application);
    }

    int getStatusBarColor() {
        return statusBarColor;
    }

    void setStatusBarColor(int color){
        statusBarColor = color;
    }

    void requestMyPublish() {
        // Clears the rows kept by the base class before the new search starts.
        lastRows.clear();
        AssetPageRequest request = new AssetPageRequest();
        request.setScope("self-publish");
        request.setOrderBy("gmtCreate");
        requestCommonSearch(request);
    }

    private void requestCommonSearch(AssetPageRequest request) {
        // Only scope and the order list are copied into the request that is sent; any other field
        // set on the caller's request is dropped.
        AssetPageRequest searchRequest = new AssetPageRequest();
        searchRequest.setScope(request.getScope());
        searchRequest.setOrderByList(request.getOrderByList());
        addDisposable(remoteDataSource.assetCenterSearch(searchRequest).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> {
            setLibraryList(data.getData());
        }, (error) -> {
            setLibraryList(null);
            Timber.e(error);
        }), (haveMore) -> {
            if (haveMore) {
                return;
            }
            setLibraryList(null);
        });
    }
}
