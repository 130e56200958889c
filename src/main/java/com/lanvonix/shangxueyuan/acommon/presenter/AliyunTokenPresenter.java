/*
 * Fetches token data for one module type, caches it, and hands it to the view on each later
 * request. initParams must run before requestData so that the call carries the module type. A
 * loading flag drops requests that overlap a fetch still in flight. getHost reads only the cache,
 * so it returns null until a fetch has stored data.
 */
package com.lanvonix.shangxueyuan.acommon.presenter;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.acommon.interfaces.AliyunTokenContract;
import com.lanvonix.shangxueyuan.base.BaseCallPresenter;
import com.lanvonix.shangxueyuan.bean.AliyunTokenData;
import com.lanvonix.shangxueyuan.bean.response.GetAliyunTokenResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AliyunTokenPresenter extends BaseCallPresenter<AliyunTokenContract.IView> implements AliyunTokenContract.IPresenter {

    private String moduleType;
    private AliyunTokenData mData;
    private boolean mLoading;

    @Override
    public void initParams(String moduleType) {
        this.moduleType = moduleType;
    }

    @Override
    public String getHost() {
        if (mData == null) {
            return null;
        }
        return mData.getHost();
    }

    @Override
    public void requestData() {
        // Cached data is replayed to the view with no network call, so once data is stored no
        // further fetch is made.
        if (mData != null) {
            if (mView != null) {
                mView.showData(mData);
            }
            return;
        }
        // A second call while a fetch is running returns at once; the running fetch will notify
        // the view.
        if (mLoading) {
            return;
        }
        mLoading = true;
        Call<GetAliyunTokenResponse> call = remoteDataSource.uploadCenterTokenGet(moduleType);
        addCall(call);
        call.enqueue(new Callback<GetAliyunTokenResponse>() {
            @Override
            public void onResponse(Call<GetAliyunTokenResponse> call, Response<GetAliyunTokenResponse> response) {
                GetAliyunTokenResponse result = response.body();
                // Retrofit gives a null body for non-2xx responses, so those reach the view as
                // null data. Clearing the flag lets a later request retry.
                if (result == null) {
                    if (mView != null) {
                        mView.showData(null);
                    }
                    mLoading = false;
                    return;
                }
                // Data is cached only while a view is attached. With no view the result is
                // dropped, and the next request fetches again.
                if (mView != null) {
                    mData = result.getData();
                    mView.showData(mData);
                }

                mLoading = false;
            }

            @Override
            public void onFailure(Call<GetAliyunTokenResponse> call, Throwable t) {
                if (mView != null) {
                    mView.showData(null);
                }
                YXLogger.e(t);

                // The flag must be cleared on every path, or later requests would be ignored
                // forever.
                mLoading = false;
            }
        });
    }
}
