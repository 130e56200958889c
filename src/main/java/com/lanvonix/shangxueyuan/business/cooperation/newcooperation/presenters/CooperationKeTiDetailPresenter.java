/*
 * Issues the detail, link-removal and removal requests for a research item and hands each raw
 * response string to the contract view. Every request is tagged with TAG, so clear cancels
 * whatever is still in flight, and each callback checks mView first so a result arriving with no
 * view attached is dropped. Errors from all three requests go to the same onCodeError callback
 * with the code and message.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationKeTiDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpMap;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CooperationKeTiDetailPresenter extends YXBasePresenter<CooperationKeTiDetailContract.IView> implements CooperationKeTiDetailContract.IPresenter {

    /**
     * The tag is the runtime simple class name, so it groups this presenter's requests for
     * cancellation.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestResearchDetail(String id) {
        // Detail is a GET; the id travels as a URL query parameter built through HttpMap.
        GetRequest<String> researchRequest = HttpUtils.get(UrlConstant.getUrl("/site-center/research/detail"));
        HttpMap map = new HttpMap();
        map.put("id",id);
        researchRequest.params(map.getUrlParamsMap()).tag(TAG).execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is passed on as the raw string; parsing is left to the view.
                if (null != mView) {
                    mView.onResearchDetailSuccess(response);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (null != mView) {
                    mView.onCodeError(code, msg);
                }
            }

        });
    }

    @Override
    public void requestResearchLinkRemove(JSONObject jsonObject) {
        // The caller's JSON object is sent unchanged as the request body.
        PostRequest<String> researchRequest = HttpUtils.post(UrlConstant.getUrl("/site-center/research/link/remove"));
        //设置请求参数
        researchRequest.upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {

            @Override
            public void onSuccess(String response) {
                if (null != mView) {
                    mView.onResearchLinkRemoveSuccess(response);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (null != mView) {
                    mView.onCodeError(code, msg);
                }
            }
        });
    }

    @Override
    public void requestResearchRemove(String id) {
        // Removal wraps the id into a JSON body {"id": id}; a JSONException is only printed, so
        // the request still goes out with whatever the object holds.
        JSONObject object = new JSONObject();
        try {
            object.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> researchRequest = HttpUtils.post(UrlConstant.getUrl("/site-center/research/remove"));
        //设置请求参数
        researchRequest.upString(object.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {

            @Override
            public void onSuccess(String response) {
                if (null != mView) {
                    mView.onResearchRemoveSuccess(response);
                }
            }

            @Override
            public void onError(Exception e, String code, String msg) {
                if (null != mView) {
                    mView.onCodeError(code, msg);
                }
            }
        });
    }
}
