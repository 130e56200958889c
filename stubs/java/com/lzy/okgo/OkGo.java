// Stand-in for OkGo 2.x (com.lzy.okgo), the changed copy this app was built with
// (callbacks onSuccess(String) / onError(Exception, String code, String message)).
// Requests are real HTTP calls over OkHttp 3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Entry point: holds the OkHttp client, the common headers and parameters sent with every
 * request, and the main-thread handler that delivers the callbacks.
 */
public class OkGo {
    /** Minimum time in ms between two progress reports of a download. */
    public static final long REFRESH_TIME = 300;
    /** Default connect/read/write timeout in ms. */
    public static final int DEFAULT_MILLISECONDS = 60000;

    private static volatile OkGo instance;
    private static Application context;

    /** Delivers on the main thread only while the application given to init runs (see {@link #running()}). */
    private final Handler delivery = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            if (running()) {
                super.dispatchMessage(msg);
            }
        }
    };
    private OkHttpClient okHttpClient;
    private HttpHeaders commonHeaders = new HttpHeaders();
    private HttpParams commonParams = new HttpParams();
    /**
     * Calls sent and not yet delivered: OkHttp drops a call from its dispatcher as soon as its
     * answer is read, while the answer still waits for the main thread.
     */
    private final Set<Call> undelivered = Collections.synchronizedSet(new HashSet<Call>());

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    /**
     * Must be called once from Application.onCreate. A new application (a new start of the program) answers
     * none of the calls that an earlier one sent.
     */
    public static void init(Application app) {
        if (context != null && context != app && instance != null) {
            instance.cancelAll();
        }
        context = app;
    }

    /**
     * Whether the application given to init is still the process's own. A host that ends an application and
     * starts another in the same process (a test runner) may still be answering calls of the ended one, while
     * the new one starts and before its init: those answers are not delivered.
     */
    private static boolean running() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) == context;
        } catch (ReflectiveOperationException | RuntimeException noApplication) {
            return false;
        }
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("OkGo.init(Application) has not been called");
        }
        return context;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Handler on the main thread; callbacks and progress updates are posted to it. */
    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        if (client == null) {
            throw new IllegalArgumentException("client == null");
        }
        okHttpClient = client;
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return commonHeaders;
    }

    /** Adds (or replaces) headers sent with every request. */
    public OkGo addCommonHeaders(HttpHeaders headers) {
        commonHeaders.put(headers);
        return this;
    }

    public HttpParams getCommonParams() {
        return commonParams;
    }

    /** Adds (or replaces) parameters sent with every request. */
    public OkGo addCommonParams(HttpParams params) {
        commonParams.put(params);
        return this;
    }

    /** Keeps the call cancellable by its tag until its callback has been delivered. */
    public void sent(Call call) {
        undelivered.add(call);
    }

    /** The call's callback has been delivered (or dropped). */
    public void delivered(Call call) {
        undelivered.remove(call);
    }

    /** A copy of the undelivered calls, taken while OkHttp's threads may add to them. */
    private List<Call> undelivered() {
        synchronized (undelivered) {
            return new ArrayList<>(undelivered);
        }
    }

    /**
     * Cancels every queued or running request made with this tag, and those whose answer waits
     * for the main thread; their callbacks are not called.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : undelivered()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued or running request. */
    public void cancelAll() {
        for (Call call : undelivered()) {
            call.cancel();
        }
        okHttpClient.dispatcher().cancelAll();
    }
}
