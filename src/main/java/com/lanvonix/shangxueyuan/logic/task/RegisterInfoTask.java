/*
 * Declares the Retrofit POST that saves a teacher's registration info: the save request is sent as
 * JSON with the caller's headers, and the typed save response is returned.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.request.SaveTeacherInfoRequest;
import com.lanvonix.shangxueyuan.bean.response.SaveTeacherInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RegisterInfoTask {
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("user-center/save/teacher/registerInfo")
    Call<SaveTeacherInfoResponse> submitTeacherInfo(@HeaderMap Map<String, String> headers, @Body SaveTeacherInfoRequest obj);
}
