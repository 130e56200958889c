/*
 * Declares a Retrofit POST that sends a password update request as JSON with the caller's headers
 * and parses only the common base response.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.http.request.UpdatePasswordRequest;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UpdatePasswordTask {
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("auth-center/user/updatePassword")
    Call<BaseResponse> update(@HeaderMap Map<String, String> headers, @Body UpdatePasswordRequest obj);}
