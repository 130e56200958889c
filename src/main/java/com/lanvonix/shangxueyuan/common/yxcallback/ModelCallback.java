/*
 * Parses a single-object JSON response for okgo requests. The "data" object in the body text is
 * converted into dataClass with the shared Gson and passed to onConvertSuccess. Errors, including
 * parse failures with code 10001, reach the abstract two-argument onError, and an optional
 * ICallback hears start and finish.
 */
package com.lanvonix.shangxueyuan.common.yxcallback;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import okhttp3.Response;

public abstract class ModelCallback<T> extends AbsCallback<String> {
    private Class<T> dataClass;
    private ICallback<T> iCallback;

    public ModelCallback(Class<T> dataClass, ICallback<T> iCallback) {
        this.dataClass = dataClass;
        this.iCallback = iCallback;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (iCallback != null)
            iCallback.onStart();
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        if (iCallback != null)
            iCallback.onFinish();
    }

    @Override
    public final String convertSuccess(Response response) throws Exception {
        String s = StringConvert.create().convertSuccess(response);
        response.close();
        return s;
    }

    @Override
    public final void onSuccess(String s) {
        try {
            JsonObject result = HttpUtils.gson.fromJson(s, JsonObject.class);
            JsonElement data = result.get("data");
            // A JSON null data gives onConvertSuccess(null); a missing data key makes this call
            // throw, so it ends in onError instead.
            if (data.isJsonNull())
                onConvertSuccess(null);
            else
                onConvertSuccess(HttpUtils.gson.fromJson(HttpUtils.gson.toJson(data.getAsJsonObject()), dataClass));
        } catch (Exception e) {
            onError(e, "10001", "JSON数据异常！");
        }
    }

    public abstract void onConvertSuccess(T t);

    public abstract void onError(String code, String message);

    @Override
    public final void onError(Exception e, String code, String message) {
        super.onError(e, code, message);
        onError(code, message);
    }
}
