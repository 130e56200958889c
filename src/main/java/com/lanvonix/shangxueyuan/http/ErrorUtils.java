/*
 * Turns Retrofit failures into one user-facing message passed to DealCallBack.onFailure.
 * onFailException handles thrown exceptions by type, while apiError handles HTTP error responses
 * by status code, using parseError to read the server's JSON error body into APIError.
 */
package com.lanvonix.shangxueyuan.http;

import com.lanvonix.shangxueyuan.http.callback.DealCallBack;

import java.lang.annotation.Annotation;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class ErrorUtils {

    /**
     * Reads the error body with the converter registered on the shared Retrofit instance; if
     * conversion throws, an empty APIError with a null message is returned, so callers fall back
     * to the reason phrase.
     */
    public static APIError parseError(Response<?> response) {
        Converter<ResponseBody, APIError> converter =
                ServiceGenerator.retrofit()
                        .responseBodyConverter(APIError.class, new Annotation[0]);
        APIError error;
        try {
            error = converter.convert(response.errorBody());
        } catch (Exception e) {
            return new APIError();
        }
        return error;
    }

    public static void onFailException(DealCallBack dealCallBack, Call call, Throwable t) {
        if (dealCallBack == null) {
            return;
        }
        // Exception type is checked before cancellation, so a cancelled call that failed with one
        // of these types still reports a message; only other failures of a cancelled call stay
        // silent.
        if (t instanceof UnknownHostException || t instanceof NoRouteToHostException) {
            dealCallBack.onFailure("网络连接异常，请检查是否打开网络");
        } else if (t instanceof SocketTimeoutException || t instanceof TimeoutException) {
            dealCallBack.onFailure("连接超时,请稍候重试");
        } else if (t != null && t instanceof SSLHandshakeException) {
            dealCallBack.onFailure("网络请求失败");
        } else if (call.isCanceled()) {
            // 请求已取消，不回调
        } else {
            if (t != null && t.getMessage() != null) {
                dealCallBack.onFailure(t.getMessage());
            } else {
                // A failure with no message still triggers onFailure, with an empty string.
                dealCallBack.onFailure("");
            }
        }
    }

    /**
     * 处理400错误信息
     */

    private static void errMessage(DealCallBack dealCallBack, Response response) {
        if (dealCallBack == null) {
            return;
        }
        APIError apiError = parseError(response);

        String message = apiError.message;
        //如果解析结果不为空
        if (message != null) {
            // With the sample "NULL_CODE:The given data failed to pass validation.", the prefix
            // NULL_CODE has capitals, so only the text after the colon is shown. Only split[1] is
            // used, so in "A:b:c" the "c" part is lost.
            if (message.contains(":")) {
                String[] split = message.split(":");
                if (split.length >= 2) {
                    String regex = "[A-Z]+";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(split[0]);
                    // Uses find(), so a single capital anywhere in the prefix is enough; "Error:x"
                    // gives "x".
                    if (matcher.find()) {
                        String strMsg = split[1];
                        if (strMsg.contains("<br>")) {
                            strMsg = strMsg.replace("<br>", ",");
                        }
                        dealCallBack.onFailure(strMsg);
                    } else {
                        dealCallBack.onFailure(message);
                    }
                } else {
                    // Reached for messages like "abc:", where split drops the trailing empty
                    // string and leaves one element; the prefix alone is shown.
                    dealCallBack.onFailure(split[0]);
                }
            } else {
                dealCallBack.onFailure(message);
            }
        } else {
            // A null message falls back to the HTTP reason phrase.
            dealCallBack.onFailure(response.message());
        }
    }

    /**
     * 处理500错误
     */

    private static void status500Error(DealCallBack dealCallBack) {
        // A 500 response ignores the body and shows a fixed generic message.
        if (dealCallBack != null) {
            dealCallBack.onFailure("网络请求异常，请稍后再试");
        }
    }


    /**
     * 鉴权失败
     * @param dealCallBack
     */
    public static void authFail(DealCallBack dealCallBack) {
    }

 

    /**
     * 统一处理错误格式
     *
     * @param dealCallBack 回调接口
     * @param response     返回的数据
     */
    public static void apiError(DealCallBack dealCallBack, Response response) {

        // Status codes are checked in the order 400, 401, 500, 404; any other code reports the
        // parsed server message or, failing that, the HTTP reason phrase.
        if (response.code() == 400) {
            errMessage(dealCallBack, response);
            return;
        }

        //鉴权失败
        if (response.code() == 401) {
            authFail(dealCallBack);
            return;
        }

        if (response.code() == 500) {
            status500Error(dealCallBack);
            return;
        }
        // 404 reports its own message and returns before the generic handling below.
        if (response.code() == 404 && dealCallBack != null) {
            dealCallBack.onFailure("地址错误，404");
            return;
        }

        if (dealCallBack != null) {

            APIError apiError = parseError(response);
            //Appserver报错格式
            if (apiError.message != null) {

                dealCallBack.onFailure(apiError.message);
                return;
            }
            dealCallBack.onFailure(response.message());

        }
    }
}
