/*
 * Requests the type list for one type from the remote source and posts it to typeLive with an
 * "all" entry first. An empty list, an error, or a false value from the third callback posts null,
 * so observers see a single no-data case.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.app.Application;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;

import java.util.List;

import timber.log.Timber;

public class TaResViewModel extends MyResViewModel {
    public TaResViewModel(Application application) {
        super(application);
    }

    @Override
    void requestTypeData(String type) {
        // The subscription is registered through addDisposable, which also receives the boolean
        // callback at the end.
        addDisposable(remoteDataSource.assetCenterTypeListPublishV2(type).subscribe(response -> {
            List<AssetTypeBean.DataBean> typeList = response.getData();
            if (typeList != null && !typeList.isEmpty()) {
                // Prepend an "all" entry before the returned types
                AssetTypeBean.DataBean dataBean = new AssetTypeBean.DataBean();
                dataBean.setKey("");
                dataBean.setValue(getApplication().getString(R.string.all));
                // Inserting at index 0 changes the response's own list: three returned types
                // become four, with "all" first.
                typeList.add(0, dataBean);
                // postValue is used because it can be called from any thread.
                typeLive.postValue(typeList);
            } else {
                typeLive.postValue(null);
            }
        }, throwable -> {
            typeLive.postValue(null);
            // The error is posted as null first, then logged.
            Timber.e(throwable);
        }), aBoolean -> {
            if (!aBoolean) {
                typeLive.postValue(null);
            }
        });
    }
}
