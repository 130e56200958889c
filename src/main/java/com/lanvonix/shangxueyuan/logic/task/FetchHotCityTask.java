/*
 * Declares a Retrofit POST without a body that fetches hot cities; only the per-call header map
 * varies, and the result is parsed into the hot-city response.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.response.HotCityResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FetchHotCityTask {
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("user-center/region/get/hot")
    Call<HotCityResponse> fetchCity(@HeaderMap Map<String, String> headers);
}
