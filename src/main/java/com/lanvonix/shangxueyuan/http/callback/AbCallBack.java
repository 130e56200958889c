/*
 * Base Retrofit callback that sorts each server reply by its status code. A reply with the
 * login-expired code sends the user to re-login, code 200 goes to the abstract onSuccess, and any
 * other code or HTTP error goes to the optional DealCallBack as a message. When a Lifecycle is
 * given, the constructor attaches an observer built around the call. That observer is removed once
 * onResponse or onFailure has run.
 */
package com.lanvonix.shangxueyuan.http.callback;

import android.arch.lifecycle.Lifecycle;

import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.business.login.activity.LoginActivity;
import com.lanvonix.shangxueyuan.http.ServiceGenerator;
import com.lanvonix.shangxueyuan.logic.observer.ActivityLifecycleObserver;
import com.lanvonix.shangxueyuan.util.AppUtils;

import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;

public abstract class AbCallBack<T extends BaseResponse> implements Callback<T> {

    private DealCallBack dealCallBack;

    private Lifecycle lifecycle;

    private ActivityLifecycleObserver activityLifecycleObserver;
    protected AbCallBack(Lifecycle lifecycle, Call<T> call){
        this(lifecycle,call, null);
    }
    /**
     * Only failures reach dealCallBack; success goes solely to onSuccess. With a null lifecycle no
     * observer is created, and the later removals are skipped by the same null check.
     */
    protected AbCallBack(Lifecycle lifecycle, Call<T> call, DealCallBack dealCallBack){
        this.lifecycle = lifecycle;
        this.dealCallBack = dealCallBack;
        if(lifecycle!=null){
           activityLifecycleObserver = new ActivityLifecycleObserver(call);
           lifecycle.addObserver(activityLifecycleObserver);
        }
    }
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if(response.isSuccessful()){
            BaseResponse body = response.body();
            // login expired: send the user back to login unless already there
            if(body.status.code == 20100001){
                if (!(YXActivityMangerUtil.getTopActivity() instanceof LoginActivity)){
                    AppUtils.reLogin();
                }
                // Neither onSuccess nor dealCallBack hears about a login-expired response.
            } else if(isDeal200Status()){
                dealOkStatus(call, response);
            } else{
                onSuccess(call,response.body());
            }
        } else{
            // parseError yields an empty BaseResponse when conversion fails, so status can be null
            // here, which selects the fixed network message below.
            BaseResponse errorResponse = parseError(response);
            BaseResponse.Status status = errorResponse.status;
            if(dealCallBack!=null){
                dealCallBack.onFailure( status!=null?status.desc:"您的网络不是很给力，请您稍后再试");
            }
        }
        // This runs after every branch above, including the login-expired one, so the observer is
        // detached once the reply has been handled.
        if(lifecycle!=null){
            lifecycle.removeObserver(activityLifecycleObserver);
        }
    }

    private void dealOkStatus(Call<T> call, Response<T> response) {
        if(response.body().status.code == 200){
            onSuccess(call, response.body());
        } else{
            if(dealCallBack != null){
                // A DealCallBackForMoreCode receives the numeric code as well as the text. For
                // example, status 500 with desc "x" becomes onFailure(500, "x"), while a plain
                // DealCallBack gets only onFailure("x").
                if(dealCallBack instanceof DealCallBackForMoreCode){
                    ((DealCallBackForMoreCode) dealCallBack).onFailure(response.body().status.code,response.body().status.desc);
                } else{
                    dealCallBack.onFailure(response.body().status.desc);
                }
            }
        }
    }

    /**
     * Reads the HTTP error body through the shared Retrofit instance's BaseResponse converter. Any
     * exception during conversion yields a fresh BaseResponse instead of propagating.
     */
    private BaseResponse parseError(Response<?> response) {
        Converter<ResponseBody, BaseResponse> converter =
                ServiceGenerator.retrofit()
                        .responseBodyConverter(BaseResponse.class, new Annotation[0]);

        BaseResponse error;
        try {
            error = converter.convert(response.errorBody());
        } catch (Exception e) {
            return new BaseResponse();
        }

        return error;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if(dealCallBack!=null){
            dealCallBack.onFailure( "您的网络不是很给力，请您稍后再试");
        }
        if(lifecycle!=null){
            lifecycle.removeObserver(activityLifecycleObserver);
        }
    }

    protected abstract void onSuccess(Call<T> call, T response);

    /**
     * Default hook. Subclasses override it to skip the status-200 check.
     */
    public boolean isDeal200Status(){
        return true;
    }



}
