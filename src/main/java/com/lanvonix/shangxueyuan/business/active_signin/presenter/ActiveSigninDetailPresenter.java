/*
 * Fetches the sign-in detail for one segment and hands it to the attached view.
 * requestSignInDetail first cancels any request still running under this presenter's tag and
 * optionally shows a loading dialog. It then posts the segment id as JSON. On success the body is
 * parsed into ABaseResponse<ActiveSignInDetailBean> and its data goes to the view; on error the
 * message and code go to the view. Both callbacks return at once if the view has detached in the
 * meantime.
 */
package com.lanvonix.shangxueyuan.business.active_signin.presenter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.business.active_signin.bean.ActiveSignInDetailBean;
import com.lanvonix.shangxueyuan.business.active_signin.interfaces.ActiveSigninDetailContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveSigninDetailPresenter extends YXBasePresenter<ActiveSigninDetailContract.IView> implements ActiveSigninDetailContract.IPresenter {

    /**
     * Built from the class's simple name, so every instance of this presenter tags its requests
     * with the same value.
     */
    private final String TAG=getClass().getSimpleName();


    @Override
    public void requestSignInDetail(long segmentId, boolean isShowDialog) {
        // Cancelling first means a slower earlier reply cannot arrive after this newer request and
        // overwrite its result.
        clear();
        if (isShowDialog) {
            mView.showLoadingDialog();
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("segmentId", segmentId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.<String>post(UrlConstant.getUrl("/course-center/segment/sign/in/detail"))
                .upJson(obj)
                .tag(TAG)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess( String s) {
                        // The request can finish after the screen is gone, and returning here
                        // keeps the callback away from a detached view.
                        if (!isAttachView()) return;
                        mView.dismissDialog();
                        // The whole body is parsed with the generic wrapper type, so getData()
                        // yields the bean as the server sent it.
                        ABaseResponse<ActiveSignInDetailBean> signInDetailBeanABaseResponse = new Gson().fromJson(s, new TypeToken<ABaseResponse<ActiveSignInDetailBean>>() {
                        }.getType());
                        mView.requestDetailSuccess(signInDetailBeanABaseResponse.getData());
                    }

                    @Override
                    public void onError(Exception e, String errorMsg, String code) {
                        if (!isAttachView()) return;
                        mView.dismissDialog();
                        mView.requestDetailError(errorMsg, code);

                    }
                });

    }

    @Override
    public void clear() {
        // Cancels by the shared TAG, which is also called at the start of each new request.
        HttpUtils.cancelTag(TAG);
    }




}
