/*
 * Declares a Retrofit POST that sends a material search request as JSON and parses the material
 * detail response.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.request.MaterialSearchRequest;
import com.lanvonix.shangxueyuan.bean.response.MaterialSearchResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MaterialTask {
    /**
     * The leading slash resolves the path from the host root, ignoring any path in the base URL.
     */
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("/material-center/detail")
    Call<MaterialSearchResponse> getMaterialList(@HeaderMap Map<String, String> headers, @Body MaterialSearchRequest obj);
}
