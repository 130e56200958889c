/*
 * Declares the general Retrofit school search POST; it shares the path and response type with the
 * keyword services and sends a school search request as its body.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.request.SearchSchoolRequest;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SearchSchoolTask {
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("/user-center/school/search/v3")
    Call<SearchSchoolResponse> search(@HeaderMap Map<String, String> headers, @Body SearchSchoolRequest obj);
}
