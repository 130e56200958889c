// Stand-in for OkGo 2.x (com.lzy.okgo): a POST request with a form, string or JSON body.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST request. With upString/upJson the string is the body and the parameters go into the
 * query string; otherwise the parameters are sent as a form.
 */
public class PostRequest<T> extends BaseRequest<T, PostRequest<T>> {
    private String content;
    private MediaType mediaType;

    public PostRequest(String url) {
        super(url);
    }

    // The fluent setters return this type also when the request is used as a raw type.

    @Override
    public PostRequest<T> tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public PostRequest<T> params(HttpParams params) {
        super.params(params);
        return this;
    }

    @Override
    public PostRequest<T> params(Map<String, String> params, boolean... isReplace) {
        super.params(params, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, long value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, float value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, double value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, boolean value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    public PostRequest<T> headers(HttpHeaders headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public PostRequest<T> headers(String key, String value) {
        super.headers(key, value);
        return this;
    }

    public PostRequest<T> upString(String string) {
        return upString(string, HttpParams.MEDIA_TYPE_PLAIN);
    }

    public PostRequest<T> upString(String string, MediaType mediaType) {
        this.content = string;
        this.mediaType = mediaType;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        return upString(json, HttpParams.MEDIA_TYPE_JSON);
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        return upJson(jsonObject.toString());
    }

    public PostRequest<T> upJson(JSONArray jsonArray) {
        return upJson(jsonArray.toString());
    }

    @Override
    protected Request generateRequest() {
        RequestBody body;
        Request.Builder builder = requestBuilder();
        if (mediaType != null) {
            body = RequestBody.create(mediaType, content == null ? "" : content);
            builder.url(urlWithParams(params));
        } else {
            // The parameters always go as a url-encoded form here. OkGo switches to a multipart
            // body when files are added or multipart is asked for, which this stub cannot do.
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> e : params.urlParamsMap.entrySet()) {
                for (String v : e.getValue()) {
                    form.add(e.getKey(), v);
                }
            }
            body = form.build();
            builder.url(url.trim());
        }
        return builder.post(body).build();
    }
}
