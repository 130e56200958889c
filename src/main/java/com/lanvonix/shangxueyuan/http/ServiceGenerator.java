package com.lanvonix.shangxueyuan.http;

import android.os.Handler;
import android.os.Looper;

import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance of the API server (current base from UrlRepository) and the
 * services of logic.task; every request carries the access token header.
 */
public class ServiceGenerator {
    private static final int TIMEOUT_SECONDS = 30;

    private static OkHttpClient client;
    private static Retrofit retrofit;
    private static String retrofitBase;

    /** OkHttp client shared by the Retrofit services; adds the token header to each request. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        if (request.header(HttpUtils.HEADER_TOKEN) == null) {
                            request = request.newBuilder()
                                    .header(HttpUtils.HEADER_TOKEN, UserInfoManager.getManager().getToken())
                                    .build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }

    /** Retrofit for the given base URL (which must end with "/"). */
    public static Retrofit retrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client())
                .addConverterFactory(GsonConverterFactory.create(HttpUtils.gson))
                // each call runs in the background; the chains observe the main thread where they need it
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                // Call.enqueue answers on the main thread, as Retrofit does on a device
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    /** Retrofit for the current API server; rebuilt when the server changes. */
    public static synchronized Retrofit retrofit() {
        String base = UrlRepository.getApiServer();
        if (retrofit == null || !base.equals(retrofitBase)) {
            retrofit = retrofit(base);
            retrofitBase = base;
        }
        return retrofit;
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit().create(serviceClass);
    }
}
