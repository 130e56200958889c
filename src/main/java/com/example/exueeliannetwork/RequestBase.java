package com.example.exueeliannetwork;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request of the app's own small network module. Subclasses name the method and path; their public fields
 * are the parameters (query string for GET, form body for POST). The JSON answer is parsed into the response
 * class and handed to the callback on the main thread.
 */
public abstract class RequestBase {

    /** HTTP method of a request. */
    public enum HttpType {
        GET, POST
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected abstract HttpType httpType();

    protected abstract String urlPath();

    /** The setting naming the server (the same one the app's other requests use). */
    public static final String PROPERTY_SERVER = "lanvonix.server";

    private static String baseUrl;

    /** Sets the server address all requests go to. */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** Server address the path is appended to: the one set, else the setting lanvonix.server. */
    protected String urlBase() {
        String url = baseUrl != null ? baseUrl : System.getProperty(PROPERTY_SERVER, "http://127.0.0.1:8080");
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** Extra headers (for example the login token); none by default. */
    protected Map<String, String> headers() {
        return Collections.emptyMap();
    }

    /** The public instance fields of the request, by name, leaving out nulls. */
    protected Map<String, String> params() {
        Map<String, String> params = new LinkedHashMap<>();
        for (Class<?> c = getClass(); c != RequestBase.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m)) {
                    continue;
                }
                try {
                    Object value = f.get(this);
                    if (value != null && !params.containsKey(f.getName())) {
                        params.put(f.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException ignored) {
                    // public fields are always readable
                }
            }
        }
        return params;
    }

    /** Sends the request; the parsed answer or the failure reaches the callback on the main thread. */
    public <T> void startRequest(final Class<T> responseClass, final RequestCallback<T> callback) {
        HttpUrl url = HttpUrl.parse(urlBase() + urlPath());
        if (url == null) {
            MAIN.post(() -> callback.onFail(this, new Error("bad url: " + urlBase() + urlPath())));
            return;
        }
        Request.Builder builder = new Request.Builder();
        Map<String, String> params = params();
        if (httpType() == HttpType.GET) {
            HttpUrl.Builder u = url.newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
            builder.url(u.build()).get();
        } else {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                body.add(e.getKey(), e.getValue());
            }
            builder.url(url).post(body.build());
        }
        for (Map.Entry<String, String> e : headers().entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        final RequestBase request = this;
        CLIENT.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(() -> callback.onFail(request, new Error(e.getMessage(), e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        MAIN.post(() -> callback.onFail(request, new Error("HTTP " + response.code())));
                        return;
                    }
                    final T result = new Gson().fromJson(text, responseClass);
                    MAIN.post(() -> callback.onResponse(request, result));
                } catch (Exception e) {
                    MAIN.post(() -> callback.onFail(request, new Error(e.getMessage(), e)));
                } finally {
                    response.close();
                }
            }
        });
    }
}
