/*
 * Runs the course search request for the global search and publishes the page it returns to the
 * base view model. It also supplies the Gson type used to parse a paged course response.
 */
package com.lanvonix.shangxueyuan.business.search.course;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.lanvonix.shangxueyuan.business.search.base.BaseGlobalSearchViewModel;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;

public class CourseGlobalSearchViewModel extends BaseGlobalSearchViewModel<CourseBean> {

    public CourseGlobalSearchViewModel(Application application) {
        super(application);
    }

    @Override
    public Disposable onSearchDisposable(int page, String keyword, String uuId) {
        return remoteDataSource.courseCenterCourseSearch(page, keyword, uuId)
                .subscribe(response -> {
                    setDataLive(response.getData());
                }, throwable -> {
                    // On failure null is published in place of the data, so the same setter ends
                    // both the success path and the error path.
                    setDataLive(null);
                });
    }

    @Override
    public Type onJsonTypeToken() {
        // The anonymous TypeToken subclass keeps the CourseBean type argument at runtime, which a
        // plain class literal would lose.
        return new TypeToken<LoadMoreDataBean.DataBean<CourseBean>>() {
        }.getType();
    }
}
