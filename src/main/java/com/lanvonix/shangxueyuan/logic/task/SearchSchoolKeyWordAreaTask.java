/*
 * Declares a Retrofit POST to the school search path that two sibling services also use; this one
 * differs only in sending a keyword-plus-area request body.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.request.SearchKeyWordAreaRequest;
import com.lanvonix.shangxueyuan.bean.response.SearchSchoolResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SearchSchoolKeyWordAreaTask {
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("/user-center/school/search/v3")
    Call<SearchSchoolResponse> searchKeyWord(@HeaderMap Map<String, String> headers, @Body SearchKeyWordAreaRequest obj);
}
