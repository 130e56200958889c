/*
 * Loads the subject list in a single request. requestSubjectList posts a null JSON body tagged
 * with the class name. A parsed reply passes its status and subject list to mView, and an error
 * becomes a status built from the response code and message, with no list. clear cancels the
 * request by tag.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.SubjectListResponse;
import com.lanvonix.shangxueyuan.business.discover.interfaces.SubjectListContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;

import timber.log.Timber;

public class SubjectListPresenter extends YXBasePresenter<SubjectListContract.IView> implements SubjectListContract.IPresenter {
    private final String TAG = getClass().getSimpleName();
    private int coursePageIndex = 1;

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    /**
     * 解析服务器返回的json字符串成java对象
     */
    private <T> T processResponse(Class<T> clazz, String responseJson) {
        // Stays null on malformed JSON, and the caller then drops the reply.
        T t = null;
        try {
            t = HttpUtils.gson.fromJson(responseJson, clazz);
        } catch (JsonSyntaxException e) {
            Timber.tag(TAG).e("服务器请求返回值解析失败");
        }
        return t;
    }

    @Override
    public void requestSubjectList() {
        PostRequest postRequest = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/introduce/list"));
        postRequest.tag(TAG);
        postRequest.upString(null, HttpParams.MEDIA_TYPE_JSON).execute(new StringCallback() {
            @Override
            public void onError(Exception e, String responseCode, String responseMessage) {
                super.onError(e, responseCode, responseMessage);
                if (mView != null) {
                    BaseResponse.Status status = new BaseResponse.Status();
                    // Integer.valueOf needs responseCode as decimal text.
                    status.code = Integer.valueOf(responseCode);
                    status.desc = responseMessage;
                    // The error reaches the view as a status paired with a null list.
                    mView.setData(status, null);
                }
            }

            @Override
            public void onSuccess(String s) {
                // Checked before parsing, so a detached view costs no parse work.
                if (mView == null) {
                    return;
                }
                SubjectListResponse listDataBean = processResponse(SubjectListResponse.class, s);
                if (listDataBean == null) {
                    return;
                }
                // The status is passed along unchecked, so the view decides what a non-success
                // code means.
                ArrayList<SubjectListResponse.SubjectEntity> courses = listDataBean.getData();
                mView.setData(listDataBean.status, courses);
            }
        });
    }
}
