// Stand-in for OkGo 2.x (com.lzy.okgo): a GET request, parameters in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.util.Map;

import okhttp3.Request;

/** GET request; its parameters go into the query string. */
public class GetRequest<T> extends BaseRequest<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    // The fluent setters return this type also when the request is used as a raw type.

    @Override
    public GetRequest<T> tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public GetRequest<T> params(HttpParams params) {
        super.params(params);
        return this;
    }

    @Override
    public GetRequest<T> params(Map<String, String> params, boolean... isReplace) {
        super.params(params, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, int value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, long value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, float value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, double value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, boolean value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public GetRequest<T> headers(HttpHeaders headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public GetRequest<T> headers(String key, String value) {
        super.headers(key, value);
        return this;
    }

    @Override
    protected Request generateRequest() {
        return requestBuilder().url(urlWithParams(params)).get().build();
    }
}
