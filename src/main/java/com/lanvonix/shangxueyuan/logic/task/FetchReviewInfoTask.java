/*
 * Declares a Retrofit POST without a body that returns audited teacher info; the request carries
 * only the fixed JSON headers plus whatever header map the caller passes.
 */
package com.lanvonix.shangxueyuan.logic.task;

import com.lanvonix.shangxueyuan.bean.response.AuditedTeacherInfoResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FetchReviewInfoTask {
    @Headers({"Content-Type: application/json",
            "Accept: application/json;charset=utf-8"})
    @POST("user-center/get/audited/teacherInfo")
    Call<AuditedTeacherInfoResponse> fetchStageSubject(@HeaderMap Map<String, String> headers);
}
