/*
 * Posts a caller-built JSON body to the research link endpoint and returns the raw response string
 * to the contract view, with errors going to onCodeError.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.presenters;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.interfaces.CooperationKeTiResultContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONObject;

public class CooperationKeTiResultPresenter extends YXBasePresenter<CooperationKeTiResultContract.IView> implements CooperationKeTiResultContract.IPresenter {

    /**
     * Requests are tagged with this name so clear can cancel them together.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestResearchLinkV2(JSONObject jsonObject) {
        // The JSON object is sent unchanged as a JSON-typed body; nothing here checks its fields.
        PostRequest<String> researchRequest = HttpUtils.post(UrlConstant.getUrl("/site-center/research/link/v2"));
        //设置请求参数
        researchRequest.upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG).execute(new StringCallback() {

            @Override
            public void onSuccess(String response) {
                // Callbacks skip the view when mView is null, dropping results that arrive with no
                // view attached.
                if (null != mView) {
                    mView.onResearchLinkV2Success(response);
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
