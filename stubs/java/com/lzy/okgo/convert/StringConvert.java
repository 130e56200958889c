// Stand-in for OkGo 2.x (com.lzy.okgo): reads a response body as text.
package com.lzy.okgo.convert;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** Reads the whole response body as a String (its charset, else UTF-8). */
public class StringConvert {

    public static StringConvert create() {
        return new StringConvert();
    }

    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
