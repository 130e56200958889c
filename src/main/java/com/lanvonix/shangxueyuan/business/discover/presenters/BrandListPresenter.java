/*
 * Loads the list of brands with a POST tagged with TAG, without setting a body here. Both outcomes
 * end in one view call, setData(status, list). On failure the presenter builds a status from the
 * error code and description and sends a null list. On success it passes the parsed status and
 * data. clear hands the tag to HttpUtils.cancelTag.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandDataBean;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandListResponse;
import com.lanvonix.shangxueyuan.business.discover.interfaces.BrandListContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class BrandListPresenter extends YXBasePresenter<BrandListContract.IView> implements BrandListContract.IPresenter {

    private final String TAG=getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestBrandList() {
        PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/brand/list"));
        postRequest.tag(TAG);
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String errorCode, String errorDesc) {
                super.onError(e, errorCode, errorDesc);
                if (mView != null) {
                    BaseResponse.Status status = new BaseResponse.Status();
                    // errorCode must be a decimal number, such as "500" becoming 500. Any other
                    // text, or null, makes Integer.valueOf throw NumberFormatException.
                    status.code = Integer.valueOf(errorCode);
                    status.desc = errorDesc;
                    mView.setData(status, null);
                }
            }

            @Override
            public void onSuccess(String s) {
                // If the view is gone, the body is not parsed at all.
                if (mView == null) {
                    return;
                }
                BrandListResponse response = processResponse(BrandListResponse.class, s);
                // A body that is malformed or empty gives null, and the view is not told.
                if (response == null) {
                    return;
                }
                ArrayList<BrandDataBean> data = response.data;
                // The status is passed as it came, even with a non-success code, so the view
                // decides how to show it.
                mView.setData(response.status, data);
            }
        });
    }

    /**
     * Logs and returns null when the body does not parse as clz.
     */
    private <T> T processResponse(Class<T> clz, String body) {
        T t = null;
        try {
            t = HttpUtils.gson.fromJson(body, clz);
        } catch (JsonSyntaxException exception) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t;
    }
}
