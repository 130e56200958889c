/*
 * Sends a detail screen's asset requests to the server: load the detail, report a WeChat share,
 * delete, toggle favorite and toggle like. Each method builds a JSON body with the asset id and
 * posts it under this class's tag. It calls back only if a view is still attached. The four
 * actions signal success without reading the response body and share onCodeError for failures. The
 * detail load hands the raw response string to its own success callback and uses its own error
 * callback. clear passes the tag to HttpUtils.cancelTag.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.schooldresource.interfaces.ResourceDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResourceDetailPresenter extends YXBasePresenter<ResourceDetailContract.IView> implements ResourceDetailContract.IPresenter {

    /**
     * Uses the runtime class's simple name, so every request in this presenter, and in any
     * subclass, shares one tag.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestShareWeChat(String resourceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetId", resourceId);
        } catch (JSONException e){
            // If put throws, the trace is printed and the request still goes out, with a body that
            // may lack assetId.
            e.printStackTrace();
        }
        // Reports a completed WeChat share for the asset. The view gets onShareWeChatSuccess, or
        // onCodeError with the code and message from the callback.
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/share/wechat/success"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onShareWeChatSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        if (mView != null) {
                            mView.onCodeError(code, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void requestAssetDelete(String resourceId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetId", resourceId);
        } catch (JSONException e){
            e.printStackTrace();
        }
        // The outcome reaches the view only as onAssetDeleteSuccess or onCodeError. Any later
        // navigation is left to the view.
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/delete"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onAssetDeleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        if (mView != null) {
                            mView.onCodeError(code, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void requestAssetFavorite(String resourceId, boolean isFavorite) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetId", resourceId);
        } catch (JSONException e){
            e.printStackTrace();
        }
        // The flag picks the endpoint: true posts to the cancel path and false to the save path.
        // For example, isFavorite=true removes the favorite and isFavorite=false adds one. Both
        // paths end in the same onAssetFavoriteSuccess.
        HttpUtils.post(UrlConstant.getUrl(isFavorite ? "/asset-center/asset/favorite/cancel" : "/asset-center/asset/favorite/save"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onAssetFavoriteSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        if (mView != null) {
                            mView.onCodeError(code, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void requestAssetLike(String resourceId, boolean isLike) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetId", resourceId);
        } catch (JSONException e){
            e.printStackTrace();
        }
        // Works like the favorite toggle: true posts to the dislike path and false to the like
        // path. Either result arrives as onAssetLikeSuccess, so the view cannot tell which path
        // ran from the callback alone.
        HttpUtils.post(UrlConstant.getUrl(isLike ? "/asset-center/asset/dislike" : "/asset-center/asset/like"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            mView.onAssetLikeSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        if (mView != null) {
                            mView.onCodeError(code, errorMsg);
                        }
                    }
                });
    }

    @Override
    public void requestResourceDetail(String resourceId, boolean refresh) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetId", resourceId);
            // refresh is sent as a JSON boolean next to assetId. This is the only body here with a
            // second field.
            jsonObject.put("refresh", refresh);
        } catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/detail/get"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (mView != null) {
                            // Passes the response string unparsed, so the view does any parsing
                            // itself.
                            mView.onResourceDetailSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String errorMsg) {
                        if (mView != null) {
                            // Sent to its own callback rather than onCodeError, so the view
                            // receives load failures apart from action failures.
                            mView.onResourceDetailCodeError(code, errorMsg);
                        }
                    }
                });
    }
}
