/*
 * A single shared instance runs the account requests. Each Retrofit method builds a service with
 * ServiceGenerator, adds a freshly built token header map and enqueues the call with an AbCallBack
 * subclass that hands the listener either the whole response or its data field. Both login methods
 * store the returned LoginInfo through saveLogin before notifying the listener. The refresh-token
 * login goes through OkGo's HttpUtils instead of Retrofit, and requestTeacherInfo goes through
 * RemoteDataSource's Rx stream. Neither uses AbCallBack, so both check the lifecycle state by hand
 * before acting on a result.
 */
package com.lanvonix.shangxueyuan.logic;

import android.arch.lifecycle.Lifecycle;

import com.lanvonix.shangxueyuan.bean.LoginInfo;
import com.lanvonix.shangxueyuan.bean.NewReviewInfo;
import com.lanvonix.shangxueyuan.bean.Region;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.request.SaveTeacherInfoRequest;
import com.lanvonix.shangxueyuan.bean.request.SearchSchoolRequest;
import com.lanvonix.shangxueyuan.bean.response.AuditedTeacherInfoResponse;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.bean.response.HotCityResponse;
import com.lanvonix.shangxueyuan.bean.response.LoginResponse;
import com.lanvonix.shangxueyuan.bean.response.RegionsResponse;
import com.lanvonix.shangxueyuan.bean.response.SaveTeacherInfoResponse;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;
import com.lanvonix.shangxueyuan.data.source.remote.RemoteDataSource;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.ServiceGenerator;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.http.callback.AbCallBack;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.http.callback.DealCallBackForMoreCode;
import com.lanvonix.shangxueyuan.http.request.CheckVerifiedCodeRequest;
import com.lanvonix.shangxueyuan.http.request.LoginRequest;
import com.lanvonix.shangxueyuan.http.request.UpdatePasswordRequest;
import com.lanvonix.shangxueyuan.http.request.VerifiedCodeRequest;
import com.lanvonix.shangxueyuan.logic.task.CheckVerifyCodeTask;
import com.lanvonix.shangxueyuan.logic.task.DealLoginTask;
import com.lanvonix.shangxueyuan.logic.task.FetchHotCityTask;
import com.lanvonix.shangxueyuan.logic.task.FetchRegionsTask;
import com.lanvonix.shangxueyuan.logic.task.FetchReviewInfoTask;
import com.lanvonix.shangxueyuan.logic.task.FetchVerifiedCodeTask;
import com.lanvonix.shangxueyuan.logic.task.RegisterInfoTask;
import com.lanvonix.shangxueyuan.logic.task.SearchSchoolTask;
import com.lanvonix.shangxueyuan.logic.task.UpdatePasswordTask;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import timber.log.Timber;

/**
 * Makes the account calls of logic.task (login, SMS codes, password, regions, schools, teacher
 * info) and hands their results to DealCallBack listeners on the main thread. Calls are cancelled
 * when the given lifecycle is destroyed.
 */
public class HttpClientManager {
    private static HttpClientManager manager;

    private HttpClientManager() {
    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances. The
     * instance keeps no state of its own, so sharing it is only a convenience.
     */
    public static synchronized HttpClientManager getManager() {
        if (manager == null) {
            manager = new HttpClientManager();
        }
        return manager;
    }

    /** Headers added to every task call: the access token of the logged-in user. */
    private HashMap<String, String> headers() {
        // A new map is built for every call, so the token read here is the current one, including
        // a token that saveLogin stored a moment earlier.
        HashMap<String, String> headers = new HashMap<>();
        headers.put(HttpUtils.HEADER_TOKEN, UserInfoManager.getManager().getToken());
        return headers;
    }

    private static <S> S service(Class<S> task) {
        // ServiceGenerator rebuilds its Retrofit when the API server changes. Creating the service
        // on each call therefore always targets the current server, which a cached service would
        // not.
        return ServiceGenerator.createService(task);
    }

    /** Saves a new login and puts its token on the following requests. */
    private static void saveLogin(LoginInfo loginInfo) {
        UserInfoManager.getManager().saveLoginInfo(loginInfo);
        // The login is stored first, so the header refresh that follows runs after the new login
        // is in place.
        HttpUtils.refreshHttpHeaders();
    }

    /** Logs in; on success the login is saved before the listener hears of it. */
    public void dealLogin(Lifecycle lifecycle, LoginRequest request, final DealCallBackForMoreCode<LoginInfo> callBack) {
        Call<LoginResponse> call = service(DealLoginTask.class).loginRequest(headers(), request);
        call.enqueue(new AbCallBack<LoginResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<LoginResponse> call, LoginResponse response) {
                // A response that parses but has no data counts as a failed login: the listener
                // gets the server's status code and description, and nothing is saved.
                if (response.data == null) {
                    callBack.onFailure(response.status.code, response.status.desc);
                    return;
                }
                // Saving comes before onSuccess, so the listener can read the new login and token
                // from UserInfoManager straight away.
                saveLogin(response.data);
                callBack.onSuccess(response.data);
            }
        });
    }

    /**
     * Logs in with a refresh token handed over by single sign-on; answered like a login.
     */
    public void dealLoginWithRefreshToken(Lifecycle lifecycle, String refreshToken, final DealCallBackForMoreCode<LoginInfo> callBack) {
        // The body is the JSON object {"refresh_token": <token>}. A JSONException is only logged,
        // and the request is still sent.
        JSONObject body = new JSONObject();
        try {
            body.put("refresh_token", refreshToken);
        } catch (JSONException e) {
            Timber.e(e);
        }
        // This is an OkGo request, so nothing cancels it with the lifecycle. Each callback below
        // drops its result itself once the lifecycle is destroyed.
        HttpUtils.post(UrlConstant.getUrl(UrlConstant.refreshTokenUrl))
                .upString(body.toString(), HttpParams.MEDIA_TYPE_JSON)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // A null lifecycle means the result is always delivered. After
                        // destruction, the result is dropped entirely: the login is not saved
                        // either.
                        if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        LoginResponse response = null;
                        try {
                            // A body that fails to parse is logged and then handled like a
                            // response without data.
                            response = HttpUtils.gson.fromJson(s, LoginResponse.class);
                        } catch (Exception e) {
                            Timber.e(e);
                        }
                        if (response == null || response.data == null) {
                            callBack.onFailure("登录失败");
                            return;
                        }
                        saveLogin(response.data);
                        callBack.onSuccess(response.data);
                    }

                    @Override
                    public void onError(Exception e, String code, String msg) {
                        if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                            return;
                        }
                        // A network-level error carries no usable status, so only the message is
                        // passed on.
                        if (BaseRequest.CODE_NETWORK.equals(code)) {
                            callBack.onFailure(msg);
                            return;
                        }
                        int statusCode;
                        try {
                            // A numeric code such as "401" reaches the listener as onFailure(401,
                            // msg). A non-numeric code falls back to the message-only form.
                            statusCode = Integer.parseInt(code);
                        } catch (NumberFormatException ex) {
                            callBack.onFailure(msg);
                            return;
                        }
                        callBack.onFailure(statusCode, msg);
                    }
                });
    }

    /**
     * The whole BaseResponse, status included, goes to the listener. This method does not inspect
     * the status, and neither do checkSmsCode and updatePassword.
     */
    public void fetchVerifiedCode(Lifecycle lifecycle, VerifiedCodeRequest request, final DealCallBack<BaseResponse> callBack) {
        Call<BaseResponse> call = service(FetchVerifiedCodeTask.class).fetchVerifiedCode(headers(), request);
        call.enqueue(new AbCallBack<BaseResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                callBack.onSuccess(response);
            }
        });
    }

    public void checkSmsCode(Lifecycle lifecycle, CheckVerifiedCodeRequest request, final DealCallBack<BaseResponse> callBack) {
        Call<BaseResponse> call = service(CheckVerifyCodeTask.class).checkSmsCode(headers(), request);
        call.enqueue(new AbCallBack<BaseResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                callBack.onSuccess(response);
            }
        });
    }

    public void updatePassword(Lifecycle lifecycle, UpdatePasswordRequest request, final DealCallBack<BaseResponse> callBack) {
        Call<BaseResponse> call = service(UpdatePasswordTask.class).update(headers(), request);
        call.enqueue(new AbCallBack<BaseResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                callBack.onSuccess(response);
            }
        });
    }

    /** Regions below the one in request (provinces for an empty request). */
    public void fetchProvince(Lifecycle lifecycle, Object request, final DealCallBack<java.util.ArrayList<Region>> callBack) {
        // The request object is sent as the request body. response.data is passed on without a
        // null check, so the listener may receive null.
        Call<RegionsResponse> call = service(FetchRegionsTask.class).fetchStageSubject(headers(), request);
        call.enqueue(new AbCallBack<RegionsResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<RegionsResponse> call, RegionsResponse response) {
                callBack.onSuccess(response.data);
            }
        });
    }

    public void fetchHotCity(Lifecycle lifecycle, final DealCallBack<java.util.ArrayList<Region>> callBack) {
        Call<HotCityResponse> call = service(FetchHotCityTask.class).fetchCity(headers());
        call.enqueue(new AbCallBack<HotCityResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<HotCityResponse> call, HotCityResponse response) {
                callBack.onSuccess(response.data);
            }
        });
    }

    /** The teacher information the user last sent for audit. */
    public void getReviewTeacherInfo(Lifecycle lifecycle, final DealCallBack<NewReviewInfo> callBack) {
        Call<AuditedTeacherInfoResponse> call = service(FetchReviewInfoTask.class).fetchStageSubject(headers());
        call.enqueue(new AbCallBack<AuditedTeacherInfoResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<AuditedTeacherInfoResponse> call, AuditedTeacherInfoResponse response) {
                callBack.onSuccess(response.data);
            }
        });
    }

    public void saveTeacherInfo(Lifecycle lifecycle, SaveTeacherInfoRequest request, final DealCallBack<SaveTeacherInfoResponse> callBack) {
        Call<SaveTeacherInfoResponse> call = service(RegisterInfoTask.class).submitTeacherInfo(headers(), request);
        call.enqueue(new AbCallBack<SaveTeacherInfoResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<SaveTeacherInfoResponse> call, SaveTeacherInfoResponse response) {
                callBack.onSuccess(response);
            }
        });
    }

    public void searchSchool(Lifecycle lifecycle, SearchSchoolRequest request, final DealCallBack<SearchSchoolResponse> callBack) {
        Call<SearchSchoolResponse> call = service(SearchSchoolTask.class).search(headers(), request);
        call.enqueue(new AbCallBack<SearchSchoolResponse>(lifecycle, call, callBack) {
            @Override
            protected void onSuccess(Call<SearchSchoolResponse> call, SearchSchoolResponse response) {
                callBack.onSuccess(response);
            }
        });
    }

    /** Reloads the user's teacher information into the local store. */
    public void requestTeacherInfo() {
        // With no lifecycle and no listener, the result is only stored, and nobody is told of
        // success or failure.
        requestTeacherInfo(null, null);
    }

    /**
     * Reloads the user's teacher information, stores it, then tells the listener (if any).
     */
    public void requestTeacherInfo(final Lifecycle lifecycle, final DealCallBack<TeacherInfo> callBack) {
        // The subscription is not kept, so it cannot be cancelled. The lifecycle checks below
        // stand in for that. Observing on the main thread means setTeacherInfo and the listener
        // run there.
        RemoteDataSource.getInstance().userCenterTeacherInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (lifecycle != null && lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                        return;
                    }
                    // Success needs a status, code 200 and non-null data. For example, code 200
                    // with null data takes the failure branch and passes on the server's
                    // description. The store is updated before the listener hears of it.
                    if (response.getStatus() != null && response.getStatus().getCode() == 200 && response.getData() != null) {
                        UserInfoManager.getManager().setTeacherInfo(response.getData());
                        if (callBack != null) {
                            callBack.onSuccess(response.getData());
                        }
                    } else if (callBack != null) {
                        // A missing status yields an empty failure message.
                        callBack.onFailure(response.getStatus() == null ? "" : response.getStatus().getDesc());
                    }
                }, throwable -> {
                    Timber.e(throwable);
                    // Network and parsing errors are logged every time. The listener gets the
                    // generic network message only if it exists and its lifecycle is not
                    // destroyed.
                    if (callBack != null && (lifecycle == null
                            || lifecycle.getCurrentState() != Lifecycle.State.DESTROYED)) {
                        callBack.onFailure("您的网络不是很给力，请您稍后再试");
                    }
                });
    }
}
