// Stand-in for OkGo 2.x (com.lzy.okgo), the changed copy this app was built with: a request
// built fluently, then run with execute(callback) as a real HTTP call over OkHttp 3.
package com.lzy.okgo.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Common part of GET and POST requests: url, tag, parameters and headers. The callback runs
 * onBefore on the calling thread, convertSuccess on OkHttp's thread and the rest on the main
 * thread. A String result is a JSON envelope {"status":{"code","desc"},"data"}: codes 200 and 0
 * reach onSuccess, any other code reaches onError(e, code, desc). T is the result type the
 * caller expects (execute takes any callback).
 */
public abstract class BaseRequest<T, R extends BaseRequest> {
    /** Code passed to onError when the server could not be reached. */
    public static final String CODE_NETWORK = "-1";
    /** Code passed to onError when the response could not be read. */
    public static final String CODE_CONVERT = "-2";

    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        this.url = url;
        params.put(OkGo.getInstance().getCommonParams());
        headers.put(OkGo.getInstance().getCommonHeaders());
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.put(params, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, long value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, float value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, double value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, boolean value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public HttpParams getParams() {
        return params;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    /** The OkHttp request for this GET/POST. */
    protected abstract Request generateRequest();

    /** url with the given parameters appended as its query string. */
    protected HttpUrl urlWithParams(HttpParams query) {
        HttpUrl base = HttpUrl.get(url.trim());
        HttpUrl.Builder builder = base.newBuilder();
        for (Map.Entry<String, List<String>> e : query.urlParamsMap.entrySet()) {
            for (String v : e.getValue()) {
                builder.addQueryParameter(e.getKey(), v);
            }
        }
        return builder.build();
    }

    protected Request.Builder requestBuilder() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
        if (tag != null) {
            builder.tag(tag);
        }
        return builder;
    }

    /** Sends the request; the callback hears of the result. */
    public <C> void execute(final AbsCallback<C> callback) {
        callback.onBefore(this);
        Request request;
        try {
            request = generateRequest();
        } catch (final RuntimeException e) {
            deliverError(null, callback, e, CODE_NETWORK, e.getMessage());
            return;
        }
        Call sent = OkGo.getInstance().getOkHttpClient().newCall(request);
        OkGo.getInstance().sent(sent);
        sent.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    OkGo.getInstance().delivered(call);
                    return;
                }
                deliverError(call, callback, e, CODE_NETWORK, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (call.isCanceled()) {
                    response.close();
                    OkGo.getInstance().delivered(call);
                    return;
                }
                if (!response.isSuccessful()) {
                    String body = null;
                    try {
                        body = response.body() != null ? response.body().string() : null;
                    } catch (IOException ignored) {
                    } finally {
                        response.close();
                    }
                    String[] status = readStatus(body);
                    String message = status != null && status[1] != null ? status[1] : response.message();
                    deliverError(call, callback, new IOException("HTTP " + response.code() + " " + response.message()),
                            String.valueOf(response.code()), message);
                    return;
                }
                final C result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    deliverError(call, callback, e, CODE_CONVERT, e.getMessage());
                    return;
                }
                if (result instanceof String) {
                    String[] status = readStatus((String) result);
                    if (status != null && !"200".equals(status[0]) && !"0".equals(status[0])) {
                        deliverError(call, callback, new IOException("status " + status[0] + ": " + status[1]),
                                status[0], status[1]);
                        return;
                    }
                }
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // a request cancelled while its answer waited for the main thread is not answered
                        OkGo.getInstance().delivered(call);
                        if (call.isCanceled()) {
                            return;
                        }
                        callback.onSuccess(result);
                        callback.onAfter(result, null);
                    }
                });
            }
        });
    }

    /** Posts onError to the main thread, unless the call (null: none was sent) is cancelled by then. */
    private static <C> void deliverError(final Call call, final AbsCallback<C> callback, final Exception e,
                                         final String code, final String message) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    OkGo.getInstance().delivered(call);
                    if (call.isCanceled()) {
                        return;
                    }
                }
                callback.onError(e, code, message);
                callback.onAfter(null, e);
            }
        });
    }

    /** {code, desc} of the envelope's "status" object, or null when the body has none. */
    static String[] readStatus(String body) {
        if (body == null) {
            return null;
        }
        try {
            JsonElement root = new JsonParser().parse(body);
            if (!root.isJsonObject()) {
                return null;
            }
            JsonElement status = root.getAsJsonObject().get("status");
            if (status == null || !status.isJsonObject()) {
                return null;
            }
            JsonObject s = status.getAsJsonObject();
            JsonElement code = s.get("code");
            if (code == null || code.isJsonNull() || !code.isJsonPrimitive()) {
                return null;
            }
            JsonElement desc = s.get("desc");
            return new String[]{code.getAsString(),
                    desc == null || desc.isJsonNull() ? null : desc.getAsString()};
        } catch (RuntimeException notJson) {
            return null;
        }
    }
}
