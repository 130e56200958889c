/*
 * Drives the moment detail screen through four requests: follow or unfollow, delete the moment,
 * like it, and load it. Each builds a JSON body or query with HttpUtils, tags it with TAG so
 * clear() can cancel it, and reports back to the view only while mView is non-null. None of the
 * success callbacks checks a status code; each either forwards the raw body, a parsed bean, or
 * just the fact that a response came back. Only the load call shows and dismisses a loading
 * dialog.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.FollowerBean;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResearchCircleDetailPresenter extends YXBasePresenter<ResearchCircleDetailContract.IView> implements ResearchCircleDetailContract.IPresenter {

    @Override
    public void clear() {
        // Cancels every request below, since each is registered under TAG.
        HttpUtils.cancelTag(TAG);
    }

    //    POST /moment-center/follower/single
    @Override
    public void requestMomentCenterFollowerSingle(String followToId,String followToType,final int operateType) {
        // operateType is sent as a number; its meaning comes from the caller.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followToId", followToId);
            jsonObject.put("followToType", followToType);
            jsonObject.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/single"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        FollowerBean bean = HttpUtils.gson.fromJson(s, FollowerBean.class);
                        // There is no status-code check here: any body that parses goes to the
                        // view as data, and a body that parses to null is dropped without telling
                        // the view.
                        if(mView != null && bean != null){
                            mView.onMomentCenterFollowerSingleSuccess(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if(mView != null){
                            mView.onCodeError(code,msg);
                        }
                    }
                });
    }

    @Override
    public void requestCircleDelete(String momentId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentId", momentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/delete"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Any successful HTTP response counts as a deletion; the body is never
                        // read.
                        if(mView != null){
                            mView.onCircleDeleteSuccess();
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if(mView != null){
                            mView.onCodeError(code,msg);
                        }
                    }
                });
    }

    //    POST  /moment-center/moment/like
    @Override
    public void requestAssetLike(String momentId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("momentId", momentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/moment-center/moment/like"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // The raw response string is handed to the view to interpret.
                        if(mView != null)
                            mView.onAssetLikeSuccess(s);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if(mView != null)
                            mView.onCodeError(code,msg);
                    }
                });
    }

    //    GET /moment-center/moment/v2
    @Override
    public void requestMomentCenterMoment(String id, boolean refresh) {
        // The dialog shown here is dismissed in both callbacks, but only when a view is still
        // attached at that point.
        if(mView != null)
            mView.showLoadingDialog();
        HttpUtils.get(UrlConstant.getUrl("/moment-center/moment/v2"))
                .params("id", id)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if(mView != null){
                            mView.dismissDialog();
                            // The refresh flag from the call is passed through unchanged, so the
                            // view can tell a refresh from a first load.
                            mView.onMomentCenterMomentSuccess(s,refresh);
                        }
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if(mView != null){
                            mView.dismissDialog();
                            // Load failures use their own error callback instead of onCodeError,
                            // unlike the other requests.
                            mView.onMomentCenterMomentCodeError(code,msg);
                        }
                    }
                });
    }

}
