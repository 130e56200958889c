/*
 * Declares the Retrofit POST that asks the auth service to send an SMS verification code; the code
 * request goes out as JSON and only the base response is parsed back.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.http.request.VerifiedCodeRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FetchVerifiedCodeTask {

    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("auth-center/sms/send/verifyCode")
    Call<BaseResponse> fetchVerifiedCode(@HeaderMap HashMap<String, String> headers, @Body VerifiedCodeRequest obj);
}
