/*
 * Declares a Retrofit POST that sends a token request as JSON to the upload-center token path and
 * returns the parsed token response as a Call that the caller must execute or enqueue.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.request.GetAliyunTokenRequest;
import com.lanvonix.shangxueyuan.bean.response.GetAliyunTokenResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AliyunTokenTask {
    /**
     * The leading slash on the path makes Retrofit resolve it from the host root, dropping any
     * path segment of the base URL.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("/upload-center/app/token/get")
    Call<GetAliyunTokenResponse> getToken(@HeaderMap HashMap<String, String> headers, @Body GetAliyunTokenRequest obj);
}
