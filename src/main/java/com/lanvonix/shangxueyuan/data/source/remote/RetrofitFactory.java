package com.lanvonix.shangxueyuan.data.source.remote;

import com.lanvonix.shangxueyuan.http.ServiceGenerator;

/**
 * Creates a Retrofit service for a base URL.
 */
public class RetrofitFactory {

    public static <T> T newInstance(Class<T> service, String baseUrl) {
        return ServiceGenerator.retrofit(baseUrl).create(service);
    }
}
