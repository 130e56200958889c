/*
 * Loads the asset types for the published-resources tabs and publishes them through typeLive,
 * which MyResFragment observes.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.my;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;

import java.util.List;

import timber.log.Timber;

public class MyResViewModel extends BaseRxJavaViewModel {


    MutableLiveData<List<AssetTypeBean.DataBean>> typeLive = new MutableLiveData<>();

    public MyResViewModel(Application application) {
        super(application);
    }

    LiveData<List<AssetTypeBean.DataBean>> getTypeLive() { return typeLive; }

    void requestTypeData(String teacherId) {
        // On a non-empty result, an entry with key "" and the localized "all" label is inserted at
        // index 0, so the first tab covers every type. An empty result, an error, or a false value
        // given to the second callback each post null, which the fragment shows as its empty view.
        // postValue lets these callbacks run off the main thread.
        addDisposable(remoteDataSource.assetCenterTypeListPublish()
                .subscribe(res -> {
                    List<AssetTypeBean.DataBean> list = res.getData();
                    if(list!=null&&!list.isEmpty()){
                        AssetTypeBean.DataBean bean = new AssetTypeBean.DataBean();
                        bean.setKey("");
                        bean.setValue(getApplication().getString(R.string.all));
                        list.add(0,bean);
                        typeLive.postValue(list);
                    }else{
                        typeLive.postValue(null);
                    }
                }, e -> {
                    typeLive.postValue(null);
                    Timber.e(e);
                }), complete->{
                    if(!complete){
                        typeLive.postValue(null);
                    }
                });
    }
}
