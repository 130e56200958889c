/*
 * Declares a Retrofit POST that submits an SMS code check as JSON and parses only the common base
 * response; caller headers are sent along with the fixed JSON headers.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.http.request.CheckVerifiedCodeRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CheckVerifyCodeTask {
    /**
     * The path has no leading slash, so it is appended to the base URL's own path.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("auth-center/sms/verify/verifyCode")
    Call<BaseResponse> checkSmsCode(@HeaderMap Map<String, String> headers, @Body CheckVerifiedCodeRequest obj);

}
