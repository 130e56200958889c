/*
 * Runs the personal home page's network calls: following or unfollowing a target, loading a
 * teacher's page info, loading the follow relation with another user, and loading the home tabs.
 * Each request is tagged with the inherited TAG, so one clear() call cancels every request still
 * pending. Every success callback parses the response body with Gson and passes the data to the
 * view's matching callback. Every error callback passes the code and message to onCodeError. Both
 * kinds of callback skip the view when mView is null, so a response that arrives after the view is
 * gone is dropped.
 */
package com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.newcooperation.bean.FollowerBean;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.bean.HomeTabBean;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.interfaces.PersonalHomePageManageContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomePageManagePresenter extends YXBasePresenter<PersonalHomePageManageContract.IView> implements PersonalHomePageManageContract.IPresenter {

    @Override
    public void clear() {
        // Cancels every pending request below at once, because each one is tagged with this same
        // TAG.
        HttpUtils.cancelTag(TAG);
    }

    @Override
    public void requestMomentCenterFollowerSingle(String followToId, String followToType, int operateType) {
        // Builds the JSON request body; operateType is sent as a number, not as a string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("followToId", followToId);
            jsonObject.put("followToType", followToType);
            jsonObject.put("operateType", operateType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text is posted as the raw body with a JSON media type, not as form fields.
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/moment-center/follower/single")).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Parsed with the shared HttpUtils.gson instance into a FollowerBean.
                FollowerBean result = HttpUtils.gson.fromJson(response, FollowerBean.class);
                // getData() may still be null here, so the view callback has to accept null.
                if (mView != null && result != null) {
                    mView.onMomentCenterFollowerSingleSuccess(result.getData());
                }
            }

            @Override
            public void onError(Exception e, String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onCodeError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void requestUserCenterTeacherInfo(String currentTeacherId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentTeacherId", currentTeacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/user-center/teacherPage/info/v2")).upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON).tag(TAG);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic argument TeacherInfo at
                // runtime, which Gson needs to build the data field; passing a plain class would
                // lose it to erasure.
                ABaseResponse<TeacherInfo> baseResponse = gson.fromJson(s, new TypeToken<ABaseResponse<TeacherInfo>>() {
                }.getType());

                // Unlike the follower calls, this one also skips the view when the data is null,
                // so onUserCenterTeacherInfo only ever receives a non-null TeacherInfo.
                if (mView != null && baseResponse != null && baseResponse.getData() != null) {
                    TeacherInfo result = baseResponse.getData();
                    mView.onUserCenterTeacherInfo(result);
                }
            }

            @Override
            public void onError(Exception e, String code, String message) {
                if (mView != null) {
                    mView.onCodeError(code, message);
                }
            }
        });
    }

    @Override
    public void requestMomentCenterFollowerRelation(String herId) {
        // A GET request, so herId goes into the query string instead of a JSON body.
        GetRequest<String> stringGetRequest = HttpUtils.get(UrlConstant.getUrl("/moment-center/follower/followRelation")).params("herId", herId).tag(TAG);
        stringGetRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String response) {
                FollowerBean result = HttpUtils.gson.fromJson(response, FollowerBean.class);
                if (mView != null && result != null) {
                    mView.onMomentCenterFollowerRelationSuccess(result.getData());
                }
            }

            @Override
            public void onError(Exception e, String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onCodeError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void requestHomeTab(String userId) {
        GetRequest<String> home_tab = HttpUtils.get(UrlConstant.getUrl("/user-hub/home/tab")).params("userId", userId).tag(TAG);
        home_tab.execute(new StringCallback() {
            @Override
            public void onSuccess(String body) {
                Log.e("=====",body);
                // The body is parsed into HomeTabBean, and its data is handed to onHomeTab.
                HomeTabBean result = HttpUtils.gson.fromJson(body, HomeTabBean.class);
                if (mView != null && result!=null) {
                    mView.onHomeTab(result.getData());
                }
            }

            @Override
            public void onError(Exception e, String errorCode, String errorMessage) {
                if (mView != null) {
                    mView.onCodeError(errorCode, errorMessage);
                }
            }
        });
    }
}
