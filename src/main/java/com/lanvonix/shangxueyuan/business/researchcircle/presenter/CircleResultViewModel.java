/*
 * Searches one keyword across activities, assets, courses and plans at once, and publishes the
 * combined result through LiveData as a SparseArray keyed 1 to 4. Callers set the keyword, observe
 * getResultSearchLive, then call requestResultSearch. The four remote calls are zipped into one
 * emission and merged by setResultSearchList, then the merged array is posted, or null is posted
 * when any call fails.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.search.ResultViewModel;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.business.search.bean.ResultListBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import io.reactivex.Flowable;

public class CircleResultViewModel extends BaseRxJavaViewModel {
  private MutableLiveData<SparseArray<ResultListBean>> resultSearchLive = new MutableLiveData<>();
  private String keyWord;

  public CircleResultViewModel(Application application) {
    super(application);
  }

  /**
   * Call this before requestResultSearch, because all four requests read keyWord when they are
   * built; a null keyword is passed on unchanged.
   */
  public void setRequestParams(String keyWord) {
    this.keyWord = keyWord;
  }

  public String getKeyWord() {
    return keyWord;
  }

  public LiveData<SparseArray<ResultListBean>> getResultSearchLive() {
    return resultSearchLive;
  }

  /**
   * Uses postValue so the result can be set from whichever thread the zipped Flowable emits on,
   * since no observeOn is applied.
   */
  private void setResultSearchLive(SparseArray<ResultListBean> courseCenterBean) {
    resultSearchLive.postValue(courseCenterBean);
  }

  /**
   * Every source is queried for page 1 only. zip emits once all four have returned, so a single
   * failure discards the other three results and posts null.
   */
  public void requestResultSearch() {
    //需要客户端同时请求4个接口
    addDisposable(Flowable
        .zip(
            remoteDataSource.courseCenterActivitySearch(1, keyWord, null),
            remoteDataSource.assetCenterSearch(ResultViewModel.getGlobalSearchParams(1, keyWord, null)),
            remoteDataSource.courseCenterCourseSearch(1, keyWord, null),
            remoteDataSource.teachingCenterPlanSearch(PlanSearchViewModel.getPlanSearchParams(1, keyWord)),
            (activeBeanData, assetBean, courseBeanData, planBeanData) -> setResultSearchList(activeBeanData, assetBean, courseBeanData, planBeanData))
        .subscribe(courseCenterBean -> setResultSearchLive(courseCenterBean),
            error -> {
              setResultSearchLive(null);
              YXLogger.e(error);
            }), response -> {
      // This second argument to addDisposable also posts null, so observers see the same empty
      // signal as for a stream error.
      setResultSearchLive(null);
    });
  }

  /**
   * Adds an entry only when its bean and getData() are non-null. Keys 1 to 3 also need their
   * module enabled via BrandUtils, while plans (key 4) have no module check. Example: with
   * RESOURCE_MODULE off and all data present, keys 1, 3 and 4 are set.
   */
  private SparseArray<ResultListBean> setResultSearchList(LoadMoreDataBean<ActiveBean> activeBeanData, LoadMoreDataBean<AssetSearchBean> assetBeanData, LoadMoreDataBean<CourseBean> courseBeanData, LoadMoreDataBean<AssetSearchBean> planBeanData) {
    SparseArray<ResultListBean> resultSearchList = new SparseArray<>();
    if (activeBeanData != null && BrandUtils.isExistsModule("ACTIVITY_MODULE")) {
      LoadMoreDataBean.DataBean<ActiveBean> resultSearch = activeBeanData.getData();
      if (resultSearch != null) {
        // True when rows holds at least one item: three rows give true, and a null or empty list
        // gives false. The page is then stored as JSON text; the same applies to each source
        // below.
        boolean isNoData = !(resultSearch.getRows() == null || resultSearch.getRows().isEmpty());
        resultSearchList.put(1, new ResultListBean(isNoData, new Gson().toJson(resultSearch)));
      }
    }
    if (assetBeanData != null && BrandUtils.isExistsModule("RESOURCE_MODULE")) {
      LoadMoreDataBean.DataBean<AssetSearchBean> resultSearch = assetBeanData.getData();
      if (resultSearch != null) {
        boolean isNoData = !(resultSearch.getRows() == null || resultSearch.getRows().isEmpty());
        resultSearchList.put(2, new ResultListBean(isNoData, new Gson().toJson(resultSearch)));
      }
    }
    if (courseBeanData != null && BrandUtils.isExistsModule("COURSE_MODULE")) {
      LoadMoreDataBean.DataBean<CourseBean> resultSearch = courseBeanData.getData();
      if (resultSearch != null) {
        boolean isNoData = !(resultSearch.getRows() == null || resultSearch.getRows().isEmpty());
        resultSearchList.put(3, new ResultListBean(isNoData, new Gson().toJson(resultSearch)));
      }
    }
    if (planBeanData != null) {
      LoadMoreDataBean.DataBean<AssetSearchBean> resultSearch = planBeanData.getData();
      if (resultSearch != null) {
        boolean isNoData = !(resultSearch.getRows() == null || resultSearch.getRows().isEmpty());
        resultSearchList.put(4, new ResultListBean(isNoData, new Gson().toJson(resultSearch)));
      }
    }
    return resultSearchList;
  }
}
