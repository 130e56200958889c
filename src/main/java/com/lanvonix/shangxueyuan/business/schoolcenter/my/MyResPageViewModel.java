/*
 * Holds the single filter object sent with every page request. By default it asks for
 * self-published assets ordered by gmtCreate, and the setters change it in place for later
 * requests.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.app.Application;

import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.library.SchoolLibPageViewModel;

public class MyResPageViewModel extends SchoolLibPageViewModel {

    private AssetPageRequest filterParams = new AssetPageRequest();

    public MyResPageViewModel(Application application) {
        super(application);

        filterParams.setScope("self-publish");
        filterParams.setOrderBy("gmtCreate");

    }

    public void setRequestParams(String assetType) {
        filterParams.setAssetType(assetType);
    }

    void setRequestCreatorIdParams(String teacherId) {
        filterParams.setCreatorId(teacherId);
        // Filtering by a creator widens the scope from "self-publish" to "all".
        filterParams.setScope("all");
    }
    AssetPageRequest getFilterParams() {
        return filterParams;
    }
}
