/*
 * Declares a Retrofit POST for region data whose body is typed Object, so any value the configured
 * converter can serialize is accepted as the request JSON.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.response.RegionsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FetchRegionsTask {
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("user-center/region/get/v2")
    Call<RegionsResponse> fetchStageSubject(@HeaderMap Map<String, String> headers, @Body Object object);
}
