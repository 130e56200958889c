/*
 * Declares the Retrofit login POST: a login request body is sent as JSON with the caller's
 * headers, and the typed login response comes back through the returned Call.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.response.LoginResponse;
import com.lanvonix.shangxueyuan.http.request.LoginRequest;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface DealLoginTask {

    /**
     * The header parameter is typed HashMap, so callers must pass that class rather than any Map.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("user-hub/security/login")
    Call<LoginResponse> loginRequest(@HeaderMap HashMap<String, String> headers, @Body LoginRequest obj);
}
