/*
 * Loads the brand list with a POST that sets no body and hands it to the view together with the
 * reply status. The reply is parsed by processResponse, and a reply without a status is dropped. A
 * status code other than 200 gives the view the status with no data, while 200 gives it the status
 * and the data. Network errors only reach the base callback.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectResBrandResponse;
import com.lanvonix.shangxueyuan.business.discover.interfaces.BrandIntroduceContract;
import com.lanvonix.shangxueyuan.business.discover.interfaces.SubjectInstroduceContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import timber.log.Timber;

public class SubjectInstroduceListPresenter extends YXBasePresenter<SubjectInstroduceContract.IView> implements BrandIntroduceContract.IPresenter {
    private final String TAG = getClass().getSimpleName();
    /**
     * Status code treated as success when checking the reply body.
     */
    private static final int REQUEST_SUCCESS = 200 ;

    /**
     * The brand request is sent without a tag, so there is nothing to cancel by tag here.
     */
    @Override
    public void clear() {

    }
    /**
     * 解析服务器返回的json字符串成java对象
     */
    private <T> T processResponse(Class<T> clazz, String responseJson) {
        // Stays null on malformed JSON; only JsonSyntaxException is caught.
        T t = null;
        try {
            t = HttpUtils.gson.fromJson(responseJson, clazz);
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t;
    }
    @Override
    public void requestBrandInfo() {
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/brand/list"));
        // No body and no tag are set before execute.
        postRequest.execute(new StringCallback() {
            @Override
            public void onError(Exception e, String responseCode, String responseMessage) {
                // mView is not called on failure.
                super.onError(e, responseCode, responseMessage);
            }

            @Override
            public void onSuccess(String s) {
                SubjectResBrandResponse subjectResBrandResponse = processResponse(SubjectResBrandResponse.class, s);
                // httpBaseCheck is true when the bean or its status is null, so past this line
                // status is non-null.
                if(subjectResBrandResponse == null || httpBaseCheck(subjectResBrandResponse,subjectResBrandResponse.status))return;
                // Example: status.code 500 gives setData(status, null), and 200 gives
                // setData(status, data).
                if (subjectResBrandResponse.status.code!=REQUEST_SUCCESS){
                    if (mView != null) {
                        mView.setData(subjectResBrandResponse.status, null);
                    }
                }else if (mView != null) {
                    mView.setData(subjectResBrandResponse.status, subjectResBrandResponse.getData());
                }
            }
        });
    }
    /**
     * True when either argument is null, meaning the reply cannot be used.
     */
    private boolean httpBaseCheck(BaseResponse baseResponse,BaseResponse.Status status) {
        return baseResponse == null || status == null;
    }
}
