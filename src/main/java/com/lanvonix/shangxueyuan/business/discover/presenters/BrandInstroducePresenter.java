/*
 * Fetches one brand's detail. The caller first sets brandId with setBrandId; requestBrandInfo then
 * posts {"brandId": ...} as JSON and passes the response status and data to the view. Any status
 * code other than 200 still reaches the view, with null data. A response that fails to parse or
 * has no status reaches no view call, and transport errors only reach StringCallback's own
 * onError. clear is empty and the request carries no tag.
 */
package com.lanvonix.shangxueyuan.business.discover.presenters;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.discover.beans.BrandIntorduceResponse;
import com.lanvonix.shangxueyuan.business.discover.interfaces.BrandIntroduceContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BrandInstroducePresenter extends YXBasePresenter<BrandIntroduceContract.IView> implements BrandIntroduceContract.IPresenter {
    private final String TAG=getClass().getSimpleName();
    private final String BRAND_ID_KEY = "brandId";
    /**
     * Null until setBrandId runs. A null value is dropped by JSONObject.put, so the body would be
     * "{}".
     */
    private String brandId;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    @Override
    public void clear() {
    }

    /**
     * Returns null after logging when the body is not valid JSON for clz. Gson also returns null
     * for an empty body.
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

    /**
     * Throws instead of catching. requestBrandInfo's catch discards the exception, and no request
     * is sent then.
     */
    private String buildGetBrandInfoRequestParam(String brandId) throws JSONException {
        JSONObject param = new JSONObject();
        param.put(BRAND_ID_KEY, brandId);
        return param.toString();
    }

    /**
     * 200 is the only status code this presenter treats as success.
     */
    private static final int REQUEST_SUCCESS = 200;

    @Override
    public void requestBrandInfo() {
        try {
            String param = buildGetBrandInfoRequestParam(brandId);
            PostRequest<String> postRequest = HttpUtils.post(UrlConstant.getUrl("/course-center/brand/detail/get"));
            postRequest.upJson(param).execute(new StringCallback() {
                @Override
                public void onError(Exception e, String errorCode, String errorDesc) {
                    // Only StringCallback's default handling runs, and the view is not told of the
                    // failure.
                    super.onError(e, errorCode, errorDesc);
                }

                @Override
                public void onSuccess(String s) {
                    BrandIntorduceResponse response = processResponse(BrandIntorduceResponse.class, s);
                    // The null check on response comes first, so response.status is read only on a
                    // parsed object. httpBaseCheck then returns true for a missing status, and the
                    // reply is dropped.
                    if (response == null || httpBaseCheck(response, response.status)) {
                        return;
                    }
                    // For example, code 500 gives setData(status, null); code 200 gives
                    // setData(status, data). mView is checked in both branches.
                    if (response.status.code != REQUEST_SUCCESS) {
                        if (mView != null)
                            mView.setData(response.status, null);

                    } else if (mView != null) {
                        mView.setData(response.status, response.getData());
                    }
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * true means "stop processing". For example, a body with no "status" object parses with status
     * null, so the result is true.
     */
    private boolean httpBaseCheck(BaseResponse response, BaseResponse.Status status) {
        boolean res = false;
        if (response == null || status == null) {
            res = true;
        }
        return res;
    }
}
