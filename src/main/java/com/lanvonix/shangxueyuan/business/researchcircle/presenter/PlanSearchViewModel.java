/*
 * Narrows the inherited resource search to plans: each search request is rebuilt with plan
 * parameters and its results are fed into setLibraryList.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import android.app.Application;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.search.res.ResGlobalSearchViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Description: 备课
 */
public class PlanSearchViewModel extends ResGlobalSearchViewModel {
  public PlanSearchViewModel(Application application) {
    super(application);
  }

  @Override
  protected void requestCommonSearch(AssetPageRequest request) {
    // Only the page index and keyword carry over from the incoming request; scope and source type
    // are replaced.
    AssetPageRequest planRequest = getPlanSearchParams(request.getPageIndex(), request.getKeyWord());
    // Results are delivered on the main thread, and a failure clears the list with null and logs
    // the error.
    addDisposable(remoteDataSource.teachingCenterPlanSearch(planRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(librarySearchBean -> setLibraryList(librarySearchBean.getData()),
                    error -> {
                      setLibraryList(null);
                      YXLogger.e(error);
                    }), response -> {
      setLibraryList(null);
    });
  }

  /**
   * Static so CircleResultViewModel can build the same plan query for its combined search; scope
   * "all" and source type "1" are fixed.
   */
  public static AssetPageRequest getPlanSearchParams(int pageIndex, String keyword) {
    AssetPageRequest request = new AssetPageRequest();
    request.setPageIndex(pageIndex);
    request.setKeyWord(keyword);
    request.setScope("all");
    request.setSourceType("1");
    return request;
  }
}
