/*
 * Serves the recommendation view with three independent requests, all tagged with TAG so clear can
 * cancel them together. Topics and recommended users are fetched with GET and parsed with the
 * shared HttpUtils.gson. Teacher info is a POST with a JSON body, parsed into a generic
 * ABaseResponse. Each success reaches the view only after null checks, and every failure goes to
 * onCodeError.
 */
package com.lanvonix.shangxueyuan.business.researchcircle.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.CircleTopicBean;
import com.lanvonix.shangxueyuan.business.researchcircle.bean.NoFollowUserBean;
import com.lanvonix.shangxueyuan.business.researchcircle.interfaces.ResearchCircleRecommendContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CircleTopicRecommendPresenter extends YXBasePresenter<ResearchCircleRecommendContract.IView> implements ResearchCircleRecommendContract.IPresenter {
    @Override
    public void clear() {
        // Call this when the view is torn down to cancel all three kinds of pending request.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestMomentTopicRecommend(String state, String pageIndex, String pageSize) {
        // The query values are fixed: state 4, page 1 and seven rows per page.
        String url = UrlConstant.getUrl("/moment-center/topic/page");
        HttpUtils.get(url)
                .params("state", 4)
                .params("pageIndex", 1)
                .params("pageSize", 7)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        CircleTopicBean data = HttpUtils.gson.fromJson(json, CircleTopicBean.class);
                        // A missing body or data field ends here without calling the view, so
                        // neither success nor error is reported in that case.
                        if (mView == null || data == null || data.getData() == null) return;
                        // getRows() is passed on as is and may be null.
                        mView.onMomentTopicRecommendSuccess(data.getData().getRows());
                    }

                    @Override
                    public void onError(Exception throwable, String code, String errorMsg) {
                        if (mView == null) return;
                        mView.onCodeError(code, errorMsg);
                    }
                });
    }

    @Override
    public void requestGetFollowerRecommendUsers() {
        String url = UrlConstant.getUrl("/moment-center/follower/recommend/users");
        HttpUtils.get(url)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                       NoFollowUserBean data = HttpUtils.gson.fromJson(json, NoFollowUserBean.class);
                        if (mView == null || data == null) return;
                        // The whole bean goes to the view, not just its data field.
                        mView.onGetFollowerRecommendUsersSuccess(data);
                    }

                    @Override
                    public void onError(Exception throwable, String code, String errorMsg) {
                        if (mView == null) return;
                        mView.onCodeError(code, errorMsg);
                    }
                });
    }

    @Override
    public void requestUserCenterTeacherInfo(String cid) {
        // Builds {"currentTeacherId": cid}. With Android's org.json a null cid removes the key, so
        // the body becomes {}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentTeacherId", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = UrlConstant.getUrl("/user-center/teacherPage/info/v2");
        // Sends the JSON text as the request body with the JSON media type.
        HttpUtils.post(url)
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String json) {
                        // The anonymous TypeToken keeps the generic TeacherInfo type through
                        // erasure, so Gson fills data with a TeacherInfo rather than a map.
                        ABaseResponse<TeacherInfo> bean = new Gson().fromJson(json, new TypeToken<ABaseResponse<TeacherInfo>>() {
                        }.getType());
                        // A response without data is ignored with no callback, the same as in the
                        // topic request.
                        if (bean != null && bean.getData() != null && mView != null) {
                            TeacherInfo data = bean.getData();
                            mView.onUserCenterTeacherInfo(data);
                        }

                    }

                    @Override
                    public void onError(Exception throwable, String code, String errorMsg) {
                        if (mView != null) {
                            mView.onCodeError(code, errorMsg);
                        }
                    }
                });
    }
}
