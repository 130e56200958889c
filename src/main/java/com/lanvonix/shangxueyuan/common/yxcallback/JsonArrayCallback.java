/*
 * Turns a paged JSON response into a typed list for okgo requests. The body is read as text and
 * parsed with the shared Gson. Its "data" object supplies the paging numbers and a row array whose
 * elements become T instances. Results go to the abstract onConvertSuccess, and any parse failure
 * is reported through the two-argument onError with code 10003. An optional ICallback gets start
 * and finish notifications.
 */
package com.lanvonix.shangxueyuan.common.yxcallback;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public abstract class JsonArrayCallback<T> extends AbsCallback<String> {
    private Class<T> dataClass;
    private ICallback<List<T>> iCallback;

    public JsonArrayCallback(Class<T> dataClass, ICallback<List<T>> iCallback) {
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
        // Reads the whole body as a string, then closes the response once the text is read.
        String s = StringConvert.create().convertSuccess(response);
        response.close();
        return s;
    }

    @Override
    public final void onSuccess(String s) {
        try {
            JsonObject result = HttpUtils.gson.fromJson(s, JsonObject.class);
            JsonElement data = result.get("data");
            List<T> list = new ArrayList<>();
            // Defaults used for any paging field the server leaves out or sets to null.
            int pageIndex = 1, pageSize = 10, totalPage = 1, total = 10;
            // Throws when data is absent or not an object, and the catch below then reports code
            // 10003.
            JsonObject object = data.getAsJsonObject();
            if (object != null) {
                JsonElement pageIndexJson = object.get("pageIndex");
                if (pageIndexJson != null && !pageIndexJson.isJsonNull())
                    pageIndex = pageIndexJson.getAsInt();
                JsonElement pageSizeJson = object.get("pageSize");
                if (pageSizeJson != null && !pageSizeJson.isJsonNull())
                    pageSize = pageSizeJson.getAsInt();
                // The total count comes from total, or from totalElements when total is missing.
                JsonElement totalJson = object.get("total");
                if (totalJson == null || totalJson.isJsonNull()) {
                    totalJson = object.get("totalElements");
                }
                if (totalJson != null && !totalJson.isJsonNull())
                    total = totalJson.getAsInt();
                // An explicit totalPage wins; otherwise it is total divided by pageSize, rounded
                // up, e.g. total 25 with size 10 gives 2 + 1 = 3. A pageSize of zero or less gives
                // 1.
                JsonElement totalPageJson = object.get("totalPage");
                if (totalPageJson != null && !totalPageJson.isJsonNull())
                    totalPage = totalPageJson.getAsInt();
                else if (totalJson != null && !totalJson.isJsonNull())
                    if (pageSize > 0) {
                        totalPage = total / pageSize + (total % pageSize > 0 ? 1 : 0);
                    } else {
                        totalPage = 1;
                    }
                // For example, offset 20 with pageSize 10 gives page 20/10 + 1 = 3.
                JsonElement offsetJson = object.get("offset");
                if (offsetJson != null && !offsetJson.isJsonNull()) {
                    int offset = offsetJson.getAsInt();
                    // 没有 pageIndex 时由 offset 推算页码
                    if ((pageIndexJson == null || pageIndexJson.isJsonNull()) && pageSize > 0)
                        pageIndex = offset / pageSize + 1;
                }
                // Rows are looked up under rows, then elements, then memberList; a value that is
                // not an array leaves the list empty.
                JsonElement rows = object.get("rows");
                if (rows == null || rows.isJsonNull()) {
                    rows = object.get("elements");
                }
                if (rows == null || rows.isJsonNull()) {
                    rows = object.get("memberList");
                }
                if (rows != null && !rows.isJsonNull())
                    if (rows.isJsonArray()) {
                        JsonArray array = rows.getAsJsonArray();
                        for (JsonElement je : array) {
                            // Each array element is mapped to dataClass on its own.
                            T t = HttpUtils.gson.fromJson(je, dataClass);
                            list.add(t);
                        }
                    }
            }
            onConvertSuccess(list, s, pageIndex, pageSize, totalPage, total);
        } catch (Exception e) {
            onError(e, "10003", "JSON数据异常！");
        }
    }

    public abstract void onConvertSuccess(List<T> list, String serverData, int pageIndex, int pageSize, int totalPage, int total);

    public abstract void onError(String code, String message);

    @Override
    public final void onError(Exception e, String code, String message) {
        super.onError(e, code, message);
        onError(code, message);
    }
}
